package com.nearme.game.sdk.common;

// App 基础服务插件SDK
public final class BuildConfig {
    // 0123:release. test. test2. dev. gamma
    public static final int ENV = 0;
    // 基础服务SDK 版本号
    public static final int VERSION_CODE = 305002;
    public static final String VERSION_NAME = "v3.050.02";
    public static final int SDK_JAR_VERSION = 225;
    public static final String PLUGIN_APK_EXTATION = ".so";
    public static final String PLUGIN_APK_NAME_WITH_OUT_EXTATION = "oppo_game_service";
    public final static Boolean IN_GAME_SDK = true;
    public static final String LIBRARY_PACKAGE_NAME = "com.nearme.game.sdk.common";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String POM_VERSION = "0";
}
