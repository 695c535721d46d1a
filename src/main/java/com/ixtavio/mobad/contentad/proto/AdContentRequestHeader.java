/*
 * Defines the Wire protobuf message for the header of an ad content request, which carries
 * request, device, screen, locale, network and SDK fields under tags 1 to 30. Callers fill an
 * AdContentRequestHeader.Builder, and build() refuses to produce a message while any of the eight
 * REQUIRED fields is null. The immutable result is turned into bytes by the shared
 * RequestHeaderAdapter, whose encode writes fields in tag order. Its decode feeds each tag back
 * through the same Builder setters and so reaches the same required-field check. Tags the adapter
 * does not know are kept as unknown fields and written back out on re-encoding.
 */
package com.ixtavio.mobad.contentad.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Immutable message whose fields are set once in the constructor. The eight REQUIRED fields
 * (requestId, manu, model, androidVersion, timeStamp, net, sdkVc, sdkVn) are treated as non-null
 * by equals, hashCode, toString and the adapter. The optional fields may be null, and a null
 * optional field is left out of the wire form.
 */
public final class AdContentRequestHeader extends Message<AdContentRequestHeader, AdContentRequestHeader.Builder> {
  /**
   * Single adapter instance that every header passes to the Message superclass, and the entry
   * point for encoding and decoding this type.
   */
  public static final ProtoAdapter<AdContentRequestHeader> ADAPTER = new RequestHeaderAdapter();

  /**
   * Fixed serialization version for Java serialization of the message.
   */
  public static final long serialVersionUID = 0L;

  /**
   * Proto default for requestId. Neither build() nor decode() fills in any DEFAULT_ value, so an
   * unset field stays null and a caller that wants the default has to test for null and substitute
   * it.
   */
  public static final String DEFAULT_REQUESTID = "";

  public static final String DEFAULT_IMEI = "";

  public static final String DEFAULT_OUID = "";

  public static final String DEFAULT_DUID = "";

  public static final String DEFAULT_GUID = "";

  public static final String DEFAULT_ANID = "";

  public static final String DEFAULT_MAC = "";

  public static final Boolean DEFAULT_OUIDSTATUS = false;

  public static final String DEFAULT_MANU = "";

  public static final String DEFAULT_MODEL = "";

  public static final String DEFAULT_ANDROIDVERSION = "";

  public static final String DEFAULT_OSVERSION = "";

  public static final String DEFAULT_ROMVERSION = "";

  public static final Integer DEFAULT_SCREENH = 0;

  public static final Integer DEFAULT_SCREENW = 0;

  public static final Integer DEFAULT_SCREENORI = 0;

  public static final Long DEFAULT_TIMESTAMP = 0L;

  public static final Integer DEFAULT_APPSTOREVC = 0;

  public static final String DEFAULT_APPSTOREVN = "";

  public static final String DEFAULT_INSTANTGAMEVC = "";

  public static final String DEFAULT_INSTANTAPPVC = "";

  public static final String DEFAULT_REGION = "";

  public static final String DEFAULT_LANGUAGE = "";

  public static final String DEFAULT_UA = "";

  public static final String DEFAULT_LAT = "";

  public static final String DEFAULT_LON = "";

  public static final String DEFAULT_NET = "";

  public static final String DEFAULT_CARRIER = "";

  public static final Integer DEFAULT_SDKVC = 0;

  public static final String DEFAULT_SDKVN = "";

