/*
 * Tests how PluginLoader.installPlugin chooses between the bundled asset, a pending update file
 * and the installed copy, and what status it returns. Each test starts from a fresh install of the
 * 305002 asset. Some tests then place an update file and record its version in
 * PluginFrameworkVersionSpUtils before installing again. Each test then checks the returned
 * status, which files remain on disk, the version ApkFileParser reads from the installed file, and
 * the versions recorded in preferences.
 */
package com.nearme.plugin.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {

    static final String PLUGIN = "oppo_game_service.so";

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void installsFromAssetOnceThenKeepsIt() throws Exception {
        // an unknown file name falls back to the listing of assets/nearme
        assertEquals(PluginLoader.INSTALL_STATUS_REINSTALL,
                PluginLoader.installPlugin(context, PLUGIN, "oppo_game_service_1.so", true));
        // The install path carries the version code. The path without a version resolves to the
        // same file, 305002 here.
        String installed = PathUtils.getPluginInstallPath(context, PLUGIN, 305002);
        assertEquals(installed, PathUtils.getPluginInstallPath(context, PLUGIN));
        assertEquals(305002, ApkFileParser.getVersionCode(context, installed));
        // The temp copy used during installation is gone once the install completes.
        assertFalse(new File(PathUtils.getPluginTempPath(context, PLUGIN, 305002)).exists());
        PluginFrameworkVersionSpUtils sp = PluginFrameworkVersionSpUtils.getInstance(context);
        // Both the current and the update version are recorded as 305002 after a plain asset
        // install.
        assertEquals(305002, sp.getCurInstalledVersion(PLUGIN));
        assertEquals(305002, sp.getUpdateVersion(PLUGIN));
        // only the lib of the running ABI is extracted
        File lib = new File(PathUtils.getLibPath(context), "libgameservice.so");
        // The test plugin's lib holds the name of its ABI as its content, so reading it shows
        // which ABI's copy was extracted.
        assertEquals(Build.CPU_ABI, new String(Files.readAllBytes(lib.toPath()), "UTF-8"));

        // A second install of the same version changes nothing and reports ALREADY_INSTALLED.
        assertEquals(PluginLoader.INSTALL_STATUS_ALREADY_INSTALLED,
                PluginLoader.installPlugin(context, PLUGIN, "oppo_game_service_305002.so", true));
    }

    @Test
    public void newerUpdateReplacesInstalledVersion() throws Exception {
        PluginLoader.installPlugin(context, PLUGIN, "oppo_game_service_305002.so", true);
        // Places a real 305003 build at the update path and records 305003 as the update version.
        String update = PathUtils.getPluginUpdatePath(context, PLUGIN, 305003);
        FileUtil.copyFile("target/game-service-plugin/oppo_game_service_305003.so", update);
        PluginFrameworkVersionSpUtils.getInstance(context).saveUpdateVersion(PLUGIN, 305003);

        // With a newer update waiting, installPlugin moves it into place and reports REINSTALL.
        // The update file and the old 305002 install are both removed.
        assertEquals(PluginLoader.INSTALL_STATUS_REINSTALL,
                PluginLoader.installPlugin(context, PLUGIN, "oppo_game_service_305002.so", false));
        String installed = PathUtils.getPluginInstallPath(context, PLUGIN);
        assertEquals(PathUtils.getPluginInstallPath(context, PLUGIN, 305003), installed);
        assertEquals(305003, ApkFileParser.getVersionCode(context, installed));
        assertEquals(305003, PluginFrameworkVersionSpUtils.getInstance(context).getCurInstalledVersion(PLUGIN));
        assertFalse(new File(update).exists());
        assertFalse(new File(PathUtils.getPluginInstallPath(context, PLUGIN, 305002)).exists());
        // the older asset does not replace it
        assertEquals(PluginLoader.INSTALL_STATUS_ALREADY_INSTALLED,
                PluginLoader.installPlugin(context, PLUGIN, "oppo_game_service_305002.so", true));
        assertTrue(new File(installed).exists());
    }

    @Test
    public void updateNoNewerThanInstalledKeepsIt() throws Exception {
        PluginLoader.installPlugin(context, PLUGIN, "oppo_game_service_305002.so", true);
        String installed = PathUtils.getPluginInstallPath(context, PLUGIN);
        // recorded as 305003, the update holds the same 305002 build
        FileUtil.copyFile(installed, PathUtils.getPluginUpdatePath(context, PLUGIN, 305003));
        PluginFrameworkVersionSpUtils.getInstance(context).saveUpdateVersion(PLUGIN, 305003);

        assertEquals(PluginLoader.INSTALL_STATUS_ALREADY_INSTALLED,
                PluginLoader.installPlugin(context, PLUGIN, "oppo_game_service_305002.so", false));
        assertTrue(new File(installed).exists());
    }

    @Test
    public void missingPluginThrows() {
        // A plugin name with no matching asset makes installPlugin throw.
        assertThrows(RuntimeException.class,
                () -> PluginLoader.installPlugin(context, "other_plugin.so", "other_plugin_1.so", true));
    }
}
