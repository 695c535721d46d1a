/*
 * Defines the callbacks the reward video screen sends to the code that showed the ad: clicks,
 * closes, playback start, pause, progress and completion, render success, errors and feedback
 * taps. Playback and click events carry the ad item and the material file being played. EMPTY
 * stands in when nothing is listening.
 */
package com.ixtavio.mobad.cmn.ad;

import android.view.View;

import com.ixtavio.mobad.cmn.biz.view.ClickRegion;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialFileData;

/**
 * What the reward video screen tells the code that showed the ad. coordinate holds down x/y and
 * up x/y; positions are in milliseconds, -1 when the video was refused.
 */
public interface IRewardVideoWidgetListener {

    /**
     * adClickArea tells whether the click button, the rest of the creative or the video was hit.
     */
    void onVideoClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long playTime, ClickRegion adClickArea, boolean isDefaultCTAClick);

    void onVideoPlayStartReport(AdItemData adItemData, MaterialFileData materialFileData);

    /**
     * Unlike the click and close callbacks, pause and progress get no view or coordinates, only
     * the position.
     */
    void onVideoPlayPause(AdItemData adItemData, MaterialFileData materialFileData, long currentPosition);

    void onVideoPlayComplete(AdItemData adItemData, MaterialFileData materialFileData);

    void onVideoPlayProcess(AdItemData adItemData, MaterialFileData materialFileData, long currentPosition);

    /**
     * Gets the tapped view and touch coordinates like onVideoClick, plus the playback position at
     * closing.
     */
    void onVideoClose(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition);

    void onError(int errorCode, String msg);

    void onRenderSuccess(AdItemData adItemData);

    void onFeedBackClick(int tag);

    /**
     * Used when no listener is registered for the play id: every callback does nothing.
     */
    IRewardVideoWidgetListener EMPTY = new IRewardVideoWidgetListener() {
        // Every method of this instance ignores its arguments and returns at once, so a sender can
        // call it unconditionally instead of checking for null.
        @Override
        public void onVideoClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long playTime, ClickRegion adClickArea, boolean isDefaultCTAClick) {
        }

        @Override
        public void onVideoPlayStartReport(AdItemData adItemData, MaterialFileData materialFileData) {
        }

        @Override
        public void onVideoPlayPause(AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
        }

        @Override
        public void onVideoPlayComplete(AdItemData adItemData, MaterialFileData materialFileData) {
        }

        @Override
        public void onVideoPlayProcess(AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
        }

        @Override
        public void onVideoClose(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
        }

        @Override
        public void onError(int errorCode, String msg) {
        }

        @Override
        public void onRenderSuccess(AdItemData adItemData) {
        }

        @Override
        public void onFeedBackClick(int tag) {
        }
    };
}
