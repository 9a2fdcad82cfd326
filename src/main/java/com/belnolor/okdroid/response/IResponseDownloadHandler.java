/*
 * Callback base for a file transfer: subclasses must implement onProgress, onFailed and onFinish,
 * while onStart and onCancel do nothing unless overridden.
 */
package com.belnolor.okdroid.response;

import java.io.File;

public abstract class IResponseDownloadHandler {
    /**
     *
     * @param total total bytes of resource
     */
    public void onStart(long total) {

    }
    public abstract void onProgress(long finish , long total);
    public abstract void onFailed(String message);
    public abstract void onFinish(File file);
    public void onCancel(){

    }
}
