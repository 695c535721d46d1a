/*
 * Serializable bundle of a game's settings: a single-game flag, key and secret, debug and
 * orientation flags, package name, version code and name, and two integer type fields. Callers
 * build it through one of two constructors and fill the rest through setters or the public fields.
 * toString prints all ten instance fields on one line.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

public class GameCenterSettings implements Serializable {

    public static final long serialVersionUID = -6724408697032535570L;
    //是否是单机游戏
    public boolean isSingleGame;
    //app key
    public String app_key;
    //app_secret
    public String app_secret;
    //是否是调试模式
    public boolean isDebugModel = false;
    //屏幕方向，true为竖屏排版，false为横屏排版
    public boolean isOrientationPort = false;

    public String pkgName;

    //游戏的版本号
    public int versionCode;

    //游戏的版本名称
    public String versionName;

    /**
     * Only the six-argument constructor sets this. It has no getter or setter, so otherwise it
     * stays 0 unless the public field is assigned directly.
     */
    public int payGameType;

    /**
     * The explicit 0 is the same as the int default.
     */
    public int appType = 0;

    public GameCenterSettings() {
    }

    /**
     * Leaves pkgName, versionCode, versionName, payGameType and appType at their defaults: null,
     * 0, null, 0 and 0.
     */
    public GameCenterSettings(boolean isSingleGame, String app_key, String app_secret,
                              boolean isDebugModel, boolean isOrientationPort) {
        this.isSingleGame = isSingleGame;
        this.app_key = app_key;
        this.app_secret = app_secret;
        this.isDebugModel = isDebugModel;
        this.isOrientationPort = isOrientationPort;
    }

    /**
     * Repeats the five assignments of the constructor above and then sets payGameType. A change to
     * one constructor has to be copied into the other.
     */
    public GameCenterSettings(boolean isSingleGame, String app_key, String app_secret,
                              boolean isDebugModel, boolean isOrientationPort, int payGameType) {
        this.isSingleGame = isSingleGame;
        this.app_key = app_key;
        this.app_secret = app_secret;
        this.isDebugModel = isDebugModel;
        this.isOrientationPort = isOrientationPort;
        this.payGameType = payGameType;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getApp_secret() {
        return app_secret;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }

    public boolean isDebugModel() {
        return isDebugModel;
    }

    /**
     * Setters for the boolean fields drop the "is" prefix, while the getters keep it:
     * isDebugModel() pairs with setDebugModel().
     */
    public void setDebugModel(boolean isDebugModel) {
        this.isDebugModel = isDebugModel;
    }

    public boolean isOrientationPort() {
        return isOrientationPort;
    }

    public void setOrientationPort(boolean isOrientationPort) {
        this.isOrientationPort = isOrientationPort;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isSingleGame() {
        return isSingleGame;
    }

    public void setSingleGame(boolean singleGame) {
        isSingleGame = singleGame;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    @Override
    public String toString() {
        // pkgName and versionName print as 'null' when unset.
        return "GameCenterSettings{" +
                "isSingleGame=" + isSingleGame +
                ", app_key='" + app_key + '\'' +
                ", app_secret='" + app_secret + '\'' +
                ", isDebugModel=" + isDebugModel +
                ", isOrientationPort=" + isOrientationPort +
                ", pkgName='" + pkgName + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", payGameType=" + payGameType +
                ", appType=" + appType +
                '}';
    }
}