  /**
   * 请求id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String requestId;

  /**
   * Optional, like every field without label REQUIRED. It is null when unset and then takes up no
   * bytes in encode or encodedSize.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String imei;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ouId;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String duId;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String guId;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String anId;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mac;

  /**
   * Encoded as a protobuf bool varint. Null means absent, which is distinct from false.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean ouidStatus;

  /**
   * 厂商
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String manu;

  /**
   * REQUIRED: build() throws while this is null, and equals and hashCode call its methods
   * directly.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String model;

  /**
   * REQUIRED string, checked in build() together with manu and model.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String androidVersion;

  /**
   * 手机系统版本
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String osVersion;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String romVersion;

  /**
   * INT32 varint. A negative value is sign-extended to 64 bits on the wire and takes ten bytes,
   * while small non-negative values take one.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer screenH;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer screenW;

  /**
   * 设备屏幕方向
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer screenOri;

  /**
   * 时间戳
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public final Long timeStamp;

  /**
   * Encoded as INT32, while the related appStoreVn at tag 19 is a string.
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer appStoreVc;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String appStoreVn;

  /**
   * Declared as STRING even though appStoreVc is an integer, so any numeric content has to be
   * converted by the caller.
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String instantGameVc;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String instantAppVc;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String region;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String language;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ua;

  /**
   * Carried as a string rather than a numeric type, so the code here checks no format or range.
   * The same holds for lon.
   */
  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String lat;

  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String lon;

  /**
   * 网络类型
   */
  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String net;

  /**
   * 运营商
   */
  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String carrier;

  /**
   * REQUIRED INT32, written unconditionally by encode as a varint under tag 29.
   */
  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer sdkVc;

  /**
   * REQUIRED string and the last known tag. Fields read with a higher tag become unknown fields.
   */
  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String sdkVn;

  /**
   * Creates a header with no unknown fields. It checks nothing itself, so the eight required
   * arguments must be non-null or later equals, hashCode or encoding calls fail with a
   * NullPointerException. Builder.build() is the path that enforces this.
   */
  public AdContentRequestHeader(String requestId, String imei, String ouId, String duId,
      String guId, String anId, String mac, Boolean ouidStatus, String manu, String model,
      String androidVersion, String osVersion, String romVersion, Integer screenH, Integer screenW,
      Integer screenOri, Long timeStamp, Integer appStoreVc, String appStoreVn,
      String instantGameVc, String instantAppVc, String region, String language, String ua,
      String lat, String lon, String net, String carrier, Integer sdkVc, String sdkVn) {
    this(requestId,imei,ouId,duId,guId,anId,mac,ouidStatus,manu,model,androidVersion,osVersion,romVersion,screenH,screenW,screenOri,timeStamp,appStoreVc,appStoreVn,instantGameVc,instantAppVc,region,language,ua,lat,lon,net,carrier,sdkVc,sdkVn,ByteString.EMPTY);
  }

