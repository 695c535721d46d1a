/*
 * Describes a material file by its url, its md5 and the path it was saved to. It supports value
 * equality over all three fields and travels through Parcels in a fixed field order.
 */
package com.ixtavio.mobad.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One material file of an ad: its url and md5, and the local path it is saved to (read back as
 * the file path by the views that show it).
 */
public class MaterialFileData implements Parcelable {
    private String url;
    private String md5;
    private String savePath;

    public MaterialFileData() {
    }

    /**
     * Reads url, md5 and savePath in the same order that writeToParcel writes them.
     */
    protected MaterialFileData(Parcel in) {
        url = in.readString();
        md5 = in.readString();
        savePath = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Returns savePath. There is no separate file-path field, so setSavePath is the only way to
     * change this value.
     */
    public String getFilePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses, so a subclass instance with the same three fields
        // compares equal.
        if (!(o instanceof MaterialFileData)) {
            return false;
        }
        MaterialFileData that = (MaterialFileData) o;
        // Instances are equal only when url, md5 and savePath all match; Objects.equals treats two
        // nulls as equal. hashCode hashes the same three fields, which keeps equals and hashCode
        // consistent in hash collections.
        return Objects.equals(url, that.url) && Objects.equals(md5, that.md5) && Objects.equals(savePath, that.savePath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, md5, savePath);
    }

    @Override
    public String toString() {
        return "MaterialFileData{url=" + url + ",md5=" + md5 + ",savePath=" + savePath + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(md5);
        dest.writeString(savePath);
    }

    public static final Creator<MaterialFileData> CREATOR = new Creator<MaterialFileData>() {
        @Override
        public MaterialFileData createFromParcel(Parcel in) {
            return new MaterialFileData(in);
        }

        @Override
        public MaterialFileData[] newArray(int size) {
            return new MaterialFileData[size];
        }
    };
}
