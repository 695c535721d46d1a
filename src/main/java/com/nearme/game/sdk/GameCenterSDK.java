/*
 * Exposes the game center services as a process-wide singleton whose instance methods forward to
 * one GCInternalImpl held in a static field. A caller runs one of the init overloads first. Each
 * overload checks that it runs in the app's main process and builds the instance once under a
 * class lock, and the constructor creates the GCInternalImpl from either a settings object or an
 * app secret. getInstance then returns that instance or throws, so the other calls depend on init
 * having succeeded. Because the internal object is static and each constructor replaces it, all
 * instances share whichever one was built last.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportChildrenMonitorParam;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;

public class GameCenterSDK {

    /**
     * Set only by init; it is null until then, and stays null when the process check fails.
     */
    public static GameCenterSDK mInstance;

    /**
     * Shared by every instance; each constructor overwrites it, so the most recently constructed
     * instance decides where all forwarded calls go.
     */
    public static GCInternalImpl mGCInternal;

    /**
     * Throws instead of building lazily, because building needs a Context and credentials that
     * only init receives; in a process rejected by checkProcessValidity, init returns early, so
     * getInstance throws there too.
     */
    public static GameCenterSDK getInstance() {
        if (mInstance != null) {
            return mInstance;
        } else {
            throw new RuntimeException("GameCenterSDK must be init before call getInstance().");
        }
    }

    /**
     * Public, so it can be called outside init; doing so replaces the shared internal object
     * without setting mInstance.
     */
    public GameCenterSDK(GameCenterSettings gameCenterSettings, Context context) {
        mGCInternal = new GCInternalImpl(context, gameCenterSettings);
    }

    public GameCenterSDK(String appSecret, Context context) {
        mGCInternal = new GCInternalImpl(context, appSecret);
    }

    /**
     * Static and independent of mInstance, so it can be asked before init.
     */
    public static boolean isFromGameCenter(Context context, Intent intent) {
        return GCInternalImpl.startFromGameCenter(context, intent);
    }

    @Deprecated
    public static void init(GameCenterSettings gameCenterSettings, Context context) {
        if (!checkProcessValidity(context)) {
            return;
        }
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (GameCenterSDK.class) {
                if (mInstance == null) {

                    // The caller's settings object is filled in place with the package name and,
                    // from PackageManager, the version code and name; if the lookup throws, the
                    // trace is printed and the instance is still built with whatever version
                    // fields the settings already held.
                    gameCenterSettings.pkgName = context.getApplicationContext().getPackageName();
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                                gameCenterSettings.pkgName, 0);
                        gameCenterSettings.versionCode = packageInfo.versionCode;
                        gameCenterSettings.versionName = packageInfo.versionName;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mInstance = new GameCenterSDK(gameCenterSettings, context);
                }
            }
        }
    }


    /**
     * Same process guard and locking as the settings overload, but nothing is looked up; the
     * secret goes straight to the constructor.
     */
    public static void init(String appSecret, Context context) {
        if (!checkProcessValidity(context)) {
            return;
        }
        if (mInstance == null) {
            synchronized (GameCenterSDK.class) {
                if (mInstance == null) {
                    mInstance = new GameCenterSDK(appSecret, context);
                }
            }
        }
    }

    public void doGetRegion(final ApiCallback call) {

    }

    public void startChildrenMonitor(Activity context) {
        mGCInternal.startChildrenMonitor(context);
    }

    public void touchMonitor(MotionEvent ev) {
        mGCInternal.touchMonitor(ev);
    }


    /**
     * Always asks for the exit dialog; the three-argument overload lets the caller turn it off.
     */
    public void onExit(final Activity context, final GameExitCallback callback) {
        mGCInternal.onExit(context, callback, true);
    }

    public void onExit(final Activity context, final GameExitCallback callback,
                       boolean showDialog) {
        mGCInternal.onExit(context, callback, showDialog);
    }

    public void onAppExit(final GameExitCallback callback) {
        mGCInternal.onAppExit(callback);
    }

    /**
     * Like jumpHome, but the service's answer goes to the callback.
     */
    public void dojumpHome(Context context, final ApiCallback call) {
        mGCInternal.doJumpHome(context, call);
    }

    public void doLogin(Context activity, final ApiCallback call) {
        mGCInternal.doLogin(activity, call);
    }

    public void doSinglePay(Context activity, final PayInfo payInfo, final SinglePayCallback call) {
        mGCInternal.doSinglePayRequest(activity, payInfo, call);
    }

    public void doPay(Context activity, final PayInfo payInfo, final ApiCallback call) {
        mGCInternal.doPayRequest(activity, payInfo, call);
    }

    public void doRenewPay(Context activity, final PayInfo payInfo, final ApiCallback call) {
        mGCInternal.doRenewPayRequest(activity, payInfo, call);
    }

    public void doCancelRenew(String renewUid, final ApiCallback call) {
        mGCInternal.doCancelRenewRequest(renewUid, call);
    }

    public void doGetUserInfo(ReqUserInfoParam info, final ApiCallback call) {
        mGCInternal.doGetUserInfo(info, call);
    }

    public void doGetTokenAndSsoid(final ApiCallback call) {
        mGCInternal.doGetTokenAndSsoid(call);
    }

    public void doGetVerifiedInfo(final ApiCallback call) {
        mGCInternal.doGetVerifiedInfo(call);
    }

    /**
     * A null callback is passed, so the caller gets no result for the mode change.
     */
    public void doChangeCombineMode(final Boolean combineMode) {
        mGCInternal.doChangeCombineMode(combineMode, null);
    }

    public void doGetForumUrl(final ApiCallback call) {
        mGCInternal.doGetForumUrl(call);
    }

    public void doReportData(ReportParam rpt) {
        mGCInternal.doReportData(rpt);
    }

    public void doReportChildrenMonitor(ReportChildrenMonitorParam reportPara) {
        mGCInternal.doReportChildrenMonitor(reportPara);
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam reportPara,
                                         final ApiCallback call) {
        mGCInternal.doReportUserGameInfoData(reportPara, call);
    }

    public void doGetVIPGrade(final ApiCallback apiCallback) {
        mGCInternal.doGetVIPGrade(apiCallback);
    }

    public void doGetGameVIPState(final ApiCallback apiCallback) {
        mGCInternal.doGetGameVIPState(apiCallback);
    }

    public void launchGameCenter(Context context) {
        mGCInternal.launchGameCenter(context);
    }

    public void jumpPrivilege(ApiCallback apiCallback) {
        mGCInternal.doJumpGCPrivilegePage(apiCallback);
    }

    public void jumpPostsDetail(String postId, ApiCallback apiCallback) {
        mGCInternal.doJumpPostsDetail(postId, apiCallback);
    }

    public void jumpGameRecommend(
            final String fromRefer,
            final String encodeStr,
            final ApiCallback apiCallback
    ){
        mGCInternal.doJumpGameRecommend(fromRefer, encodeStr, apiCallback);
    }

    public void doCheckGameRecommendSetup(
            final String masterPkgName,
            final String slavePkgName,
            final ApiCallback apiCallback
    ) {
        mGCInternal.doCheckGameRecommendSetup(masterPkgName, slavePkgName, apiCallback);
    }

    public void doUploadGameRecommendAward(
            final String orderNumber,
            final ApiCallback apiCallback
    ) {
        mGCInternal.doUploadGameRecommendAward(orderNumber, apiCallback);
    }

    public void getNewestVersionCode(ApiCallback apiCallback) {
        mGCInternal.getNewestVersionCode(apiCallback);
    }

    public void checkMonitorFile(ApiCallback apiCallback) {
        mGCInternal.checkMonitorFile(apiCallback);
    }


    /**
     * Takes no context or callback; dojumpHome is the variant that reports back.
     */
    public void jumpHome() {
        mGCInternal.jumpHome();
    }

    //跳转到游戏中心休闲游戏专题页
    public void jumpLeisureSubject() {
        mGCInternal.jumpLeisureSubject();
    }

    public void checkPayResult(String orderNumber, final ApiCallback call) {
        mGCInternal.checkPayResult(orderNumber, call);
    }

    public void modifyAge(int age) {
        mGCInternal.modifyAge(age);
    }

    public void doRouter(String uri, final ApiCallback call) {
        mGCInternal.doRouter(uri, call);
    }

    public void jumpHttp(String uri, final ApiCallback call) {
        mGCInternal.jumpHttp(uri, call);
    }

    public void doWriteChildrenMonitor(ReportChildrenMonitorParam reportPara) {
        mGCInternal.doWriteChildrenMonitor(reportPara);
    }


    // valid only in the main process whose grandparent pid is 1 or 0
    public static boolean checkProcessValidity(Context context) {
        // The current process name must equal the package name, so a secondary process named
        // package plus ":remote" returns false and init does nothing there.
        String packageName = context.getPackageName();
        String processName = AppUtil.getCurrentProcessName(context);
        if (!packageName.equals(processName)) {
            return false;
        }
        int pid = android.os.Process.myPid();
        // getPPid is applied twice to climb from this process to its parent and then to the
        // grandparent; for example, pid 5000 with parent 600, whose parent is 1, passes.
        int ppid = AppUtil.getPPid(pid);
        ppid = AppUtil.getPPid(ppid);
        // Math.abs lets -1 through as well as 1, and 0 is accepted separately; any other
        // grandparent makes init a no-op.
        if (1 == Math.abs(ppid) || 0 == ppid) {
            return true;
        }
        return false;
    }
}
