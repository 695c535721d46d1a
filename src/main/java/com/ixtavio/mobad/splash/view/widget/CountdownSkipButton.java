/*
 * Draws the splash's skip control as a TextView whose shared background drawable and text follow
 * the skip mode: setSkipMode restyles the drawable, and each countdown tick rewrites the text for
 * the current mode.
 */
package com.ixtavio.mobad.splash.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.ixtavio.mobad.ad.widget.CountdownView;

/**
 * The splash's own skip button: "Skip n" when the ad may be skipped (mode 1), else only the
 * remaining seconds in a circle (mode 0).
 */
public class CountdownSkipButton extends TextView implements CountdownView {
    public int skipMode = 1;
    public final GradientDrawable background = new GradientDrawable();

    public CountdownSkipButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        background.setColor(Color.parseColor("#4D000000"));
        setBackground(background);
        // Applies the starting mode so the shape and text are set before the first countdown tick
        // arrives.
        setSkipMode(skipMode);
    }

    public void setSkipMode(int mode) {
        this.skipMode = mode;
        if (mode == 1) {
            background.setShape(GradientDrawable.RECTANGLE);
            // The 14dp radius is converted to pixels for the current display density.
            background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
            setText("Skip");
        } else {
            background.setShape(GradientDrawable.OVAL);
            setText("");
        }
    }

    @Override
    public void onSkipCountDown(int countdown) {
        // With 5 seconds left, mode 1 reads "Skip 5" and any other mode reads just "5".
        setText(skipMode == 1 ? "Skip " + countdown : String.valueOf(countdown));
    }
}
