/*
 * Carries a token and an ssoid for a user-info request. It can be passed either by Java
 * serialization or as an Android Parcel.
 */
package com.nearme.game.sdk.common.model.biz;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 请求用户信息参数
 *
 */
public class ReqUserInfoParam  implements Parcelable,Serializable {


    public static final long serialVersionUID = -7044407677910014760L;

    public String mToken;
    public String mSsoid;

    public ReqUserInfoParam(String token, String ssoid) {
        this.mToken = token;
        this.mSsoid = ssoid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the token first and then the ssoid. createFromParcel reads them back in the same
        // order, so any change must be made to both.
        dest.writeString(mToken);
        dest.writeString(mSsoid);
    }

    public static final Parcelable.Creator<ReqUserInfoParam> CREATOR = new Creator<ReqUserInfoParam>() {
        @Override
        public ReqUserInfoParam[] newArray(int size) {
            // The platform uses this to build arrays when it unparcels several entries.
            return new ReqUserInfoParam[size];
        }

        @Override
        public ReqUserInfoParam createFromParcel(Parcel in) {
            String token = in.readString();
            String ssoid = in.readString();
            return new ReqUserInfoParam(token, ssoid);
        }
    };
}
