// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.model;

/**
 * Something the player can play, known by its id.
 */
public class PlayableModel {

    private long dataId;

    public long getDataId() {
        return dataId;
    }
}
