/*
 * Reads the device's local tracks from MediaStore, keeps the saved favourites in step with them,
 * and caches album art as image files on external storage. getMp3 scans, filters, sorts and merges
 * favourites, then returns the list without touching art. LoadMusicAlbum takes a track list onto a
 * background thread and calls loadBitmap2 for each track not yet in SAVEDIMAGEID. It then posts an
 * EventBus message. loadBitmap2 reuses a cached file under NKMusic/MusicAlbum when one decodes;
 * otherwise it takes embedded art or the MediaStore album_art path and writes it through
 * saveBitmap. loadLyric separately finds lyric files.
 */
package com.evsanex.nkmusic.utils.localmusic;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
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
import com.evsanex.nkmusic.constant.MusicConstant;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.evsanex.nkmusic.utils.localmusic.array.CharacterParser;
import com.evsanex.nkmusic.utils.localmusic.array.PinyinComparator;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetLocalUtils {
    /**
     * Shared by getMp3 and the LoadMusicAlbum thread; Gson instances can be used from several
     * threads.
     */
    static Gson gson = new Gson();

    /**
     * Returns tracks sorted by PinyinComparator, with isfavorite set from the saved favourites.
     * Unlike GetLocalMusicUtils.getMp3, it starts no art thread.
     */
    public static List<Mp3Info> getMp3(Context context) {
        CharacterParser characterParser = CharacterParser.getInstance();
        PinyinComparator pinyinComparator = new PinyinComparator();
        List<Mp3Info> items = new ArrayList<Mp3Info>();
        String readJson = SharedPreUtils.getStringData(context, "LOCALLOVELIST", "");
        // If nothing is stored, this yields null and the favourites merge below is skipped.
        List<Mp3Info> loveList = gson.fromJson(readJson, new TypeToken<List<Mp3Info>>() {
        }.getType());
        // One try covers the whole scan; an exception, including one from a null cursor, stops it
        // but keeps the tracks read so far.
        try {
            Cursor mAudioCursor = context.getContentResolver().query(
                    Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    Media.TITLE_KEY);
            for (int i = 0; i < mAudioCursor.getCount(); i++) {
                mAudioCursor.moveToNext();
                // Requests a media scan of the external storage root for every row; the call
                // returns without waiting.
                MediaScannerConnection.scanFile(context, new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);

                long id = mAudioCursor.getLong(mAudioCursor.getColumnIndex(BaseColumns._ID)); // 音乐id
                int albumId = mAudioCursor.getInt(mAudioCursor.getColumnIndex(AudioColumns.ALBUM_ID));
                // A missing title or artist is read as empty, so one such row does not end the scan.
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

                // Duration is in milliseconds. A 45 000 ms ringtone is dropped; a 200 000 ms song
                // with IS_MUSIC set to 1 and a path is kept.
                if (duration > 50 * 1000 && isMusic != 0) { // 如果取得的视频时长大于50秒且是音频文件,则保存
                    if (url != null) { // 过滤路径为空的文件

                        Mp3Info mp3Info = new Mp3Info();
                        mp3Info.setId(id);
                        mp3Info.setTitle(title);
                        //获取title首字母
                        String pinyin = title.isEmpty() ? null : characterParser.convert(title.substring(0, 1));
                        // An A-Z initial is stored lowercase. A null conversion (or no title) files
                        // the track under "z".
                        if (pinyin != null) {
                            // Only the first character of the conversion is used: "N" becomes "n",
                            // while a character outside A-Z is kept as it is.
                            String sortString = pinyin.substring(0, 1);
                            if (sortString.matches("[A-Z]"))
                                sortString = sortString.toLowerCase();
                            mp3Info.setCapital(sortString);
                        } else {
                            mp3Info.setCapital("z");
                        }

                        mp3Info.setArtist(artist);
                        mp3Info.setDuration(duration);
                        mp3Info.setSize(size);
                        mp3Info.setUrl(url);
                        mp3Info.setAlbumId(albumId);
                        // The favourite flag starts at 0 and is set to 1 below when the id is
                        // among the saved favourites.
                        mp3Info.setIsfavorite(0);


                        items.add(mp3Info);
                    }
                }
            }
            mAudioCursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned order is PinyinComparator's, not the TITLE_KEY order of the query.
        Collections.sort(items, pinyinComparator);
        Log.i("ggg", "getMp3: 数目 " + items.size());

        if (loveList != null) {//本地音乐数据【我的喜欢】并与本地音乐数据对比
            // No tracks means the saved favourites are cleared instead of compared.
            if(items.size() == 0){
                SharedPreUtils.saveStringData(context, "LOCALLOVELIST", "");
            }else {
                //与本地音乐进行对比，相同 设置收藏影响并修改本地音乐文件url地址
                for (int i = 0; i < items.size(); i++) {
                    for (int j = 0; j < loveList.size(); j++) {
                        // Only the MediaStore id decides a match.
                        if (items.get(i).getId() == loveList.get(j).getId()) {
                            items.get(i).setIsfavorite(1);
                            // After this step, the favourite entry holds the path scanned for that
                            // id.
                            if (items.get(i).getUrl() != loveList.get(j).getUrl()) {
                                loveList.get(j).setUrl(items.get(i).getUrl());
                            }
                        }
                    }
                }

                int diffent = 0;
                List<Mp3Info> diffentList = new ArrayList<>();
                // The copy shares the Mp3Info objects, so the paths updated above are what gets
                // saved.
                diffentList.addAll(loveList);
                //与本地音乐[我的喜欢]列表进行对比，【我的喜欢】存在单独 删除音乐
                for (int i = 0; i < loveList.size(); i++) {
                    diffent = 0;
                    // diffent counts the tracks with another id; reaching items.size() means the
                    // favourite's id is not among the tracks. Example: with tracks 4, 6 and
                    // favourites 6, 8, the count for 8 reaches 2 and 8 is dropped, leaving 6.
                    for (int j = 0; j < items.size(); j++) {
                        if (items.get(j).getId() != loveList.get(i).getId()) {
                            diffent = diffent + 1;
                            if (diffent == items.size()) {
                                //说明都不同 取消收藏并从ArrayList中remove()
                                for (int k = 0; k < diffentList.size(); k++) {
                                    if (loveList.get(i).getId() == diffentList.get(k).getId()) {
                                        diffentList.remove(k);
                                    }
                                }
                                // Dropping a favourite also resets LOCALPLAYENDINDEX to 0.
                                SharedPreUtils.saveIntData(context, "LOCALPLAYENDINDEX", 0);
                            }
                        }
                    }
                }
                Collections.sort(diffentList, pinyinComparator);
                // Overwrites LOCALLOVELIST with the sorted, pruned favourites.
                SharedPreUtils.saveStringData(context, "LOCALLOVELIST", gson.toJson(diffentList));
            }
        }
        return items;
    }


    /**
     * Starts a thread that loads art for each track whose id is not in SAVEDIMAGEID, then saves
     * the grown id list. This method returns at once; when the art is saved it posts
     * NOTIFYDATASETcHANGED.
     */
    public static void LoadMusicAlbum(final Context context, final List<Mp3Info> list) {

        // The thread captures list and reads it the whole time, so it shares that list object with
        // the caller.
        Thread thread = new Thread() {

            @Override
            public void run() {
                super.run();

                MessageEvent event = new MessageEvent();
                String readImageID = SharedPreUtils.getStringData(context, "SAVEDIMAGEID", "");
                // SAVEDIMAGEID holds, as strings, the ids of tracks whose art was already loaded;
                // if nothing is stored, this yields null.
                List<String> ImageIDList = gson.fromJson(readImageID, new TypeToken<List<String>>() {
                }.getType());
                // With no saved ids, or an empty list, art is loaded for every track. For an empty
                // list nothing is saved, but the event is still posted.
                if (ImageIDList == null || list.size() == 0) {
                    ImageIDList = new ArrayList<String>();

                    for (int i = 0; i < list.size(); i++) {
                        String s = String.valueOf(list.get(i).getId());
                        loadBitmap2(context, list.get(i));    //加载专辑图
                        ImageIDList.add(s);
                        if (i == list.size() - 1) {
                            SharedPreUtils.saveStringData(context, "SAVEDIMAGEID", gson.toJson(ImageIDList));
                        }
                    }
                } else {
                    File filepath = new File(Environment.getExternalStorageDirectory().toString()
                            + File.separator + "NKMusic/MusicAlbum/");
                    // If the art folder exists but holds no files, the saved ids are reset and
                    // stored first, so every track is loaded again below. A missing folder leaves
                    // the ids as they are.
                    if(filepath != null){
                        if (filepath.exists() && filepath.isDirectory()) {
                            if (filepath.list().length <= 0) {
                                if (ImageIDList != null) {
                                    ImageIDList = new ArrayList<String>();
                                    SharedPreUtils.saveStringData(context, "SAVEDIMAGEID", gson.toJson(ImageIDList));
                                }
                            }
                        }
                    }

                    for (int i = 0; i < list.size(); i++) {
                        boolean isSame = true;
                        String s = String.valueOf(list.get(i).getId());
                        // Linear search for each track. Example: with saved ["3"] and tracks 3 and
                        // 5, art is loaded only for 5 and ["3","5"] is saved.
                        for (int j = 0; j < ImageIDList.size(); j++) {
                            if (ImageIDList.get(j).equals(s)) {
                                isSame = false;
                            }
                        }
                        if (isSame) {
                            loadBitmap2(context, list.get(i));
                            ImageIDList.add(s);
                        }
                        // Ids are written once, after the last track. A throw from loadBitmap2
                        // ends the thread before this save and before the event post.
                        if (i == list.size() - 1) {
                            SharedPreUtils.saveStringData(context, "SAVEDIMAGEID", gson.toJson(ImageIDList));
                        }
                    }
                }
                // Posted after both branches. Under EventBus's default delivery, subscribers run
                // on this background thread.
                event.setMessage(MusicConstant.NOTIFYDATASETcHANGED);
                EventBus.getDefault().post(event);
                Log.i("ggg", "run: " + list.size());
            }
        };
        thread.start();
    }

    /**
     * 歌曲专辑图
     *
     * @param info
     */
    public static void loadBitmap2(Context context, Mp3Info info) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size below 1 is treated as 1, so these options decode at full size.
        options.inSampleSize = 0;

        Bitmap bitmap = null;
        // Every other Throwable, checked or not, is rethrown unchanged. Inside LoadMusicAlbum that
        // ends the art thread before the ids are saved.
        try {

            // The cache file name is albumId_title, e.g. album 12 and title Song give 12_Song.
            // Tracks sharing album id and title share one file. A "/" in the title becomes "_",
            // so the file stays in the art folder.
            String savedPicName = (info.getAlbumId() + "_" + info.getTitle()).replace('/', '_');
            // The cached file lives in NKMusic/MusicAlbum under external storage; loadBitmap
            // returns null when it is absent or fails to decode.
            File filepath = new File(Environment.getExternalStorageDirectory().toString()
                    + File.separator + "NKMusic/MusicAlbum/", savedPicName);
            Bitmap oldBitmap = loadBitmap(filepath, options);
            // bitmap is still null here, so this test passes only when oldBitmap is null. An
            // existing, decodable 12_Song file means no further work for that track.
            if (bitmap == null && oldBitmap == null || bitmap != null && bitmap != oldBitmap) {

                bitmap = oldBitmap;
                String selectedMusicPath = info.getUrl();
                Uri selectedAudio = Uri.parse(selectedMusicPath);

                MediaMetadataRetriever myRetriever = new MediaMetadataRetriever();
                // Embedded art is tried first. The MediaStore album_art path is used only when the
                // file has none, or cannot be opened or parsed.
                byte[] artwork = null;
                // Failures from setDataSource or getEmbeddedPicture are caught as
                // RuntimeException, and release runs in every case.
                try {
                    myRetriever.setDataSource(context, selectedAudio);
                    artwork = myRetriever.getEmbeddedPicture();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    myRetriever.release();
                }

                if (artwork != null) {

                    // The art is decoded once at full size for saving, then again with the options
                    // into bitmap.
                    Bitmap bMap = BitmapFactory.decodeByteArray(artwork, 0, artwork.length);
                    // saveBitmap writes only when no file of that name exists yet.
                    saveBitmap(savedPicName, bMap);
                    bitmap = BitmapFactory.decodeByteArray(artwork, 0, artwork.length, options);
                }  else {
                    // The fallback is the album_art path that MediaStore holds for the album id;
                    // it is saved only if that file decodes.
                    String pathString = getImage(context, info.getAlbumId());
                    if (pathString != null && !pathString.isEmpty()) {
                        if (pathString != null) {
                            bitmap = BitmapFactory.decodeFile(pathString);
                            if (bitmap != null) {
                                saveBitmap(savedPicName, bitmap);
                            }
                        }
                    }
                }

            }

        } catch (Throwable t) {
            // 受检异常不声明，原样抛出
            throw sneakyThrow(t);
        }
    }

    /**
     * Load the bitmap from the appointed file path,and apply
     * BitmapFactory.Options opc, if the Options is not null.
     *
     * @param f
     * @param opc
     * @return
     */
    public static Bitmap loadBitmap(File f, BitmapFactory.Options opc) {
        // A missing file gives null without decoding; decodeFile also gives null for a file it
        // cannot decode.
        if (!f.exists()) {
            return null;
        } else {
            return BitmapFactory.decodeFile(f.getAbsolutePath(), opc);
        }
    }

    /**
     * save the bitmap bm to the cache file, if a cache file for the bitmap is
     * not exist.
     *
     * @param imageName
     * @param bm
     */
    public static void saveBitmap(String imageName, Bitmap bm) {
        // The folder must already exist; nothing here creates it. If it is missing,
        // FileOutputStream throws a FileNotFoundException that is caught and printed, and no file
        // is written.
        File f = new File(Environment.getExternalStorageDirectory().toString()
                + File.separator + "NKMusic/MusicAlbum/", imageName);
        // An existing file is never overwritten, so a cached image stays until its file is
        // removed.
        if (!f.exists() && bm != null) {
            try {
                FileOutputStream fos = new FileOutputStream(f);
                // The format comes from the file name. If the part after the last "/" contains PNG
                // in any case, the image is saved as PNG, otherwise as JPEG, both at quality 100.
                // With loadBitmap2's albumId_title names, title "My Png" gives PNG and "12_Song"
                // gives JPEG.
                if (f.getPath().substring(f.getPath().lastIndexOf("/") + 1).toUpperCase().contains("PNG")) {
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } else {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the album_art column of the MediaStore album row with this id, or null when no row
     * comes back. Exceptions, including one from a null cursor, go to the caller.
     */
    public static String getImage(Context context, int album_id) {
        String mUriAlbums = "content://media/external/audio/albums";
        String[] projection = new String[]{"album_art"};
        Cursor cur = context.getContentResolver().query(
                Uri.parse(mUriAlbums + "/" + Integer.toString(album_id)),
                projection, null, null, null);
        String album_art = null;
        if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
            cur.moveToNext();
            album_art = cur.getString(0);
        }
        cur.close();
        return album_art;
    }

    /**
     * Searches NKEnjoy/lyric under external storage, on a background task, for <title>.lrc, then
     * <singer>-<title>.lrc. Title Song and singer Ann try Song.lrc, then Ann-Song.lrc. The first
     * file that exists, or null, is handed to the callback.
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
                // Reached when neither name exists or the lookup threw; the callback then receives
                // null.
                return null;
            }

            @Override
            protected void onPostExecute(File file) {
                callback.onLyricLoaded(file);
            }
        };
        // AsyncTask is meant to be executed from the main thread; onPostExecute then calls the
        // callback there.
        task.execute();
    }

    /**
     * Throws any Throwable without declaring it. The cast to T is unchecked and erased at run
     * time, so thrown leaves unchanged. The RuntimeException return type lets callers write throw
     * sneakyThrow(t); the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gets the lyric file loadLyric found, or null; it is called on the main thread.
     */
    public interface LyricCallback {
        void onLyricLoaded(File file);
    }

    public interface LoadedAlbum {
        void onLoadedAlbum(List<Mp3Info> list);
    }

}
