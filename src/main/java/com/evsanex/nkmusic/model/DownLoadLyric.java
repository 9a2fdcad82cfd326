/*
 * Fetches lyrics for a song from the server and saves them as an .lrc file under
 * NKMusic/MusicLyric on external storage. downLoadLrc sends the title, plus the artist when it is
 * known, as GET parameters. The asynchronous handler parses the JSON into a LyricBean and checks
 * the result code. It then confirms the target path stays inside the lyric directory and writes
 * the file with saveLrc. Each handler branch calls onDownLyric once, with true only when saveLrc
 * reports success.
 */
package com.evsanex.nkmusic.model;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.builder.GetBuilder;
import com.belnolor.okdroid.response.JsonResHandler;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.bean.LyricBean;
import com.evsanex.nkmusic.httputil.HttpReturnValueUtils;
import com.evsanex.nkmusic.httputil.HttpUrl;
import com.evsanex.nkmusic.utils.GsonUtil;
import com.evsanex.nkmusic.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DownLoadLyric {
    public interface onDownLoadLyric{
        void onDownLyric(boolean isSuccess);
    }
        /**
         * artist must be non-null, because its length is read before the placeholder check.
         * mContext is also used as the request tag.
         */
        public static void downLoadLrc(final String title, final String artist, final Context mContext, final onDownLoadLyric onDownLoadLyric) {
        OkDroid okDroid= MyApplication.getInstance().okDroid;
        Map<String, String> params = new HashMap<>();
        params.put("song", title);
        // An empty artist or the "<unknown>" placeholder is left out, so only the song parameter
        // is sent.
        if(artist.length()>0&&!artist.equals("<unknown>")){
            params.put("singer", artist);
        }
        GetBuilder getBuilder = okDroid.get()
                .url(HttpUrl.GETAUTOLRC)
                .tag(mContext);
        getBuilder.params(params);
        getBuilder .enqueue(new JsonResHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                LyricBean lyricBean = GsonUtil.getBean(response.toString(),LyricBean.class);

                Log.e("songlyric", "onSuccess: " +lyricBean);

                if (lyricBean.getErrCode() == HttpReturnValueUtils.ERRCODE_SUCCESS) {
                    // The name is artist-title.lrc: artist "A" and title "B" give
                    // .../NKMusic/MusicLyric/A-B.lrc. The raw artist is used here even when it was
                    // the placeholder.
                    String fileName = Environment.getExternalStorageDirectory().toString() + File.separator + "NKMusic/MusicLyric/" + artist + "-" + title + ".lrc";
                    File lyricDir = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "NKMusic/MusicLyric");
                    // Title and artist come from outside and may contain separators or "..". The
                    // canonical path is therefore checked against the lyric directory first. An
                    // artist of "../x" resolves to NKMusic/x-B.lrc, outside the directory, so
                    // failure is reported.
                    if (!isInsideDir(new File(fileName), lyricDir)) {
                        onDownLoadLyric.onDownLyric(false);
                    } else if (lyricBean.getLrc() != null) {
                        boolean isSuccess=saveLrc(lyricBean.getLrc(), fileName);
                        onDownLoadLyric.onDownLyric(isSuccess);

                    } else {
                        onDownLoadLyric.onDownLyric(false);
                    }
                } else {
                    ToastUtils.show(mContext,lyricBean.getMsg());
                    onDownLoadLyric.onDownLyric(false);
                }

            }

            @Override
            public void onFailed(int statusCode, String errMsg) {
                onDownLoadLyric.onDownLyric(false);
            }
        });
    }
    /**
     * Adding the separator to the directory path stops a sibling such as MusicLyricX from passing
     * the prefix test. Any IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(File file, File dir) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * An existing file is left untouched and counted as success, so a saved lyric is not
     * overwritten. The bytes use the platform default charset.
     */
    private static boolean saveLrc(String lrc, String fileName) {
        boolean isOk = false;
        byte[] b = lrc.getBytes();

        BufferedOutputStream os = null;

        try {

            File mFile = new File(fileName);

            if (mFile.exists()){
                isOk = true;
            }else{

                // The lyric directory is not created here. If it is missing, opening the stream
                // throws and false is returned.
                os = new BufferedOutputStream(new FileOutputStream(mFile));
                os.write(b);
                isOk = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close turns an earlier success into false.
                    isOk = false;
                }
            }
        }
        return isOk;
    }
}
