package com.ixtavio.mobad.cmn.biz.view;

/**
 * Where an ad view was clicked: its click button, the rest of the creative, or the video.
 */
public enum ClickRegion {
    ClickBt,
    NonClickBt,
    /**
     * Video means a click on the playing video itself.
     */
    Video
}
