/*
 * Carries a single token for a VIP state request. It can be passed by Java serialization or as an
 * Android Parcel.
 */
package com.nearme.game.sdk.common.model.biz;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * @hide
 */
public class ReqUserVipStateParam   implements Parcelable,Serializable {

    public static final long serialVersionUID = -7044407677910014761L;

    public String mToken;

    public ReqUserVipStateParam(String token) {
        this.mToken = token;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The token is the only value written, and createFromParcel reads back exactly one string.
        // A new field must be added to both, in the same position.
        dest.writeString(mToken);
    }

    public static final Parcelable.Creator<ReqUserVipStateParam> CREATOR = new Creator<ReqUserVipStateParam>() {
        @Override
        public ReqUserVipStateParam[] newArray(int size) {
            return new ReqUserVipStateParam[size];
        }

        @Override
        public ReqUserVipStateParam createFromParcel(Parcel in) {
            String token = in.readString();
            return new ReqUserVipStateParam(token);
        }
    };
}
