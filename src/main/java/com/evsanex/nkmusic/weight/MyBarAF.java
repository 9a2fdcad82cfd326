/*
 * Draws an animated bar meter, a row of bars whose tops jump to random heights on every frame.
 * Attributes set the bar count, the refresh delay, the colors and the left offset. onSizeChanged
 * turns the view size into a bar width and height and builds a gradient shader. onDraw paints the
 * bars and then schedules its own next frame, so the animation repeats for as long as the view
 * keeps being drawn. Skin changes pick the bar colors from the current skin name and rebuild the
 * shader.
 */
package com.evsanex.nkmusic.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evsanex.nkmusic.R;

import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

/**
 * 设置属性：
 *     int mRectCount; 柱状矩形的数量
 *     int mSpeed; 随机刷新的速度，越大跳动越慢，越小跳动越快
 *     int topColor;     矩形顶部的颜色
 *     int downColor;    矩形底部的颜色
 *     int offset;       偏移量
 */
public class MyBarAF extends View  implements SkinCompatSupportable {

    // 柱状矩形的数量
    private int mRectCount;
    // 随机刷新的速度，越大越慢，越小越快
    private int mSpeed;
    //顶部颜色
    private int topColor;
    //底部颜色
    private int downColor;
    // 每个矩形的高度
    private int mRectHeight;
    // 每个矩形的宽度
    private int mRectWidth;
    // Canvas需要画笔工具
    private Paint mRectPaint;
    // 距离左侧的偏移量
    private int offset;

    public MyBarAF(Context context) {

        // Each constructor chains to the three-argument one, so every creation path reads the
        // attributes and applies the skin colors.
        this(context,null);
    }

    public MyBarAF(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyBarAF(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //加载属性值
        setPaint(context,attrs);
        // This must run after setPaint, because it calls methods on mRectPaint, which setPaint
        // creates, and it overwrites the attribute colors with the skin colors.
        ChangBarColor();
    }

    public void setPaint(Context context, AttributeSet attrs){

        // Each value falls back to the default given here.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyAF);
        mRectPaint=new Paint();
        mRectPaint.setColor(ta.getColor(R.styleable.MyAF_af_topColor, ContextCompat.getColor(context, R.color._D70A17)));

        topColor= ta.getColor(R.styleable.MyAF_af_topColor, ContextCompat.getColor(context, R.color._D70A17));

        downColor= ta.getColor(R.styleable.MyAF_af_downColor, ContextCompat.getColor(context, R.color._D70A17));

        // The default is 5 bars, and a count of 0 would make the width division in onSizeChanged
        // throw.
        mRectCount=ta.getInt(R.styleable.MyAF_af_count,5);

        // This is the delay in milliseconds given to postInvalidateDelayed, so larger values make
        // the bars jump more slowly.
        mSpeed=ta.getInt(R.styleable.MyAF_af_speed,600);

        offset=ta.getInt(R.styleable.MyAF_af_offset,2);
        ta.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // MyBarAF的宽度
        int mWidth = getWidth();
        // MyBarAF的高度
        mRectHeight = getHeight();
        // 每个矩形的宽度/间隔均依据mRectCount和MyBarAF的宽度换算得到
        mRectWidth = (mWidth-offset) / mRectCount;

        // The gradient is rebuilt when the size changes, and by ChangBarColor when the colors do.
        LinearGradient mLinearGradient = new LinearGradient(
                0, 0, mRectWidth, mRectHeight,
                topColor, downColor, Shader.TileMode.CLAMP);
        // With a width of 102, an offset of 2 and 5 bars, the bar width is (102-2)/5 = 20, and the
        // gradient spans from (0,0) to (20, height) and is clamped beyond that.
        mRectPaint.setShader(mLinearGradient);
    }
    /**
     * 画出矩形
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Bar i spans from mRectWidth*i+offset to mRectWidth*(i+1), so with a width of 20 and an
        // offset of 2, bar 1 covers x 22 to 40, which leaves an offset-wide gap on each bar's
        // left.
        super.onDraw(canvas);
        // 画出几个矩形，就需要循环几次，才能绘制成n个
        // Each frame gives every bar a random top between 0 and the full height. The bar fills
        // from that top down to the bottom edge.
        for (int i = 0; i < mRectCount; i++) {
            // 随机数[0,1)
            double mRandom = Math.random();
            // 每次随机出的高度都要乘以总高度
            float currentHeight = (float) (mRectHeight * mRandom);
            // 依次从 左->右，绘制出按矩形
            canvas.drawRect(mRectWidth * i+offset, currentHeight,
                    mRectWidth * (i+1), mRectHeight, mRectPaint);

        }
        // 每隔mSpeed绘制一次
        postInvalidateDelayed(mSpeed);

    }

    @Override
    public void applySkin() {
        ChangBarColor();
    }
    private void ChangBarColor(){
        // "green" and "newyear" each get their own color, and any other skin name uses the base
        // progress color. The top and bottom colors are set equal, so the gradient renders as a
        // single solid color.
        String theme = SkinPreference.getInstance().getSkinName();
        Log.i("mybaraf","ChangBarColor: "+theme);
        switch (theme){
            case "green":
                topColor=getResources().getColor(R.color.circularseekbar_progress_green);
                downColor=getResources().getColor(R.color.circularseekbar_progress_green);
                break;
            case "newyear":
                topColor=getResources().getColor(R.color.circularseekbar_progress_newyear);
                downColor=getResources().getColor(R.color.circularseekbar_progress_newyear);
                break;
            default:
                topColor=getResources().getColor(R.color.circularseekbar_progress);
                downColor=getResources().getColor(R.color.circularseekbar_progress);
                break;
        }
        mRectPaint.setColor(topColor);
        // The width is still 0 when this runs from the constructor before layout, so the shader
        // waits for onSizeChanged, which reads these updated colors.
        if (mRectWidth > 0) {
            mRectPaint.setShader(new LinearGradient(0, 0, mRectWidth, mRectHeight, topColor, downColor, Shader.TileMode.CLAMP));
        }
        postInvalidate();
    }
}
