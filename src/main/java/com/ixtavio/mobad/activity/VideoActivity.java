/*
 * Runs a full-screen reward video ad. onCreate reads the launch Intent and proceeds only for
 * action type 1, loading a play id, play mode, ad item and material file from extras, then
 * building a RewardVideoLayout driven by a VideoPresenter. The presenter reports playback, click,
 * close and error events through mIVideoListener, which forwards each to a listener looked up in
 * RewardListenerRegistry by the play id. Lifecycle, configuration and key events pass on to the
 * presenter. A download-ad click registers a package-install listener, which onDestroy releases
 * together with the registry entry.
 */
package com.ixtavio.mobad.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixtavio.mobad.cmn.biz.view.ClickRegion;
import com.ixtavio.mobad.cmn.ad.IRewardVideoWidgetListener;
import com.ixtavio.mobad.cmn.service.pkginstall.PkgInstallManager;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.reward.video.listener.IVideoListener;
import com.ixtavio.mobad.reward.video.view.RewardVideoLayout;
import com.ixtavio.mobad.reward.video.VideoPresenter;

public class VideoActivity extends Activity {
    public static final String TAG = "VideoActivity";
    /**
     * The only action type handleAction accepts; any other value, including the -1 default when
     * the extra is missing, finishes the activity at once.
     */
    public static final int ACTION_TYPE_PLAY_REWARD_VIDEO = 1;
    /**
     * Intent extra keys read by handleAction; the launcher must put the play id under
     * EXTRA_KEY_PLAY_ID so the matching listener can be found in RewardListenerRegistry.
     */
    public static final String EXTRA_KEY_ACTION_TYPE = "actionType";
    public static final String EXTRA_KEY_PLAY_ID = "playId";
    public static final String EXTRA_KEY_VIDEO_PLAY_MODE = "playMode";
    public static final String EXTRA_KEY_AD_ITEM_DATA = "adItemData";
    public static final String EXTRA_KEY_MATERIAL_FILE_DATA = "materialFileData";
    public static final String EXTRA_KEY_IS_USE_SURFACETYPE = "surfaceType";

