/*
 * Adapts a raw response to a JSON callback. On the thread that delivers the response it reads and
 * parses the body. It then posts one of onSuccess(int, JSONObject) or onFailed to the main thread
 * through OkDroid.mHandler.
 */
package com.belnolor.okdroid.response;

import com.belnolor.okdroid.OkDroid;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the whole body, parses it as a JSONObject and hands it to onSuccess(int, JSONObject)
 * through OkDroid.mHandler. A body that cannot be read or parsed goes to onFailed.
 */
public abstract class JsonResHandler implements IResponseHandler {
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
                    JsonResHandler.this.onFailed(response.code(), "failed read response body");
                }
            });
            return;
        } finally {
            // Runs on both paths, including the return after a failed read, so the body is
            // released before any callback is posted.
            body.close();
        }
        final JSONObject jsonBody;
        try {
            jsonBody = new JSONObject(resBodyStr);
        } catch (JSONException e) {
            e.printStackTrace();
            OkDroid.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The raw body text goes into the message, so the caller can see what came
                    // back when it was not a JSON object.
                    JsonResHandler.this.onFailed(response.code(), "fail parse jsonobject, body=" + resBodyStr);
                }
            });
            return;
        }
        OkDroid.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the status code is taken from the response here; its body was already read
                // and closed above.
                JsonResHandler.this.onSuccess(response.code(), jsonBody);
            }
        });
    }

    @Override
    public void onProgress(long currentLength, long totalLength) {

    }

    public abstract void onSuccess(int statusCode, JSONObject response);

}
