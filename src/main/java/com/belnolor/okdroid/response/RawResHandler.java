/*
 * Reads an OkHttp response body fully into a String. It then posts the subclass's onSuccess(int,
 * String), or onFailed when reading throws IOException, to OkDroid.mHandler instead of calling
 * them directly.
 */
package com.belnolor.okdroid.response;

import com.belnolor.okdroid.OkDroid;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class RawResHandler implements IResponseHandler {
    /**
     * Final, so subclasses cannot skip reading the body. The finally block closes the body on both
     * the success path and the IOException path, before either callback is posted.
     */
    @Override
    public final void onSuccess(final Response response) {
        ResponseBody body = response.body();
        String resBodyStr;
        try {
            resBodyStr = body.string();
        } catch (IOException e) {
            e.printStackTrace();
            OkDroid.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    RawResHandler.this.onFailed(response.code(), "failed read response body");
                }
            });
            return;
        } finally {
            body.close();
        }
        OkDroid.mHandler.post(new Runnable() {
            @Override
            public void run() {
                RawResHandler.this.onSuccess(response.code(), resBodyStr);
            }
        });

    }
    @Override
    public void onProgress(long currentLength, long totalLength) {

    }

    public abstract void onSuccess(int code, String rawBody);

}
