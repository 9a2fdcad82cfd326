package com.evsanex.nkmusic.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the stack trace of an uncaught exception to NKMusic/debug, then hands the exception on to
 * the handler that was installed before.
 */
public class AppException implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppException";
    private static AppException appException;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private AppException() {
    }

    /**
     * Synchronized so two threads cannot create two instances.
     */
    public static synchronized AppException getInstance() {
        if (appException == null) {
            appException = new AppException();
        }
        return appException;
    }

    /**
     * May be called more than once; the handler is installed only the first time, so the previous
     * handler is never this one.
     */
    public void init(Context context) {
        // The application context, so the handler keeps no activity alive.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The file is written before the previous handler runs, since that handler normally ends
        // the process.
        saveCrashInfo(thread, ex);
        // With no earlier handler, nothing further happens after the file is written.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        String dir = SdCardUtil.FILEDIR + SdCardUtil.FILEDEBUG;
        SdCardUtil.createFileDir(dir);
        // Named to the second and not appended to, so two crashes in the same second leave only
        // the later trace.
        String time = DateUtils.getCurrentDate("yyyy-MM-dd_HH-mm-ss");
        File file = new File(SdCardUtil.getSdPath() + dir, "crash-" + time + ".log");
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(file));
            writer.println(time + " " + mContext.getPackageName() + " thread " + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            // A failed write is only logged, so the previous handler is still called.
            Log.e(TAG, "saveCrashInfo: ", e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
