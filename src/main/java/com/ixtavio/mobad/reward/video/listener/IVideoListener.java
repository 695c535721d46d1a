package com.ixtavio.mobad.reward.video.listener;

import android.view.View;

import com.ixtavio.mobad.cmn.ad.IRewardVideoWidgetListener;

/**
 * The player's callbacks to the reward video screen: the widget listener's, plus the user's
 * refusal to watch to the end.
 */
public interface IVideoListener extends IRewardVideoWidgetListener {
    /**
     * Called from the refuse question's close button, with the tap points that bindClick passes.
     */
    void onUserRefusePlay(View view, int[] coordinate);
}
