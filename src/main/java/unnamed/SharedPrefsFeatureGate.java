/*
 * FeatureGate whose on/off state comes from one boolean in the default SharedPreferences. create
 * builds the gate and calls initialize, which sets the shared enabled flag from the preference
 * only for the first gate created in the process. start then rereads the preference through
 * PrefsCheckTask.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class SharedPrefsFeatureGate extends FeatureGate {
    private final Context context;
    private final Handler handler;
    private final PrefsBooleanReader prefsReader;

    protected SharedPrefsFeatureGate(Context context, Handler handler, String prefsKey) {
        this.context = context;
        this.handler = handler;
        this.prefsReader = new PrefsBooleanReader(context, prefsKey);
    }

    /**
     * Use this rather than the constructor so that the shared state gets its first value.
     */
    public static SharedPrefsFeatureGate create(Context context, Handler handler, String prefsKey) {
        SharedPrefsFeatureGate gate = new SharedPrefsFeatureGate(context, handler, prefsKey);
        gate.initialize();
        return gate;
    }

    protected GateTask createTask() {
        return new PrefsCheckTask(this.context.getApplicationContext(), this.handler, this.prefsReader);
    }

    protected boolean checkEnabled() {
        return this.prefsReader.isEnabled();
    }
}
