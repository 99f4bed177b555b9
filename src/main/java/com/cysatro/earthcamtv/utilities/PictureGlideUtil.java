/*
 * Helpers for Leanback TV screens: one runs a horizontal scale animation on a view, the others
 * build Glide targets that deliver a loaded image to a BackgroundManager, a details background
 * controller or a DetailsOverviewRow. The target methods only create objects; nothing loads until
 * a caller hands the target to a Glide request, which then drives the callbacks. The targets
 * differ on failure: the background target always replaces the background, the details background
 * only logs, and the row image changes only for a non-null error drawable.
 */
package com.cysatro.earthcamtv.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.DetailsSupportFragmentBackgroundController;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DetailsOverviewRow;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class PictureGlideUtil {

    /**
     * X scales from startScale to endScale while Y stays at 1; with the pivot at the right edge
     * and top, the right edge stays fixed and the left side moves. It only changes drawing over
     * 2555 ms, not layout, and since fillAfter is not set the view returns to its own scale
     * afterwards.
     */
    public static void scaleView(View v, float startScale, float endScale) {
        Animation anim = new ScaleAnimation(
                startScale, endScale, // Start and end values for the X axis scaling
                1f, 1, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 1f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0f); // Pivot point of Y scaling
        anim.setDuration(2555);
        v.startAnimation(anim);
    }

    /**
     * The placeholder, the error drawable and the loaded result all replace the background, so a
     * failed load with no error drawable sets it to null. getSize reports the original size; the
     * request and lifecycle methods do nothing, and getRequest always returns null.
     */
    public static Target<Drawable> setBackgroundTarget(BackgroundManager mBackgroundManager) {
        return new Target<Drawable>() {

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                mBackgroundManager.setDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                mBackgroundManager.setDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                mBackgroundManager.setDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void getSize(@NonNull SizeReadyCallback cb) {
                // With original size Glide decodes the image at full resolution instead of
                // downsampling it to the background area.
                cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }

            @Override
            public void removeCallback(@NonNull SizeReadyCallback cb) {
            }

            @Override
            public void setRequest(@Nullable Request request) {
            }

            @Nullable
            @Override
            public Request getRequest() {
                return null;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onDestroy() {
            }
        };
    }

    public static CustomTarget<Bitmap> setDetailsBackGround(ArrayObjectAdapter mAdapter, DetailsSupportFragmentBackgroundController mDetailsBackground, int detailsBackgroundWidth, int detailsBackgroundHeight) {

        // Giving the width and height to CustomTarget makes Glide load the bitmap at those
        // dimensions; start and failure only log, so a failed load leaves the current cover bitmap
        // in place.
        return new CustomTarget<Bitmap>(detailsBackgroundWidth, detailsBackgroundHeight) {

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                Log.e("Glide", "Load Started");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Log.e("Glide", "Load Failed");
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Log.e("Glide", "Load Success");
                mDetailsBackground.setCoverBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
    }

    public static CustomTarget<Drawable> setDetailsRowImage(DetailsOverviewRow row, ArrayObjectAdapter mAdapter) {
        // Loaded at original size; with no error drawable a failure keeps the row's current image,
        // and no placeholder is shown because onLoadStarted is not overridden.
        return new CustomTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                row.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (errorDrawable != null) {
                    row.setImageDrawable(errorDrawable);
                }
            }
        };
    }

}
