// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.player.service;

/**
 * Why the player failed to play a track.
 */
public class XmPlayerException extends Exception {

    public XmPlayerException(String message) {
        super(message);
    }
}
