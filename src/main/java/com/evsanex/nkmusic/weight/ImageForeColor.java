/*
 * Shows an image with a solid color painted over it, which is half-transparent black by default.
 * The color is kept in mForeColor. The setter swaps the color and requests a redraw, and onDraw
 * paints the color over the picture that the ImageView has already drawn.
 */
package com.evsanex.nkmusic.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import skin.support.widget.SkinCompatSupportable;

/**
 * ImageView加上前景色
 */
@SuppressLint("AppCompatCustomView")
public class ImageForeColor extends ImageView implements SkinCompatSupportable {
    /**
     * An alpha of 128 out of 255 lets roughly half of the image show through the black.
     */
    private static final int DEFAULT_FORECOLOR=Color.argb(128,0,0,0);
    private int mForeColor = DEFAULT_FORECOLOR;
    private final Canvas foreCanvas = new Canvas();

    public ImageForeColor(Context context) {
        super(context);
    }

    public ImageForeColor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageForeColor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ChangImageForeColor();
    }
//换肤
    private void ChangImageForeColor() {

    }
    public int getmForeColor() {
        return mForeColor;
    }
    public void setmForeColor(int foreColor) {
        // An unchanged color returns early with no redraw, while a new color is stored and
        // invalidate schedules onDraw to paint it.
        if (foreColor != mForeColor) {
            mForeColor = foreColor;
            foreCanvas.drawColor(mForeColor);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so that the color fill, which covers the whole clip, lands on
        // top of it.
        super.onDraw(canvas);
        canvas.translate(getWidth()/2, getHeight()/2);
        canvas.drawColor(mForeColor);
    }

    @Override
    public void applySkin() {

    }
}
