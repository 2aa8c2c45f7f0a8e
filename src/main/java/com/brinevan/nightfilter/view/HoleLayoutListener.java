package com.brinevan.nightfilter.view;

import android.view.ViewTreeObserver;

/**
 * {@link ViewTreeObserver.OnGlobalLayoutListener} for the {@link com.brinevan.nightfilter.view.OverlayViewWithHole}.
 * This listener handles relocating the hole of the
 * {@link com.brinevan.nightfilter.view.OverlayViewWithHole} whenever this view is layed out.
 */
class HoleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Registered once per view from its constructor, for the view's lifetime.
     */
    final OverlayViewWithHole view;

    HoleLayoutListener(OverlayViewWithHole view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Without a hole there is nothing to redraw. Otherwise the hole area is invalidated at the
        // view's new screen position.
        if (view.hole != null) {
            view.updateHoleLocation(view.hole);
        }
    }
}
