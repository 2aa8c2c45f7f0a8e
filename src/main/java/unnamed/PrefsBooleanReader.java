/*
 * Reads one boolean flag from the app's default SharedPreferences, treating a missing key as
 * false; the value is looked up again on each isEnabled call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class PrefsBooleanReader {
    private final String key;
    private final SharedPreferences prefs;

    PrefsBooleanReader(Context context, String key) {
        this.key = key;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    boolean isEnabled() {
        return this.prefs.getBoolean(this.key, false);
    }
}
