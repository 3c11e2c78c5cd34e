/*
 * Routes callbacks from several unrelated interfaces to one stored owner and casts owner to
 * whatever type the invoked method needs. Only d() and invoke() read kind to choose a branch.
 * Every other method casts owner directly, so the creator must pair each owner with the kind and
 * the callback it will really receive, or the cast throws ClassCastException. Activity results
 * arrive through onActivityResult and are handled by b(), which hands a picked location back to
 * ModifyPositionFragment. d() opens debug dialogs, and e() derives frame timing from a display's
 * refresh rate.
 */
package app.callbacks;

import app.settings2.DebugConfig;
import app.debug.AdPlatformSelectionListener;
import app.model.CommonLocationModel;

import W9.Y0_2;
import W9.j2_2;
import W9.l1_2;

import android.content.Intent;
import android.view.Display;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.my.target.T_2;
import com.my.target.X_2;
import com.my.target.s0_2;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugTestAdActivity;

import kotlin.reflect.KProperty;

import o2.S_2;

import u6.a0_2;
import u6.c0_2;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class CallbackDispatcher implements ActivityResultCallback, 
ga.a_2, com.my.target.a_2.b_2, X_2.b_2, 
i2.l_2.a_2, k7.n_2.a_2 {

    /**
     * Selects the branch in d() and invoke(); the other callbacks ignore it.
     */
    public final int kind;
    /**
     * Target of every callback; its runtime type must match the cast in whichever method fires.
     */
    public final Object owner;

    public CallbackDispatcher(final Object obj, final int value) {
        this.kind = value;
        this.owner = obj;
    }

    /**
     * Forwards to owner and narrows event to l1_2; both casts fail if the dispatcher was built
     * around another kind of owner.
     */
    @Override
    public void a(final j2_2 event, final Y0_2 eventInfo) {
        ((da.c_2) owner).a((l1_2) event, eventInfo);
    }

    @Override
    public void d() {
        final int kind = this.kind;
        // Kind 1 serves DebugActivity; any other kind is treated as a DebugTestAdActivity.
        if (kind == 1) {
            KProperty<Object>[] bindingProperties = DebugActivity.bindingProperties;
            ((DebugActivity) owner).showPickerDialog(false);
            return;
        }
        final DebugTestAdActivity.Companion companion = DebugTestAdActivity.companion;
        final DebugTestAdActivity title = (DebugTestAdActivity) owner;
        title.getClass();
        final String[] array = {"NONE", "AdMob", "Yandex", "VK", "Inmobi", "Pangle"};
        final DebugConfig instance = DebugConfig.instance;
        instance.getClass();
        final KProperty<Object> property = DebugConfig.debugConfigProperties[0];
        final String s = (String) DebugConfig.adDebugConfigPref.e(instance, property);
        // A negative result means the stored name is not in array, so it falls back to position 0
        // ("NONE"); a missing or unknown preference still yields a valid index.
        final int t = Qd.n_2.t(s, array);
        Integer value = t;
        if (t < 0) {
            value = null;
        }
        final int c = (value != null) ? value : 0;
        final AlertDialog.Builder builder = new AlertDialog.Builder(title).setTitle("\u9009\u62e9\u76f4\u63a5\u8bf7\u6c42\u5e7f\u544a\u5e73\u53f0");
        final CharSequence[] items = (CharSequence[]) array;
        // The same names array feeds both the item list and the listener, so a position in the
        // list and in the listener refers to the same platform.
        final AdPlatformSelectionListener listener = new AdPlatformSelectionListener(array, title);
        // Single-choice list set up directly on the builder's parameters
        final AlertController.AlertParams params = builder.a;
        params.m = items;
        params.o = listener;
        params.s = c;
        params.r = true;
        builder.a();
    }

    public void e(final Display display) {
        final l7.j_2 frameReleaseHelper = (l7.j_2) owner;
        frameReleaseHelper.getClass();
        if (display != null) {
            // Converts the refresh rate in Hz to nanoseconds per frame: for 60 Hz, 1E9 / 60 gives
            // 16,666,666 ns, and l becomes 80% of that, 13,333,332 ns.
            final long refreshPeriodNs = (long) (1E9 / display.getRefreshRate());
            frameReleaseHelper.k = refreshPeriodNs;
            frameReleaseHelper.l = refreshPeriodNs * 80L / 100L;
            return;
        }
        // With no display, both fields are overwritten with one fixed value, so neither keeps a
        // period measured from an earlier display.
        k7.o_2.f("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        frameReleaseHelper.k = -9223372036854775807L;
        frameReleaseHelper.l = -9223372036854775807L;
    }

    @Override
    public void invoke(final Object o) {
        final int kind = this.kind;
        // Any kind other than 7 reports the owner's e to onPlaybackStateChanged; kind 7 instead
        // passes the owner's l and m to onPlayWhenReadyChanged.
        if (kind != 7) {
            ((c0_2.c_2) o).onPlaybackStateChanged(((a0_2) this.owner).e);
            return;
        }
        final f2.x_2.c_2 listener = (f2.x_2.c_2) o;

        final int unused = o2.y_2.f0;

        final S_2 playbackState = (S_2) this.owner;

        listener.onPlayWhenReadyChanged(playbackState.l, playbackState.m);
    }

    @Override
    public void onActivityResult(final Object o) {
        b(o);
    }

    @Override
    public void b(final Object o) {
        final ActivityResult activityResult = (ActivityResult) o;

        final ModifyPositionFragment.Companion companion = ModifyPositionFragment.companion;

        final int resultCode = activityResult.getResultCode();
        Intent data = null;
        // -1 is Activity.RESULT_OK; a cancelled result leaves data null, and then nothing is
        // delivered.
        if (resultCode == -1) {
            data = activityResult.getData();
        }
        CommonLocationModel commonLocationModel = null;
        if (data != null) {
            commonLocationModel = (CommonLocationModel) data.getParcelableExtra("selected_location");
        }

        // A missing "selected_location" extra is dropped the same way, so only a real model
        // reaches the fragment.
        if (commonLocationModel != null) {
            ((ModifyPositionFragment) this.owner).onHistoryItemChanged(3,  commonLocationModel);
        }
    }

    public void c(final View view, final int n) {
        final com.my.target.u_2 source = (com.my.target.u_2) this.owner;

        source.getClass();
        // Clicks on disabled views are dropped, and so are clicks when listener s is null;
        // otherwise n is passed on unchanged.
        if (view.isEnabled()) {
            final T_2.a_2 listener = source.s;
            if (listener != null) {
                ((com.my.target.A_2.b_2) listener).a(n);
            }
        }
    }

    @Override
    public void a(final boolean b) {
        final s0_2 q = (s0_2) this.owner;

        if (b) {
            q.g.a.getClass();

            return;
        }

        q.getClass();
    }
}
