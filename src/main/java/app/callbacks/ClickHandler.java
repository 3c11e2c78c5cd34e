/*
 * Dispatches a view click to one of four unrelated actions chosen by the kind given at
 * construction, casting the stored target to the type that branch needs. Kind 0 logs an analytics
 * event and starts location collection for a fragment. Kind 2 reports true to a dialog's
 * back-press callback and closes the dialog. Any other kind except 1 acts on a list holder's
 * position.
 */
package app.callbacks;

import android.view.View;

import app.dialog.ThemeSettingsDialog;

import com.inmobi.media.ce_2;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import app.analytics.Analytics;
import androidx.lifecycle.LifecycleOwnerKt;

public final class ClickHandler implements View.OnClickListener {
    // Selects which of the merged click actions this instance runs.
    public final int kind;
    /**
     * The selected branch casts this object; a target of the wrong type throws ClassCastException
     * on click, not at construction.
     */
    public final Object target;

    public ClickHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Analytics.log("my_Location_click");
                SearchHistoryFragment searchHistoryFragment = (SearchHistoryFragment) this.target;
                // Launching in the fragment's lifecycle scope runs collection off the click call
                // and cancels it with that lifecycle.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(searchHistoryFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new QuickOptionsLocationCollector(searchHistoryFragment).collect(continuation));
                break;
            case 1:
                ce_2.a((ce_2) this.target, view);
                break;
            case 2:
                ThemeSettingsDialog themeSettingsDialog = (ThemeSettingsDialog) this.target;
                Function1<Boolean, kotlin.Unit> callback = themeSettingsDialog.getBackPressCallback();
                // The callback may be absent, and the dialog is dismissed either way;
                // PickerClickHandler's kind 2 runs the same steps with false.
                if (callback != null) {
                    callback.invoke(Boolean.TRUE);
                }
                themeSettingsDialog.dismiss();
                break;
            default:
                com.google.android.exoplayer2.ui.d_2.f_2 holder = (com.google.android.exoplayer2.ui.d_2.f_2) this.target;
                int adapterPosition = holder.getAdapterPosition();
                com.google.android.exoplayer2.ui.d_2 controlView = holder.this$0;
                // Positions 0 and 1 pass different first arguments to the same call, and any other
                // position, for example 2, only dismisses.
                if (adapterPosition != 0) {
                    if (adapterPosition != 1) {
                        controlView.k.dismiss();
                    } else {
                        controlView.d(controlView.i, controlView.z);
                    }
                } else {
                    controlView.d(controlView.g, controlView.z);
                }
                break;
        }
    }
}
