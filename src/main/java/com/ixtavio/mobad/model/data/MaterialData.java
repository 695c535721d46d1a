/*
 * Holds one ad material's type, click interaction, package, landing url, title, deep link and two
 * flags, and moves them through Parcels. The Parcel constructor reads the fields in the order
 * writeToParcel writes them, and CREATOR builds instances through that constructor. VideoPresenter
 * reads the interaction type of an ad's first material to choose its click button text.
 */
package com.ixtavio.mobad.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One material of an ad: its type, how a click acts (interaction type 2 and 3 download pkgName),
 * and the texts and links that the views show.
 */
public class MaterialData implements Parcelable {
    private int materialType;
    private int interactionType;
    private String pkgName;
    private String landingPageUrl;
    private String title;
    private String deepLink;
    private boolean directDownload;
    private boolean clickArea;

    public MaterialData() {
    }

    /**
     * Must match writeToParcel value for value: two ints, four strings, then two booleans stored
     * as ints. A mismatch shifts every later read.
     */
    protected MaterialData(Parcel in) {
        materialType = in.readInt();
        interactionType = in.readInt();
        pkgName = in.readString();
        landingPageUrl = in.readString();
        title = in.readString();
        deepLink = in.readString();
        // Booleans come back from ints: 0 is false and any other value is true.
        directDownload = in.readInt() != 0;
        clickArea = in.readInt() != 0;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public boolean isDirectDownload() {
        return directDownload;
    }

    public void setDirectDownload(boolean directDownload) {
        this.directDownload = directDownload;
    }

    public boolean hasClickArea() {
        return clickArea;
    }

    public void setClickArea(boolean clickArea) {
        this.clickArea = clickArea;
    }

    /**
     * Leaves out the landing url, deep link and both flags.
     */
    @Override
    public String toString() {
        return "MaterialData{materialType=" + materialType + ",interactionType=" + interactionType + ",pkgName=" + pkgName + ",title=" + title + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(materialType);
        dest.writeInt(interactionType);
        dest.writeString(pkgName);
        dest.writeString(landingPageUrl);
        dest.writeString(title);
        dest.writeString(deepLink);
        dest.writeInt(directDownload ? 1 : 0);
        dest.writeInt(clickArea ? 1 : 0);
    }

    /**
     * Android finds this static field by name when it unparcels a MaterialData, including inside
     * the typed list of AdItemData.
     */
    public static final Creator<MaterialData> CREATOR = new Creator<MaterialData>() {
        @Override
        public MaterialData createFromParcel(Parcel in) {
            return new MaterialData(in);
        }

        @Override
        public MaterialData[] newArray(int size) {
            return new MaterialData[size];
        }
    };
}
