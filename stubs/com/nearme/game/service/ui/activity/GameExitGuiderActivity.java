/*
 * Stand-in for the game service plugin's exit guide screen, which the SDK opens through
 * ProxyActivity on onExit.
 */
package com.nearme.game.service.ui.activity;

public class GameExitGuiderActivity extends BasePluginActivity {
}
