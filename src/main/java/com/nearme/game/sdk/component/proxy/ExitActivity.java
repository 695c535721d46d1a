package com.nearme.game.sdk.component.proxy;

/**
 * Hosts the plugin's internal exit Activity (PARAM_START_PLUGIN_INTERNAL_ACTIVITIE) like
 * ProxyActivity, under its own component.
 */
public class ExitActivity extends ProxyActivity {
}
