/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): the cache file for a url, named by
 * the MD5 of the url under the app's cache directory.
 */
package com.ixtavio.cmn.cache;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileCacheTool {

    public static String getCachePath(Context context, String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            String name = String.format("%032x", new BigInteger(1, md5));
            return new File(new File(context.getCacheDir(), "mobad"), name).getAbsolutePath();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
