/*
 * Turns a Picasso-loaded bitmap into a same-sized copy with rounded corners. It paints the pixels
 * through a clamped shader into a rounded rectangle whose corner radius is mRadius, which is 15 by
 * default and can be changed with the chainable setRadius. key() includes that radius, so Picasso
 * caches each radius separately.
 */
package com.netease.evvilix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

    public class PicassoCirclTransform implements Transformation {

    private int mRadius = 15;//圆角弧度

    @Override
    public Bitmap transform(Bitmap source) {// 在这个方法里可以进行操作将原始的图像进行裁剪或者加圆角什么的，然后将操作后的图像return；
        // 原图的宽高
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap barckground = Bitmap.createBitmap(source, 0, 0, width, height);//截取
        //判断是否需要回收
        if(barckground != source) {
            source.recycle();
        }

        //底图
        Bitmap paintingBitmap = Bitmap.createBitmap(width, height, (source.getConfig()!=null)?source.getConfig() : Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(paintingBitmap);//初始化画布绘图

        //画笔
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(barckground, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        Rect rect = new Rect(0 ,0 , width, height);

        canvas.drawRoundRect(new RectF(rect), mRadius, mRadius, paint);//先画成圆角图
        barckground.recycle();
        return paintingBitmap;
    }

    @Override
    public String key() {
        return "Picasso circle image" + mRadius;
    }

    public PicassoCirclTransform setRadius(int round){
        mRadius = round;
        return this;
    }
}
