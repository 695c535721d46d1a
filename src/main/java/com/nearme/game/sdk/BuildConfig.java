package com.nearme.game.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.nearme.game.sdk";
  public static final String BUILD_TYPE = "release";
  public static final int ENV = 0;
  public static final Boolean IN_GAME_SDK = Boolean.valueOf("true");
  public static final String PLUGIN_APK_EXTATION = ".so";
  public static final String PLUGIN_APK_NAME_WITH_OUT_EXTATION = "oppo_game_service";
  public static final String POM_VERSION = "0";
  public static final int SDK_JAR_VERSION = 225;
  public static final int VERSION_CODE = 305002;
  public static final String VERSION_NAME = "v3.050.02";
}
