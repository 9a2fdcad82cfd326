/*
 * Callback contract reporting an OkHttp Response, byte progress, or a failure code with a message.
 */
package com.belnolor.okdroid.response;

import okhttp3.Response;

public interface IResponseHandler {
    void onSuccess(Response response);
    void onProgress(long currentLength ,long totalLength);
    void onFailed(int code, String errMsg);
}
