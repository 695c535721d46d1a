/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn) image text button: a TextView on a
 * background of two asset images, the second shown while pressed.
 */
package com.ixtavio.cmn.ui.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import com.ixtavio.cmn.base.res.assets.AssetsUtils;

public class ImageTextButton extends TextView {

    public ImageTextButton(Context context, String normalAsset, String pressedAsset) {
        super(context);
        StateListDrawable background = new StateListDrawable();
        Drawable pressed = AssetsUtils.loadDrawable(context, pressedAsset);
        Drawable normal = AssetsUtils.loadDrawable(context, normalAsset);
        if (pressed != null) {
            background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        if (normal != null) {
            background.addState(new int[]{}, normal);
        }
        setBackground(background);
        setClickable(true);
    }
}
