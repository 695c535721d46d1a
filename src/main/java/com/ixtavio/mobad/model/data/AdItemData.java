/*
 * Carries one ad's materials, orientation, play mode and splash skip and logo settings between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and CREATOR rebuilds an instance through that constructor. Booleans
 * travel as the ints 1 and 0, and the logo file travels as a typed object that may be null.
 */
package com.ixtavio.mobad.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One ad: its materials (the first one decides type and interaction), orientation (1 landscape,
 * 2 portrait), video play mode, and the skip and logo settings of the splash.
 */
public class AdItemData implements Parcelable {
    private List<MaterialData> materialDataList;
    private int orientation;
    private int playMode;
    private boolean skippable;
    private int skipPosition;
    private boolean showLogo;
    private String logoText;
    private MaterialFileData logoFile;

    public AdItemData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same position in
     * both methods, or every later field is read shifted.
     */
    protected AdItemData(Parcel in) {
        // createTypedArrayList gives null when a null list was written, so getMaterialDataList may
        // return null after unparceling.
        materialDataList = in.createTypedArrayList(MaterialData.CREATOR);
        orientation = in.readInt();
        playMode = in.readInt();
        // Any nonzero int reads as true, which matches the 1 or 0 written in writeToParcel.
        skippable = in.readInt() != 0;
        skipPosition = in.readInt();
        showLogo = in.readInt() != 0;
        logoText = in.readString();
        logoFile = in.readTypedObject(MaterialFileData.CREATOR);
    }

    public List<MaterialData> getMaterialDataList() {
        return materialDataList;
    }

    public void setMaterialDataList(List<MaterialData> materialDataList) {
        this.materialDataList = materialDataList;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public int getSkipPosition() {
        return skipPosition;
    }

    public void setSkipPosition(int skipPosition) {
        this.skipPosition = skipPosition;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public String getLogoText() {
        return logoText;
    }

    public void setLogoText(String logoText) {
        this.logoText = logoText;
    }

    public MaterialFileData getLogoFile() {
        return logoFile;
    }

    public void setLogoFile(MaterialFileData logoFile) {
        this.logoFile = logoFile;
    }

    /**
     * Prints only the materials, orientation and play mode; the skip and logo fields are left out.
     */
    @Override
    public String toString() {
        return "AdItemData{materialDataList=" + materialDataList + ",orientation=" + orientation + ",playMode=" + playMode + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(materialDataList);
        dest.writeInt(orientation);
        dest.writeInt(playMode);
        dest.writeInt(skippable ? 1 : 0);
        dest.writeInt(skipPosition);
        dest.writeInt(showLogo ? 1 : 0);
        dest.writeString(logoText);
        // writeTypedObject writes a presence flag before the object, and readTypedObject in the
        // constructor uses that flag to restore a null logo file.
        dest.writeTypedObject(logoFile, flags);
    }

    /**
     * Android looks up this static field by name to unparcel the class. newArray serves reads of
     * typed arrays.
     */
    public static final Creator<AdItemData> CREATOR = new Creator<AdItemData>() {
        @Override
        public AdItemData createFromParcel(Parcel in) {
            return new AdItemData(in);
        }

        @Override
        public AdItemData[] newArray(int size) {
            return new AdItemData[size];
        }
    };
}
