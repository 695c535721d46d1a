/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn) video cache: a video is cached in
 * the app's cache dir under "video/<md5>"; a cached file whose content matches the md5 is played
 * from there, anything else streams from the url.
 */
package com.ixtavio.cmn.media;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class VideoCacheTool {

    private VideoCacheTool() {
    }

    public static String getPlayPath(Context context, String url, String md5) {
        if (context != null && md5 != null && md5.length() > 0) {
            File file = new File(new File(context.getCacheDir(), "video"), md5);
            if (file.isFile() && md5.equalsIgnoreCase(fileMd5(file))) {
                return file.getAbsolutePath();
            }
        }
        return url;
    }

    private static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                digest.update(buf, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }
}