  /**
   * Full constructor used by build(). The unknownFields bytes are kept already encoded and are
   * re-emitted unchanged by encode.
   */
  public AdContentRequestHeader(String requestId, String imei, String ouId, String duId,
      String guId, String anId, String mac, Boolean ouidStatus, String manu, String model,
      String androidVersion, String osVersion, String romVersion, Integer screenH, Integer screenW,
      Integer screenOri, Long timeStamp, Integer appStoreVc, String appStoreVn,
      String instantGameVc, String instantAppVc, String region, String language, String ua,
      String lat, String lon, String net, String carrier, Integer sdkVc, String sdkVn,
      ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown field bytes, and it owns the cached
    // hashCode field used below.
    super(ADAPTER, unknownFields);
    this.requestId = requestId;
    this.imei = imei;
    this.ouId = ouId;
    this.duId = duId;
    this.guId = guId;
    this.anId = anId;
    this.mac = mac;
    this.ouidStatus = ouidStatus;
    this.manu = manu;
    this.model = model;
    this.androidVersion = androidVersion;
    this.osVersion = osVersion;
    this.romVersion = romVersion;
    this.screenH = screenH;
    this.screenW = screenW;
    this.screenOri = screenOri;
    this.timeStamp = timeStamp;
    this.appStoreVc = appStoreVc;
    this.appStoreVn = appStoreVn;
    this.instantGameVc = instantGameVc;
    this.instantAppVc = instantAppVc;
    this.region = region;
    this.language = language;
    this.ua = ua;
    this.lat = lat;
    this.lon = lon;
    this.net = net;
    this.carrier = carrier;
    this.sdkVc = sdkVc;
    this.sdkVn = sdkVn;
  }
  /**
   * Copies every field and the unknown fields into a fresh Builder. For any valid header h,
   * h.newBuilder().build() therefore equals h, and redact relies on this copy before it clears the
   * unknown fields.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.requestId = requestId;
    builder.imei = imei;
    builder.ouId = ouId;
    builder.duId = duId;
    builder.guId = guId;
    builder.anId = anId;
    builder.mac = mac;
    builder.ouidStatus = ouidStatus;
    builder.manu = manu;
    builder.model = model;
    builder.androidVersion = androidVersion;
    builder.osVersion = osVersion;
    builder.romVersion = romVersion;
    builder.screenH = screenH;
    builder.screenW = screenW;
    builder.screenOri = screenOri;
    builder.timeStamp = timeStamp;
    builder.appStoreVc = appStoreVc;
    builder.appStoreVn = appStoreVn;
    builder.instantGameVc = instantGameVc;
    builder.instantAppVc = instantAppVc;
    builder.region = region;
    builder.language = language;
    builder.ua = ua;
    builder.lat = lat;
    builder.lon = lon;
    builder.net = net;
    builder.carrier = carrier;
    builder.sdkVc = sdkVc;
    builder.sdkVn = sdkVn;
    // Without this line, a copy made through the builder would drop the unknown tags, and
    // re-encoding it would lose them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two headers are equal only when all thirty fields and the raw unknown-field bytes match.
   * Headers that differ only in an unrecognized tag are therefore unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdContentRequestHeader)) return false;
    AdContentRequestHeader o = (AdContentRequestHeader) other;
    // Required fields are compared with a direct equals call, which assumes they are non-null.
    // Optional fields go through Internal.equals so that two nulls compare equal.
    return unknownFields().equals(o.unknownFields())
        && requestId.equals(o.requestId)
        && Internal.equals(imei, o.imei)
        && Internal.equals(ouId, o.ouId)
        && Internal.equals(duId, o.duId)
        && Internal.equals(guId, o.guId)
        && Internal.equals(anId, o.anId)
        && Internal.equals(mac, o.mac)
        && Internal.equals(ouidStatus, o.ouidStatus)
        && manu.equals(o.manu)
        && model.equals(o.model)
        && androidVersion.equals(o.androidVersion)
        && Internal.equals(osVersion, o.osVersion)
        && Internal.equals(romVersion, o.romVersion)
        && Internal.equals(screenH, o.screenH)
        && Internal.equals(screenW, o.screenW)
        && Internal.equals(screenOri, o.screenOri)
        && timeStamp.equals(o.timeStamp)
        && Internal.equals(appStoreVc, o.appStoreVc)
        && Internal.equals(appStoreVn, o.appStoreVn)
        && Internal.equals(instantGameVc, o.instantGameVc)
        && Internal.equals(instantAppVc, o.instantAppVc)
        && Internal.equals(region, o.region)
        && Internal.equals(language, o.language)
        && Internal.equals(ua, o.ua)
        && Internal.equals(lat, o.lat)
        && Internal.equals(lon, o.lon)
        && net.equals(o.net)
        && Internal.equals(carrier, o.carrier)
        && sdkVc.equals(o.sdkVc)
        && sdkVn.equals(o.sdkVn);
  }

  /**
   * Hash is computed lazily and stored in the inherited hashCode field, where 0 means not yet
   * computed. If the real hash happens to be 0, it is recomputed on every call but the result
   * stays the same.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Fields are folded in fixed tag order with multiplier 37, starting from the unknown-field
      // hash. A null optional field adds 0 but still multiplies: if result is r before imei and
      // imei is null, it becomes r*37.
      result = unknownFields().hashCode();
      // Required fields are hashed without a null check, which matches how equals treats them.
      result = result * 37 + requestId.hashCode();
      result = result * 37 + (imei != null ? imei.hashCode() : 0);
      result = result * 37 + (ouId != null ? ouId.hashCode() : 0);
      result = result * 37 + (duId != null ? duId.hashCode() : 0);
      result = result * 37 + (guId != null ? guId.hashCode() : 0);
      result = result * 37 + (anId != null ? anId.hashCode() : 0);
      result = result * 37 + (mac != null ? mac.hashCode() : 0);
      result = result * 37 + (ouidStatus != null ? ouidStatus.hashCode() : 0);
      result = result * 37 + manu.hashCode();
      result = result * 37 + model.hashCode();
      result = result * 37 + androidVersion.hashCode();
      result = result * 37 + (osVersion != null ? osVersion.hashCode() : 0);
      result = result * 37 + (romVersion != null ? romVersion.hashCode() : 0);
      result = result * 37 + (screenH != null ? screenH.hashCode() : 0);
      result = result * 37 + (screenW != null ? screenW.hashCode() : 0);
      result = result * 37 + (screenOri != null ? screenOri.hashCode() : 0);
      result = result * 37 + timeStamp.hashCode();
      result = result * 37 + (appStoreVc != null ? appStoreVc.hashCode() : 0);
      result = result * 37 + (appStoreVn != null ? appStoreVn.hashCode() : 0);
      result = result * 37 + (instantGameVc != null ? instantGameVc.hashCode() : 0);
      result = result * 37 + (instantAppVc != null ? instantAppVc.hashCode() : 0);
      result = result * 37 + (region != null ? region.hashCode() : 0);
      result = result * 37 + (language != null ? language.hashCode() : 0);
      result = result * 37 + (ua != null ? ua.hashCode() : 0);
      result = result * 37 + (lat != null ? lat.hashCode() : 0);
      result = result * 37 + (lon != null ? lon.hashCode() : 0);
      result = result * 37 + net.hashCode();
      result = result * 37 + (carrier != null ? carrier.hashCode() : 0);
      result = result * 37 + sdkVc.hashCode();
      result = result * 37 + sdkVn.hashCode();
      // Caching is safe because every field is final, so the hash cannot change after the first
      // computation.
      hashCode = result;
    }
    return result;
  }

  /**
   * Builds text such as AdContentRequestHeader{requestId=a, manu=b, ...}. Required fields always
   * appear, optional fields only when they are non-null, and unknown fields never do. Values are
   * printed verbatim, including the identifier fields.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every entry, this first one included, starts with ", ". The final replace swaps the two
    // leading characters for the class name and an opening brace.
    builder.append(", requestId=").append(requestId);
    if (imei != null) builder.append(", imei=").append(imei);
    if (ouId != null) builder.append(", ouId=").append(ouId);
    if (duId != null) builder.append(", duId=").append(duId);
    if (guId != null) builder.append(", guId=").append(guId);
    if (anId != null) builder.append(", anId=").append(anId);
    if (mac != null) builder.append(", mac=").append(mac);
    if (ouidStatus != null) builder.append(", ouidStatus=").append(ouidStatus);
    builder.append(", manu=").append(manu);
    builder.append(", model=").append(model);
    builder.append(", androidVersion=").append(androidVersion);
    if (osVersion != null) builder.append(", osVersion=").append(osVersion);
    if (romVersion != null) builder.append(", romVersion=").append(romVersion);
    if (screenH != null) builder.append(", screenH=").append(screenH);
    if (screenW != null) builder.append(", screenW=").append(screenW);
    if (screenOri != null) builder.append(", screenOri=").append(screenOri);
    builder.append(", timeStamp=").append(timeStamp);
    if (appStoreVc != null) builder.append(", appStoreVc=").append(appStoreVc);
    if (appStoreVn != null) builder.append(", appStoreVn=").append(appStoreVn);
    if (instantGameVc != null) builder.append(", instantGameVc=").append(instantGameVc);
    if (instantAppVc != null) builder.append(", instantAppVc=").append(instantAppVc);
    if (region != null) builder.append(", region=").append(region);
    if (language != null) builder.append(", language=").append(language);
    if (ua != null) builder.append(", ua=").append(ua);
    if (lat != null) builder.append(", lat=").append(lat);
    if (lon != null) builder.append(", lon=").append(lon);
    builder.append(", net=").append(net);
    if (carrier != null) builder.append(", carrier=").append(carrier);
    builder.append(", sdkVc=").append(sdkVc);
    builder.append(", sdkVn=").append(sdkVn);
    // Replacing characters 0 to 2 works because the requestId entry always comes first. For
    // requestId "r1" the buffer begins ", requestId=r1" and becomes
    // "AdContentRequestHeader{requestId=r1".
    return builder.replace(0, 2, "AdContentRequestHeader{").append('}').toString();
  }

  /**
   * Mutable collector with public fields and chaining setters. It does no validation until
   * build(), and the adapter's decode uses it as well to gather fields.
   */
  public static final class Builder extends Message.Builder<AdContentRequestHeader, Builder> {
    public String requestId;

