package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class WebViewCacheChecker {
    private static final String tag = WebViewCacheChecker.class.getSimpleName();

    // Returns true when the WebView cache database cannot be opened.
    public static final boolean hasNoWebViewCache(Context context) {
        try {
            // The call creates the file if it is absent, so true means opening failed, not that
            // the file was missing.
            SQLiteDatabase database = context.openOrCreateDatabase("webviewCache.db", Context.MODE_PRIVATE, null);
            if (database != null) {
                database.close();
                return false;
            }
        } catch (Throwable e) {
        }
        return true;
    }
}
