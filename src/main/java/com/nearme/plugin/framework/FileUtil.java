/*
 * Delete and copy helpers that swallow failures: delete skips null and missing files, and each
 * copy logs the exception and returns false instead of throwing.
 */
package com.nearme.plugin.framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtil {

    public static void safelyDeleteFile(String path) {
        if (null != path) {
            safelyDeleteFile(new File(path));
        }
    }

    public static void safelyDeleteFile(File file) {
        if (null != file && file.exists()) {
            file.delete();
        }
    }

    /**
     * 把流写入目标文件, 不关闭输入流
     */
    public static boolean copyFile(InputStream in, String targetPath) {
        FileOutputStream out = null;
        try {
            // An existing target file is truncated and overwritten.
            out = new FileOutputStream(targetPath);
            final byte[] buf = new byte[4096];
            int count;
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            while ((count = in.read(buf)) > 0) {
                out.write(buf, 0, count);
            }
            return true;
        } catch (IOException e) {
            LogUtils.error(LogUtils.TAG, LogUtils.getExceptionInfo(e));
            return false;
        } finally {
            if (null != out) {
                try {
                    // Closing in finally releases the target even when a write fails; a close
                    // error is logged but does not change the result already being returned.
                    out.close();
                } catch (IOException e) {
                    LogUtils.error(LogUtils.TAG, LogUtils.getExceptionInfo(e));
                }
            }
        }
    }

    public static boolean copyFile(String sourcePath, String targetPath) {
        InputStream in = null;
        try {
            in = new FileInputStream(sourcePath);
            // This overload owns only the input stream, and closes it below because the stream
            // overload leaves it open.
            return copyFile(in, targetPath);
        } catch (IOException e) {
            LogUtils.error(LogUtils.TAG, LogUtils.getExceptionInfo(e));
            return false;
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtils.error(LogUtils.TAG, LogUtils.getExceptionInfo(e));
                }
            }
        }
    }
}