    public String imei;

    public String ouId;

    public String duId;

    public String guId;

    public String anId;

    public String mac;

    public Boolean ouidStatus;

    public String manu;

    public String model;

    public String androidVersion;

    public String osVersion;

    public String romVersion;

    public Integer screenH;

    public Integer screenW;

    public Integer screenOri;

    public Long timeStamp;

    public Integer appStoreVc;

    public String appStoreVn;

    public String instantGameVc;

    public String instantAppVc;

    public String region;

    public String language;

    public String ua;

    public String lat;

    public String lon;

    public String net;

    public String carrier;

    public Integer sdkVc;

    public String sdkVn;

    public Builder() {
    }

    /**
     * Each setter overwrites the field and returns the same builder, so calls can be chained.
     * Passing null clears the field, and calling the same setter twice keeps only the last value.
     */
    public Builder requestId(String requestId) {
      this.requestId = requestId;
      return this;
    }

    public Builder imei(String imei) {
      this.imei = imei;
      return this;
    }

    public Builder ouId(String ouId) {
      this.ouId = ouId;
      return this;
    }

    public Builder duId(String duId) {
      this.duId = duId;
      return this;
    }

    public Builder guId(String guId) {
      this.guId = guId;
      return this;
    }

    public Builder anId(String anId) {
      this.anId = anId;
      return this;
    }

