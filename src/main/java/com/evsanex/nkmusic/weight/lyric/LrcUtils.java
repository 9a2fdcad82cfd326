/*
 * Formats a millisecond position as zero-padded minutes and seconds, so 125000 ms becomes 02:05,
 * and minutes past 59 are not wrapped.
 */
package com.evsanex.nkmusic.weight.lyric;

import java.util.Locale;

public class LrcUtils {
    public static String formatTime(long milliSeconds) {
        //将当前进度换算成时间
        int minute = (int) (milliSeconds / 1000 / 60);
        int second = (int) ((milliSeconds / 1000) % 60);
        //格式化时间
        String strMinute = String.format(Locale.getDefault(), "%02d", minute);
        String strSecond = String.format(Locale.getDefault(), "%02d", second);
        return strMinute + ":" + strSecond;
    }

}
