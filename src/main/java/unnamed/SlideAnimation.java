/*
 * Slides a child of a LinearLayout in or out by animating its bottom margin between its original
 * value minus the view height and its original value, alongside a vertical translate of one view
 * height. The margins need the view's height. If the view is not laid out yet, the first frame
 * registers a SlidePreDrawListener that fills in viewHeight and the margins once the view is
 * measured. When expanding, the enclosing ScrollView is scrolled by half of each margin step; when
 * a collapse ends, the view is set GONE.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class SlideAnimation extends TranslateAnimation {
    private final boolean expand;
    private final LinearLayout.LayoutParams layoutParams;
    final ViewGroup view;
    private final ScrollView scrollView;
    private final float startFactor;
    private final float endFactor;
    private final int originalBottomMargin;
    private boolean ready = false;
    int viewHeight;
    private int startMargin;
    private int endMargin;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public SlideAnimation(boolean expand, ViewGroup view, ScrollView scrollView) {
        // Expanding translates from one height above up to rest, and collapsing goes the other
        // way.
        super(ABSOLUTE, 0.0f, ABSOLUTE, 0.0f, RELATIVE_TO_SELF, expand ? -1.0f : 0.0f,
                RELATIVE_TO_SELF, expand ? 0.0f : -1.0f);
        this.expand = expand;
        this.view = view;
        this.scrollView = scrollView;
        // The cast requires the view's parent to be a LinearLayout.
        this.layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        this.startFactor = expand ? 0.0f : 1.0f;
        this.endFactor = expand ? 1.0f : 0.0f;
        this.originalBottomMargin = this.layoutParams.bottomMargin;
        // A zero height means the view is not measured yet, so the margins wait for the pre-draw
        // listener.
        if (view.getHeight() != 0) {
            this.viewHeight = view.getHeight();
            computeMargins();
        }
    }

    final void computeMargins() {
        // Example: with height 100 and original margin 8, an expand starts at 8+0-100 = -92 and
        // ends at 8+100-100 = 8; a collapse runs from 8 to -92.
        this.startMargin = this.originalBottomMargin + (int) (this.viewHeight * this.startFactor) - this.viewHeight;
        this.endMargin = this.originalBottomMargin + (int) (this.viewHeight * this.endFactor) - this.viewHeight;
        this.ready = true;
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Registers at most one listener, and only while the margins are unknown.
        if (!this.ready && this.preDrawListener == null) {
            this.preDrawListener = new SlidePreDrawListener(this);
            this.view.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        }
        // A view that starts out gone must show while the animation runs.
        if (interpolatedTime < 1.0f && this.view.getVisibility() != View.VISIBLE) {
            this.view.setVisibility(View.VISIBLE);
        }
        if (this.ready) {
            if (interpolatedTime < 1.0f) {
                int previousMargin = this.layoutParams.bottomMargin;
                // Reading the margin before and after gives this frame's step.
                applyMargin(interpolatedTime);
                if (this.expand) {
                    // Scrolls by half the step in integer division, so a 21px growth scrolls 10px.
                    this.scrollView.smoothScrollBy(0, (this.layoutParams.bottomMargin - previousMargin) / 2);
                }
            } else {
                // The last frame lands exactly on the end margin.
                applyMargin(interpolatedTime);
                // Only a collapse, whose end factor is 0, hides the view at the end.
                if (this.endFactor <= 0.0f && this.view.getVisibility() != View.GONE) {
                    this.view.setVisibility(View.GONE);
                }
            }
        }
    }

    final void applyMargin(float interpolatedTime) {
        // Interpolates linearly between the start and end margins, truncated to int. For example,
        // start -92, end 8 and time 0.5 give 50 - 92 = -42.
        this.layoutParams.bottomMargin = (int) ((this.endMargin - this.startMargin) * interpolatedTime) + this.startMargin;
        // The parent must lay out again for the margin change to take effect.
        this.view.getParent().requestLayout();
    }
}
