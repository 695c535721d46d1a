/*
 * Connects the game process to an API service that runs inside an installed plugin, and routes
 * each request and its reply through that connection. The constructor hooks activity lifecycle,
 * installs the plugin and binds the service. When the service connects, the init request 7001 goes
 * out, and its success sets intialized. Other requests wait on a pool thread for the service, then
 * for init, and are then sent through a Messenger with a seq key. Replies return on mMessenger and
 * are matched to the callbacks kept in the static callbacks map. mService, intialized and the two
 * lock objects are shared by the main thread, the pool threads and the binder thread.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.widget.Toast;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.hook.HookUtil;
import com.nearme.game.sdk.common.hook.InstrumentationCallbackImpl;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportChildrenMonitorParam;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;
import com.nearme.game.sdk.common.util.GCExecutor;
import com.nearme.game.sdk.common.util.IOUtil;
import com.nearme.game.sdk.common.util.LongSparseArray;
import com.nearme.game.sdk.common.util.MainThreadHandler;
import com.nearme.game.sdk.component.proxy.ExitActivity;
import com.nearme.game.sdk.component.proxy.ProxyActivity;
import com.nearme.game.sdk.component.proxy.ProxyApiService;
import com.nearme.plugin.framework.LogUtils;
import com.nearme.plugin.framework.PluginLoader;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses supply getTargetComponent and the forwarded API calls. This base class owns the
 * connection, the waits and the reply routing.
 */
public abstract class GCInternal {

    public static final String TAG = "GCInternal";
    /**
     * Only messages with this what-code are handled by mHandler; pushApiResultToUIThread sends
     * them.
     */
    public static final int MESSAGE_PUSH_CALLBACK_RESULT = 1;
    /**
     * Delay in ms before waitServiceTimeOutProcessor checks the connection, and the delay before
     * its second check after a rebind.
     */
    public static final int BIND_SERVICE_TIME_OUT = 1000;
    /**
     * Delay in ms after which initTimeOutReleaseLockProcessor wakes threads still waiting for
     * init.
     */
    public static final int DO_INIT_TIME_OUT = 5000;
    public Context mContext;
    /**
     * Null until onServiceConnected sets it; it is cleared again on disconnect, on a
     * RemoteException while sending, and in binderDied.
     */
    public Messenger mService;
    public GameExitCallback mAppExitCallback;

    /**
     * Static executor shared by all instances; the blocking waits in doStartPluginActivity and
     * sendApiRequestToRemoteService run here, not on the calling thread.
     */
    public static GCExecutor mThreadPool = new GCExecutor();

    /**
     * Zero-length array used only as a monitor; it is notified when the service connects or when
     * the bind retry gives up.
     */
    public final byte[] lockForService;
    /**
     * Monitor notified when init succeeds, when init fails, or when the init timeout fires.
     */
    public final byte[] lockForInit;

    /**
     * Sent as the params of the init request. Its isSingleGame and appType fields gate which codes
     * sendApiRequestToRemoteService accepts.
     */
    public GameCenterSettings mGameCenterSettings;
    /**
     * Static seq-to-callback map shared by every instance. Entries are added before a request or
     * plugin activity starts, removed when the reply arrives (except for 7026), and all cleared by
     * destroy.
     */
    public static LongSparseArray<ApiCallback> callbacks = new LongSparseArray<ApiCallback>();

    // 未完成初始化时也允许发送的请求
    public static List<Integer> initCheckIgnoreList = new ArrayList<Integer>();

    // 单机游戏不允许调用的请求
    public static List<Integer> offlineGameInvalidOp = new ArrayList<Integer>();

    // 仅 appType 为 1 时允许调用的请求
    public static List<Integer> appOperationCheck = new ArrayList<Integer>();

    /**
     * Overwritten from info.isDebugModel before the first bind, and passed to the service as
     * LOG_ENABLE.
     */
    public boolean logEnable = true;

