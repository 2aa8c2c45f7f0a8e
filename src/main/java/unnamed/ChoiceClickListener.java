/*
 * Handles a click on one of the welcome flow's choice buttons: it records that button's fixed
 * choice in the app's settings, then replaces the current welcome screen with the third one.
 */
package unnamed;

import android.view.View;

import com.brinevan.nightfilter.activity.WelcomeActivity3;
import com.brinevan.nightfilter.application.NightFilterApplication;

public class ChoiceClickListener implements View.OnClickListener {
    final BaseActivity activity;
    /**
     * Any value other than 1, not just 0, saves the status-bar option as off.
     */
    final int choice;

    public ChoiceClickListener(BaseActivity activity, int choice) {
        this.activity = activity;
        this.choice = choice;
    }

    /**
     * Saves the choice (0 not now, 1 allow) as the filter-status-bar option, then leads on.
     */
    @Override
    public void onClick(View v) {
        ((NightFilterApplication) activity.getApplication()).getAppComponents().getSettings()
                .setFilterStatusBar(choice == 1);
        activity.continueTo(WelcomeActivity3.class);
    }
}
