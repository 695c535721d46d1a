/*
 * Runs GameCenterSDK end to end under Robolectric with real service binding switched on, so the
 * SDK's service binding reaches ApiPluginService in the same process. That service records each
 * request as a (code, param) pair in its static received list and answers pay requests according
 * to its static paid flag. setUp clears the singleton, the foreground count and those statics;
 * tearDown unwinds every Instrumentation wrapper the SDK installed. Requests are asynchronous:
 * pump idles the main looper in 5 ms sleeps until a condition holds or 10 s pass. Answer records
 * callback results with their thread, codes() gives request order and received(code) gives
 * payloads.
 */
package com.nearme.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportChildrenMonitorParam;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.game.sdk.common.hook.ForegroundHelper;
import com.nearme.game.sdk.common.hook.ProxyInstrumentationImp;
import com.nearme.game.sdk.component.proxy.ProxyActivity;
import com.nearme.game.service.ui.service.ApiPluginService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameCenterSDKTest {

    private Application app;

    /** What a callback got: "ok:msg" or "fail:code:msg", and whether on the main thread. */
    static class Answer implements ApiCallback {
        final List<String> got = new ArrayList<>();
        /**
         * Starts true and is ANDed on every callback, so one callback off the main thread leaves
         * it false for good.
         */
        boolean onMain = true;

        @Override
        public void onSuccess(String resultMsg) {
            add("ok:" + resultMsg);
        }

        @Override
        public void onFailure(String resultMsg, int resultCode) {
            add("fail:" + resultCode + ":" + resultMsg);
        }

        void add(String s) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            got.add(s);
        }

        /**
         * Waits for the first answer and returns it; later answers stay in got.
         */
        String await() {
            pump(() -> !got.isEmpty());
            return got.get(0);
        }

        /** as await, with the main clock moving on a second at a time, for the wait timeouts */
        String awaitTimeouts() {
            // Each pass moves the main clock on a second, letting delayed timeouts posted there
            // fire, while pump's 10 s wall-clock limit still applies.
            pump(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return !got.isEmpty();
            });
            return got.get(0);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static state lives on between tests in the same JVM, so each piece is reset before every
        // test.
        GameCenterSDK.mInstance = null;
        ForegroundHelper.foregroundActivitiesCount = 0;
        ApiPluginService.paid = false;
        ApiPluginService.received.clear();
        // Robolectric plays the system: binding ProxyApiService creates it and hands on its binder.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("robolectric.bindRealServices");
        // put back the Instrumentation that the SDK's hook wrapped, for Robolectric's teardown
        Object thread = ReflectionHelpers.callStaticMethod(Class.forName("android.app.ActivityThread"), "currentActivityThread");
        // Wrappers can stack, each holding the one it replaced in origInstrumentation, so
        // unwrapping repeats until the field holds something else.
        Object hooked;
        while ((hooked = ReflectionHelpers.getField(thread, "mInstrumentation")) instanceof ProxyInstrumentationImp) {
            ReflectionHelpers.setField(thread, "mInstrumentation", ((ProxyInstrumentationImp) hooked).origInstrumentation);
        }
    }

    static void pump(BooleanSupplier done) {
        // A wall-clock deadline; idling the looper does not move it.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs whatever is queued on the main thread; the sleep gives other threads time to
            // deliver requests or answers.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The params of the requests with this code that reached the game service, in order. */
    static List<Object> received(int code) {
        List<Object> params = new ArrayList<>();
        // The list is read under its own lock because other threads may add to it while the test
        // runs.
        synchronized (ApiPluginService.received) {
            for (Object[] r : ApiPluginService.received) {
                if ((Integer) r[0] == code) {
                    // A ReportParam is flattened to "id:message" so tests can compare it as a
                    // string; any other param is returned as is.
                    params.add(r[1] instanceof ReportParam ? ((ReportParam) r[1]).id + ":" + ((ReportParam) r[1]).message : r[1]);
                }
            }
        }
        return params;
    }

    /**
     * Request codes in arrival order, duplicates kept, so indexOf gives the first time a code was
     * sent.
     */
    static List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        synchronized (ApiPluginService.received) {
            for (Object[] r : ApiPluginService.received) {
                codes.add((Integer) r[0]);
            }
        }
        return codes;
    }

    @Test
    public void initThenLoginAnswersOnMainThreadWithFollowUps() throws Exception {
        // getInstance() throws until init() has run.
        try {
            GameCenterSDK.getInstance();
            fail("getInstance before init");
        } catch (RuntimeException expected) {
        }
        GameCenterSDK.init("secret", app);
        Answer login = new Answer();
        GameCenterSDK.getInstance().doLogin(app, login);
        assertEquals("ok:player-1", login.await());
        assertTrue(login.onMain);
        // The first 7001 carries the settings built by init(): the app key, the secret passed in,
        // app type 1 and not a single game.
        GameCenterSettings settings = (GameCenterSettings) received(7001).get(0);
        assertEquals("example-app-key", settings.app_key);
        assertEquals("secret", settings.app_secret);
        assertEquals(1, settings.appType);
        assertFalse(settings.isSingleGame);
        // 10004 is the request sent right after 7001.
        assertEquals(codes().indexOf(7001) + 1, codes().indexOf(10004));

        // Moving the clock 3 s lets the delayed follow-up requests 7009 and 7010 go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pump(() -> codes().contains(7009) && codes().contains(7010));
        Answer cancel = new Answer();
        GameCenterSDK.getInstance().doCancelRenew("sign-1", cancel);
        assertEquals("ok:sign-1", cancel.await());
        Answer home = new Answer();
        GameCenterSDK.getInstance().dojumpHome(app, home);
        assertEquals("ok:null", home.await());
        // Jumping home sends exactly one 100087.
        assertEquals(1, received(100087).size());

        // a send to a dead service answers 1010, and the next request binds the service again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // timeouts still queued from the start run out first
        // A binder whose every transaction throws DeadObjectException, standing in for a service
        // that died.
        GameCenterSDK.mGCInternal.mService = new Messenger(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new DeadObjectException();
            }
        });
        Answer dead = new Answer();
        GameCenterSDK.getInstance().doGetTokenAndSsoid(dead);
        // The RemoteException is turned into failure code 1010 with this message.
        assertEquals("fail:1010:failed for RemoteException.", dead.await());
        Answer rebound = new Answer();
        GameCenterSDK.getInstance().doGetTokenAndSsoid(rebound);
        // The rebind finishes only as main-looper timers run, hence awaitTimeouts.
        assertEquals("ok:null", rebound.awaitTimeouts());

        // a dead service is bound again while a game Activity is in the foreground, not after
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // With a game Activity resumed, a binder death clears the service and binds again, which
        // sends a second 7001 and sets intialized.
        GameCenterSDK.mGCInternal.new ChildProcessStatusListener().binderDied();
        assertNull(GameCenterSDK.mGCInternal.mService);
        pump(() -> received(7001).size() == 2 && GameCenterSDK.mGCInternal.intialized);
        // Pausing and stopping the only game Activity sends 7017.
        game.pause().stop();
        pump(() -> codes().contains(7017));
        // With no game Activity in front, binder death leaves mService as it was.
        GameCenterSDK.mGCInternal.new ChildProcessStatusListener().binderDied();
        assertNotNull(GameCenterSDK.mGCInternal.mService);

        // a 2001 result from the service runs 10003, then the game process exits
        ApiResult result = new ApiResult();
        // A result with code 2001 arriving on the SDK's Messenger inside a Bundle under "result"
        // makes it send 10003 and then kill its own process.
        result.resultCode = 2001;
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", result);
        Message msg = Message.obtain();
        msg.obj = bundle;
        GameCenterSDK.mGCInternal.mMessenger.send(msg);
        pump(() -> codes().contains(10003) && ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void singleGameRulesHeldResumeAndCarrierPay() {
        GameCenterSettings settings = new GameCenterSettings(true, "single-key", "secret", false, true);
        GameCenterSDK.init(settings, app);
        // resumed before init is done: held, then sent once 7001 succeeds
        Activity game = Robolectric.buildActivity(Activity.class).create().start().resume().get();
        assertFalse(codes().contains(7016));

        Answer vip = new Answer();
        GameCenterSDK.getInstance().doGetVIPGrade(vip);
        // A single game answers VIP grade with 1010; only the prefix is compared.
        assertEquals("fail:1010:", vip.await().substring(0, 10));
        Answer renew = new Answer();
        GameCenterSDK.getInstance().doRenewPay(game, new PayInfo("renew-1", 100), renew);
        assertEquals("fail:1010:", renew.await().substring(0, 10));
        pump(() -> codes().contains(7016));
        // The held 7016 goes out only after 7001.
        assertTrue(codes().indexOf(7001) < codes().indexOf(7016));
        // Neither 7020 nor 7027 is sent for this game.
        assertFalse(codes().contains(7020) || codes().contains(7027));

        final List<String> carrier = new ArrayList<>();
        SinglePayCallback singlePay = new SinglePayCallback() {
            @Override
            public void onCallCarrierPay(PayInfo info, boolean bySelectSMSPay) {
                carrier.add(info.getOrder() + ":" + bySelectSMSPay);
            }

            @Override
            public void onSuccess(String resultMsg) {
                carrier.add("success:" + resultMsg);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                carrier.add("failure");
            }
        };
        // with a network: the service's answer goes to the callback directly, not through a receiver
        ApiPluginService.paid = true;
        GameCenterSDK.getInstance().doSinglePay(game, new PayInfo("single-0", 300), singlePay);
        pump(() -> !carrier.isEmpty());
        assertEquals("[success:single-0]", carrier.toString());
        // no network: the carrier is asked at once, and the pay is reported
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PayInfo payInfo = new PayInfo("single-1", 300);
        GameCenterSDK.getInstance().doSinglePay(game, payInfo, singlePay);
        // Without a network the carrier callback runs before doSinglePay returns, with
        // bySelectSMSPay false, so no pump is needed.
        assertEquals("[success:single-0, single-1:false]", carrier.toString());
        // The carrier pay is still reported to the service through 7013.
        pump(() -> received(7013).contains("single-1:amount:300 type:offlineGame carrier pay."));
        // Exactly one 7008 across both single pays.
        assertEquals(1, received(7008).size());
        try {
            // doPay is refused for a single game with a RuntimeException.
            GameCenterSDK.getInstance().doPay(game, payInfo, new Answer());
            fail("doPay from a single game");
        } catch (RuntimeException expected) {
        }

        // init refused (no app key): a later request waits for init, then answers 1010
        GameCenterSDK.mInstance = null;
        // An empty app key makes init fail, so later requests can never be served.
        GameCenterSDK.init(new GameCenterSettings(false, "", "secret", false, true), app);
        Answer grade = new Answer();
        GameCenterSDK.getInstance().doGetVIPGrade(grade);
        // The request waits on timers for init, then gives up with 1010 and this message.
        assertEquals("fail:1010:failed for init not accomplished.", grade.awaitTimeouts());
        Answer login = new Answer();
        // Starting the login plugin Activity (7003) fails the same way.
        GameCenterSDK.mGCInternal.doStartPluginActivity(app, 7003, login);
        assertEquals("fail:1010:start LoginActivity failed, for init not accomplished.", login.awaitTimeouts());
    }

    @Test
    public void requestsDifferingOnlyInSeqAreOneKey() {
        ApiRequest first = new ApiRequest();
        first.requestCode = 7011;
        first.params = new byte[]{1, 2, 3};
        first.seq = 1;
        ApiRequest second = new ApiRequest();
        second.requestCode = 7011;
        second.params = new byte[]{1, 2, 3};
        second.seq = 2;
        // Equal codes and equal params make one set element, so seq takes no part in equals and
        // hashCode.
        assertEquals(1, new HashSet<>(Arrays.asList(first, second)).size());
    }

    @Test
    public void payUnpaidThenPaidThroughReceiverAndGameCenterLaunch() throws Exception {
        GameCenterSDK.init("secret", app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Answer unpaid = new Answer();
        GameCenterSDK.getInstance().doPay(game, new PayInfo("order-1", 600), unpaid);
        // While paid is false the service answers 1010 with "unpaid".
        assertEquals("fail:1010:unpaid", unpaid.await());

        ApiPluginService.paid = true;
        Answer paid = new Answer();
        GameCenterSDK.getInstance().doPay(game, new PayInfo("order-2", 600), paid);
        assertEquals("ok:paid", paid.await());
        assertTrue(paid.onMain);
        // After the paid answer no broadcast receiver remains registered with the application.
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        // A successful online pay is reported through 7013 with its order, amount and type.
        pump(() -> received(7013).contains("order-2:amount:600 type:onlineGame pay. typeExt:0 CpOrder:order-2"));

        // game-center launch: its launch intent in a new task, then the 6301 report
        PackageInfo gc = new PackageInfo();
        gc.packageName = "com.nearme.gamecenter";
        shadowOf(app.getPackageManager()).installPackage(gc);
        ComponentName main = new ComponentName("com.nearme.gamecenter", "com.nearme.gamecenter.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        GameCenterSDK.getInstance().launchGameCenter(app);
        // The launch starts that launcher activity in a new task.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The launch is then reported as 6301 with the host app's package.
        pump(() -> received(7013).contains("6301:com.example.gamehost"));

        // For a game that is not single, the flag is read from the intent passed in.
        assertTrue(GameCenterSDK.isFromGameCenter(app, new Intent().putExtra("key_launch_from_ogc", true)));
        assertFalse(GameCenterSDK.isFromGameCenter(app, new Intent()));
        // a single game reads the flag that the hooked Instrumentation took from its launch intent
        GCInternalImpl.isSingle = true;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra("key_launch_from_ogc", true);
        ((Instrumentation) ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getActivityThread(), "getInstrumentation"))
                .newActivity(app.getClassLoader(), Activity.class.getName(), launch);
        assertTrue(GameCenterSDK.isFromGameCenter(app, new Intent()));
    }

    @Test
    public void exitThroughGuiderThenWithoutDialog() {
        GameCenterSDK.init("secret", app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> exits = new ArrayList<>();
        GameExitCallback callback = new GameExitCallback() {
            @Override
            public void exitGame() {
                exits.add("exit");
            }
        };
        // Registers the callback for the app-exit path.
        GameCenterSDK.getInstance().onAppExit(callback);

        // the plugin's exit guide through ProxyActivity; confirming answers through the Messenger
        GameCenterSDK.getInstance().onExit(game, callback);
        // The guide is started asynchronously, so this waits until some Activity has been started.
        pump(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(ProxyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.nearme.game.service.ui.activity.GameExitGuiderActivity", intent.getStringExtra("LAUNCH_COMPONENT"));
        // Builds ProxyActivity with that intent so the guide's views are created; its first child
        // holds the question and its second confirms.
        Activity proxy = Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
        ViewGroup guide = (ViewGroup) ((ViewGroup) proxy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Leave the game?", ((TextView) guide.getChildAt(0)).getText().toString());
        assertTrue(exits.isEmpty());
        // Confirming reaches exitGame through the Messenger, so it only shows after pumping.
        guide.getChildAt(1).performClick();
        pump(() -> !exits.isEmpty());
        assertTrue(proxy.isFinishing());

        // Without the dialog exitGame runs before onExit returns, giving two entries without a
        // pump.
        GameCenterSDK.getInstance().onExit(game, callback, false);
        assertEquals("[exit, exit]", exits.toString());
    }

    @Test
    public void childrenMonitorReportsSensorsAndTouchesPerPeriod() {
        GameCenterSDK.init("secret", app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSm = shadowOf(sm);
        // Both sensors must be added to the manager before the monitor starts listening.
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowSm.addSensor(acc);
        shadowSm.addSensor(gyro);

        GameCenterSDK.getInstance().startChildrenMonitor(game);
        shadowSm.sendSensorEventToListeners(event(acc, 1f, 2f, 3f));
        shadowSm.sendSensorEventToListeners(event(gyro, 4f, 5f, 6f));
        // A touch down at (10, 20) is recorded as "0,10.0,20.0|", action first.
        GameCenterSDK.getInstance().touchMonitor(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
        // Moving the clock 60 s ends a monitoring period, which sends 7035 and 10000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        pump(() -> !received(7035).isEmpty() && !received(10000).isEmpty());

        ReportChildrenMonitorParam report = (ReportChildrenMonitorParam) received(7035).get(0);
        // One entry per source, each "name:values|" and joined by ";", with touch first, then acc,
        // then gyro.
        assertEquals("touch:0,10.0,20.0|;acc:1.0,2.0,3.0|;gyro:4.0,5.0,6.0|", report.mSensorInfo);
        assertNotNull(report.mStartTime);
        assertFalse(report.mEndTime.before(report.mStartTime));
        // The 10000 report carries each source's samples in its own field.
        ReportChildrenMonitorParam summary = (ReportChildrenMonitorParam) received(10000).get(0);
        assertEquals("1.0,2.0,3.0|", summary.mSensorAcc);
        assertEquals("4.0,5.0,6.0|", summary.mSensorGYRO);
        assertEquals("0,10.0,20.0|", summary.mSensorMajor);

        // unregistered: the next sample stops the listening and nothing more is reported
        GameCenterSDK.mGCInternal.unregisterMonitor();
        shadowSm.sendSensorEventToListeners(event(acc, 1f, 1f, 1f));
        // After unregisterMonitor the next sample makes the monitor remove itself, leaving no
        // listener at all.
        assertFalse(shadowSm.hasListener(GameCenterSDK.mGCInternal.mDataAcquisitionTool));
        assertTrue(shadowSm.getListeners().isEmpty());
    }

    /**
     * Builds an event with the given three readings for the given sensor.
     */
    private static SensorEvent event(Sensor sensor, float x, float y, float z) {
        return SensorEventBuilder.newBuilder(sensor, new float[]{x, y, z}).build();
    }
}
