package com.evsanex.nkmusic.utils;

import android.content.Context;

import java.io.File;

/**
 * Files for photos taken with the camera.
 */
public class GetImageInfo {

    /**
     * Returns a new file under NKMusic/cache for the camera to write the photo to.
     */
    public static File createImgFile(Context context) {
        String dir = SdCardUtil.FILEDIR + SdCardUtil.FILECACHE;
        SdCardUtil.createFileDir(dir);
        // Named to the second, so two photos in the same second get the same file.
        String fileName = "IMG_" + DateUtils.getCurrentDate("yyyyMMdd_HHmmss") + ".jpg";
        // Only the directory is created; the file itself is left to the camera.
        return new File(SdCardUtil.getSdPath() + dir, fileName);
    }
}
