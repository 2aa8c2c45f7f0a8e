/*
 * Shows a translucent colored window over the whole screen that ignores touches and focus, with an
 * optional uncovered rectangle. updateOverlay writes color into the view and flags, size and
 * brightness into one LayoutParams object kept across calls, then adds the window on the first
 * call and only updates its layout afterwards. The added flag is the single record of whether the
 * window is attached; it guards addView, updateViewLayout and removeView. The hole methods
 * delegate to the view.
 */
package com.brinevan.nightfilter.service;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.brinevan.nightfilter.application.ColorScale;
import com.brinevan.nightfilter.view.OverlayViewWithHole;

class FilterOverlay {
    private static final String TAG = FilterOverlay.class.getName();

    private final WindowManager windowManager;
    private final OverlayViewWithHole overlayView;
    private final WindowManager.LayoutParams layoutParams;
    /**
     * Tracks whether the overlay is currently on screen.
     */
    private boolean added;

    FilterOverlay(final Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        overlayView = new OverlayViewWithHole(context);

        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, // fill screen
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, // ensure on top of everything else
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE // so touches go to the screen under the overlay
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, // so filter also shows on lock screen
                PixelFormat.TRANSLUCENT);

        // Anchoring at the top-left puts the window origin in the screen corner, so the enlarged
        // size from applyFlags extends right and down.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    }

    public void updateOverlay(
            final float opacity,
            final int red,
            final int green,
            final int blue,
            final ColorScale colorScale,
            final boolean filterStatusBar,
            final boolean filterNavigationBar,
            final boolean dimSoftkeys,
            final boolean overrideBrightness,
            final float brightness) {

        // These steps only mutate the view and layoutParams; the window call below is what applies
        // them.
        applyColor(opacity, red, green, blue, colorScale);
        applyFlags(filterStatusBar, filterNavigationBar);
        applyBrightness(dimSoftkeys, overrideBrightness, brightness);

        // Adding an already attached view or updating one never added fails, so the flag picks the
        // right call.
        if (!added) {
            windowManager.addView(overlayView, layoutParams);
            added = true;
        } else {
            windowManager.updateViewLayout(overlayView, layoutParams);
        }

    }

    private void applyColor(
            final float opacity,
            int red, int green, int blue,
            final ColorScale colorScale
    ) {
        // Darkens the tint as opacity rises. Example: opacity 0.5 gives 127.5, scale (255 - 127.5)
        // / 255 = 0.5, so red 200 becomes 100 (the compound assignment truncates to int); opacity
        // 1 turns every channel to 0. A null colorScale skips this.
        if (colorScale == ColorScale.PROPORTIONATE_TO_OPACITY) {
            final float opacityPercent = opacity * 255;
            float opacityPercentScale = (255f - opacityPercent) / 255f;

            red *= opacityPercentScale;
            green *= opacityPercentScale;
            blue *= opacityPercentScale;
        }

        // Opacity is read as a fraction from 0 to 1; 0.5 gives alpha 127.
        final int color = Color.argb((int) (opacity * 255f), red, green, blue);

        overlayView.setColor(color);
    }

    private void applyFlags(final boolean filterStatusBar, final boolean filterNavigationBar) {
        // Laying out in screen coordinates lets the window reach over the status bar.
        if (filterStatusBar) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        } else {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        }

        // Below KitKat the navigation bar option has no effect and width and height stay as last
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (filterNavigationBar) {
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

                // Take over the entire extended display size to ensure the navigation bar is dimmed
                // when it is first shown
                Point screenSize = new Point();
                windowManager.getDefaultDisplay().getRealSize(screenSize);
                // Both sides use the larger real dimension, so the square covers the screen in
                // either orientation; a 1080x1920 display gives 1920x1920.
                layoutParams.width = Math.max(screenSize.x, screenSize.y);
                layoutParams.height = Math.max(screenSize.x, screenSize.y);
            } else {
                layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                // Since layoutParams persists, switching the option off must undo the enlarged
                // size.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    private void applyBrightness(final boolean dimSoftkeys, final boolean overrideBrightness, final float brightness) {
        // A buttonBrightness of 0 turns the soft keys dark when dimSoftkeys is set; otherwise they
        // follow the screen value or keep the system setting.
        if (overrideBrightness) {
            layoutParams.screenBrightness = brightness;
            layoutParams.buttonBrightness = !dimSoftkeys ?
                    layoutParams.screenBrightness : 0;
        } else {
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            layoutParams.buttonBrightness = !dimSoftkeys ?
                    WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : 0;
        }
    }

    public boolean isShowing() {
        return added;
    }

    /**
     * Calling hide while nothing is shown does nothing.
     */
    public void hide() {
        if (added) {
            windowManager.removeView(overlayView);
            added = false;
        }
    }

    public void setHoleRect(final Rect rect) {
        overlayView.setHole(rect);
    }

    public void clearHole() {
        overlayView.clearHole();
    }
}
