package com.evsanex.nkmusic.utils.localmusic;

import android.content.Context;

import com.evsanex.nkmusic.entity.Mp3Info;

/**
 * Album art for GetLocalMusicUtils; the work is done by GetLocalUtils.
 */
public class GetLocalMusicAlbumImage {

    /**
     * Saves the track's album art as NKMusic/MusicAlbum/albumId_title, as GetLocalUtils.loadBitmap2.
     */
    public static void loadBitmap2(Context context, Mp3Info info) {
        // Only forwards, so both classes save the same file under the same name.
        GetLocalUtils.loadBitmap2(context, info);
    }
}
