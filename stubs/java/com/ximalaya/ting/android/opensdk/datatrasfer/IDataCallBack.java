// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.datatrasfer;

/**
 * Result of a CommonRequest call, delivered on the main thread.
 */
public interface IDataCallBack<T> {

    void onSuccess(T object);

    void onError(int code, String message);
}