    public Builder mac(String mac) {
      this.mac = mac;
      return this;
    }

    public Builder ouidStatus(Boolean ouidStatus) {
      this.ouidStatus = ouidStatus;
      return this;
    }

    /**
     * 厂商
     */
    public Builder manu(String manu) {
      this.manu = manu;
      return this;
    }

    public Builder model(String model) {
      this.model = model;
      return this;
    }

    public Builder androidVersion(String androidVersion) {
      this.androidVersion = androidVersion;
      return this;
    }

    /**
     * 手机系统版本
     */
    public Builder osVersion(String osVersion) {
      this.osVersion = osVersion;
      return this;
    }

    public Builder romVersion(String romVersion) {
      this.romVersion = romVersion;
      return this;
    }

    public Builder screenH(Integer screenH) {
      this.screenH = screenH;
      return this;
    }

    public Builder screenW(Integer screenW) {
      this.screenW = screenW;
      return this;
    }

    /**
     * 设备屏幕方向
     */
    public Builder screenOri(Integer screenOri) {
      this.screenOri = screenOri;
      return this;
    }

    /**
     * 时间戳
     */
    public Builder timeStamp(Long timeStamp) {
      this.timeStamp = timeStamp;
      return this;
    }

    public Builder appStoreVc(Integer appStoreVc) {
      this.appStoreVc = appStoreVc;
      return this;
    }

    public Builder appStoreVn(String appStoreVn) {
      this.appStoreVn = appStoreVn;
      return this;
    }

    public Builder instantGameVc(String instantGameVc) {
      this.instantGameVc = instantGameVc;
      return this;
    }

    public Builder instantAppVc(String instantAppVc) {
      this.instantAppVc = instantAppVc;
      return this;
    }