    /**
     * True means one rebind retry is still allowed. waitServiceTimeOutProcessor spends it and sets
     * it back after giving up, and onServiceConnected resets it.
     */
    public AtomicBoolean bindServiceReryFlag = new AtomicBoolean(true);
    static {
        // 7001 must be listed because doInit sends it while intialized is still false; without it
        // the init request would wait on its own completion and then fail at the timeout.
        initCheckIgnoreList.add(7001);
        initCheckIgnoreList.add(7015);

        // A listed code in a single game makes sendApiRequestToRemoteService throw on the caller's
        // thread; doApiRequest catches that and turns it into a failure callback.
        offlineGameInvalidOp.add(7002);
        offlineGameInvalidOp.add(7004);
        offlineGameInvalidOp.add(7014);
        offlineGameInvalidOp.add(7019);
        offlineGameInvalidOp.add(7020);
        offlineGameInvalidOp.add(100087);
        // Same handling as above when appType is not 1.
        appOperationCheck.add(7027);
        appOperationCheck.add(7028);
    }

    /**
     * Set to true only by the init success callback, under lockForInit. Each new connection resets
     * it, so gated requests wait again until that connection's init completes.
     */
    public boolean intialized = false;

    /**
     * Throws RuntimeException, through installAndBindApiService, if the plugin install fails or if
     * the call is made outside the main process. The connection itself arrives later, on
     * mServiceConnection.
     */
    public GCInternal(Context context, GameCenterSettings info) {
        LogUtils.log(TAG, "Hook init.");
        // Each resume or pause of a game activity becomes request 7016 or 7017. ProxyActivity is
        // excluded so that plugin screens started by doStartPluginActivity do not count as the
        // game resuming or pausing.
        HookUtil.init(context, new InstrumentationCallbackImpl() {
            @Override
            public void onActivityResume(Activity activity) {
                // 忽略插件代理 Activity
                if (!(activity instanceof ProxyActivity)) {
                    GCInternal.this.onResume(activity);
                    LogUtils.log(TAG, "ActivityLifeCycleListener::InstrumentationCallback::onActivityResume::" + activity);
                }
            }

            @Override
            public void onActivityPause(Activity activity) {
                // 忽略插件代理 Activity
                if (!(activity instanceof ProxyActivity)) {
                    GCInternal.this.onPause();
                    LogUtils.log(TAG, "ActivityLifeCycleListener::InstrumentationCallback::onActivityPause::" + activity);
                }
            }
        });
        lockForService = new byte[0];
        lockForInit = new byte[0];
        // The application context is kept, not the caller's, because it is used for binding,
        // unbinding and starting activities long after the constructor returns.
        mContext = context.getApplicationContext();
        mGameCenterSettings = info;
        installAndBindApiService(context, info);
    }

    private void installAndBindApiService(Context context, GameCenterSettings info) {
        // The debug flags are set before the install, so logging during install and bind already
        // follows them.
        logEnable = info.isDebugModel;
        // 初始化日志工具类
        LogUtils.TAG = "GameCenterSDK";
        // LogUtils.sDebug comes from the marker file, independently of isDebugModel.
        LogUtils.sDebug = readDebugConfig(context);
        int ret = PluginLoader.installPlugin(context, "oppo_game_service.so", "oppo_game_service_305002.so", true);
        // Only a failed install stops the setup; the normal and reinstall statuses both continue
        // to the process check.
        if (PluginLoader.INSTALL_STATUS_FAILED == ret) {
            throw new RuntimeException("install game service failed!");
        }

        // The check compares the current process name with the package name, which equals the main
        // process name. It runs after the install, so a wrong process still triggers an install
        // first.
        if (!context.getApplicationInfo().packageName.equals(AppUtil.getCurrentProcessName(context))) {
            throw new RuntimeException("请参照接入文档只能在游戏主进程中调用init操作!");
        }

        // After a reinstall, any plugin process still running is killed, so the bind below starts
        // the service from the newly installed plugin.
        if (PluginLoader.INSTALL_STATUS_REINSTALL == ret) {
            // 退出游戏插件进程
            AppUtil.exitSdkPluginProcess(context);
            LogUtils.log(TAG, "PluginLoader.INSTALL_STATUS_REINSTALL");
        }

        bindApiService(context);
    }

