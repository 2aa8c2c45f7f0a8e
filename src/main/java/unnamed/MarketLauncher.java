package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketLauncher {
    /**
     * Opens the given store or web address in whatever app views it.
     */
    public static void launch(Context context, String address) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }
}
