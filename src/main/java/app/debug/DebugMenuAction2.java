/*
 * Runs one of two debug-menu actions chosen by kind. Kind 0 builds a list dialog holding two IAP
 * test strings. Any other kind calls testCacheData with argument 1 on the insert-data activity.
 * Target must be a DebugActivity for kind 0 and a DebugInsertDataActivity otherwise.
 */
package app.debug;

import widget.EventListener;

import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.ui.handlers.BaseActivity;

import gps.speedometer.gpsspeedometer.odometer.R;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugInsertDataActivity;

import kotlin.reflect.KProperty;

public final class DebugMenuAction2 implements EventListener {
    public final int kind;
    public final BaseActivity target;

    public DebugMenuAction2(BaseActivity debugActivity, int i) {
        this.kind = i;
        this.target = debugActivity;
    }

    @Override
    public void onEvent() {
        BaseActivity baseActivity = this.target;
        switch (this.kind) {
            case 0:
                KProperty<Object>[] delegatedProperties = DebugActivity.$$delegatedProperties;
                DebugActivity debugActivity = (DebugActivity) baseActivity;
                AlertDialog.Builder builder = new AlertDialog.Builder(debugActivity);
                builder.setTitle("文案");
                // simple_list_item_1 renders each string as a single text row.
                ArrayAdapter arrayAdapter = new ArrayAdapter(debugActivity,
                        android.R.layout.simple_list_item_1);
                // The second string is formatted with the arguments "3" and "1", so the list holds
                // its filled-in text rather than the raw template.
                arrayAdapter.addAll(debugActivity.getString(R.string.iap_test_1),
                        debugActivity.getString(R.string.iap_test_2, "3", "1")
                );
                // Sets the builder's params fields directly: n gets the adapter and o gets a
                // NoOpDialogClickListener. builder.a() is then called on the filled builder.
                AlertController.AlertParams params = builder.a;
                params.n = arrayAdapter;
                params.o = new NoOpDialogClickListener();
                builder.a();
                return;
            default:
                DebugInsertDataActivity.Companion companion = DebugInsertDataActivity.Companion;
                ((DebugInsertDataActivity) baseActivity).testCacheData(1);
                return;
        }
    }
}
