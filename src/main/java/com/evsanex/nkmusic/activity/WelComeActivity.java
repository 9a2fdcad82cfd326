/*
 * Runs a splash screen that first asks for any listed runtime permission not yet granted, all in
 * one batch. When nothing is missing, or once the permission callback arrives, it creates the
 * app's folder tree on external storage. It then posts a delayed start of MainActivity and
 * finishes itself. The Handler is created in an instance initializer, so it exists before
 * onCreate, and onDestroy clears its pending posts.
 */
package com.evsanex.nkmusic.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.utils.SdCardUtil;

import java.util.ArrayList;

/**
 * 应用的开始页面
 */
public class WelComeActivity extends AppCompatActivity {

    /**
     * Built from the runtime class name, so log lines carry the full class name.
     */
    private String TAG = getClass().getName();

    private Intent mIntent = null;
    /**
     * Created at construction on the main thread, so posted runnables run on the main looper.
     */
    private Handler mHandler;

    // 请求码
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    // 所需的全部权限
    private static String[] PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
    };

    {
        mHandler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉窗口标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Comes after requestWindowFeature, which must be called before any content is set.
        setContentView(R.layout.activity_wel_come);

        /**
         * 请求权限
         */
        requestPermissions();
    }


    /**
     * Collects the missing permissions; if the list is empty the app goes straight on, otherwise
     * the flow pauses until the asynchronous result callback.
     */
    private void requestPermissions() {
        // 权限还未授权，进行授权
        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : PERMISSIONS_STORAGE) {
            if (ContextCompat.checkSelfPermission(this, perm)
                    != PackageManager.PERMISSION_GRANTED) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.
            }
        }
        // A correctly sized array lets toArray fill it instead of allocating a new one.
        String[] tmpList = new String[toApplyList.size()];

        Log.i(TAG, "requestPermissions: " + !toApplyList.isEmpty());
        if (!toApplyList.isEmpty()) {

            // The user's answer arrives later in onRequestPermissionsResult with code 1.
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList),
                    REQUEST_CODE_ASK_PERMISSIONS);

        } else {
            init();
            Log.i(TAG, "requestPermissions  1: ");
            startToActivity();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:

                // 只检查第一个权限是否已授权
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.i(TAG, "onRequestPermissionsResult: 权限请求成功的操作");
                } else {


                    Log.i(TAG, "onRequestPermissionsResult: 权限请求失败的操作");
                }
                // Both branches reach this point, so a refusal changes only the log line and the
                // app still goes on to the main screen.
                init();
                startToActivity();

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Opens MainActivity after 1500 ms; finish removes the splash from the back stack, so pressing
     * back from the main screen does not return here.
     */
    private void startToActivity() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIntent = new Intent(WelComeActivity.this, MainActivity.class);
                startActivity(mIntent);
                finish();
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its delay opens nothing.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化创建的文件
     */
    private void init() {
        // The root folder is created before its subfolders; if the storage check fails, nothing is
        // created and only a log line is written.
        if (SdCardUtil.checkSdCard()) {
            Log.i(TAG, "init: 成功建立目录");
            SdCardUtil.createFileDir("/NKMusic");
            SdCardUtil.createFileDir("/NKMusic" + "//cache");
            SdCardUtil.createFileDir("/NKMusic" + "//user");
            SdCardUtil.createFileDir("/NKMusic" + "//MusicAlbum");
            SdCardUtil.createFileDir("/NKMusic" + "//MusicLyric");
            SdCardUtil.createFileDir("/NKMusic" + "//debug");

        } else {
            Log.i(TAG, "创建文件夹失败SD卡不可用");
        }
    }

}
