package com.ixtavio.mobad.splash.view.listener;

/**
 * The splash view's events: clicks (BaseAdListener), volume, skip, and the root's attach,
 * detach and visibility.
 */
public interface InteractionListener extends BaseAdListener {
    void onVolumeClick();

    void onSkip();

    void onAttach();

    void onDetach();

    /**
     * Called with true or false as the splash root is shown or hidden.
     */
    void onVisibilityChanged(boolean visible);
}
