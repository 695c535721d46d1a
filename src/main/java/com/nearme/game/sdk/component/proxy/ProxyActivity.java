package com.nearme.game.sdk.component.proxy;

import com.nearme.plugin.framework.activity.PluginProxyActivity;

/**
 * 游戏服务插件Activity的代理
 */
public class ProxyActivity extends PluginProxyActivity {

    @Override
    public String getPluginName() {
        return "oppo_game_service.so";
    }
}
