/*
 * Keeps an application context in a static field for querying the connectivity service; init must
 * run before isConnected, which dereferences that field.
 */
package shared.core.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectionCheck {
    private static Context context;

    public static void init(Context applicationContext) {
        context = applicationContext;
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network yields false.
        return network != null && network.isConnected();
    }
}
