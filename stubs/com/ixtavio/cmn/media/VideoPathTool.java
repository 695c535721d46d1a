/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn) video path tool: a file:// url or a
 * local file plays from its path, anything else streams from the url.
 */
package com.ixtavio.cmn.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class VideoPathTool {

    private VideoPathTool() {
    }

    public static String getPlayPath(Context context, String url) {
        if (url == null) {
            return "";
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        return path != null && new File(path).isFile() ? path : url;
    }
}
