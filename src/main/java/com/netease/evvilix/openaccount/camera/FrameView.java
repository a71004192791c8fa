/*
 * Draws the viewfinder overlay on top of the camera preview: a mask that darkens everything
 * outside the frame rectangle, a hint line under the frame, and four corner images. The rectangle
 * and the chosen file name are both read from the CameraController singleton on every draw. The
 * overlay therefore draws nothing until the controller supplies a rectangle, and its hint follows
 * whichever file name CaptureActivity passed to initialize.
 */
package com.netease.evvilix.openaccount.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.netease.evvilix.common.util.Tools;
import com.netease.silver.R;

/**
 * 取景框
 */
public final class FrameView extends View {

    private final Paint maskPaint;
    private final Paint textPaint;
    private final int maskColor;

    private Drawable frameLeftTop;

    private Drawable frameRightTop;

    private Drawable frameRightBottom;

    private Drawable frameLeftBottom;

    private final Context context;

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // 加载四个角落的资源
        loadFrameDrawables();

        maskPaint = new Paint();
        textPaint = new Paint();

        Resources resources = getResources();
        // Read once at construction, then applied to maskPaint on each draw.
        maskColor = resources.getColor(R.color.viewfinder_mask);
    }

    /**
     * 加载四个角落的资源
     */
    private void loadFrameDrawables() {
        frameLeftTop = this.getContext().getResources().getDrawable(R.drawable.icon_photo_frame_lt);
        frameRightTop = this.getContext().getResources().getDrawable(R.drawable.icon_photo_frame_rt);
        frameRightBottom = this.getContext().getResources().getDrawable(R.drawable.icon_photo_frame_rb);
        frameLeftBottom = this.getContext().getResources().getDrawable(R.drawable.icon_photo_frame_lb);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraController.getInstance().getFrameRect();
        String filename = CameraController.getInstance().getFileName();
        // Without a rectangle nothing is drawn, not even the mask.
        if (null == frame) {
            return;
        }
        String result = null;
        //取景框下面的文字
        if ("ntes_cut_pic.jpg".equals(filename)) {
            result = context.getResources().getString(R.string.camera_info_aim_the_rect_front);
        } else {
            result = context.getResources().getString(R.string.camera_info_aim_the_rect_back);
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        canvas.save();

        // Draw the exterior (i.e. outside the framing rect) darkened
        maskPaint.setColor(maskColor);
        // Four bands cover the area outside the frame: the full-width top, the left and right
        // strips level with the frame, and the full-width bottom. The +1 on the bottom and right
        // keeps the frame's last row and column uncovered, treating them as inclusive.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, maskPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, maskPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, maskPaint);

        Rect bounds = new Rect();
        int px3 = Tools.dip2px(context, 3);

        // Draw result text
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(Tools.dip2px(context, 13));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.SERIF);
        //取景框下面提示文字的位置
        canvas.drawText(result, width / 2.0F, frame.bottom + px3 + Tools.dip2px(context, 30), textPaint);

        // Each corner image is pushed 3 dp outside the frame. For the top-left corner, frame.left
        // 100 with px3 6 gives left 94, and the image extends right by its own intrinsic width.
        bounds.left = frame.left - px3;
        bounds.top = frame.top - px3;
        bounds.right = bounds.left + frameLeftTop.getIntrinsicWidth();
        bounds.bottom = bounds.top + frameLeftTop.getIntrinsicHeight();
        frameLeftTop.setBounds(bounds);
        frameLeftTop.draw(canvas);

        // Right-side corners are anchored by their right edge: frame.right 500, width 40 and px3 6
        // give left 466 and right 506, six pixels past the frame.
        bounds.left = frame.right - (frameRightTop.getIntrinsicWidth() - px3);
        bounds.top = frame.top - px3;
        bounds.right = bounds.left + frameRightTop.getIntrinsicWidth();
        bounds.bottom = bounds.top + frameRightTop.getIntrinsicHeight();
        frameRightTop.setBounds(bounds);
        frameRightTop.draw(canvas);

        bounds.left = frame.left - px3;
        // Bottom corners follow the same rule vertically, so their bottom edge lands px3 below
        // frame.bottom.
        bounds.top = frame.bottom - (frameLeftBottom.getIntrinsicHeight() - px3);
        bounds.right = bounds.left + frameLeftBottom.getIntrinsicWidth();
        bounds.bottom = bounds.top + frameLeftBottom.getIntrinsicHeight();
        frameLeftBottom.setBounds(bounds);
        frameLeftBottom.draw(canvas);

        bounds.left = frame.right - (frameRightBottom.getIntrinsicWidth() - px3);
        bounds.top = frame.bottom - (frameRightBottom.getIntrinsicHeight() - px3);
        bounds.right = bounds.left + frameRightBottom.getIntrinsicWidth();
        bounds.bottom = bounds.top + frameRightBottom.getIntrinsicHeight();
        frameRightBottom.setBounds(bounds);
        frameRightBottom.draw(canvas);

        canvas.restore();
    }

}
