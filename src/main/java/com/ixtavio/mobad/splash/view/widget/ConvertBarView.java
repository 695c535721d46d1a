package com.ixtavio.mobad.splash.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.mobad.cmn.biz.view.BitmapUtils;

/**
 * The splash's bottom convert bar: a single action line (simple), or the app's icon and name
 * with the action (full).
 */
public class ConvertBarView extends LinearLayout {
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView actionView;

    public ConvertBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // #99000000 is black at 0x99/0xFF opacity, about 60%.
        setBackgroundColor(Color.parseColor("#99000000"));
        iconView = new ImageView(context);
        // Converts 36dp to pixels for this device, e.g. 108 px at density 3.0.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        addView(iconView, new LayoutParams(iconSize, iconSize));
        nameView = createText(context, 16);
        // Zero width with weight 1 gives the name only the space the icon and action leave. A long
        // name then ellipsizes instead of pushing the action off the bar.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actionView = createText(context, 16);
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createText(Context context, int sizeDip) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // This padding is in raw pixels, not dp.
        textView.setPadding(16, 0, 16, 0);
        return textView;
    }

    /**
     * One centred action: open the app for a deep link, download for a direct download, else view
     * the details.
     */
    public void setSimpleContent(String deepLink, boolean isDirectDl) {
        iconView.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);
        // A deep link wins over a direct download. A null or empty link counts as none.
        actionView.setText(!TextUtils.isEmpty(deepLink) ? "Tap to open the app" : isDirectDl ? "Tap to download" : "Tap to view details");
    }

    /**
     * The app's icon (from its url's cached file) and name, with the title as the action; a direct
     * download without a title reads "Download".
     */
    public void setFullContent(String title, String iconUrl, String appName, boolean isDirectDl) {
        Drawable icon = BitmapUtils.loadDrawable(getContext(), iconUrl);
        iconView.setImageDrawable(icon);
        // A null drawable hides the icon, so no empty 36dp gap is left before the name.
        iconView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
        nameView.setText(appName);
        nameView.setVisibility(View.VISIBLE);
        actionView.setText(!TextUtils.isEmpty(title) ? title : isDirectDl ? "Download" : "View details");
    }
}
