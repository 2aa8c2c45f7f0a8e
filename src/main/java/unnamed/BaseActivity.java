package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.brinevan.nightfilter.R;

/**
 * Base of the shortcut and welcome screens.
 */
public abstract class BaseActivity extends Activity {
    /**
     * Returns a launcher shortcut that starts the given intent, with the given name and the app's
     * icon, as this screen's result, and finishes.
     */
    protected void setShortcutResult(Intent shortcutIntent, String name) {
        Intent result = new Intent();
        result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        result.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        result.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher));
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Opens the given screen in place of this one.
     */
    void continueTo(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }
}