    /**
     * Stays -1 until handleAction reads the Intent; onConfigurationChanged, onDestroy and
     * onKeyDown compare it to ACTION_TYPE_PLAY_REWARD_VIDEO before touching reward-video state.
     */
    public int mActionType = -1;
    public String mPlayId = "";
    /**
     * Guards registerInstallCompletedBR and unregisterInstallCompletedBR so the install listener
     * is added at most once per activity and removed only if it was added.
     */
    public boolean mHasRegisterBR = false;
    /**
     * Created in setVideoData during onCreate; stays null if the action type is not 1 or setup
     * throws before that point.
     */
    public VideoPresenter mVideoPresenter;
    /**
     * 0 by default; setVideoData resolves a play path only for modes 1 and 2 and passes an empty
     * path otherwise.
     */
    public int mPlayMode = 0;
    public AdItemData mAdItemData;
    public MaterialFileData mMaterialFileData;
    /**
     * Looked up by play id and may be null, so forwarding code reads it through
     * getProxyIRewardVideoWidgetListener.
     */
    public IRewardVideoWidgetListener mProxyIRewardVideoWidgetListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.ixtavio.cmn.base.log.LogTool.debug(TAG, "onCreate");
        // handleAction both configures the window and sets the content view, so it runs here
        // before the activity is first shown.
        this.handleAction(getIntent());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        com.ixtavio.cmn.base.log.LogTool.debug(TAG, "onConfigurationChanged newConfig=" + newConfig.toString());
        try {
            // The presenter can be null when the action type was not 1 or setup failed, hence both
            // checks.
            if (mActionType == ACTION_TYPE_PLAY_REWARD_VIDEO && mVideoPresenter != null) {
                mVideoPresenter.onConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
            com.ixtavio.cmn.base.log.LogTool.error(TAG, "", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.ixtavio.cmn.base.log.LogTool.debug(TAG, "onResume");
        // There is no null check here, so this relies on setVideoData having created the presenter
        // during onCreate.
        mVideoPresenter.onResume();
    }

    @Override
    public void onPause() {
        com.ixtavio.cmn.base.log.LogTool.debug(TAG, "onPause");
        super.onPause();
        mVideoPresenter.onPause();
    }

    @Override
    public void onDestroy() {
        com.ixtavio.cmn.base.log.LogTool.debug(TAG, "onDestroy");
        try {
            // Cleanup order: stop the presenter, drop the install listener, then remove this
            // play's listener from the registry so the registry no longer holds it once the
            // activity is gone.
            if (mActionType == ACTION_TYPE_PLAY_REWARD_VIDEO) {
                if (mVideoPresenter != null) {
                    mVideoPresenter.onDestroy();
                }
                unregisterInstallCompletedBR();
                if (!com.ixtavio.cmn.base.text.StringTool.isNullOrEmpty(mPlayId)) {
                    com.ixtavio.mobad.reward.video.registry.RewardListenerRegistry.remove(mPlayId);
                }
            }
        } catch (Exception e) {
            com.ixtavio.cmn.base.log.LogTool.error(TAG, "", e);
        }
        // Called outside the try block so the framework's onDestroy runs even if cleanup throws.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the presenter reports as handled are consumed here; any key it returns false for
        // falls through to the default Activity handling.
        if (mActionType == ACTION_TYPE_PLAY_REWARD_VIDEO && mVideoPresenter.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback the presenter uses to report playback events; each method forwards to the registry
     * listener, and close, refusal and some completions also end the activity.
     */
    public IVideoListener mIVideoListener = new IVideoListener() {
        @Override
        public void onVideoClick(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long playTime, ClickRegion adClickArea, boolean isDefaultCTAClick) {
            com.ixtavio.cmn.base.log.LogTool.debug(TAG, "onVideoClick view="+(view != null ? view.getId() : "null")+",coordinate="+getCoordinate(coordinate)+",adItemData="+(adItemData != null ? adItemData.toString():"null")
                    +",materialFileData="+(materialFileData != null ? materialFileData.toString():"null")+",currentPosition="+playTime+",adClickArea="+adClickArea);
            try {
                // The install listener is registered only for download-type ads, and only on the
                // first such click because of mHasRegisterBR.
                if(VideoActivity.this.isDownloadAd()) {
                    VideoActivity.this.registerInstallCompletedBR();
                }
                // Forwarded after the optional registration, so a download-ad click is watched for
                // installs even if the listener call throws.
                VideoActivity.this.getProxyIRewardVideoWidgetListener().onVideoClick(view, coordinate, adItemData, materialFileData, playTime, adClickArea, isDefaultCTAClick);
            } catch (Exception e) {
                com.ixtavio.cmn.base.log.LogTool.error(TAG, "", e);
            }
        }

        @Override
        public void onVideoPlayStartReport(AdItemData adItemData, MaterialFileData materialFileData) {
            com.ixtavio.cmn.base.log.LogTool.debug(TAG, "onVideoPlayStartReport,adItemData=" + (adItemData != null ? adItemData.toString() : "null"));
            try {
                VideoActivity.this.getProxyIRewardVideoWidgetListener().onVideoPlayStartReport(adItemData, materialFileData);
            } catch (Exception e) {
                com.ixtavio.cmn.base.log.LogTool.error(TAG, "", e);
            }
        }

        @Override
        public void onVideoPlayPause(AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            com.ixtavio.cmn.base.log.LogTool.debug(TAG, "onVideoPlayPause ,adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",currentPosition=" + currentPosition);
            try {
                VideoActivity.this.getProxyIRewardVideoWidgetListener().onVideoPlayPause(adItemData, materialFileData, currentPosition);
            } catch (Exception e) {
                com.ixtavio.cmn.base.log.LogTool.error(TAG, "", e);
            }
        }

        @Override
        public void onVideoPlayComplete(AdItemData adItemData, MaterialFileData materialFileData) {
            com.ixtavio.cmn.base.log.LogTool.debug(TAG, "onVideoPlayComplete ,adItemData=" + (adItemData != null ? adItemData.toString() : "null"));
            try {
                VideoActivity.this.getProxyIRewardVideoWidgetListener().onVideoPlayComplete(adItemData, materialFileData);
                // Completion handling depends on the first material's type: types 1 and 2 keep the
                // activity open, any other nonzero type finishes it, and type 0 finishes only when
                // that material has a non-empty landing page URL. For example, a type-0 material
                // with no landing page URL stays on screen after completion.
                if (adItemData != null && adItemData.getMaterialDataList() != null && adItemData.getMaterialDataList().size() > 0 && adItemData.getMaterialDataList().get(0) != null) {
                    int materialType = adItemData.getMaterialDataList().get(0).getMaterialType();
                    if (materialType != 0) {
                        if (materialType == 1 || materialType == 2) {
                            return;
                        } else {
                            finishSafely();
                        }
                    } else if (hasVideoLandingPage(adItemData)) {
                        finishSafely();
                    }
                }
            } catch (Exception e) {
                com.ixtavio.cmn.base.log.LogTool.error(TAG, "", e);
            }
        }

        @Override
        public void onVideoPlayProcess(AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            com.ixtavio.cmn.base.log.LogTool.debug(TAG, "onVideoPlayProcess ,adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",currentPosition=" + currentPosition);
            try {
                VideoActivity.this.getProxyIRewardVideoWidgetListener().onVideoPlayProcess(adItemData, materialFileData, currentPosition);
            } catch (Exception e) {
                com.ixtavio.cmn.base.log.LogTool.error(TAG, "", e);
            }
        }

        @Override
        public void onVideoClose(View view, int[] coordinate, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
            com.ixtavio.cmn.base.log.LogTool.debug(TAG, "onVideoClose view="+(view != null ? view.getId() : "null")+",coordinate="+getCoordinate(coordinate)+",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",currentPosition=" + currentPosition);
            try {
                VideoActivity.this.getProxyIRewardVideoWidgetListener().onVideoClose(view, coordinate, adItemData, materialFileData, currentPosition);
                // The activity finishes only after the registry listener has been told of the
                // close; if that call throws, the catch skips finishing.
                finishSafely();
            } catch (Exception e) {
                com.ixtavio.cmn.base.log.LogTool.error(TAG, "", e);
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            VideoActivity.this.getProxyIRewardVideoWidgetListener().onError(errorCode,msg);
        }

        @Override
        public void onRenderSuccess(AdItemData adItemData) {
            com.ixtavio.cmn.base.log.LogTool.debug(TAG, "notifyOnRenderSuccess");
            VideoActivity.this.getProxyIRewardVideoWidgetListener().onRenderSuccess(adItemData);
        }

        @Override
        public void onUserRefusePlay(View view, int[] coordinate) {
            com.ixtavio.cmn.base.log.LogTool.debug(TAG, "onUserRefusePlay view=" + (view != null ? view : "null") + ",dialogCoordinate = " + getCoordinate(coordinate));
            // Reported as a close with position -1 and the activity's own ad and material data,
            // since this callback carries neither.
            VideoActivity.this.getProxyIRewardVideoWidgetListener().onVideoClose(view, coordinate, mAdItemData, mMaterialFileData, -1L);
            VideoActivity.this.finishSafely();
        }

        @Override
        public void onFeedBackClick(int tag) {
            com.ixtavio.cmn.base.log.LogTool.debug(TAG, "onFeedBackClick feedbackTag=" + tag);
            VideoActivity.this.getProxyIRewardVideoWidgetListener().onFeedBackClick(tag);
        }
    };

    /**
     * handle the actionType
     */
    private void handleAction(Intent intent) {
        // A null Intent does nothing here: mActionType stays -1 and finish is not called.
        if (intent != null) {
            try {
                mActionType = intent.getIntExtra(EXTRA_KEY_ACTION_TYPE, -1);
                com.ixtavio.cmn.base.log.LogTool.debug(TAG, "mActionType=" + mActionType);
                switch (mActionType) {
                    case ACTION_TYPE_PLAY_REWARD_VIDEO:
                        // Must run before setVideoData, because Android allows
                        // requestWindowFeature only before content is added to the window.
                        setRewardVideoWindowFeature();
                        mPlayId = intent.getStringExtra(EXTRA_KEY_PLAY_ID);
                        // The play id links this activity to the listener registered by whoever
                        // launched it; a missing id or registry entry leaves the proxy null.
                        mProxyIRewardVideoWidgetListener = com.ixtavio.mobad.reward.video.registry.RewardListenerRegistry.get(mPlayId);
                        mPlayMode = intent.getIntExtra(EXTRA_KEY_VIDEO_PLAY_MODE,0);
                        mAdItemData = intent.getParcelableExtra(EXTRA_KEY_AD_ITEM_DATA);
                        mMaterialFileData = intent.getParcelableExtra(EXTRA_KEY_MATERIAL_FILE_DATA);
                        // Orientation is requested from the ad data before the layout is built.
                        setActivityOrientation(mAdItemData);
                        com.ixtavio.cmn.base.log.LogTool.debug(TAG, "mPlayId=" + (mPlayId != null ? mPlayId : "null") + ",mProxyIRewardVideoWidgetListener="+(mProxyIRewardVideoWidgetListener != null ? mProxyIRewardVideoWidgetListener : "null")+",mPlayMode=" + mPlayMode+
                                ",mAdItemData="+(mAdItemData != null ? mAdItemData.toString() : "null")+",mMaterialFileData="+(mMaterialFileData != null ? mMaterialFileData.toString() : "null"));
                        setVideoData();
                        break;
                    default:
                        // Unknown action types close the activity without creating a presenter.
                        finishSafely();
                }
            } catch (Exception e) {
                com.ixtavio.cmn.base.log.LogTool.error(TAG, "", e);
                // Any exception during setup, for example a null material file in play mode 1 or
                // 2, is logged and closes the activity.
                finishSafely();
            }
        }
    }

    private void setActivityOrientation(AdItemData adItemData) {
        if(adItemData != null) {
            // Orientation 1 maps to landscape and 2 to portrait; any other value leaves the
            // requested orientation unchanged.
            int orientation = adItemData.getOrientation();
            switch (orientation){
                case 1:
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case 2:
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        }
    }

    /**
     * Wraps finish so callers inside try blocks or listener callbacks do not have to handle its
     * exceptions.
     */
    private void finishSafely() {
        try {
            finish();
        } catch (Exception e) {
            com.ixtavio.cmn.base.log.LogTool.error(TAG, "", e);
        }
    }

    /**
     * 激励视频设置页面属性
     */
    private void setRewardVideoWindowFeature() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // From Android P the layout extends into the display cutout on short edges, so the video
        // can use the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager. LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final Window w = this.getWindow();
            // Immersive sticky flags hide both the status and navigation bars while laying the
            // content out as if they were hidden, so the view does not resize when the bars
            // reappear briefly.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            w.getDecorView().setSystemUiVisibility(uiOptions);
            w.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // If the system clears either the hide-navigation or the fullscreen bit, for
                    // example after a swipe reveals the bars, the full flag set is applied again.
                    if (((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                            || ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != View.SYSTEM_UI_FLAG_FULLSCREEN)) {
                        com.ixtavio.cmn.base.log.LogTool.debug(TAG, "reset system ui");
                        w.getDecorView().setSystemUiVisibility(uiOptions);
                    }
                }
            });
        }
    }

    private void setVideoData() {
        RewardVideoLayout videoView = new RewardVideoLayout(VideoActivity.this);
        setContentView(videoView.getContentView());
        mVideoPresenter = new VideoPresenter(VideoActivity.this, videoView,mIVideoListener);
        // The play path stays empty for any mode other than 1 or 2.
        String playPath = "";
        if(mPlayMode == 1){
            // Mode 1 resolves the path through the video cache tool using the URL and MD5; mode 2
            // uses the path tool with only the URL and the application context.
            playPath = com.ixtavio.cmn.media.VideoCacheTool.getPlayPath(this, mMaterialFileData.getUrl(), mMaterialFileData.getMd5());
        }else if(mPlayMode == 2){
            playPath = com.ixtavio.cmn.media.VideoPathTool.getPlayPath(this.getApplicationContext(), mMaterialFileData.getUrl());
        }
        mVideoPresenter.bindData(mAdItemData,mMaterialFileData, mPlayMode, playPath);
    }

    private IRewardVideoWidgetListener getProxyIRewardVideoWidgetListener(){
        // Falls back to IRewardVideoWidgetListener.EMPTY so forwarding code never has to check for
        // a missing registry entry.
        return mProxyIRewardVideoWidgetListener != null ? mProxyIRewardVideoWidgetListener : IRewardVideoWidgetListener.EMPTY;
    }

    private boolean isDownloadAd(){
        boolean hasDownloadAd = false;
        if(mAdItemData != null && mAdItemData.getMaterialDataList() != null && mAdItemData.getMaterialDataList().size() > 0){
            // Only the first material is checked; interaction type 2 or 3 counts as a download ad,
            // the same test getDownloadPkgName uses.
            if(2 == mAdItemData.getMaterialDataList().get(0).getInteractionType() ||
                    3 == mAdItemData.getMaterialDataList().get(0).getInteractionType()){
                hasDownloadAd = true;
            }
        }
        com.ixtavio.cmn.base.log.LogTool.debug(TAG, "isDownloadAd="+hasDownloadAd);
        return hasDownloadAd;
    }

    private String getCoordinate(int[] coordinate) {
        String coord = "";
        // Only a four-element array is formatted, read as down x, down y, up x, up y; null or any
        // other length gives an empty string.
        if (coordinate != null && 4 == coordinate.length) {
            coord = "downX=" + coordinate[0] + ",downY=" + coordinate[1] + ",upX=" + coordinate[2] + ",upY=" + coordinate[3];
        }
        com.ixtavio.cmn.base.log.LogTool.debug(TAG, "getCoordinate=" + coord);
        return coord;
    }

    private void registerInstallCompletedBR() {
        try {
            com.ixtavio.cmn.base.log.LogTool.debug(TAG, "registerInstallCompletedBR mHasRegisterBR=" + mHasRegisterBR);
            if (!mHasRegisterBR) {
                // The flag is set only after register returns, so a registration that throws is
                // tried again on the next download click.
                PkgInstallManager.getInstance(VideoActivity.this.getApplicationContext()).register(getDownloadPkgName(), mPkgInstallListener);
                mHasRegisterBR = true;
            }
        } catch (Exception e) {
            com.ixtavio.cmn.base.log.LogTool.error(TAG, "", e);
        }
    }

    private void unregisterInstallCompletedBR() {
        try {
            com.ixtavio.cmn.base.log.LogTool.debug(TAG, "unregisterInstallCompletedBR mHasRegisterBR=" + mHasRegisterBR);
            if (mHasRegisterBR) {
                // The package name is recomputed from mAdItemData, so it matches the one used at
                // registration as long as the ad data is unchanged.
                PkgInstallManager.getInstance(VideoActivity.this.getApplicationContext()).unregister(getDownloadPkgName(), mPkgInstallListener);
                mHasRegisterBR = false;
            }
        } catch (Exception e) {
            com.ixtavio.cmn.base.log.LogTool.error(TAG, "", e);
        }
    }

    private String getDownloadPkgName() {
        // Empty when the ad is not a download type; may be null if the material has no package
        // name, which the debug log allows for.
        String downloadPkgName = "";
        if(mAdItemData != null && mAdItemData.getMaterialDataList() != null && mAdItemData.getMaterialDataList().size() > 0) {
            if (2 == mAdItemData.getMaterialDataList().get(0).getInteractionType() ||
                    3 == mAdItemData.getMaterialDataList().get(0).getInteractionType()) {
                downloadPkgName = mAdItemData.getMaterialDataList().get(0).getPkgName();
            }
        }
        com.ixtavio.cmn.base.log.LogTool.debug(TAG, "getDownloadPkgName="+(downloadPkgName != null ? downloadPkgName : "null"));
        return downloadPkgName;
    }

    /**
     * Receives install events from PkgInstallManager; only installation is acted on, and removal
     * or replacement are ignored.
     */
    public PkgInstallManager.PkgInstallListener mPkgInstallListener = new PkgInstallManager.PkgInstallListener() {
        @Override
        public void onInstalled(AdItemData adItemData, String pkgName) {
            com.ixtavio.cmn.base.log.LogTool.debug(TAG, "install pkgName=" + pkgName);
            String downloadPkgName = getDownloadPkgName();
            // Installs of other packages, or any install when this ad has no download package
            // name, are ignored.
            if(!com.ixtavio.cmn.base.text.StringTool.isNullOrEmpty(downloadPkgName) && downloadPkgName.equals(pkgName)){
                com.ixtavio.cmn.base.log.LogTool.debug(TAG,"change UI.");
                if(mVideoPresenter != null) {
                    mVideoPresenter.onPkgInstalled(pkgName);
                }
            }
        }

        @Override
        public void onUninstalled(AdItemData adItemData, String pkgName) {
        }

        @Override
        public void onReplaced(AdItemData adItemData, String pkgName) {
        }
    };

    /**
     * 是否有视频落地页
     */
    private boolean hasVideoLandingPage(AdItemData adItemData) {
        // True only when the first material exists and its landing page URL is neither null nor
        // empty; any exception while reading the data leaves it false.
        boolean hasLandingPaging = false;
        try {
            if (adItemData != null) {
                if (adItemData.getMaterialDataList() != null && adItemData.getMaterialDataList().size() > 0 && adItemData.getMaterialDataList().get(0) != null) {
                    hasLandingPaging = !com.ixtavio.cmn.base.text.StringTool.isNullOrEmpty(adItemData.getMaterialDataList().get(0).getLandingPageUrl());
                }
            }
        } catch (Exception e) {
            com.ixtavio.cmn.base.log.LogTool.error(TAG, "", e);
        }
        com.ixtavio.cmn.base.log.LogTool.debug(TAG, "hasVideoLandingPage =" + hasLandingPaging);
        return hasLandingPaging;
    }
}
