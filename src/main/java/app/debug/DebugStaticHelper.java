/*
 * Groups static helpers with three callbacks. lerp computes (a-b)·c+d. exitWithError ends the
 * process. onEvent resets the count of times the upgrade dialog has been shown. e rebuilds a
 * h7.n_2 from a Bundle. Within a bundle, keys are the base-36 strings of small integers, so 0
 * becomes "0" and 1 becomes "1".
 */
package app.debug;

import J8.S_2;

import V6.N_2;

import android.os.Bundle;

import app.settings2.AppPreferences;

import java.util.ArrayList;
import java.util.Objects;

import u6.K_2;

public final class DebugStaticHelper implements widget.EventListener, u6.g_2.a_2, mediautil.ListenerSet.Event {

    public static float lerp(float a, float b, float c, float d) {
        // For example, lerp(5, 1, 0.5f, 2) = (5-1)·0.5+2 = 4.
        return (a - b) * c + d;
    }

    public static RuntimeException exitWithError(int n, String s) {
        // killProcess on the current pid ends the process, so the later exit and the returned
        // exception are normally never reached.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(n);
        return new RuntimeException(s);
    }

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder().append(s);
    }

    @Override
    public void onEvent() {
        // A count of 0 makes the upgrade dialog count start again from zero.
        AppPreferences.instance.setAppUpgradeDialogShowTimes(0);
    }

    @Override
    public u6.g_2 e(Bundle bundle) {
        J8.w_2 data2;
        Bundle handActionProxyBundle = bundle.getBundle(Integer.toString(0, 36));
        // The nested bundle is required. If it is missing, the call throws NullPointerException
        // before anything is built.
        Objects.requireNonNull(handActionProxyBundle);
        ArrayList loadTaskIds = handActionProxyBundle.getParcelableArrayList(Integer.toString(0, 36));
        // Without a stored list, the default S_2.e is used in place of converting parcelables.
        if (loadTaskIds == null) {
            J8.y_2.b_2 playerCliniqueFactory = J8.y_2.b;
            data2 = S_2.e;
        } else {
            data2 = k7.a_2.a(K_2.H, loadTaskIds);
        }
        // A missing string yields "" rather than null.
        String key = handActionProxyBundle.getString(Integer.toString(1, 36), "");
        N_2 group = new N_2(key, (K_2[]) data2.toArray(new K_2[0]));
        int[] intArray = bundle.getIntArray(Integer.toString(1, 36));
        // The outer bundle must also hold the int array under key "1".
        Objects.requireNonNull(intArray);
        return new h7.n_2(group, M8.b_2.y(intArray));
    }

    @Override
    public void invoke(Object obj) {
        ((analytics.AnalyticsListener) obj).getClass();
    }
}
