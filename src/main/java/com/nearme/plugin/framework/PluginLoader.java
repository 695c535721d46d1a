/*
 * Installs a named plugin file into app storage from one of two sources: a copy bundled under the
 * assets nearme folder, or a downloaded update file. It also records the installed version. The
 * first installPlugin chooses the source by comparing the installed, asset and update versions,
 * then hands off to the asset installPlugin or to updatePlugin, and both of these end in
 * realInstall. realInstall moves the candidate to its versioned install path and saves the new
 * version. It then may extract native libraries for the device ABI, and it clears the optimized
 * dex folder. Integer.MIN_VALUE marks an absent version throughout, and the synchronized methods
 * share the class lock.
 */
package com.nearme.plugin.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * plugin loader
 */
@SuppressLint("NewApi")
public class PluginLoader {

    /**
     * Log tag used for every message this class writes.
     */
    public static final String TAG = "PluginLoader";

    /**
     * Asset subfolder searched for plugin files and prefixed by getAbsoluteName.
     */
    public static final String PLUGIN_FOLDER = "nearme";

    /**
     * Status returned by installPlugin when no install happened and the plugin was not found
     * current.
     */
    public static int INSTALL_STATUS_FAILED = 0;

    /**
     * Status returned when the existing install is kept, either because no source is newer or
     * because verification found it current.
     */
    public static int INSTALL_STATUS_ALREADY_INSTALLED = 1;

    /**
     * Status returned when the saved installed version changed during this call.
     */
    public static int INSTALL_STATUS_REINSTALL = 2;

    /**
     * Returns one of the three status codes; it throws a RuntimeException when neither an asset
     * copy nor a saved installed version exists, or when the asset branch is chosen without a
     * matching asset name.
     */
    public synchronized static int installPlugin(final Context context, final String pluginName, final String targetFileName, boolean isFirstInstall) {
        String targetName = null;
        // Integer.MIN_VALUE stands for "no such version", so any real version compares greater
        // than an absent one.
        int curVersion = Integer.MIN_VALUE;
        int assertVersion = Integer.MIN_VALUE;
        int updateVersion = Integer.MIN_VALUE;
        int installStatus = INSTALL_STATUS_FAILED;
        final Pattern pluginPattern = PathUtils.createPluginPattern(pluginName);
        final long start = System.currentTimeMillis();
        String[] fileList = null;
        // A named target file is tried first; opening and closing the asset only probes that it
        // exists, and on failure the whole folder listing is used instead.
        if (!TextUtils.isEmpty(targetFileName)) {
            try {
                context.getAssets().open(getAbsoluteName(targetFileName)).close();
                fileList = new String[]{targetFileName};
            } catch (IOException e) {
                LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
            }
        }
        if (fileList == null) {
            try {
                fileList = context.getAssets().list(PLUGIN_FOLDER);
            } catch (IOException e) {
                LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
            }
        }
        if (null != fileList && fileList.length > 0) {
            // Only the first asset whose name fully matches the plugin pattern is used; later
            // matches are ignored.
            for (String assetFilePath : fileList) {
                Matcher m = pluginPattern.matcher(assetFilePath);
                if (m.matches()) {
                    // Group 0 is the whole matched file name, which is needed later to open the
                    // asset; the pattern's second group is read as the asset version when present.
                    targetName = m.group(0);
                    String pluginVer = m.group(2);
                    if (null != pluginVer) {
                        assertVersion = Integer.parseInt(pluginVer);
                    }
                    break;
                }
            }
        }

        curVersion = PluginFrameworkVersionSpUtils.getInstance(context).getCurInstalledVersion(pluginName);

        if (Integer.MIN_VALUE == assertVersion && Integer.MIN_VALUE == curVersion) {
            throw new RuntimeException("请检查 apk assets/nearme目录下是否正确放置了oppo_game_service_xxx.so包。");
        }

        updateVersion = PluginFrameworkVersionSpUtils.getInstance(context).getUpdateVersion(pluginName);
        // An update version is kept only if its file is really on disk, so a stale saved update
        // version cannot win the comparison below.
        String updatePath = PathUtils.getPluginUpdatePath(context, pluginName, updateVersion);
        if (!TextUtils.isEmpty(updatePath)) {
            File updateFile = new File(updatePath);
            boolean isUpdateExsit = updateFile.exists();
            if (!isUpdateExsit) {
                updateVersion = Integer.MIN_VALUE;
            }
        }
        boolean installResult = false;
        // Example: installed 5, asset 7, update absent takes the asset branch; installed 5, asset
        // 6, update 7 takes the update branch; installed 7, asset 6 keeps the install. When asset
        // and update versions tie above the installed one, the asset branch wins.
        if (updateVersion <= curVersion && assertVersion <= curVersion) { // 版本更新才会覆盖
            installStatus = INSTALL_STATUS_ALREADY_INSTALLED;
            LogUtils.log(TAG, "installPlugin already installed curVersion = " + curVersion);
        } else if (assertVersion < updateVersion) {
            LogUtils.log(TAG, "installPlugin from update curVersion = " + curVersion + " updateVersion = " + updateVersion);
            installResult = updatePlugin(context, pluginName, curVersion, updateVersion, isFirstInstall) || installResult;
        } else {
            LogUtils.log(TAG, "installPlugin from assert curVersion = " + curVersion + " assertVersion = " + assertVersion);
            if (!TextUtils.isEmpty(targetName)) {
                installResult = installPlugin(context, targetName, pluginName, curVersion, assertVersion, isFirstInstall) || installResult;
            } else {
                throw new RuntimeException("请检查 apk assets/nearme目录下是否正确放置了oppo_game_service_xxx.so包。");
            }
        }
        // installResult is true too when the installed copy was already current; only a changed
        // installed version makes a reinstall
        boolean reinstalled = installResult && curVersion != PluginFrameworkVersionSpUtils.getInstance(context).getCurInstalledVersion(pluginName);
        if (installResult) {
            installStatus = reinstalled ? INSTALL_STATUS_REINSTALL : INSTALL_STATUS_ALREADY_INSTALLED;
            // The previous install file is deleted only after a new version has been saved and
            // only if a previous version existed, so a first install removes nothing.
            if (reinstalled && Integer.MIN_VALUE != curVersion) {
                try {
                    String oldPath = PathUtils.getPluginInstallPath(context,
                            pluginName, curVersion);
                    File oldFile = new File(oldPath);
                    oldFile.delete();
                } catch (IOException e) {
                    LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
                }
            }
        }
        final long end = System.currentTimeMillis();
        LogUtils.log(TAG, "installPlugin status = " + installStatus + " time cost is = " + (end - start));
        // If the chosen install fails, the status stays INSTALL_STATUS_FAILED.
        return installStatus;
    }

