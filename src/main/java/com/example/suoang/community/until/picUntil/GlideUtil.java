/*
 * Loads URLs into ImageViews with Glide 3 after first checking that the context can still start a
 * load. Three variants add the private rounded-corner transformation, either alone or after
 * CenterCrop or FitCenter, so the corners are cut from the already scaled bitmap. The corner
 * radius is fixed at four dp, converted with the system display density.
 */
package com.example.suoang.community.until.picUntil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

/**
 * 图片加载工具类（Glide 3）
 */
public class GlideUtil {

    /**
     * 圆角半径（dp）
     */
    private static final int ANGLE_DP = 4;

    /**
     * 普通加载，缩放方式由ImageView决定
     */
    public static void showImage(Context context, String url, ImageView imageView) {
        // A null context, or a finishing or destroyed Activity, makes this return without touching
        // the ImageView.
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 居中裁剪后加圆角，加载中和失败时显示 placeholder
     */
    public static void showAngleImage(Context context, String url, int placeholder, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        // Transforms run in the order given: crop first, then round the cropped result.
        Glide.with(context).load(url)
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new CenterCrop(context), new GlideRoundTransform(context))
                .into(imageView);
    }

    /**
     * 完整显示（fitCenter）后加圆角
     */
    public static void showAngleImageOfFitCenter(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url)
                .transform(new FitCenter(context), new GlideRoundTransform(context))
                .into(imageView);
    }

    /**
     * 只加圆角，不裁剪
     */
    public static void showAngleImageWithNoCenterCrop(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url)
                .transform(new GlideRoundTransform(context))
                .into(imageView);
    }

    /**
     * 已销毁的Activity不能再发起加载
     */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        // Other contexts, such as an Application, pass without further checks.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 圆角变换
     */
    private static class GlideRoundTransform extends BitmapTransformation {
        private final float radius;

        GlideRoundTransform(Context context) {
            super(context);
            // Uses the system density rather than the context's; e.g. density 3.0 gives a 12 px
            // radius.
            radius = Resources.getSystem().getDisplayMetrics().density * ANGLE_DP;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            if (toTransform == null) {
                return null;
            }
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The output keeps the source size and ignores outWidth and outHeight; a pooled bitmap
            // is reused when one of that size is free.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The CLAMP shader paints the source pixels inside the rounded rectangle; the area
            // outside the rounded corners is not drawn on.
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, width, height);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide 3 uses this id in its cache key, so the rounded radius is part of it, e.g.
            // radius 12.0 gives the class name followed by 12.
            return getClass().getName() + Math.round(radius);
        }
    }
}
