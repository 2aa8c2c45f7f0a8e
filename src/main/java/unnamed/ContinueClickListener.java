package unnamed;

import android.view.View;

import com.brinevan.nightfilter.activity.ConfigActivity;
import com.brinevan.nightfilter.activity.WelcomeActivity;
import com.brinevan.nightfilter.activity.WelcomeActivity2;

public class ContinueClickListener implements View.OnClickListener {
    final BaseActivity activity;

    public ContinueClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The first welcome screen leads to the second; the last one leads to the config screen.
     */
    @Override
    public void onClick(View v) {
        activity.continueTo(activity instanceof WelcomeActivity ? WelcomeActivity2.class : ConfigActivity.class);
    }
}