    /**
     * 安装插件
     *
     * @param context         上下文
     * @param targetFileName  插件文件名 带完整后缀
     * @param pluginName      期望的插件名称
     * @param curVersion      当前已安装的最新版本
     * @param assertVersion   assert下的待安装的最新版本
     * @param isFirstTimeCall 首次安装
     * @return true:安装了新的 或者已经安装最新的 false:未安装最新的
     */
    public synchronized static boolean installPlugin(final Context context, final String targetFileName, final String pluginName,
                                                     int curVersion, int assertVersion, boolean isFirstTimeCall) {
        // Copies the named asset into a temp path for assertVersion, then installs it unless the
        // current install is at least as new; returns true both for a fresh install and for an
        // already current install.
        InputStream in = null;
        boolean result = false;
        try {
            in = context.getAssets().open(getAbsoluteName(targetFileName));
            String tempPath = PathUtils.getPluginTempPath(context, pluginName, assertVersion);
            // 删除临时文件
            FileUtil.safelyDeleteFile(tempPath);

            result = FileUtil.copyFile(in, tempPath);
            if (result) {
                String curPath = PathUtils.getPluginInstallPath(context,
                        pluginName, curVersion);
                // With no installed version there is nothing to compare, so the copy is installed
                // directly; otherwise verifyPlugin decides, and when it says the install is
                // current the temp copy is left in place and true is returned.
                if (Integer.MIN_VALUE == curVersion || !verifyPlugin(context, curPath, tempPath)) {
                    String newPath = PathUtils.getPluginInstallPath(context,
                            pluginName, assertVersion);

                    result = realInstall(context, newPath, tempPath, pluginName, assertVersion, isFirstTimeCall);
                }

            }
        } catch (IOException e) {
            // Any IO failure in opening, copying or resolving paths reports failure; the stream is
            // still closed in the finally block.
            result = false;
            LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
                }
            }
        }

        return result;
    }

    /**
     * 安装更新包
     *
     * @param context         上下文
     * @param pluginName      apk名称 例如:oppo_game_service
     * @param curVersion      当前已安装的最新版本
     * @param updateVersion   待安装的新版本
     * @param isFirstTimeCall 首次安装
     * @return true:安装了新的 或者已经安装最新的 false:未安装最新的
     */
    public static boolean updatePlugin(final Context context,
                                       final String pluginName, final int curVersion, final int updateVersion, boolean isFirstTimeCall) {
        // Installs the downloaded update file for updateVersion; it returns false when the file is
        // missing or a path cannot be resolved, and true without installing when the current
        // install already has an equal or higher version code.
        String updatePath = PathUtils.getPluginUpdatePath(context, pluginName, updateVersion);
        File updateFile = new File(updatePath);
        boolean isUpdateExsit = updateFile.exists();
        if (isUpdateExsit) {
            try {
                boolean verifyResult = verifyPlugin(context, PathUtils.getPluginInstallPath(context, pluginName, curVersion), updatePath);
                if (verifyResult) {
                    return true;
                } else {
                    String newPath = PathUtils.getPluginInstallPath(context,
                            pluginName, updateVersion);

                    // The update file itself is passed as the temp path, so realInstall moves it
                    // away from the update location.
                    return realInstall(context, newPath, updatePath, pluginName, updateVersion, isFirstTimeCall);
                }
            } catch (IOException e) {
                LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
            }
        }
        return false;
    }


    /**
     * Moves tempPath to newPath and saves assertVersion as both the installed and the update
     * version; the version is saved before library extraction, so a failed extraction returns
     * false even though the file and saved versions have already changed.
     */
    public synchronized static boolean realInstall(final Context context, final String newPath, final String tempPath,
                                                   final String pluginName, final int assertVersion, boolean isFirstTimeCall) {
        try {
            boolean result;
            final File newTargetFile = new File(newPath);
            // 删除新文件
            FileUtil.safelyDeleteFile(newTargetFile);
            final File tempFile = new File(tempPath);
            result = false;
            if (tempFile.exists()) {
                // A rename is tried first because it avoids a second copy; if it fails (for
                // example across file systems) the file is copied, and the temp file is deleted
                // only after a successful copy.
                result = tempFile.renameTo(newTargetFile); // 1. 尝试rename
                if (!result) {
                    result = FileUtil.copyFile(tempPath, newPath);// 2. 尝试copy
                    if (result) {
                        tempFile.delete();
                    }
                }
            }
            if (result) {
                // The in-memory version cache and the saved preferences are updated together so
                // later path lookups and version checks agree.
                PathUtils.updateVersionCache(pluginName, assertVersion);

                PluginFrameworkVersionSpUtils.getInstance(context).saveCurInstalledVersion(pluginName, assertVersion);
                PluginFrameworkVersionSpUtils.getInstance(context).saveUpdateVersion(pluginName, assertVersion);
            } else {
                return false;
            }

            try {
                // Native libraries are extracted only on a first-time call, and the install result
                // then depends on extraction.
                if (isFirstTimeCall) {
                    String libPath = PathUtils.getLibPath(context);
                    result = extractLibs(newPath, libPath);
                }

                // 清理旧的优化后的dex文件
                String optmizedDexPath = PathUtils.getOptimizedDexPath(context);
                // All old optimized dex output is deleted so that nothing built from the previous
                // plugin file is reused; a null listing ends in the NullPointerException handler
                // and leaves result unchanged.
                File optmizedDexFile = new File(optmizedDexPath);
                if (optmizedDexFile.exists()) {
                    File[] dexFiles = optmizedDexFile.listFiles();
                    for (File file : dexFiles) {
                        FileUtil.safelyDeleteFile(file);
                    }
                }
            } catch (NullPointerException e) {
                LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
            } catch (Exception e) {
                LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
            }

            return result;
        } catch (Exception e) {
            LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
        }

        return false;
    }

    /**
     * 校验安装插件和待安装插件
     *
     * @param context        应用上下文
     * @param installPath    安装路径
     * @param candidatePath  待安装路径
     * @return true 不需要重新安装插件； false 需要重新安装
     */
    public static boolean verifyPlugin(final Context context, final String installPath, final String candidatePath) {
        // Reads version codes from both files; -1 is the parser's marker for an unreadable or
        // missing file.
        int installVersion = ApkFileParser.getVersionCode(context, installPath);
        int candidateVersion = ApkFileParser.getVersionCode(context, candidatePath);
        // 已安装版本正常，安装失败情况为（1）待安装包不存在 （2）已安装版本大于待安装包版本
        return -1 != installVersion && -1 != candidateVersion && candidateVersion <= installVersion;

    }


    /**
     * Makes two passes over the zip: the first picks the ABI folder to use, the second copies
     * every entry under that folder flat into targetPath. It returns true when no ABI folder is
     * found, because nothing needs extracting.
     */
    public static boolean extractLibs(String sourceFile, String targetPath) {
        final long start = System.currentTimeMillis();
        boolean res = true;

        // The trailing separator is removed so the canonical-path prefix checks below compare
        // against the same form of the directory.
        if (targetPath.endsWith(File.separator)) {
            // 去掉结尾的路径分隔符
            targetPath = targetPath.substring(0, targetPath.lastIndexOf(File.separator));
        }
        String abi = null;
        // 首先检索abi
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceFile);
            Enumeration<?> e = zipFile.entries();
            while (e != null && e.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) e.nextElement();
                String zipEntryName = zipEntry.getName();
                // 不包括directory
                if (zipEntryName.endsWith(File.separator)) {
                    continue;
                }
                //forbidden path contains '..'
                File dstFile = new File(targetPath, zipEntryName);
                // An entry whose resolved path escapes targetPath, as with "../" segments, stops
                // extraction with a RuntimeException that the IOException handler does not catch.
                if (!dstFile.getCanonicalPath().startsWith(targetPath)) {
                    throw new RuntimeException("不允许非法文件写入");
                }

                // Walks from the entry up through every parent, including targetPath's own
                // components. The primary CPU_ABI is always taken when seen; CPU_ABI2, and on x86
                // the armeabi or armeabi-v7a folders, are taken only while no ABI has been chosen,
                // so a later entry with the primary ABI still overrides a fallback.
                while (dstFile != null) {
                    if (dstFile.getName().equals(Build.CPU_ABI)) {
                        abi = Build.CPU_ABI;
                        break;
                    } else if (Build.VERSION.SDK_INT > 7 && (dstFile.getName().equals(Build.CPU_ABI2) && null == abi)) {
                        abi = Build.CPU_ABI2;
                    } else if (Build.CPU_ABI.equals("x86") && null == abi && (dstFile.getName().equals("armeabi") || dstFile.getName().equals("armeabi-v7a"))) {
                        abi = dstFile.getName();
                    }
                    dstFile = dstFile.getParentFile();
                }

            }


        } catch (IOException e) {
            LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
            res = false;
        } finally {
            try {
                if (null != zipFile) {
                    zipFile.close();
                }
            } catch (IOException e) {
                LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
            }
        }

        // 再解出相应的abi的lib
        if (res && abi != null) {
            InputStream in = null;
            FileOutputStream out = null;
            try {
                zipFile = new ZipFile(sourceFile);
                final byte[] buf = new byte[4096];
                Enumeration<?> e = zipFile.entries();
                while (e != null && e.hasMoreElements()) {
                    ZipEntry zipEntry = (ZipEntry) e.nextElement();
                    String zipEntryName = zipEntry.getName();
                    // 不包括directory
                    if (zipEntryName.endsWith(File.separator)) {
                        continue;
                    }
                    //forbidden path contains '..'
                    File dstFile = new File(targetPath, zipEntryName);
                    if (!dstFile.getCanonicalPath().startsWith(targetPath)) {
                        throw new RuntimeException("不允许非法文件写入");
                    }
                    // Only the last path segment is kept, so "lib/armeabi-v7a/libfoo.so" is
                    // written as targetPath/libfoo.so, and same-named files from other folders
                    // would overwrite one another.
                    int endIndex = zipEntryName.lastIndexOf(File.separator);
                    if (endIndex != -1) {
                        zipEntryName = zipEntryName.substring(endIndex + 1);
                    }

                    boolean matched = false;
                    // An entry is extracted only when some component of its path equals the chosen
                    // ABI name.
                    while (dstFile != null) {
                        if (dstFile.getName().equals(abi)) {
                            matched = true;
                            break;
                        }
                        dstFile = dstFile.getParentFile();
                    }

                    if (matched) {
                        dstFile = new File(targetPath, zipEntryName);
                        // Creates targetPath itself if it does not yet exist, since every output
                        // file sits directly in it.
                        dstFile.getParentFile().mkdirs();
                        try {
                            in = zipFile.getInputStream(zipEntry);
                            out = new FileOutputStream(dstFile);
                            int count;
                            // Copies in 4096-byte chunks until read returns no more data.
                            while ((count = in.read(buf)) > 0) {
                                out.write(buf, 0, count);
                            }
                        } catch (IOException e1) {
                            LogUtils.error(TAG, LogUtils.getExceptionInfo(e1));
                            res = false;
                            // The first failed entry stops the whole extraction and the method
                            // reports false.
                            break;
                        } finally {
                            if (null != out) {
                                try {
                                    // Close streams
                                    out.close();
                                } catch (IOException e1) {
                                    LogUtils.error(TAG, LogUtils.getExceptionInfo(e1));
                                }
                            }
                            if (null != in) {
                                try {
                                    in.close();
                                } catch (IOException e1) {
                                    LogUtils.error(TAG, LogUtils.getExceptionInfo(e1));
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
                res = false;
            } finally {
                try {
                    if (null != zipFile) {
                        zipFile.close();
                    }
                } catch (IOException e) {
                    LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
                }
            }
        }

        final long end = System.currentTimeMillis();
        LogUtils.log(TAG, "PluginLoader extractLibs time cost is : " + (end - start));
        return res;
    }

    /**
     * Builds the asset-relative path, for example "x.so" becomes "nearme/x.so" with the platform
     * separator.
     */
    public static String getAbsoluteName(final String fileName) {
        return new StringBuilder(PLUGIN_FOLDER).append(File.separator).append(fileName).toString();
    }
}
