/*
 * Shared callback whose target type depends on the entry point: b treats it as a
 * ProxyBillingActivityV2 and handles the result of its alternative-billing-only dialog, f treats
 * it as a NavigationCallback and passes the list on, and a and e do nothing. Calling a method with
 * the wrong kind of target throws ClassCastException.
 */
package app.billing;

import android.content.Intent;
import android.os.ResultReceiver;

import app.navigation.callbacks.NavigationCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;

import androidx.activity.result.ActivityResultCallback;
import V5.c_2;
import androidx.activity.result.ActivityResult;

public final class ProxyResultCallback implements c_2, ActivityResultCallback {
    public final Object target;

    public ProxyResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public void b(Object value) {
        ActivityResult result = (ActivityResult) value;
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) target;
        activity.getClass();
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        int responseCode = zzb.zze(data, "ProxyBillingActivityV2").a;
        ResultReceiver receiver = activity.c;
        if (receiver != null) {
            receiver.send(responseCode, data == null ? null : data.getExtras());
        }
        // Logs only when the dialog did not return RESULT_OK (-1) or the billing code is not OK
        // (0); the receiver has already been told either way.
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk("ProxyBillingActivityV2",
                    "Alternative billing only dialog finished with resultCode " + resultCode
                    + " and billing's responseCode: " + responseCode);
        }
        activity.finish();
    }

    @Override
    public void a(String message) {

    }

    @Override
    public void e(String error) {

    }

    @Override
    public void f(ArrayList result) {
        NavigationCallback proxy = (NavigationCallback) target;
        proxy.invoke(result);
    }
}
