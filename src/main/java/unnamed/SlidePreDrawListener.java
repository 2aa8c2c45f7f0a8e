/*
 * Waits until the animated view has a height. It then fills in the animation's margins, snaps the
 * margin to the start position and unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;

class SlidePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SlideAnimation slide;

    SlidePreDrawListener(SlideAnimation slide) {
        this.slide = slide;
    }

    public boolean onPreDraw() {
        if (this.slide.view.getHeight() != 0) {
            this.slide.viewHeight = this.slide.view.getHeight();
            this.slide.computeMargins();
            this.slide.applyMargin(0.0f);
            this.slide.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning false cancels each draw pass while the listener is registered, including the
        // pass in which the margins are first set.
        return false;
    }
}
