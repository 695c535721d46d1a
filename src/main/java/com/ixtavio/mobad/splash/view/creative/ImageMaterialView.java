/*
 * Shows a single-image ad creative. The constructor decodes the material file into a bitmap sized
 * for the screen width and for the screen height minus the splash bottom area, then shows it in
 * one ImageView, which getView returns. The image is stretched with FIT_XY unless BitmapUtils asks
 * for matrix scaling for the decoded size. setInteractionListener routes taps on the image to the
 * listener, and destroy recycles the bitmap.
 */
package com.ixtavio.mobad.splash.view.creative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.cmn.base.utils.display.DisplayUtils;
import com.ixtavio.mobad.cmn.biz.view.BitmapUtils;
import com.ixtavio.mobad.cmn.biz.view.ClickRegion;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.splash.view.SplashViewUtils;
import com.ixtavio.mobad.splash.view.listener.InteractionListener;

/**
 * 纯图片物料视图
 */
public class ImageMaterialView implements CreativeView {
    // 上下文
    public final Context context;
    // 图片视图
    public final ImageView imageView;
    // 位图
    public Bitmap imageBitmap;

    public ImageMaterialView(Context ctx, MaterialFileData imageFile) {
        context = ctx;
        // 初始化图片视图
        imageView = new ImageView(context);
        // FIT_XY is only the default: loadImage may switch the view to MATRIX once it knows the
        // decoded bitmap size.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 加载图片
        loadImage(imageFile);
    }

    /**
     * 加载图片
     */
    private void loadImage(MaterialFileData mf) {
        if (mf != null) {
            // Height budget for the image, for example a 2400 px tall screen with a 300 px bottom
            // area leaves 2100 px.
            int bitmapMaxHeight = DisplayUtils.getScreenHeight(context) - SplashViewUtils.getBottomAreaHeight(context);
            imageBitmap = BitmapUtils.decodeScaledBitmap(mf.getFilePath(),
                    DisplayUtils.getScreenWidth(context),
                    bitmapMaxHeight);
            // A null material file or a failed decode leaves the view empty, with the default
            // scale type and no error raised.
            if (imageBitmap != null) {
                if (BitmapUtils.shouldUseMatrixScale(bitmapMaxHeight, DisplayUtils.getScreenWidth(context),
                        imageBitmap.getHeight(), imageBitmap.getWidth())) {
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                imageView.setImageBitmap(imageBitmap);
            }
        }
    }

    @Override
    public View getView() {
        return imageView;
    }

    /**
     * 销毁视图
     */
    @Override
    public void destroy() {
        try {
            // The isRecycled check and the nulling below make a second destroy call a no-op.
            if (imageBitmap != null && !imageBitmap.isRecycled()) {
                LogTool.debug("InterSplash$ImageMaterialView", "mImgBitmap.recycle()");
                imageBitmap.recycle();
                imageBitmap = null;
            }
        } catch (Exception e) {
            LogTool.warn("InterSplash$ImageMaterialView", "destroyCreative", e);
        }
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        // 设置视图点击监听，点击区域为图片内非点击按钮区域
        SplashViewUtils.bindClick(imageView, ClickRegion.NonClickBt, listener);
    }
}
