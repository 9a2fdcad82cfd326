package com.evsanex.nkmusic.weight.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows LRC lyrics: the line being sung is highlighted and kept in the vertical centre, the lines
 * before and after it above and below. Without lyrics it shows the label.
 */
public class LrcView extends View {
    // [mm:ss], [mm:ss.xx] or [mm:ss.xxx]; one text can carry several time tags
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    private final List<LrcLine> mLines = new ArrayList<>();
    private int mCurrentLine;
    private String mLabel = "";
    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //行高
    private final float mLineHeight;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        mNormalPaint.setTextSize(textSize);
        mNormalPaint.setTextAlign(Paint.Align.CENTER);
        mNormalPaint.setColor(Color.argb(153, 255, 255, 255));
        mCurrentPaint.setTextSize(textSize);
        mCurrentPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentPaint.setColor(Color.WHITE);
        // Line pitch is 2.2 times the text size, so 16sp text gives about 35sp between baselines.
        mLineHeight = textSize * 2.2f;
    }

    /**
     * Reads the lyrics of an LRC file; lines without a time tag are skipped. A file that cannot be
     * read leaves no lyrics, so the label shows.
     */
    public void loadLrc(File lrcFile) {
        mLines.clear();
        // Reset so the highlight never points past the end of the new list.
        mCurrentLine = 0;
        BufferedReader reader = null;
        try {
            // Read as UTF-8 whatever the device's default charset is.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(lrcFile), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                parseLine(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Lines with several tags are added out of order, and updateTime stops at the first later
        // line, so the list must be sorted by time. The sort is stable, so lines with the same
        // time keep file order.
        Collections.sort(mLines, new Comparator<LrcLine>() {
            @Override
            public int compare(LrcLine a, LrcLine b) {
                return Long.compare(a.time, b.time);
            }
        });
        invalidate();
    }

    private void parseLine(String line) {
        Matcher matcher = TIME_TAG.matcher(line);
        List<Long> times = new ArrayList<>();
        int textStart = 0;
        // Only tags that follow each other from the line's start count; a tag later in the line
        // stays in the text. "[00:12][00:34]Hi" adds two lines, both "Hi". A line that does not
        // start with a tag adds nothing.
        while (matcher.find() && matcher.start() == textStart) {
            // Minutes and seconds in milliseconds: "[01:05]" is 65000.
            long time = Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000;
            String fraction = matcher.group(3);
            if (fraction != null) {
                // ".5" is 500 ms, ".50" is 500 ms, ".500" is 500 ms
                time += (long) (Integer.parseInt(fraction) * Math.pow(10, 3 - fraction.length()));
            }
            times.add(time);
            textStart = matcher.end();
        }
        String text = line.substring(textStart).trim();
        for (Long time : times) {
            mLines.add(new LrcLine(time, text));
        }
    }

    /**
     * Moves the highlight to the last line starting at or before the play position.
     */
    public void updateTime(long time) {
        int line = 0;
        for (int i = 0; i < mLines.size(); i++) {
            if (mLines.get(i).time <= time) {
                line = i;
            } else {
                break;
            }
        }
        // Redraws only when the highlight moves to another line.
        if (line != mCurrentLine) {
            mCurrentLine = line;
            invalidate();
        }
    }

    /**
     * Shows the text instead of lyrics, dropping any lyrics loaded before (those of another song).
     */
    public void setLabel(String label) {
        mLabel = label;
        mLines.clear();
        mCurrentLine = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        // Baseline that centres a line vertically on centerY
        float centerY = getHeight() / 2f - (mNormalPaint.descent() + mNormalPaint.ascent()) / 2;
        if (mLines.isEmpty()) {
            canvas.drawText(mLabel, centerX, centerY, mCurrentPaint);
            return;
        }
        for (int i = 0; i < mLines.size(); i++) {
            // The current line sits on centerY; line i is (i - mCurrentLine) line heights above or
            // below it.
            float y = centerY + (i - mCurrentLine) * mLineHeight;
            // Lines more than a line height off either edge are not drawn.
            if (y < -mLineHeight || y > getHeight() + mLineHeight) {
                continue;
            }
            canvas.drawText(mLines.get(i).text, centerX, y, i == mCurrentLine ? mCurrentPaint : mNormalPaint);
        }
    }

    private static class LrcLine {
        final long time;
        final String text;

        LrcLine(long time, String text) {
            this.time = time;
            this.text = text;
        }
    }
}
