/*
 * GateTask that reports the preference flag to the listener synchronously on the calling thread;
 * only the reader is stored.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

class PrefsCheckTask implements GateTask {
    private final PrefsBooleanReader prefsReader;

    PrefsCheckTask(Context context, Handler handler, PrefsBooleanReader prefsReader) {
        this.prefsReader = prefsReader;
    }

    public void execute(GateListener listener) {
        if (this.prefsReader.isEnabled()) {
            listener.onEnabled();
        } else {
            listener.onDisabled();
        }
    }
}
