package com.brinevan.nightfilter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * {@link View} that is drawn as a single color over the entire given area except for a
 * rectangular hole located at a given position. The hole always displays underlying content.
 */
public class OverlayViewWithHole extends View {

    private final int[] location = new int[2];
    private final Rect clipRect = new Rect();
    private int color;
    /**
     * Hole in screen coordinates; null means no hole. Package-private so HoleLayoutListener can
     * read it.
     */
    Rect hole;

    public OverlayViewWithHole(final Context context) {
        super(context);
        registerLayoutListener();
    }

    public OverlayViewWithHole(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public OverlayViewWithHole(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerLayoutListener();
    }

    private void registerLayoutListener() {
        // A relayout can move the view on screen, so the hole area is invalidated again after each
        // layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new HoleLayoutListener(this));
    }

    public void setColor(final int color) {
        this.color = color;
        invalidate();
    }

    public void clearHole() {
        this.hole = null;
        invalidate();
    }

    public void setHole(final Rect hole) {
        // An equal rect is ignored, which avoids needless redraws.
        if (!hole.equals(this.hole)) {
            // The new area is invalidated here and the old one below, so the old hole is filled
            // back in.
            updateHoleLocation(hole);

            if (this.hole == null) {
                this.hole = new Rect();
            } else {
                // Invalidate the old hole location as well
                updateHoleLocation(this.hole);
            }

            this.hole.set(hole); // use a copy of hole rather than the passed in one
        }
    }

    /**
     * Invalidates the portion of this view corresponding to the given hole location.
     */
    final void updateHoleLocation(final Rect hole) {
        // Converts screen coordinates to view coordinates by subtracting the view's screen origin.
        // For example, with the view at (0, 50), a hole top of 200 becomes 150.
        getLocationOnScreen(location);
        clipRect.set(hole);
        clipRect.left -= location[0];
        clipRect.right -= location[0];
        clipRect.top -= location[1];
        clipRect.bottom -= location[1];
        invalidate(clipRect);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The whole view is filled first; the hole is then cut out of that fill.
        canvas.drawColor(color);

        if (hole != null) {
            clipToHole(canvas, hole);
            // SRC overwrites instead of blending, so the clipped area becomes fully transparent.
            canvas.drawColor(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC);
        }
    }

    private void clipToHole(final Canvas canvas, final Rect hole) {
        getLocationOnScreen(location);
        clipRect.set(hole);
        clipRect.left -= location[0];
        clipRect.right -= location[0];
        clipRect.top -= location[1];
        clipRect.bottom -= location[1];
        canvas.clipRect(clipRect);
    }
}
