/*
 * Turns HTML strings into styled text with Html.fromHtml. The result is wrapped in a mutable
 * builder so that removeMetricSpans can strip size- and font-changing spans on API level 16.
 */
package unnamed;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.MetricAffectingSpan;

public class HtmlUtils {
    public static CharSequence fromHtml(String html) {
        return removeMetricSpans(new SpannableStringBuilder(Html.fromHtml(html)));
    }

    public static CharSequence fromHtmlWithBreaks(String text) {
        // Newlines become <br /> tags first, because HTML parsing otherwise folds them into
        // spaces; "a\nb" therefore renders on two lines.
        return removeMetricSpans(new SpannableStringBuilder(Html.fromHtml(text.replace("\n", "<br />"))));
    }

    // On API level 16 only, strips all metric-affecting spans from the text.
    public static SpannableStringBuilder removeMetricSpans(SpannableStringBuilder spannable) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            MetricAffectingSpan[] spans = spannable.getSpans(0, spannable.length(), MetricAffectingSpan.class);
            for (MetricAffectingSpan span : spans) {
                spannable.removeSpan(span);
            }
        }
        return spannable;
    }
}
