// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.player.service;

/**
 * Holds the play modes of XmPlayerManager.
 */
public class XmPlayListControl {

    /** What the player does when a track ends. */
    public enum PlayMode {
        /** Next track; stop after the last one. */
        PLAY_MODEL_LIST,
        /** Next track; back to the first after the last one. */
        PLAY_MODEL_LIST_LOOP,
        /** The same track again. */
        PLAY_MODEL_SINGLE_LOOP,
        /** A random track of the list. */
        PLAY_MODEL_RANDOM
    }
}