    /**
     * Binds ProxyApiService with extras naming the plugin and the component to launch inside it.
     * BIND_AUTO_CREATE starts the service if needed, and the result comes back later on
     * mServiceConnection. Called on setup, on the timeout retry and after binder death.
     */
    private void bindApiService(Context context) {
        LogUtils.log(TAG, "bindApiService");
        Intent intent = new Intent(context, ProxyApiService.class);
        intent.putExtra("PLUGIN_NAME", "oppo_game_service.so");
        intent.putExtra("LAUNCH_COMPONENT", "com.nearme.game.service.ui.service.ApiPluginService");
        intent.putExtra("PARAM_COMM_ACT_NAME", ProxyActivity.class.getName());
        intent.putExtra("LOG_ENABLE", logEnable);
        intent.putExtra("LOG_TAG", "GameCenterSDK");
        context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Android throws IllegalArgumentException when the connection is not currently bound; it is
     * swallowed here and printed only in debug.
     */
    private void unbindService() {
        if (mContext != null && mServiceConnection != null) {
            try {
                mContext.unbindService(mServiceConnection);
            } catch (IllegalArgumentException e) {
                if(LogUtils.sDebug) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * onServiceConnected sets mService, resets intialized, wakes the service waiters, resets the
     * retry flag, starts init and watches for the service process dying, in that order.
     */
    public ServiceConnection mServiceConnection = new android.content.ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            LogUtils.log(TAG, "onServiceConnected service = " + service);
            mService = new Messenger(service);
            // intialized is reset before the waiters wake, so any request they carry checks it and
            // then blocks on lockForInit until this connection's init finishes.
            intialized = false;
            // The waiters in sendApiRequestToRemoteService hold this monitor while they re-check
            // mService, so no wake-up is lost between their check and their wait.
            synchronized (lockForService) {
                LogUtils.log(TAG,"onServiceConnected release lock.");
                lockForService.notifyAll();
            }
            bindServiceReryFlag.set(true);
            // Init goes out at once without waiting, because 7001 is in initCheckIgnoreList.
            doInit();
            try {
                // A new listener is attached for each connection, so every service process that
                // dies triggers binderDied.
                service.linkToDeath(new ChildProcessStatusListener(), 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            LogUtils.log(TAG, "onServiceDisconnected.");
            // Requests sent after this wait on lockForService, and the timeout processor may
            // rebind.
            mService = null;
        }

    };
    /**
     * Trace for one waiting request: the first run finds mService null with the flag true, so it
     * clears the flag, rebinds and runs again 1000 ms later. If still null, it wakes the waiters,
     * which fail with "service is null", and it restores the flag. For 10004 the first delay is
     * 5000 ms, so the total wait is 6000 ms. It does nothing once mService is set.
     */
    public Runnable waitServiceTimeOutProcessor = new Runnable() {
        @Override
        public void run() {
            synchronized (lockForService) {
                if (mService == null) {
                    if(bindServiceReryFlag.compareAndSet(true,false)) {
                        LogUtils.log(TAG,"retry bind service.");
                        bindApiService(mContext);
                        mHandler.postDelayed(this, BIND_SERVICE_TIME_OUT);
                    } else {
                        LogUtils.log(TAG,"waitService time out after retry release lock.");
                        lockForService.notifyAll();
                        bindServiceReryFlag.set(true);
                    }
                }
            }
        }
    };
    /**
     * Runs after DO_INIT_TIME_OUT. If init has not succeeded, the waiters wake, see intialized
     * still false and fail their requests with RESULT_CODE_FAILED.
     */
    public Runnable initTimeOutReleaseLockProcessor = new Runnable() {

        @Override
        public void run() {
            synchronized (lockForInit) {
                if(!intialized) {
                    LogUtils.log(TAG, "do init timeout release lock.");
                    lockForInit.notifyAll();
                }
            }

        }
    };

    /**
     * Sends 7001 with the settings as serialized params. Success and failure both wake the init
     * waiters, so on failure they give up at once instead of after the timeout.
     */
    private void doInit() {
        doApiRequest(7001, mGameCenterSettings, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                synchronized (lockForInit) {
                    intialized = true;
                    lockForInit.notifyAll();
                }
                LogUtils.log(TAG, "init success.");
                // 如果init操作进行时，已经接收到了resume或者是pause指令，则在init完成后在执行一条上一次最近收到的resume或者pause操作。
                if (Integer.MIN_VALUE != mLastPauseResumeOp) {
                    doApiRequest(mLastPauseResumeOp);
                    mLastPauseResumeOp = Integer.MIN_VALUE;
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                synchronized (lockForInit) {
                    lockForInit.notifyAll();
                }
                // intialized stays false here, so the requests that were waiting fail, and later
                // gated requests wait for the next connection's init.
                Toast.makeText(mContext, "init failed : " + resultMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Integer.MIN_VALUE means nothing is pending. Example: resume, pause and resume before init
     * leave only 7016 here, sent once after init.
     */
    public int mLastPauseResumeOp = Integer.MIN_VALUE;

    /**
     * Delivers results made locally by pushApiResultToUIThread and runs the timeout runnables. Any
     * other message shape, or a null callback or result, is ignored.
     */
    public final Handler mHandler = new MainThreadHandler() {

        @Override
        public void handleMessage(Message msg) {
            if (MESSAGE_PUSH_CALLBACK_RESULT == msg.what && msg.obj != null && msg.obj instanceof Object[]) {
                Object[] objects = (Object[]) msg.obj;
                ApiCallback callback = (ApiCallback) objects[0];
                ApiResult result = (ApiResult) objects[1];
                if (callback == null || result == null)
                    return;
                // RESULT_CODE_SUCCESS goes to onSuccess; any other code goes to onFailure together
                // with that code.
                if (ApiResult.RESULT_CODE_SUCCESS == result.resultCode) {
                    callback.onSuccess(result.resultMsg);
                } else {
                    callback.onFailure(result.resultMsg, result.resultCode);
                }
            }
        };
    };

    /**
     * Returns the simple activity name for a request code; getFullActivityName adds the plugin's
     * activity package to it.
     */
    public abstract String getTargetComponent(int requestCode);

    // The calls that GameCenterSDK forwards, implemented by GCInternalImpl.
    public abstract void onExit(Activity activity, GameExitCallback callback, boolean diversionFlag);
    public abstract void onAppExit(GameExitCallback callback);
    public abstract void doJumpHome(Context context, ApiCallback callback);
    public abstract void doLogin(Context context, ApiCallback callback);
    public abstract void doSinglePayRequest(Context context, PayInfo payInfo, SinglePayCallback callback);
    public abstract void doRenewPayRequest(Context context, PayInfo payInfo, ApiCallback callback);
    public abstract void doCancelRenewRequest(String mSignUrl, ApiCallback callback);
    public abstract void doPayRequest(Context context, PayInfo payInfo, ApiCallback callback);
    public abstract void doGetUserInfo(ReqUserInfoParam reqUserInfoParam, ApiCallback callback);
    public abstract void doGetTokenAndSsoid(ApiCallback callback);
    public abstract void doGetVerifiedInfo(ApiCallback callback);
    public abstract void doChangeCombineMode(Boolean combileMode, ApiCallback callback);
    public abstract void doGetForumUrl(ApiCallback callback);
    public abstract void doReportData(ReportParam reportParam);
    public abstract void doReportChildrenMonitor(ReportChildrenMonitorParam reportChildrenMonitorParam);
    public abstract void doWriteChildrenMonitor(ReportChildrenMonitorParam param);
    public abstract void doReportUserGameInfoData(ReportUserGameInfoParam reportPara, ApiCallback callback);
    public abstract void doJumpPostsDetail(String postId, ApiCallback callback);
    public abstract void doJumpGameRecommend(String pkgName, String orderInfo, ApiCallback callback);
    public abstract void doCheckGameRecommendSetup(String pkgName, String gcPkgName, ApiCallback callback);
    public abstract void doUploadGameRecommendAward(String orderNo, ApiCallback callback);
    public abstract void getNewestVersionCode(ApiCallback callback);
    public abstract void checkMonitorFile(ApiCallback callback);
    public abstract void doGetVIPGrade(ApiCallback callback);
    public abstract void doGetGameVIPState(ApiCallback callback);
    public abstract void launchGameCenter(Context context);
    public abstract void startChildrenMonitor(Activity activity);
    public abstract void touchMonitor(MotionEvent ev);
    public abstract void unregisterMonitor();
    public abstract void doJumpGCPrivilegePage(ApiCallback callback);
    public abstract void jumpHome();
    public abstract void jumpLeisureSubject();
    public abstract void checkPayResult(String orderNo, ApiCallback callback);
    public abstract void modifyAge(int childAge);
    public abstract void doRouter(String url, ApiCallback callback);
    public abstract void jumpHttp(String url, ApiCallback callback);

    /**
     * For a target "X" it returns the fixed package prefix, then ".", then "X".
     */
    private String getFullActivityName(String targetCompoment) {
        return "com.nearme.game.service.ui.activity" + "." + targetCompoment;
    }

    /**
     * The result carries no seq or requestCode. It is posted to mHandler, so the callback does not
     * run on the pool thread that failed. A null callback makes handleMessage drop it.
     */
    private void pushApiResultToUIThread(ApiCallback callback, String resultMsg, int result) {
        ApiResult apiResult = new ApiResult();
        apiResult.resultCode = result;
        apiResult.resultMsg = resultMsg;
        Object[] objects = new Object[2];
        objects[0] = callback;
        objects[1] = apiResult;
        Message msg = mHandler.obtainMessage(MESSAGE_PUSH_CALLBACK_RESULT);
        msg.obj = objects;
        mHandler.sendMessage(msg);
    }

    /**
     * 结果码为 2001 时发送请求 10003，成功后销毁并退出游戏进程
     */
    private void solveServerInvoke(final ApiResult result) {
        // mMessenger calls this for every reply before that reply's own callback, which still
        // fires. A failure of request 10003 is ignored, so the game keeps running.
        if (result.resultCode == ApiResult.RESULT_CODE_EXIT_GAME) {
            doApiRequest(10003, new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    destroy();
                    // 杀死游戏本身进程
                    AppUtil.exitGameProcess(mContext);
                }

                @Override
                public void onFailure(String resultMsg, int resultCode) {
                }
            });
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the start is made from the application context,
     * which has no task. Any Throwable is printed and swallowed.
     */
    private void startExitActivity() {
        try {
            Intent intent = new Intent();
            intent.putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true);
            intent.setClass(mContext, ExitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mContext != null)
                mContext.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a file named super_key_debug exists in the external files directory
     * (API 19 and later) or the internal files directory. Any exception gives false, for example
     * when getExternalFilesDir returns null because storage is unavailable.
     */
    public static boolean readDebugConfig(Context context) {
        boolean isDebug = false;
        try {
            String path;
            if (Build.VERSION.SDK_INT >= 19)
                path = context.getExternalFilesDir("").getPath();
            else
                path = context.getFilesDir().getPath();
            File tfile = new File(path + File.separator + "super_key_debug");

            if (tfile.exists())
                isDebug = true;
        } catch (Exception e) {
        }
        return isDebug;
    }

    /**
     * The shorter overloads pass null for the missing params and callback.
     */
    public void doApiRequest(int code) {
        doApiRequest(code, null, null);
    }

    public void doApiRequest(int code, final ApiCallback callback) {
        doApiRequest(code, null, callback);
    }

    public void doApiRequest(int code, Object params) {
        doApiRequest(code, params, null);
    }

    /**
     * Any Throwable from serializing params or from the checks in sendApiRequestToRemoteService
     * becomes a RESULT_CODE_FAILED callback, delivered through mHandler.
     */
    public void doApiRequest(int code, Object params, final ApiCallback callback) {
        LogUtils.log(TAG, "doApiRequest->" + code);
        try {

            if (!intialized) {
                // Before init, pause and resume are held back rather than sent to wait. Only the
                // latest one is kept, and doInit sends it after init succeeds.
                if(7016 == code || 7017 == code) {
                    LogUtils.log(TAG, "receive resume or pause before init accomplish, request is " + code);
                    // 因为resume或者pause操作可能多次调用，只存最近一次的resume或者pause操作。
                    mLastPauseResumeOp = code;
                    return;
                }
            }
            ApiRequest request = new ApiRequest();
            request.requestCode = code;
            // Params are serialized to bytes only when given; otherwise request.params keeps its
            // default.
            if (params != null) {
                request.params = IOUtil.ObjectToByte(params);
            }
            sendApiRequestToRemoteService(request, callback);
        } catch (Throwable e) {
            pushApiResultToUIThread(callback, "request failed:" + e, ApiResult.RESULT_CODE_FAILED);
        }
    }

    /**
     * 开始插件的Activity
     */
    public void doStartPluginActivity(final Context context, final int requestCode, final ApiCallback callback) {
        // Report events are sent on entry, when the start has to wait for init, and when it gives
        // up; each has its own second field.
        GameCenterSDK.getInstance().doReportData(new ReportParam("100152", "5216-1", 0, ""));
        // Runs on the pool because it may block for up to DO_INIT_TIME_OUT.
        mThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                final String targetComponent = getTargetComponent(requestCode);
                LogUtils.log(TAG, "::doStartPluginActivity");
                // Unlike sendApiRequestToRemoteService, this path does not wait for mService; it
                // waits only for init, unless the code is in initCheckIgnoreList.
                if (!intialized && !initCheckIgnoreList.contains(requestCode)) {
                    GameCenterSDK.getInstance().doReportData(
                            new ReportParam("100152", "5216-2", 0,
                                    "intialized = false,requestCode = " + requestCode));
                    LogUtils.log(TAG, "::doStartPluginActivity:!intialized&&!initCheckIgnoreList.contains(requestCode)");
                    try {
                        synchronized (lockForInit) {
                            // As in sendApiRequestToRemoteService, one wait: a wake-up from the
                            // timeout or a failed init leaves intialized false, and the callback
                            // then gets 1010.
                            if (!intialized) {
                                LogUtils.log(TAG,"::doStartPluginActivity:intialized = false");
                                mHandler.postDelayed(initTimeOutReleaseLockProcessor, DO_INIT_TIME_OUT);
                                lockForInit.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if(!intialized) {
                        GameCenterSDK.getInstance().doReportData(
                                new ReportParam("100152", "5216-3", 0, ""));
                        String resultMsg = "start " + targetComponent + " failed, for init not accomplished.";
                        if(callback != null) {
                            pushApiResultToUIThread(callback, resultMsg, ApiResult.RESULT_CODE_FAILED);
                        }
                        LogUtils.log(TAG,resultMsg);
                        return;
                    }
                }
                // ProxyActivity hosts the plugin activity named in LAUNCH_COMPONENT.
                Intent intent = new Intent(context, ProxyActivity.class);
                intent.putExtra("PLUGIN_NAME", "oppo_game_service.so");
                String launchComponent = getFullActivityName(targetComponent);
                intent.putExtra("LAUNCH_COMPONENT", launchComponent);
                // The seq is the current time plus the callback's hash; for example, time 1000 and
                // hash 42 give seq 1042. The plugin replies through mMessenger with this seq,
                // which finds the callback in callbacks.
                if (callback != null) {
                    long seq = System.currentTimeMillis() + callback.hashCode();
                    intent.putExtra("key_seq", seq);
                    intent.putExtra("key_request_code", requestCode);
                    intent.putExtra("key_messager", mMessenger);
                    if (callbacks != null) {
                        callbacks.put(seq, callback);
                    }
                }

                // Android requires a new task when an activity is started from a non-Activity
                // context.
                if (!(context instanceof Activity))
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogUtils.log(TAG, "::doStartPluginActivity context = " + context);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The single-game and appType checks throw on the caller's thread, before any work is queued.
     * On the pool, the request waits for the service, then waits for init, then registers its
     * callback and sends.
     */
    private void sendApiRequestToRemoteService(final ApiRequest request, final ApiCallback callback) {
        LogUtils.log(TAG, "receive request " + request.requestCode);
        if (mGameCenterSettings.isSingleGame && offlineGameInvalidOp.contains(request.requestCode)) {
            throw new RuntimeException("单机游戏请勿调用登录、支付、退出引导之外的其他接口, requestCode = " + request.requestCode);
        }

        if ((1 != mGameCenterSettings.appType) && appOperationCheck.contains(request.requestCode)) {
            throw new RuntimeException("游戏支付请勿调用此接口!");
        }
        mThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                LogUtils.log(TAG, "begin send request " + request.requestCode);
                boolean success = true;
                if (null == mService) {
                    LogUtils.log(TAG, "::null == mService");
                    try {
                        synchronized (lockForService) {
                            // The re-check under the lock pairs with the notifyAll in
                            // onServiceConnected: a connection that arrives after the first check
                            // is seen here, not waited for.
                            if (null == mService) {
                                // Request 10004 gets 5000 ms for its first wait instead of
                                // BIND_SERVICE_TIME_OUT.
                                mHandler.postDelayed(waitServiceTimeOutProcessor, request.requestCode == 10004 ? 5000 : BIND_SERVICE_TIME_OUT);
                                lockForService.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (mService != null) {
                    LogUtils.log(TAG, "::null != mService");
                    if (!intialized && !initCheckIgnoreList.contains(request.requestCode)) {
                        try {
                            synchronized (lockForInit) {
                                // Same re-check under the lock as above, paired with the notifies
                                // made by doInit's callbacks.
                                if (!intialized) {
                                    mHandler.postDelayed(initTimeOutReleaseLockProcessor, DO_INIT_TIME_OUT);
                                    lockForInit.wait();
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!intialized) {
                            LogUtils.log(TAG, "failed send request " + request.requestCode + " for init not accomplished.");
                            if (callback != null) {
                                pushApiResultToUIThread(callback, "failed for init not accomplished.",
                                        ApiResult.RESULT_CODE_FAILED);
                            }
                            return;
                        }
                    }
                    LogUtils.log(TAG, "::sendApiRequestToRemoteService->start");
                    if (callback != null) {
                        // Without a callback no seq is set and nothing is registered, so a reply
                        // for this request finds no callback.
                        request.seq = System.currentTimeMillis() + callback.hashCode();
                        callbacks.put(request.seq, callback);
                    }
                    Message msg = Message.obtain();
                    Bundle b = new Bundle();
                    // The request travels as a Serializable inside a Bundle, and replyTo lets the
                    // service answer on mMessenger.
                    b.putSerializable("requst", request);
                    msg.obj = b;
                    msg.replyTo = mMessenger;
                    try {
                        mService.send(msg);
                    } catch (RemoteException e) {
                        LogUtils.log(TAG, "send PRC request error:" + e.getMessage());
                        if (callback != null) {
                            pushApiResultToUIThread(callback, "failed for RemoteException.",
                                    ApiResult.RESULT_CODE_FAILED);
                            callbacks.remove(request.seq);
                        }
                        success = false;
                        try {
                            unbindService();
                        } finally {
                            mService = null;
                        }

                    } catch (NullPointerException e) {
                        // This covers mService being cleared by another thread after the null
                        // check above.
                        success = false;
                        LogUtils.log(TAG, "failed send request " + request.requestCode + " for service is null.");
                        if (callback != null) {
                            pushApiResultToUIThread(callback, "failed for service is null.",
                                    ApiResult.RESULT_CODE_FAILED);
                        }
                    }
                } else {
                    // Reached when the wait ended through the timeout processor giving up, with
                    // mService still null.
                    success = false;
                    LogUtils.log(TAG, "failed send request " + request.requestCode + " for service is null.");
                    if (callback != null) {
                        pushApiResultToUIThread(callback, "failed for service is null.",
                                ApiResult.RESULT_CODE_FAILED);
                    }
                }
                if (success) {
                    LogUtils.log(TAG, "finish send request " + request.requestCode);
                }
            }
        });

    }

    /**
     * Receives replies from both the service and the plugin activities. Each reply first goes to
     * solveServerInvoke, then to the callback registered under its seq.
     */
    public Messenger mMessenger = new Messenger(new MainThreadHandler() {

        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            if (obj instanceof Bundle) {
                Bundle reply = (Bundle) obj;
                Serializable serializable = reply.getSerializable("result");
                // Replies without an ApiResult under "result" are dropped.
                if (serializable == null || !(serializable instanceof ApiResult))
                    return;
                ApiResult result = (ApiResult) serializable;
                solveServerInvoke(result);
                ApiCallback callback = (null == callbacks) ? null : callbacks.get(result.seq);
                if (callback != null) {
                    if (ApiResult.RESULT_CODE_SUCCESS == result.resultCode) {
                        callback.onSuccess(result.resultMsg);
                    } else {
                        callback.onFailure(result.resultMsg, result.resultCode);
                    }
                    // 请求 7026 的回调保留，可多次回调
                    if (7026 != result.requestCode) {
                        // After a reply, the callback is removed, so a second reply with the same
                        // seq finds nothing, unless the request code is 7026.
                        callbacks.remove(result.seq);
                    }
                }
                LogUtils.log(TAG,"finish handle request "+result.requestCode);
            }
        };
    });

    /**
     * Pending timeouts are removed first so they cannot rebind or wake waiters after teardown.
     * Clearing the static map drops the callbacks of every instance.
     */
    public synchronized void destroy() {
        mHandler.removeCallbacks(waitServiceTimeOutProcessor);
        mHandler.removeCallbacks(initTimeOutReleaseLockProcessor);
        callbacks.clear();
        if (mContext != null) {
            if (mService != null) {
                unbindService();
            }
            AppUtil.exitSdkPluginProcess(mContext);
        }

    }

    /**
     * Holds the first game activity that resumed, weakly, so it is not kept alive; it is set only
     * once.
     */
    public WeakReference<Activity> gameHomeAct;

    /**
     * Records the activity, then sends 7016, which is held back if init has not finished.
     */
    public void onResume(Activity activity) {
        if (gameHomeAct == null) {
            gameHomeAct = new WeakReference<Activity>(activity);
        }
        doApiRequest(7016);
    }

    public void onPause() {
        doApiRequest(7017);
    }

    /**
     * Attached by onServiceConnected; binderDied runs on a binder thread when the service process
     * dies.
     */
    public final class ChildProcessStatusListener implements IBinder.DeathRecipient {

        public long mLastDiedTime;

        @Override
        public void binderDied() {
            long time = System.currentTimeMillis();
            // Deaths less than 1000 ms apart are ignored, but each one still updates the time.
            // Example: deaths at 5000, 5600 and 6500 rebind only at 5000. mLastDiedTime starts at
            // 0, so the first death always passes this check.
            if (time - mLastDiedTime < 1000L) {
                mLastDiedTime = time;
                return;
            }

            boolean isGameRunning = AppUtil.isGameForeground(mContext);
            // When the game is not in the foreground, no rebind is made here; a later request
            // waits for the service and triggers the retry bind.
            if (!isGameRunning) {
                mLastDiedTime = time;
                return;
            }
            LogUtils.log(TAG, "::ChildProcessStatusListener:binderDied");
            // mService is cleared before the rebind, so a new connection that arrives at once
            // is not overwritten. onServiceConnected sets mService when it arrives.
            mService = null;
            bindApiService(mContext);

            mLastDiedTime = time;
        }

    };

}
