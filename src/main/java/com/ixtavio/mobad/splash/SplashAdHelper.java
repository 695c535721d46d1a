package com.ixtavio.mobad.splash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;

import java.util.List;

/**
 * What the splash view is built from, and the rules that read it.
 */
public class SplashAdHelper {
    /**
     * These are the only values materialType is compared with; any other value passes none of the
     * is* checks below.
     */
    public static final int MATERIAL_TYPE_IMAGE = 1;
    public static final int MATERIAL_TYPE_VIDEO = 2;
    public static final int MATERIAL_TYPE_GRAPHIC_MIX = 3;

    /**
     * The ad to show: its data, its first material and that material's downloaded file.
     */
    public static class SplashAd {
        public AdItemData itemData;
        public MaterialData materialData;
        public MaterialFileData materialFile;
    }

    /**
     * The ad with the app's side of the splash: orientation, immersion, the app's bottom area and
     * its own skip and close views, and the app's icon and name for the landscape convert bar.
     */
    public static class SplashInfo {
        public SplashAd ad;
        public int materialType;
        public boolean isPortrait = true;
        public boolean isImmersive;
        public View bottomArea;
        public View skipView;
        public List<View> closeViews;
        public String iconUrl;
        public String appName;
    }

    /**
     * getTitle and hasConvertBar read info.ad.materialData without a null check, so call this
     * first. materialFile is not checked and may be null.
     */
    public static boolean isValid(SplashInfo info) {
        return info != null && info.ad != null && info.ad.itemData != null && info.ad.materialData != null;
    }

    public static boolean isImage(int materialType) {
        return materialType == MATERIAL_TYPE_IMAGE;
    }

    public static boolean isVideo(int materialType) {
        return materialType == MATERIAL_TYPE_VIDEO;
    }

    public static boolean isGraphicMix(int materialType) {
        return materialType == MATERIAL_TYPE_GRAPHIC_MIX;
    }

    /**
     * The action text: "Open" for a download ad whose app is installed, "Download" for one that
     * isn't, "View details" for the rest.
     */
    public static String getTitle(Context context, SplashInfo info) {
        MaterialData material = info.ad.materialData;
        int interactionType = material.getInteractionType();
        if (interactionType == 2 || interactionType == 3) {
            try {
                // String.valueOf turns a null package name into the text "null". That lookup
                // fails, so the result reads "Download" and nothing throws.
                context.getPackageManager().getPackageInfo(String.valueOf(material.getPkgName()), 0);
                return "Open";
            } catch (PackageManager.NameNotFoundException e) {
                return "Download";
            }
        }
        return "View details";
    }

    /**
     * This and getImagePath return the same file: the ad has a single material file, whatever its
     * type.
     */
    public static MaterialFileData getMixImage(SplashInfo info) {
        return info.ad.materialFile;
    }

    public static MaterialFileData getImagePath(SplashInfo info) {
        return info.ad.materialFile;
    }

    public static boolean hasCustomSkip(SplashInfo info) {
        return info.skipView != null;
    }

    /**
     * The bar is shown for an ad that acts on a click (any interaction type but 0), except a
     * portrait graphic mix, whose own click button does the bar's job.
     */
    public static boolean hasConvertBar(SplashInfo info) {
        // Example: interaction type 2 in landscape shows the bar. The same ad as a portrait
        // graphic mix does not, and type 0 never does.
        return info.ad.materialData.getInteractionType() != 0 && !(isGraphicMix(info.materialType) && info.isPortrait);
    }
}
