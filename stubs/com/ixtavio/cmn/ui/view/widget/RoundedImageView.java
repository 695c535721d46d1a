/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn) rounded image view: an ImageView
 * clipped to a rounded rectangle with the given corner radius in pixels.
 */
package com.ixtavio.cmn.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private final float corner;
    private final Path clipPath = new Path();

    public RoundedImageView(Context context, float corner) {
        super(context);
        this.corner = corner;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), corner, corner, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
