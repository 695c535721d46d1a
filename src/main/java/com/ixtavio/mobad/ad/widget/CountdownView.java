package com.ixtavio.mobad.ad.widget;

/**
 * A view that shows the splash countdown, told each remaining second.
 */
public interface CountdownView {
    /**
     * countdown is a count of seconds, not milliseconds.
     */
    void onSkipCountDown(int countdown);
}
