/*
 * Downloads each material of a set on its own thread-pool task and stores it at the material's
 * file path, skipping files that already exist. A download is kept only after a 200 response with
 * a body. The body is read whole into memory, written next to the target with a .tmp suffix, then
 * renamed into place.
 */
package com.ixtavio.mobad.contentad;

import com.ixtavio.cmn.base.io.stream.StreamTool;
import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.thread.ThreadPoolTool;
import com.ixtavio.cmn.func.net.http.HttpClient;
import com.ixtavio.cmn.func.net.http.HttpRequest;
import com.ixtavio.cmn.func.net.http.HttpResponse;
import com.ixtavio.mobad.model.data.MaterialFileData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Set;

/**
 * Fetches ad materials ahead of showing them: each material's url is saved to its save path on a
 * pool thread, unless that file is already there.
 */
public class MaterialPreloader {

    private static final String TAG = "MaterialPreloader";

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile MaterialPreloader instance = null;

    public static MaterialPreloader getInstance() {
        if (null == instance) {
            synchronized (MaterialPreloader.class) {
                if (null == instance) {
                    instance = new MaterialPreloader();
                }
            }
        }
        return instance;
    }

    /**
     * materialSet must not be null. The method returns at once and reports nothing, each fetch
     * running later on a pool thread.
     */
    public void preload(Set<MaterialFileData> materialSet) {
        for (final MaterialFileData material : materialSet) {
            ThreadPoolTool.executeTask(new Runnable() {
                @Override
                public void run() {
                    fetch(material);
                }
            });
        }
    }

    private void fetch(MaterialFileData material) {
        File file = new File(material.getFilePath());
        // Any existing file at the save path counts as already fetched.
        if (file.exists()) {
            return;
        }

        HttpRequest request = new HttpRequest.Builder().setMethod("GET").setUrl(material.getUrl()).build();
        HttpResponse response = HttpClient.getInstance().execute(null, request);
        // Only a 200 with a body is kept. Any other code, a missing response or a missing stream
        // ends the fetch, closing the response if there is one.
        if (null == response || response.code != HttpURLConnection.HTTP_OK || null == response.inputStream) {
            LogTool.info(TAG, "preload fail url=" + material.getUrl());
            if (null != response) {
                response.close();
            }
            return;
        }

        // The whole body is read into memory; a null result means nothing is written.
        byte[] data = StreamTool.toByteArray(response.inputStream);
        response.close();
        if (null == data) {
            return;
        }

        // The data goes to a temporary file first, so the save path only ever holds a whole file.
        File tmp = new File(file.getPath() + ".tmp");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        } catch (IOException e) {
            LogTool.debug(TAG, "preload fail", e);
            tmp.delete();
            return;
        }
        tmp.renameTo(file);
        LogTool.info(TAG, "preload done url=" + material.getUrl());
    }
}
