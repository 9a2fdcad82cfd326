package com.evsanex.nkmusic.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn clipped to the largest circle centred in the view. The image is drawn as usual
 * into a layer and everything outside the circle is then erased, so any drawable works (resources,
 * Glide's drawables).
 */
@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ImageView {
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //圆以外的区域
    private final Path mMaskPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_OUT erases the layer wherever the mask is drawn, leaving only the circle.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMaskPath.reset();
        // The radius is half the shorter side, e.g. a 200x100 view shows a centred circle 100 px
        // across.
        mMaskPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Inverse fill: drawing the path covers everything outside the circle.
        mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer is needed: drawn straight onto the canvas, DST_OUT would also erase
        // whatever lies behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(mMaskPath, mMaskPaint);
        // Restoring the layer composites the clipped image back onto the canvas.
        canvas.restoreToCount(layer);
    }
}
