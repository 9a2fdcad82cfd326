/*
 * Holds folder-name constants for the app's storage tree, plus helpers that check whether external
 * storage is mounted, give its root path, and create a folder under that root. createFileDir joins
 * getSdPath() with the name it is given.
 */
package com.evsanex.nkmusic.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 判断SDCard是否存在 [当没有外挂SD卡时,内置ROM也被识别为存在sd卡]
 */
public class SdCardUtil {
    // 程序保存缓存文件夹
    public static final String FILEDIR = "/NKMusic"; // 创建的项目文件夹
    public static final String FILEDEBUG = "/debug";   // 日志信息

    //卡存储形式数据格式
    public static final String FILECACHE = "/cache";   // 缓存
    public static final String FILEUSER = "/user";     //用户信息
    public static final String FILELOCALMUSICALBUM = "/MusicAlbum";
    public static final String FILELYRIC = "/MusicLyric";

    /**
     * 外部存储 是否可用
     */
    public static boolean checkSdCard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取SD路径
     *
     * @return
     */
    public static String getSdPath() {
        // The result ends in "/", and constants such as FILEDIR start with one, so joined paths
        // get a doubled slash; java.io.File collapses it.
        return Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * 创建磁盘缓存文件夹
     */
    public static void createFileDir(String fileDir){
        File file = new File(SdCardUtil.getSdPath()+ fileDir);

        // 文件夹不存在，创建
        if(!file.exists()){
           // mkdirs also creates any missing parent folders; its result is only written to the
           // log.
           boolean isSuccess= file.mkdirs();
            Log.i("yang",isSuccess+" 我被创建了");
        }


    }
}
