/*
 * Builds the device's local track list from MediaStore and keeps saved lists in step with it.
 * getMp3 reads the external audio rows and keeps music longer than 50 seconds that has a file
 * path. It tags each track with a sort initial and sorts the list. It then marks tracks found in
 * the saved favourites (LOCALLOVELIST), copies their current paths into those entries, drops
 * favourites no longer found and writes the list back. Before returning, it starts a thread that
 * loads album art for tracks whose ids are missing from SAVEDIMAGEID and records those ids.
 * getImage and loadLyric are separate lookups for an album art path and a lyric file.
 */
package com.evsanex.nkmusic.utils.localmusic;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.evsanex.nkmusic.utils.localmusic.array.CharacterParser;
import com.evsanex.nkmusic.utils.localmusic.array.PinyinComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地音乐功能
 */

public class GetLocalMusicUtils {

    // 获取 内 / 外 本地音乐
    public static List<Mp3Info> getMp3(final Context context) {

        // The art thread below captures this same Gson instance.
        Gson gson = new Gson();
        final CharacterParser characterParser = CharacterParser.getInstance();
        final PinyinComparator pinyinComparator = new PinyinComparator();


        List<Mp3Info> items = new ArrayList<Mp3Info>();

        String readJson = SharedPreUtils.getStringData(context, "LOCALLOVELIST", "");
        // If nothing is stored, parsing yields null and the whole favourites step below is
        // skipped.
        List<Mp3Info> localLoveList = gson.fromJson(readJson, new TypeToken<List<Mp3Info>>() {
        }.getType());


        // Any exception in the scan, including one from a null cursor, is caught below; tracks
        // added before it are still sorted and returned.
        try {
            /**
             *获取得到音乐资源
             */
            Cursor mAudioCursor = context.getContentResolver().query(
                    Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    Media.TITLE_KEY);

            // Rows are read by count with moveToNext. Title and artist are trimmed; a missing one
            // is read as empty, so one such row does not end the scan.
            for (int i = 0; i < mAudioCursor.getCount(); i++) {
                mAudioCursor.moveToNext();
                // A media scan of the external storage root is requested once for every row; the
                // call returns without waiting for that scan.
                MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);    //android虚拟设备实时更新
                long id = mAudioCursor.getLong(mAudioCursor.getColumnIndex(BaseColumns._ID)); // 音乐id
                int albumId = mAudioCursor.getInt(mAudioCursor.getColumnIndex(AudioColumns.ALBUM_ID));
                String title = mAudioCursor.getString((mAudioCursor
                        .getColumnIndex(AudioColumns.TITLE))); // 音乐标题
                title = title == null ? "" : title.trim();
                String artist = mAudioCursor.getString(mAudioCursor
                        .getColumnIndex(AudioColumns.ARTIST)); // 演唱者
                artist = artist == null ? "" : artist.trim();
                long duration = mAudioCursor.getLong(mAudioCursor
                        .getColumnIndex(AudioColumns.DURATION)); // 时长
                long size = mAudioCursor.getLong(mAudioCursor
                        .getColumnIndex(AudioColumns.SIZE)); // 文件大小
                String url = mAudioCursor.getString(mAudioCursor
                        .getColumnIndex(AudioColumns.DATA)); // 文件路径
                int isMusic = mAudioCursor.getInt(mAudioCursor
                        .getColumnIndex(AudioColumns.IS_MUSIC));

                // Duration is in milliseconds, so 50 * 1000 is 50 seconds. A 45 000 ms clip is
                // skipped; a 180 000 ms song is kept when IS_MUSIC is non-zero and the path is not
                // null.
                if (duration > 50 * 1000 && isMusic != 0) { // 如果取得的视频时长大于50秒且是音频文件,则保存
                    if (url != null) { // 过滤路径为空的文件
                        Mp3Info mp3Info = new Mp3Info();
                        mp3Info.setId(id);
                        mp3Info.setTitle(title);
                        //获取title首字母
                        String pinyin = title.isEmpty() ? null : characterParser.convert(title.substring(0, 1));
                        if (pinyin != null) {
                            String sortString = pinyin.substring(0, 1);
                            // Capital holds a lowercase letter for an A-Z initial. Other initials
                            // are kept as converted, and a null conversion (or no title) becomes "z".
                            if (sortString.matches("[A-Z]")) {
                                sortString = sortString.toLowerCase();
                            }
                            mp3Info.setCapital(sortString);
                        } else {
                            mp3Info.setCapital("z");
                        }

                        mp3Info.setArtist(artist);
                        mp3Info.setDuration(duration);
                        mp3Info.setSize(size);
                        mp3Info.setUrl(url);
                        mp3Info.setAlbumId(albumId);
                        // Every track starts unmarked; the favourites pass below sets 1 on
                        // matches.
                        mp3Info.setIsfavorite(0);

                        items.add(mp3Info);
                    }
                }
            }
            mAudioCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The returned order is the one PinyinComparator gives, not the TITLE_KEY order of the
        // query.
        Collections.sort(items, pinyinComparator);

        Log.i("ggg", "getMp3: 数目 "+items.size());


        if (localLoveList != null) {//本地音乐数据【我的喜欢】并与本地音乐数据对比

            // With no tracks found, the saved favourites are cleared instead of being matched
            // against nothing.
            if(items.size() == 0){
                SharedPreUtils.saveStringData(context, "LOCALLOVELIST", "");
            }else {

                //与本地音乐进行对比，相同 设置收藏影响并修改本地音乐文件url地址
                for (int i = 0; i < items.size(); i++) {
                    for (int j = 0; j < localLoveList.size(); j++) {
                        // A match is decided by MediaStore id alone; title and path play no part.
                        if (items.get(i).getId() == localLoveList.get(j).getId()) {
                            items.get(i).setIsfavorite(1);
                            if (items.get(i).getUrl() != localLoveList.get(j).getUrl()) {
                                // Either way, the favourite entry ends up holding the path scanned
                                // for that id.
                                localLoveList.get(j).setUrl(items.get(i).getUrl());
                            }
                        }
                    }
                }

                int diffent = 0;
                List<Mp3Info> diffentList = new ArrayList<>();
                // The copy holds the same Mp3Info objects, so the path updates above carry into
                // what is saved.
                diffentList.addAll(localLoveList);
                //与本地音乐[我的喜欢]列表进行对比，【我的喜欢】存在单独 删除音乐
                for (int i = 0; i < localLoveList.size(); i++) {
                    diffent = 0;
                    // diffent counts the tracks whose id differs from favourite i; reaching
                    // items.size() means no track has that id. Example: with tracks 1, 2, 3 and
                    // favourites 2, 9, the count for 9 reaches 3 and 9 is removed, so only 2 is
                    // saved.
                    for (int j = 0; j < items.size(); j++) {
                        if (items.get(j).getId() != localLoveList.get(i).getId()) {
                            diffent = diffent + 1;
                            if (diffent == items.size()) {
                                //说明都不同 取消收藏并从ArrayList中remove()
                                for (int k = 0; k < diffentList.size(); k++) {
                                    if (localLoveList.get(i).getId() == diffentList.get(k).getId()) {
                                        diffentList.remove(k);
                                    }
                                }
                                // Removing a favourite also resets the saved LOCALPLAYENDINDEX to
                                // 0.
                                SharedPreUtils.saveIntData(context, "LOCALPLAYENDINDEX", 0);
                            }
                        }
                    }
                }
                Collections.sort(diffentList, pinyinComparator);
                // The stored favourites are replaced with this pruned list in sorted order.
                SharedPreUtils.saveStringData(context, "LOCALLOVELIST", gson.toJson(diffentList));
            }
        }


        // Art loading runs on a plain thread so getMp3 returns without waiting for it. The thread
        // reads the same items list that is returned to the caller.
        new Thread() {

            @Override
            public void run() {
                super.run();

                String readImageID = SharedPreUtils.getStringData(context, "SAVEDIMAGEID", "");
                List<String> list = gson.fromJson(readImageID, new TypeToken<List<String>>() {
                }.getType());

                // With no saved ids, or no tracks, every track is loaded and all its ids are
                // recorded; with zero tracks the loop does not run and nothing is saved.
                if (list == null || items.size() == 0) {
                    list = new ArrayList<String>();

                    for (int i = 0; i < items.size(); i++) {
                        Log.e("ggg", Thread.currentThread().getId() + "i =  " + i + "   " + list.size());
                        String s = String.valueOf(items.get(i).getId());
                        GetLocalMusicAlbumImage.loadBitmap2(context, items.get(i));    //加载专辑图
                        list.add(s);
                        if (i == items.size() - 1) {
                            // Ids are written once, after the last track, so a thread that stops
                            // partway leaves SAVEDIMAGEID as it was.
                            SharedPreUtils.saveStringData(context, "SAVEDIMAGEID", gson.toJson(list));
                        }

                    }

                } else {
                    // If NKMusic/MusicAlbum exists but is empty, the saved ids are reset and
                    // stored first, so every track is loaded again below.
                    File filepath = new File(Environment.getExternalStorageDirectory().toString()
                            + File.separator + "NKMusic/MusicAlbum/");
                    if(filepath != null){
                        if (filepath.exists() && filepath.isDirectory()) {
                            if (filepath.list().length <= 0) {
                                if (list != null) {
                                    list = new ArrayList<String>();
                                    SharedPreUtils.saveStringData(context, "SAVEDIMAGEID", gson.toJson(list));
                                }
                            }
                        }
                    }

                    for (int i = 0; i < items.size(); i++) {
                        boolean isSame = true;
                        String s = String.valueOf(items.get(i).getId());
                        // This is a linear search for each track. Example: with saved ids ["5"]
                        // and tracks 5 and 7, only 7 is loaded and the saved list becomes
                        // ["5","7"].
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).equals(s)) {
                                isSame = false;
                            }
                        }
                        if (isSame) {
                            GetLocalMusicAlbumImage.loadBitmap2(context, items.get(i));
                            list.add(s);

                        }

                        // Saved once after the last track, even when no new id was added.
                        if (i == items.size() - 1) {
                            SharedPreUtils.saveStringData(context, "SAVEDIMAGEID", gson.toJson(list));
                        }
                    }
                }
            }
        }.start();

        return items;
    }


    /**
     * Queries the album row with this id for its album_art column and returns the first row's
     * value, or null when no row comes back. Nothing here catches exceptions, including one from a
     * null cursor.
     */
    public static String getImage(Context context, int albumId) {
        String url = "content://media/external/audio/albums";
        Cursor cur = null;
        String[] projection = {"album_art"};

        cur = context
                .getContentResolver()
                .query(Uri.parse(url + "/" + Integer.toString(albumId)),
                        projection, null, null, null);

        String albumArt = null;
        if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
            cur.moveToNext();
            albumArt = cur.getString(0);
        }
        cur.close();
        return albumArt;
    }


    /**
     * Looks for a lyric file in the background: first <title>.lrc, then <singer>-<title>.lrc, both
     * in NKEnjoy/lyric under external storage. Title Song and singer Ann try Song.lrc, then
     * Ann-Song.lrc. The names are used exactly as given.
     */
    public static void loadLyric(final String mp3InfoTitle, final String singer, final LyricCallback callback) {
        AsyncTask<String, Object, File> task = new AsyncTask<String, Object, File>() {
            @Override
            protected File doInBackground(String... params) {

                try {
                    String lyricName = mp3InfoTitle + ".lrc";

                    File file = new File(Environment.getExternalStorageDirectory().toString()
                            + File.separator + "NKEnjoy/lyric/", lyricName);

                    if (file.exists()) {          //如果SD卡已存在这首歌的lrc文件
                        return file;

                    } else {          //再按 歌手-歌名 查找

                        lyricName = singer + "-" + mp3InfoTitle + ".lrc";

                        file = new File(Environment.getExternalStorageDirectory().toString()
                                + File.separator + "NKEnjoy/lyric/", lyricName);

                        if (file.exists()) {          //如果SD卡已存在这首歌的lrc文件
                            return file;
                        }
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }

                // Reached when neither file exists or the lookup threw, so the callback gets null.
                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                callback.onLyricLoaded(file);
            }
        };
        // AsyncTask is meant to be executed from the main thread; onPostExecute then delivers the
        // result there.
        task.execute();
    }

    /**
     * Receives the file loadLyric found, or null when neither name exists.
     */
    public interface LyricCallback {
        void onLyricLoaded(File file);
    }

}
