package com.ixtavio.mobad.splash.view.creative;

import android.view.View;

import com.ixtavio.mobad.splash.view.listener.InteractionListener;

/**
 * A splash creative: the view of its material, its click binding and its cleanup.
 */
public interface CreativeView {
    View getView();

    /**
     * Releases what the creative holds once the splash is torn down.
     */
    void destroy();

    /**
     * The listener gets the creative's clicks and the events named in InteractionListener.
     */
    void setInteractionListener(InteractionListener listener);
}
