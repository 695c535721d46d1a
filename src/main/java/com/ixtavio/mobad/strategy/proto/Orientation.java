/*
 * Defines the two orientation values, each bound to an integer wire value, for use in Wire
 * protobuf messages.
 */
package com.ixtavio.mobad.strategy.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Orientation implements WireEnum {
  HORIZONTAL(0),

  VERTICAL(1);

  public static final ProtoAdapter<Orientation> ADAPTER = ProtoAdapter.newEnumAdapter(Orientation.class);

  public final int value;

  Orientation(int value) {
    this.value = value;
  }

  public static Orientation fromValue(int value) {
    switch (value) {
      case 0: return HORIZONTAL;
      case 1: return VERTICAL;
      // Any number other than 0 or 1 maps to null, so callers must handle a null result.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
