package com.ixtavio.mobad.reward.video.registry;

import com.ixtavio.mobad.cmn.ad.IRewardVideoWidgetListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The listeners of the reward videos being shown, by play id: the showing code puts one before it
 * starts VideoActivity, which gets it and removes it when it is destroyed.
 */
public class RewardListenerRegistry {
    /**
     * ConcurrentHashMap takes no null key or value, so put, get and remove ignore null ids and
     * listeners.
     */
    private static final Map<String, IRewardVideoWidgetListener> LISTENERS = new ConcurrentHashMap<>();

    public static void put(String playId, IRewardVideoWidgetListener listener) {
        if (playId != null && listener != null) {
            // A second put with the same play id replaces the first listener.
            LISTENERS.put(playId, listener);
        }
    }

    public static IRewardVideoWidgetListener get(String playId) {
        return playId == null ? null : LISTENERS.get(playId);
    }

    public static void remove(String playId) {
        if (playId != null) {
            LISTENERS.remove(playId);
        }
    }
}
