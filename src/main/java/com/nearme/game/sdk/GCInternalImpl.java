/*
 * Implements the game SDK's operations on top of GCInternal by turning each call into a numbered
 * request through the inherited doApiRequest or doStartPluginActivity, often wrapping the caller's
 * callback to change how results are delivered. Settings come from buildSettings, which reads the
 * app's manifest meta-data and launcher activity and also writes the static isSingle flag that
 * startFromGameCenter later reads. Payment paths check the settings' single-game flag, send the
 * pay request, then queue a 7013 report describing the payment. Exit handling destroys the service
 * before passing control to the game's callback or ending the process. Touch monitoring works only
 * between startChildrenMonitor and unregisterMonitor.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.childrenmonitor.DataAcquisitionTool;
import com.nearme.game.sdk.common.config.Constants;
import com.nearme.game.sdk.common.hook.ProxyInstrumentationImp;
import com.nearme.game.sdk.common.model.biz.GRParams;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportChildrenMonitorParam;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;
import com.nearme.game.sdk.component.PayResultReceiver;
import com.nearme.plugin.framework.LogUtils;

import java.util.List;

public final class GCInternalImpl extends GCInternal {
    /**
     * Shared across instances; overwritten by every buildSettings call from the "is_offline_game"
     * meta-data and read by startFromGameCenter. The constructor that takes ready-made settings
     * never updates it, so it keeps its default of true or the last value read.
     */
    public static boolean isSingle = true;
    /**
     * Non-null only after startChildrenMonitor succeeds; touchMonitor ignores events while it is
     * null.
     */
    public DataAcquisitionTool mDataAcquisitionTool;

    public GCInternalImpl(Context context, String cpAppSecret) {
        // Settings are derived from the manifest here, so a missing or empty "app_key" or an
        // unknown package fails construction with a RuntimeException.
        super(context, buildSettings(context, cpAppSecret));
    }

    public GCInternalImpl(Context applicationContext, GameCenterSettings settings) {
        super(applicationContext, settings);
    }

    /**
     * Reads debug mode, offline flag, game mode and app type from meta-data, derives orientation,
     * requires an app key, and adds package name and version before returning. Orientation
     * defaults to portrait and only changes when the launcher activity can be read, or through the
     * meta-data fallback.
     */
    public static GameCenterSettings buildSettings(Context context, String cpAppSecret) {
        String cpAppKey = null;
        boolean isDebug = true;
        boolean isPortrait = true;
        int gameMode = 0;
        int appType = 0;

        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            // Only NameNotFoundException is caught here; its handler prints the trace and rethrows
            // as a RuntimeException asking for correct manifest meta-data.
            ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            //是否调试
            isDebug = ai.metaData.getBoolean("debug_mode");
            //是否单机游戏
            isSingle = ai.metaData.getBoolean("is_offline_game");
            //玩家账号隔离
            gameMode = ai.metaData.getInt("game_mode");
            //投放类型
            appType = ai.metaData.getInt("app_type");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("请参照最新sdk接入文档，正确配置AndroidManifest.xml中相关meta-data参数！");
        }
        // The do/while(false) exists only so the breaks can leave the orientation check; the loop
        // body runs exactly once.
        do {
            try {

                // 获取游戏Launcher 启动的activity
                Intent launch = pm.getLaunchIntentForPackage(packageName);
                // When the package has no launch intent or its activity info can't be read, the
                // resulting exception falls into the catch below, which uses the
                // "is_orientation_portrait" meta-data instead.
                ComponentName cn = launch.getComponent();
                ActivityInfo info = pm.getActivityInfo(cn, 0);
                // Both portrait and sensor-portrait keep isPortrait true; every other value,
                // including unspecified or sensor, is treated as landscape.
                if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == info.screenOrientation) { // 竖屏游戏
                    break;
                } else if (ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT == info.screenOrientation) { // 竖屏游戏
                    break;
                } else { //横屏游戏
                    isPortrait = false;
                    break;
                }
            } catch (Exception e) {
                // 无法获取启动activity时，读取meta-data中的屏幕方向配置
                isPortrait = ai.metaData.getBoolean("is_orientation_portrait");
            }
        } while(false);

        try {
            cpAppKey = ai.metaData.getString("app_key");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing key, an empty string, or a read that threw all end here, because cpAppKey
        // stays null in those cases.
        if (TextUtils.isEmpty(cpAppKey)) {
            throw new RuntimeException("请参照最新sdk接入文档，正确配置AndroidManifest.xml中相关meta-data参数！");
        }
        GameCenterSettings gameCenterSettings =
                new GameCenterSettings(isSingle, cpAppKey, cpAppSecret, isDebug, isPortrait, gameMode);
        gameCenterSettings.pkgName = packageName;
        gameCenterSettings.appType = appType;
        // Version lookup failure is only printed; versionCode and versionName then keep whatever
        // GameCenterSettings gives them by default.
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            gameCenterSettings.versionCode = packageInfo.versionCode;
            gameCenterSettings.versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameCenterSettings;
    }

    /**
     * destroy() always runs first. The game's callback takes priority over killing the process,
     * and when both arguments are null nothing else happens.
     */
    private void destroyServiceAndInvokeGameExit(Context activity, GameExitCallback gameExitCallback) {
        destroy();
        if (gameExitCallback != null) {
            gameExitCallback.exitGame();
        } else if (activity != null) {
            AppUtil.exitGameProcess(activity);
        }
    }

    /**
     * Shared by online and offline pay. The pay request (7008) is sent first and its 7013 report
     * is queued immediately afterwards, whatever the payment outcome.
     */
    private void doPayRequest(final Context context, final PayInfo payInfo, final ApiCallback callback, final boolean isOfflinePay) {
        doApiRequest(7008, payInfo, new ApiCallback() {

            @Override
            public void onSuccess(String msg) {
                // An empty success message is dropped, so the caller gets no callback at all in
                // that case.
                if (!TextUtils.isEmpty(msg)) {
                    // Offline pay on SDK jar version 210 or later takes the message as the final
                    // result. Other cases register a receiver for the two result actions and let
                    // it deliver the result later.
                    if (Constants.SDK_JAR_VERSION >= 210 && isOfflinePay) {
                        callback.onSuccess(msg);
                    } else {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("nearme.pay.response");
                        filter.addAction("nearme.plugin.aciton.notify.cp_sms_pay");
                        // The receiver gets the success message, the caller's callback and this
                        // wrapper callback, so the outcome reaches the caller through the
                        // receiver.
                        PayResultReceiver payResultReceiver = new PayResultReceiver(msg, callback, this);
                        context.registerReceiver(payResultReceiver, filter);
                    }
                }
            }

            @Override
            public void onFailure(String msg, int resultCode) {
                if (callback != null) {
                    // The carrier-pay result code is turned into onCallCarrierPay(payInfo, true)
                    // only for SinglePayCallback; any other callback type sees it as an ordinary
                    // failure.
                    if (Constants.CODE_CALL_CARRIER_PAY == resultCode
                            && callback instanceof SinglePayCallback) {
                        ((SinglePayCallback) callback).onCallCarrierPay(payInfo, true);
                    } else {
                        callback.onFailure(msg, resultCode);
                    }
                }
            }
        });
        String payType = isOfflinePay ? "offlineGame" : "onlineGame";
        StringBuilder extra = new StringBuilder();
        // For amount 600, offline pay, type 1 and order "A1", the extra string is "amount:600
        // type:offlineGame pay. typeExt:1 CpOrder:A1".
        extra.append("amount").append(":").append(payInfo.getAmount()).append(" ")
                .append("type").append(":").append(payType + " pay.").append(" ")
                .append("typeExt").append(":").append(payInfo.getType()).append(" ")
                .append("CpOrder").append(":").append(payInfo.getOrder());

        doApiRequest(7013, new ReportParam(
                "pay",
                payInfo.getOrder(),
                0,
                extra.toString()), null);
    }

    /**
     * 判断是否从游戏中心启动预装游戏，外部不需要调用
     *
     * @param activity the activity
     * @param intent   the intent
     * @return true or false
     */
    public static boolean startFromGameCenter(Context activity, Intent intent) {
        LogUtils.log("GCInternalImpl", "startFromGameCenter call.");
        boolean bStartFromGc = false;
        try {
            // Single games ask the instrumentation hook. Otherwise the launch intent's
            // "key_launch_from_ogc" extra is used; a null intent throws and the catch leaves the
            // result false.
            boolean hookOgcByQueue = isSingle ? ProxyInstrumentationImp.startFromOgc() : intent.getBooleanExtra("key_launch_from_ogc", false);
            bStartFromGc = hookOgcByQueue;
            LogUtils.log("GCInternalImpl", "startFromGameCenter hook result = " + bStartFromGc);
            if (!hookOgcByQueue) {
                // The process scan runs only when the hook or extra said no.
                ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                List<?> runningProcess = null;
                //检测经过几个进程
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    runningProcess = activityManager.getRunningTasks(5);
                } else {
                    runningProcess = activityManager.getRunningAppProcesses();
                }
                if (runningProcess != null) {
                    boolean isFindGamePkg = false;
                    String gamePkgName = activity.getPackageName();
                    // Entries whose name starts with the game package only set the flag. The first
                    // entry after them decides the result by its prefix. For [game, game:remote,
                    // other], index 2 decides. If the game is never found, or nothing follows it,
                    // the result stays false.
                    for (int i = 0; i < runningProcess.size(); i++) {
                        String preTaskPkgName = getTaskName(runningProcess.get(i));
                        if (preTaskPkgName.startsWith(gamePkgName)) {
                            isFindGamePkg = true;
                            continue;
                        }
                        if (isFindGamePkg) {
                            bStartFromGc = preTaskPkgName.startsWith("com.nearme.gamecenter");
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (LogUtils.sDebug) {
                e.printStackTrace();
            }
        }
        LogUtils.log("GCInternalImpl", "startFromGameCenter result = " + bStartFromGc);
        return bStartFromGc;
    }

    /**
     * Anything that is not a RunningTaskInfo is cast to RunningAppProcessInfo and its processName
     * is used. A task's name is its base activity's package. Null input or an empty name yields
     * "", so the caller's startsWith calls never see null.
     */
    public static String getTaskName(Object runningTaskInfo) {
        String pkgName = null;
        if (runningTaskInfo != null) {
            if (!(runningTaskInfo instanceof ActivityManager.RunningTaskInfo)) {
                pkgName = ((ActivityManager.RunningAppProcessInfo) runningTaskInfo).processName;
            } else {
                if (((ActivityManager.RunningTaskInfo) runningTaskInfo).baseActivity != null) {
                    pkgName = ((ActivityManager.RunningTaskInfo) runningTaskInfo).baseActivity.getPackageName();
                }
            }
        }
        if (TextUtils.isEmpty(pkgName)) {
            pkgName = "";
        }
        return pkgName;
    }

    @Override
    public void onExit(final Activity activity, final GameExitCallback callback, boolean diversionFlag) {
        // With the flag set, plugin activity 7015 opens; getTargetComponent maps that code to
        // "GameExitGuiderActivity". The game exits only on success, and failure is ignored, so the
        // game keeps running.
        if (diversionFlag) {
            //游戏退出标识，拉起游戏退出对话框
            doStartPluginActivity(activity, 7015, new ApiCallback() {

                @Override
                public void onSuccess(String msg) {
                    destroyServiceAndInvokeGameExit(activity, callback);
                }

                @Override
                public void onFailure(String msg, int resultCode) {

                }
            });
        } else {
            //无游戏退出标识，直接退出
            destroyServiceAndInvokeGameExit(activity, callback);
        }
    }

    @Override
    public void onAppExit(GameExitCallback callback) {
        // Only stores the callback in the inherited field; nothing in this class invokes it.
        mAppExitCallback = callback;
    }

    @Override
    public void doJumpHome(Context context, final ApiCallback callback) {
        // The context is not used; this sends the same code 100087 as jumpHome.
        doApiRequest(100087, callback);
    }

    @Override
    public void doLogin(Context context, final ApiCallback callback) {
        // The callback is dereferenced on both paths without a null check, so callers must pass
        // one.
        doApiRequest(10004, new ApiCallback() {
            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
                // Requests 7009 and 7010 go out 3000 ms after the caller has been told about the
                // login success, with no callbacks attached. They run on the inherited mHandler.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doApiRequest(7009);
                        doApiRequest(7010);
                    }
                }, 3000);
            }

            @Override
            public void onFailure(String msg, int resultCode) {
                callback.onFailure(msg, resultCode);
            }
        });
    }

    @Override
    public void doSinglePayRequest(final Context context, final PayInfo payInfo, final SinglePayCallback callback) {
        // Only single-player settings may use this path; online games get a RuntimeException
        // pointing them to doPay.
        if (mGameCenterSettings.isSingleGame) {
            try {
                ConnectivityManager conMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
                // With no active network, or one reported unavailable, no pay request is sent. The
                // caller gets onCallCarrierPay with false (the server-driven path passes true),
                // and only a report is queued, for example "amount:600 type:offlineGame carrier
                // pay.".
                if (networkInfo == null || !networkInfo.isAvailable()) {
                    if (callback != null) {
                        callback.onCallCarrierPay(payInfo, false);
                    }
                    StringBuilder extra = new StringBuilder();
                    extra.append("amount").append(":").append(payInfo.getAmount()).append(" ")
                            .append("type").append(":").append("offlineGame carrier pay.");
                    doApiRequest(7013, new ReportParam(
                            "pay",
                            payInfo.getOrder(),
                            0,
                            extra.toString()), null);
                } else {
                    doPayRequest(context, payInfo, callback, true);
                }
            } catch (Exception e) {
                if (LogUtils.sDebug) {
                    e.printStackTrace();
                }
            }
        } else {
            throw new RuntimeException("网游支付请调用doPay接口!");
        }
    }

    @Override
    public void doRenewPayRequest(final Context context, final PayInfo payInfo, final ApiCallback callback) {
        doApiRequest(7027, payInfo, new ApiCallback() {

            @Override
            public void onSuccess(String msg) {
                // As with regular pay, an empty success message produces no callback.
                if (!TextUtils.isEmpty(msg)) {
                    callback.onSuccess(msg);
                }
            }

            @Override
            public void onFailure(String msg, int resultCode) {
                if (callback != null) {
                    if (Constants.CODE_CALL_CARRIER_PAY == resultCode
                            && callback instanceof SinglePayCallback) {
                        ((SinglePayCallback) callback).onCallCarrierPay(payInfo, true);
                    } else {
                        callback.onFailure(msg, resultCode);
                    }
                }
            }
        });
        StringBuilder extra = new StringBuilder();
        // For the renewal report, every renewal field is written with its getter's raw value,
        // followed by the fixed type "application" and the type and order like the pay report.
        extra.append("firstMonthPrice:").append(payInfo.getAmount()).append(" ")
                .append("renewPrice:").append(payInfo.getmRenewPrice()).append(" ")
                .append("renewCycle:").append(payInfo.getmRenewCycle()).append(" ")
                .append("withholdProcudtId:").append(payInfo.getmWithholdProcudtId()).append(" ")
                .append("signCallbackUrl:").append(payInfo.getmSignCallbackUrl()).append(" ")
                .append("type").append(":").append("application ")
                .append("typeExt").append(":").append(payInfo.getType()).append(" ")
                .append("CpOrder").append(":").append(payInfo.getOrder());
        doApiRequest(7013, new ReportParam(
                "pay",
                payInfo.getOrder(),
                0,
                extra.toString()), null);
    }

    @Override
    public void doCancelRenewRequest(String mSignUrl, ApiCallback callback) {
        doApiRequest(7028, mSignUrl, callback);
    }

    @Override
    public void doPayRequest(final Context context, final PayInfo payInfo, final ApiCallback callback) {
        // Mirror of doSinglePayRequest: only online settings may pay here, and single games get a
        // RuntimeException.
        if (!mGameCenterSettings.isSingleGame) {
            doPayRequest(context, payInfo, callback, false);
        } else {
            throw new RuntimeException("单机支付请调用doSinglePay接口!");
        }
    }

    @Override
    public void doGetUserInfo(ReqUserInfoParam reqUserInfoParam, ApiCallback callback) {
        doApiRequest(7011, reqUserInfoParam, callback);
    }

    @Override
    public void doGetTokenAndSsoid(ApiCallback callback) {
        doApiRequest(7012, callback);
    }

    @Override
    public void doGetVerifiedInfo(ApiCallback callback) {
        doApiRequest(7018, callback);
    }

    @Override
    public void doChangeCombineMode(Boolean combileMode, ApiCallback callback) {
        doApiRequest(10002, combileMode, callback);
    }

    @Override
    public void doGetForumUrl(ApiCallback callback) {
        doApiRequest(7021, callback);
    }

    @Override
    public void doReportData(ReportParam reportParam) {
        // Same report code the pay paths use internally, sent without a callback.
        doApiRequest(7013, reportParam);
    }

    @Override
    public void doReportChildrenMonitor(ReportChildrenMonitorParam reportChildrenMonitorParam) {
        doApiRequest(7035, reportChildrenMonitorParam);
    }

    @Override
    public void doWriteChildrenMonitor(ReportChildrenMonitorParam param) {
        doApiRequest(10000,param);
    }

    @Override
    public void doReportUserGameInfoData(ReportUserGameInfoParam reportPara, ApiCallback callback) {
        doApiRequest(7022, reportPara, callback);
    }

    @Override
    public void doJumpPostsDetail(String postId, ApiCallback callback) {
        doApiRequest(7025, postId, callback);
    }

    /**
     * 游戏跳转
     */
    @Override
    public void doJumpGameRecommend(String pkgName, String orderInfo, ApiCallback callback) {
        doApiRequest(7026, new GRParams(pkgName, orderInfo), callback);
    }

    /**
     * 检查游戏是否安装
     */
    @Override
    public void doCheckGameRecommendSetup(String pkgName, String gcPkgName, ApiCallback callback) {
        // The first argument becomes the master package and the second the slave package of the
        // request parameters.
        GRParams grParams = new GRParams();
        grParams.setMasterPkgName(pkgName);
        grParams.setSlavePkgName(gcPkgName);
        doApiRequest(7029, grParams, callback);
    }

    /**
     * 游戏跳转,发放礼包
     */
    @Override
    public void doUploadGameRecommendAward(String orderNo, ApiCallback callback) {
        // Only the order id is set on the parameters; the package fields are left unset.
        GRParams grParams = new GRParams();
        grParams.setOrderId(orderNo);
        doApiRequest(7030, grParams, callback);
    }

    @Override
    public void getNewestVersionCode(ApiCallback callback) {
        doApiRequest(7037, callback);
    }

    @Override
    public void checkMonitorFile(ApiCallback callback) {
        doApiRequest(10001, callback);
    }

    @Override
    public void doGetVIPGrade(ApiCallback callback) {
        doApiRequest(7020, callback);
    }

    @Override
    public void doGetGameVIPState(ApiCallback callback) {
        doApiRequest(7036, callback);
    }
    /**
     * 启动游戏中心
     *
     * @param context
     */
    @Override
    public void launchGameCenter(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            String gcPackage = "com.nearme.gamecenter";
            // A null launch intent means the package is not installed or has no launcher entry. In
            // that case nothing starts and no report is sent.
            Intent intent = manager.getLaunchIntentForPackage(gcPackage);
            if (intent != null) {
                //启动游戏中心
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);

                //数据上报点
                ReportParam reportParam = new ReportParam("100163", "6301", 0, context.getPackageName());
                doApiRequest(7013, reportParam, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startChildrenMonitor(Activity activity) {
        try {
            // The tool gets both the activity and this instance. If construction throws, the
            // Throwable is swallowed and the field keeps its previous value.
            mDataAcquisitionTool = new DataAcquisitionTool(activity,this);
        } catch (Throwable e) {
        }
    }

    @Override
    public void touchMonitor(MotionEvent ev) {
        try {
            if (mDataAcquisitionTool != null) {
                mDataAcquisitionTool.touchMonitor(ev);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void unregisterMonitor() {
        // Dropping the reference makes later touchMonitor calls no-ops. Call startChildrenMonitor
        // again to resume.
        mDataAcquisitionTool = null;
    }

    @Override
    public void doJumpGCPrivilegePage(ApiCallback callback) {
        doApiRequest(7023, callback);
    }

    @Override
    public String getTargetComponent(int requestCode) {
        String className = null;
        // Codes other than 7003 and 7015 return null.
        switch (requestCode) {
            case 7003: {
                Intent intent = new Intent("com.oneplus.account.action.login");
                // The brand-specific login activity is chosen only when the device brand matches,
                // ignoring case, and some activity resolves the login action. Otherwise the
                // generic "LoginActivity" is used.
                if (android.os.Build.BRAND.equalsIgnoreCase("ONEPLUS")
                        && intent.resolveActivity(mContext.getPackageManager()) != null) {
                    className = "OnePlusLoginActivity";
                } else {
                    className = "LoginActivity";
                }
                break;
            }
            case 7015: {
                className = "GameExitGuiderActivity";
                break;
            }
        }
        return className;
    }

    @Override
    public void jumpHome() {
        doApiRequest(100087);
    }

    @Override
    public void jumpLeisureSubject() {
        doApiRequest(7031);
    }

    @Override
    public void checkPayResult(String orderNo, ApiCallback callback) {
        doApiRequest(7032, orderNo, callback);
    }

    @Override
    public void modifyAge(int childAge) {
        // The int is boxed before sending because the request takes an object payload.
        doApiRequest(100088, Integer.valueOf(childAge));
    }

    @Override
    public void doRouter(String url, ApiCallback callback) {
        doApiRequest(7033, url, callback);
    }

    @Override
    public void jumpHttp(String url, ApiCallback callback) {
        doApiRequest(7034, url, callback);
    }
}
