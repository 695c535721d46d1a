/*
 * Holds the SDK's shared constants: plugin file names built from BuildConfig, plugin service and
 * receiver class names, intent actions, bundle keys for the plugin messaging framework, and
 * environment codes. Two fields, SDK_JAR_VERSION and ENV, are mutable statics seeded from
 * BuildConfig, so isRelease reflects whatever ENV holds at call time.
 */
package com.nearme.game.sdk.common.config;

import com.nearme.game.sdk.common.BuildConfig;

public class Constants {


    // 日志标签:游戏中心SDK
    public static final String LOG_TAG = "GameCenterSDK";

    public static final String PLUGIN_APK_NAME_WITH_OUT_EXTATION = BuildConfig.PLUGIN_APK_NAME_WITH_OUT_EXTATION;
    public static final String PLUGIN_APK_EXTATION = BuildConfig.PLUGIN_APK_EXTATION;


    /**
     * Joins the BuildConfig base name with the ".so" extension; both parts are compile-time
     * constants, so the result is one too.
     */
    public static final String PLUGIN_APK_NAME = PLUGIN_APK_NAME_WITH_OUT_EXTATION + PLUGIN_APK_EXTATION;

    //PluginServiceName
    public static final String PLUGIN_ACTIVITY_PACKAGE_NAME = "com.nearme.game.service.ui.activity";
    public static final String PLUGIN_API_SERVICE_NAME = "com.nearme.game.service.ui.service.ApiPluginService";
    public static final String PLUGIN_UC_OPRETATE_RECEIVER_NAME = "com.oppo.usercenter.sdk.helper.UserCenterOperateReceiver";
    public static final String PAY_RESULT_RECEIVER_ACTION = "nearme.pay.response";
    public static final String PAY_NOTIFY_CP_SMS_RECEIVER_ACTION = "nearme.plugin.aciton.notify.cp_sms_pay";

    public static final int CODE_CALL_CARRIER_PAY = 10501050;

    /**
     * 24*60*60*1000 is 86,400,000 ms, which is within int range, so the int product is exact
     * before it widens to long.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;

    public static int SDK_JAR_VERSION = BuildConfig.SDK_JAR_VERSION;
    // 安装包需要携带的预期插件版本
    public static final int ASSERT_PLGUIN_APK_VERSION = BuildConfig.VERSION_CODE;
    // 安装包需要携带的assert资产插件名称
    public static final String ASSERT_PLGUIN_APK_NAME = PLUGIN_APK_NAME_WITH_OUT_EXTATION + "_"
            + ASSERT_PLGUIN_APK_VERSION + PLUGIN_APK_EXTATION;

    // ***********************************插件服务框架常量********************************************
    // Message 服务Seq
    public static final String KEY_SEQ = "key_seq";
    // Activity StartForResult ReponseCode
    public static final String KEY_REQUEST_CODE = "key_request_code";
    // Message 服务Messenger
    public static final String KEY_MESSAGER = "key_messager";
    // Bundle Extra
    public static final String KEY_EXTRA = "key_extra";

    /**
     * The possible values of ENV; only ENV_RELEASE is tested in this class.
     */
    public static final int ENV_RELEASE = 0;
    public static final int ENV_TEST = 1;
    public static final int ENV_TEST2 = 2;
    public static final int ENV_DEV = 3;
    public static final int ENV_GAMMA = 4;
    public static int ENV = BuildConfig.ENV;

    /**
     * True only while ENV is 0; BuildConfig seeds it with 0, but the field is not final, so a
     * later assignment changes the answer.
     */
    public static boolean isRelease() {
        if (ENV == Constants.ENV_RELEASE) {
            return true;
        }
        return false;
    }
}
