// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.player.service;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/**
 * Told by XmPlayerManager, on the main thread, of what the player does.
 */
public interface IXmPlayerStatusListener {

    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    /** The current track played to its end. */
    void onSoundPlayComplete();

    void onSoundPrepared();

    /** Another track of the list became the current one. */
    void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel);

    void onBufferingStart();

    void onBufferingStop();

    void onBufferProgress(int percent);

    /** Position and length of the current track, in ms. */
    void onPlayProgress(int currPos, int duration);

    boolean onError(XmPlayerException exception);
}