    public Builder region(String region) {
      this.region = region;
      return this;
    }

    public Builder language(String language) {
      this.language = language;
      return this;
    }

    public Builder ua(String ua) {
      this.ua = ua;
      return this;
    }

    public Builder lat(String lat) {
      this.lat = lat;
      return this;
    }

    public Builder lon(String lon) {
      this.lon = lon;
      return this;
    }

    /**
     * 网络类型
     */
    public Builder net(String net) {
      this.net = net;
      return this;
    }

    /**
     * 运营商
     */
    public Builder carrier(String carrier) {
      this.carrier = carrier;
      return this;
    }

    public Builder sdkVc(Integer sdkVc) {
      this.sdkVc = sdkVc;
      return this;
    }

    public Builder sdkVn(String sdkVn) {
      this.sdkVn = sdkVn;
      return this;
    }

    /**
     * Fails if any of the eight required fields is null and otherwise creates the header together
     * with the unknown fields collected so far. Optional fields are passed through as they are,
     * null included.
     */
    @Override
    public AdContentRequestHeader build() {
      if (requestId == null
          || manu == null
          || model == null
          || androidVersion == null
          || timeStamp == null
          || net == null
          || sdkVc == null
          || sdkVn == null) {
        // Internal.missingRequiredFields takes value and name pairs and returns an exception that
        // names each null field, which is then thrown. With only net and sdkVn unset, for example,
        // both names appear in the message.
        throw Internal.missingRequiredFields(requestId, "requestId",
            manu, "manu",
            model, "model",
            androidVersion, "androidVersion",
            timeStamp, "timeStamp",
            net, "net",
            sdkVc, "sdkVc",
            sdkVn, "sdkVn");
      }
      // buildUnknownFields returns the bytes gathered through addUnknownField during decode or
      // addUnknownFields in newBuilder.
      return new AdContentRequestHeader(requestId, imei, ouId, duId, guId, anId, mac, ouidStatus, manu, model, androidVersion, osVersion, romVersion, screenH, screenW, screenOri, timeStamp, appStoreVc, appStoreVn, instantGameVc, instantAppVc, region, language, ua, lat, lon, net, carrier, sdkVc, sdkVn, super.buildUnknownFields());
    }
  }

