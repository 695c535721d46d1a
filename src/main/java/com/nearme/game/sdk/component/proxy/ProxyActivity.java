/*
 * Tells the plugin proxy base class which plugin APK to host, always Constants.PLUGIN_APK_NAME.
 */
package com.nearme.game.sdk.component.proxy;

import com.nearme.game.sdk.common.config.Constants;
import com.nearme.plugin.framework.activity.PluginProxyActivity;

/**
 * 游戏服务插件Activity的代理
 */
public class ProxyActivity extends PluginProxyActivity {

    @Override
    public String getPluginName() {
        return Constants.PLUGIN_APK_NAME;
    }
}
