/*
 * Reports whether any network known to the system connectivity service is connected. It returns
 * false when the service or network list is missing, when no network reports connected, or when
 * any exception is thrown.
 */
package app.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

public final class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }

            Network[] allNetworks = connectivityManager.getAllNetworks();
            if (allNetworks == null) {
                return false;
            }
            // Stops at the first connected network, so one active link is enough for true.
            for (int i = 0; i < allNetworks.length; ++i) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
                if (networkInfo != null && networkInfo.isConnected()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // The exception is swallowed after printing and the method falls through to false.
            e.printStackTrace();
        }
        return false;
    }
}