  /**
   * Protobuf codec for the header. Its LENGTH_DELIMITED encoding means that when the header is
   * nested in another message it is written as a length prefix followed by its bytes.
   */
  public static final class RequestHeaderAdapter extends ProtoAdapter<AdContentRequestHeader> {
    public RequestHeaderAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, AdContentRequestHeader.class);
    }

    /**
     * Must return exactly the number of bytes encode writes, because a length-delimited parent
     * writes this size before the body. Every null check here mirrors one in encode, and any field
     * added to one method has to be added to the other.
     */
    @Override
    public int encodedSize(AdContentRequestHeader value) {
      // Required fields are sized without a null check. Each term covers the tag key and the
      // value, for example the length prefix plus UTF-8 bytes of a string.
      return STRING.encodedSizeWithTag(1, value.requestId)
          + (value.imei != null ? STRING.encodedSizeWithTag(2, value.imei) : 0)
          + (value.ouId != null ? STRING.encodedSizeWithTag(3, value.ouId) : 0)
          + (value.duId != null ? STRING.encodedSizeWithTag(4, value.duId) : 0)
          + (value.guId != null ? STRING.encodedSizeWithTag(5, value.guId) : 0)
          + (value.anId != null ? STRING.encodedSizeWithTag(6, value.anId) : 0)
          + (value.mac != null ? STRING.encodedSizeWithTag(7, value.mac) : 0)
          + (value.ouidStatus != null ? BOOL.encodedSizeWithTag(8, value.ouidStatus) : 0)
          + STRING.encodedSizeWithTag(9, value.manu)
          + STRING.encodedSizeWithTag(10, value.model)
          + STRING.encodedSizeWithTag(11, value.androidVersion)
          + (value.osVersion != null ? STRING.encodedSizeWithTag(12, value.osVersion) : 0)
          + (value.romVersion != null ? STRING.encodedSizeWithTag(13, value.romVersion) : 0)
          + (value.screenH != null ? INT32.encodedSizeWithTag(14, value.screenH) : 0)
          + (value.screenW != null ? INT32.encodedSizeWithTag(15, value.screenW) : 0)
          + (value.screenOri != null ? INT32.encodedSizeWithTag(16, value.screenOri) : 0)
          + INT64.encodedSizeWithTag(17, value.timeStamp)
          + (value.appStoreVc != null ? INT32.encodedSizeWithTag(18, value.appStoreVc) : 0)
          + (value.appStoreVn != null ? STRING.encodedSizeWithTag(19, value.appStoreVn) : 0)
          + (value.instantGameVc != null ? STRING.encodedSizeWithTag(20, value.instantGameVc) : 0)
          + (value.instantAppVc != null ? STRING.encodedSizeWithTag(21, value.instantAppVc) : 0)
          + (value.region != null ? STRING.encodedSizeWithTag(22, value.region) : 0)
          + (value.language != null ? STRING.encodedSizeWithTag(23, value.language) : 0)
          + (value.ua != null ? STRING.encodedSizeWithTag(24, value.ua) : 0)
          + (value.lat != null ? STRING.encodedSizeWithTag(25, value.lat) : 0)
          + (value.lon != null ? STRING.encodedSizeWithTag(26, value.lon) : 0)
          + STRING.encodedSizeWithTag(27, value.net)
          + (value.carrier != null ? STRING.encodedSizeWithTag(28, value.carrier) : 0)
          + INT32.encodedSizeWithTag(29, value.sdkVc)
          + STRING.encodedSizeWithTag(30, value.sdkVn)
          + value.unknownFields().size();
    }

    /**
     * Writes known fields in ascending tag order, skipping null optional ones, and then appends
     * the unknown field bytes. A decoded message that had unknown tags in between can therefore
     * come out with those tags moved to the end.
     */
    @Override
    public void encode(ProtoWriter writer, AdContentRequestHeader value) throws IOException {
      // Required fields are written without a null check, which relies on build() or the
      // constructor's precondition.
      STRING.encodeWithTag(writer, 1, value.requestId);
      if (value.imei != null) STRING.encodeWithTag(writer, 2, value.imei);
      if (value.ouId != null) STRING.encodeWithTag(writer, 3, value.ouId);
      if (value.duId != null) STRING.encodeWithTag(writer, 4, value.duId);
      if (value.guId != null) STRING.encodeWithTag(writer, 5, value.guId);
      if (value.anId != null) STRING.encodeWithTag(writer, 6, value.anId);
      if (value.mac != null) STRING.encodeWithTag(writer, 7, value.mac);
      if (value.ouidStatus != null) BOOL.encodeWithTag(writer, 8, value.ouidStatus);
      STRING.encodeWithTag(writer, 9, value.manu);
      STRING.encodeWithTag(writer, 10, value.model);
      STRING.encodeWithTag(writer, 11, value.androidVersion);
      if (value.osVersion != null) STRING.encodeWithTag(writer, 12, value.osVersion);
      if (value.romVersion != null) STRING.encodeWithTag(writer, 13, value.romVersion);
      if (value.screenH != null) INT32.encodeWithTag(writer, 14, value.screenH);
      if (value.screenW != null) INT32.encodeWithTag(writer, 15, value.screenW);
      if (value.screenOri != null) INT32.encodeWithTag(writer, 16, value.screenOri);
      // INT64 varint, so any timestamp value fits. Negative values take ten bytes.
      INT64.encodeWithTag(writer, 17, value.timeStamp);
      if (value.appStoreVc != null) INT32.encodeWithTag(writer, 18, value.appStoreVc);
      if (value.appStoreVn != null) STRING.encodeWithTag(writer, 19, value.appStoreVn);
      if (value.instantGameVc != null) STRING.encodeWithTag(writer, 20, value.instantGameVc);
      if (value.instantAppVc != null) STRING.encodeWithTag(writer, 21, value.instantAppVc);
      if (value.region != null) STRING.encodeWithTag(writer, 22, value.region);
      if (value.language != null) STRING.encodeWithTag(writer, 23, value.language);
      if (value.ua != null) STRING.encodeWithTag(writer, 24, value.ua);
      if (value.lat != null) STRING.encodeWithTag(writer, 25, value.lat);
      if (value.lon != null) STRING.encodeWithTag(writer, 26, value.lon);
      STRING.encodeWithTag(writer, 27, value.net);
      if (value.carrier != null) STRING.encodeWithTag(writer, 28, value.carrier);
      INT32.encodeWithTag(writer, 29, value.sdkVc);
      STRING.encodeWithTag(writer, 30, value.sdkVn);
      // The unknown bytes are copied verbatim, keeping tags this adapter does not know.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1, routing each known tag to its Builder setter, and then
     * calls build(). Input that lacks a required field, for example with no tag 27, makes build()
     * throw instead of returning a partial header.
     */
    @Override
    public AdContentRequestHeader decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage once the loop ends. The pair
      // limits reading to this message's bytes when the header is nested.
      long token = reader.beginMessage();
      // If a tag occurs more than once, the setter overwrites the field, so the last value read
      // wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.requestId(STRING.decode(reader)); break;
          case 2: builder.imei(STRING.decode(reader)); break;
          case 3: builder.ouId(STRING.decode(reader)); break;
          case 4: builder.duId(STRING.decode(reader)); break;
          case 5: builder.guId(STRING.decode(reader)); break;
          case 6: builder.anId(STRING.decode(reader)); break;
          case 7: builder.mac(STRING.decode(reader)); break;
          case 8: builder.ouidStatus(BOOL.decode(reader)); break;
          case 9: builder.manu(STRING.decode(reader)); break;
          case 10: builder.model(STRING.decode(reader)); break;
          case 11: builder.androidVersion(STRING.decode(reader)); break;
          case 12: builder.osVersion(STRING.decode(reader)); break;
          case 13: builder.romVersion(STRING.decode(reader)); break;
          case 14: builder.screenH(INT32.decode(reader)); break;
          case 15: builder.screenW(INT32.decode(reader)); break;
          case 16: builder.screenOri(INT32.decode(reader)); break;
          case 17: builder.timeStamp(INT64.decode(reader)); break;
          case 18: builder.appStoreVc(INT32.decode(reader)); break;
          case 19: builder.appStoreVn(STRING.decode(reader)); break;
          case 20: builder.instantGameVc(STRING.decode(reader)); break;
          case 21: builder.instantAppVc(STRING.decode(reader)); break;
          case 22: builder.region(STRING.decode(reader)); break;
          case 23: builder.language(STRING.decode(reader)); break;
          case 24: builder.ua(STRING.decode(reader)); break;
          case 25: builder.lat(STRING.decode(reader)); break;
          case 26: builder.lon(STRING.decode(reader)); break;
          case 27: builder.net(STRING.decode(reader)); break;
          case 28: builder.carrier(STRING.decode(reader)); break;
          case 29: builder.sdkVc(INT32.decode(reader)); break;
          case 30: builder.sdkVn(STRING.decode(reader)); break;
          // Any other tag is read with the raw adapter for its wire type (varint, fixed32, fixed64
          // or length-delimited) and kept, so re-encoding keeps it.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message scope opened above before validation runs in build().
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Copies the header through newBuilder and drops only the unknown fields. No known field is
     * cleared, so identifiers such as imei and mac are kept, and build() checks the required
     * fields again.
     */
    @Override
    public AdContentRequestHeader redact(AdContentRequestHeader value) {
      Builder builder = value.newBuilder();
      // Clearing here removes the unknown bytes that newBuilder copied over.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
