/*
 * Tests, under Robolectric, that ProxyActivity loads the plugin Activity named by its launch
 * extras, hosts it, and passes lifecycle and options-menu calls through to it. The tests also
 * check that the proxy finishes itself when the plugin or component cannot be loaded. Every test
 * that expects a working proxy first installs the plugin file through PluginLoader. Lifecycle
 * events of the hosted Activity are collected by an application-level callback that must be
 * registered before the proxy is built. The saved-state test shows the proxy writes PLUGIN_NAME
 * and LAUNCH_COMPONENT into its instance state, so a proxy started with an empty intent can find
 * its plugin again.
 */
package com.nearme.game.sdk.component.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import com.nearme.game.service.ui.activity.GameExitGuiderActivity;
import com.nearme.plugin.framework.PathUtils;
import com.nearme.plugin.framework.PluginLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProxyActivityTest {

    static final String PLUGIN = "oppo_game_service.so";
    static final String EXIT = "com.nearme.game.service.ui.activity.GameExitGuiderActivity";

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the launch intent the proxy reads. PLUGIN_NAME chooses the installed plugin file and
     * LAUNCH_COMPONENT the Activity class to host, given by its full class name.
     */
    static Intent intent(String pluginName, String component) {
        return new Intent(RuntimeEnvironment.getApplication(), ProxyActivity.class)
                .putExtra("PLUGIN_NAME", pluginName).putExtra("LAUNCH_COMPONENT", component);
    }

    /** records the lifecycle that the plugin Activity goes through, as the application sees it */
    List<String> recordPluginLifecycle() {
        final List<String> events = new ArrayList<>();
        // The instanceof filter keeps the proxy's own callbacks, which reach the same application,
        // out of the list. MenuPlugin extends GameExitGuiderActivity, so its events would also
        // pass.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            void add(Activity a, String event) {
                if (a instanceof GameExitGuiderActivity) events.add(event);
            }
            public void onActivityCreated(Activity a, Bundle b) { add(a, "create"); }
            public void onActivityStarted(Activity a) { add(a, "start"); }
            public void onActivityResumed(Activity a) { add(a, "resume"); }
            public void onActivityPaused(Activity a) { add(a, "pause"); }
            public void onActivityStopped(Activity a) { add(a, "stop"); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { add(a, "save"); }
            public void onActivityDestroyed(Activity a) { add(a, "destroy"); }
        });
        return events;
    }

    @Test
    public void hostsPluginActivityAndForwardsLifecycle() {
        // Installs from the 305002 asset so that the proxy has a plugin file to load.
        PluginLoader.installPlugin(app, PLUGIN, "oppo_game_service_305002.so", true);
        // Registered before setup so that the plugin's create event is not missed.
        List<String> events = recordPluginLifecycle();
        ActivityController<ProxyActivity> controller =
                Robolectric.buildActivity(ProxyActivity.class, intent(PLUGIN, EXIT)).setup();
        ProxyActivity proxy = controller.get();
        assertFalse(proxy.isFinishing());
        GameExitGuiderActivity plugin = (GameExitGuiderActivity) proxy.getPlugin();
        // The hosted Activity sees the component extra that the proxy was launched with.
        assertEquals(EXIT, plugin.getIntent().getStringExtra("LAUNCH_COMPONENT"));

        Bundle state = new Bundle();
        // The expected order puts save between pause and stop, the order in which this controller
        // calls them on the proxy.
        controller.pause().saveInstanceState(state).stop().destroy();
        assertEquals(List.of("create", "start", "resume", "pause", "save", "stop", "destroy"), events);
        // After destroy the proxy no longer holds the plugin Activity.
        assertNull(proxy.getPlugin());
        // The saved state carries both launch extras, which is what lets the bare intent below
        // restore the proxy.
        assertEquals(PLUGIN, state.getString("PLUGIN_NAME"));
        assertEquals(EXIT, state.getString("LAUNCH_COMPONENT"));

        // recreated from the saved state alone, the proxy finds its plugin Activity again
        ProxyActivity restored = Robolectric.buildActivity(ProxyActivity.class, new Intent(app, ProxyActivity.class))
                .setup(state).get();
        assertFalse(restored.isFinishing());
        assertTrue(restored.getPlugin() instanceof GameExitGuiderActivity);
    }

    /** a plugin Activity that counts the options-menu selections it handles */
    public static class MenuPlugin extends GameExitGuiderActivity {
        /**
         * Counts each call that reaches this plugin.
         */
        int selected;

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            selected++;
            return true;
        }
    }

    @Test
    public void menuSelectionReachesPluginOnce() {
        PluginLoader.installPlugin(app, PLUGIN, "oppo_game_service_305002.so", true);
        // The proxy loads MenuPlugin by the class name given as LAUNCH_COMPONENT.
        ProxyActivity proxy = Robolectric.buildActivity(ProxyActivity.class, intent(PLUGIN, MenuPlugin.class.getName())).setup().get();
        // Dispatching to the options panel is the Activity path that ends in
        // onOptionsItemSelected. A count of exactly 1 shows the proxy forwards the selection once
        // and returns the plugin's true.
        assertTrue(proxy.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(1)));
        assertEquals(1, ((MenuPlugin) proxy.getPlugin()).selected);
    }

    @Test
    public void badParamsFinishProxy() throws Exception {
        // An empty plugin name finishes the proxy even before any plugin is installed.
        assertTrue(Robolectric.buildActivity(ProxyActivity.class, intent("", EXIT)).setup().get().isFinishing());
        PluginLoader.installPlugin(app, PLUGIN, "oppo_game_service_305002.so", true);
        // An installed plugin that has no such class also finishes the proxy.
        assertTrue(Robolectric.buildActivity(ProxyActivity.class, intent(PLUGIN, EXIT + "Missing")).setup().get().isFinishing());
        // Deleting the installed file keeps the name valid but leaves nothing to load.
        new File(PathUtils.getPluginInstallPath(app, PLUGIN)).delete();
        assertTrue(Robolectric.buildActivity(ProxyActivity.class, intent(PLUGIN, EXIT)).setup().get().isFinishing());
    }
}
