/*
 * Runs one of ten tasks chosen by kind when invoked as a Kotlin Function0, and returns that task's
 * result. The tasks include building a navigation helper, logging subscription events, building a
 * combined state flow, preparing the cache directory and calling a wrapped Callable. The whole
 * switch sits in one try block, so any throwable, including checked ones from Callable.call,
 * leaves invoke unchanged through rethrow.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Bitmap;

import app.navigation.NavigationHelper;

import app.subscription.SubscriptionSku;

import kotlin.Unit;

import com.inmobi.media.Gc_2;
import com.inmobi.media.Ql;
import com.inmobi.media.lj;
import com.moloco.sdk.internal.publisher.K_2;
import com.moloco.sdk.internal.publisher.b0_2;

import flow.CombinedFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import flow.StartPolicy;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function0;

import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119SplashIapActivity;

import imaging.BitmapDefaults;

import java.io.File;
import java.util.concurrent.Callable;

import kotlin.reflect.KProperty;

import app.analytics.Analytics;

import kotlin.text.StringsKt;

public final class TaskCallable implements Function0 {
    // Selects which of the merged tasks this instance runs.
    public final int kind;
    public final Object target;

    public TaskCallable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    MainNaviFragment.Companion companion = MainNaviFragment.Companion;
                    return new NavigationHelper(((MainNaviFragment) this.target).a0());
                case 1:
                    KProperty<Object>[] bindingProperties = Test119SplashIapActivity.bindingProperties;
                    ((Test119SplashIapActivity) this.target).getClass();
                    Analytics.logEvent("sub_success_" + SubscriptionSku.current(), false);
                    // Builds a second name by replacing each "sub_success_" inside the SKU, first
                    // with "_year" and then with "_open", and appending "_year_open". Example: for
                    // a SKU "abc" the two events are "sub_success_abc" and
                    // "sub_success_abc_year_open".
                    Analytics.logEvent("sub_success_" + StringsKt.replace(StringsKt.replace(SubscriptionSku.current(), "sub_success_", "_year", false),
                            "sub_success_", "_open", false) + "_year_open", false);
                    // The category events use fixed names that do not depend on the SKU.
                    Analytics.logCategoryEvent("subscription", "sub_success");
                    Analytics.logCategoryEvent("subscription", "sub_success_year");
                    Analytics.logCategoryEvent("subscription", "sub_success_open");
                    Analytics.logCategoryEvent("subscription", "sub_success_year_open");
                    return Unit.INSTANCE;
                case 2:
                    return Gc_2.a((Gc_2) this.target);
                case 3:
                    return Ql.f((Ql) this.target);
                case 4:
                    return lj.i((lj) this.target);
                case 5:
                    return ((K_2) this.target).q.b;
                case 6:
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.h_2 renderer = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.h_2) this.target;
                    MutableStateFlow state = renderer.g;
                    StateFlow source = renderer.e.i;
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f_2 combiner = new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f_2(3,
                            null);
                    // Combines the mutable state g with the source flow e.i through the combiner,
                    // then shares the result as a StateFlow in scope d that holds false until the
                    // combined flow emits.
                    CombinedFlow combined = new CombinedFlow(state, source, combiner);
                    StartPolicy policy = SharingStarted.Companion.DEFAULT;
                    Boolean initial = Boolean.FALSE;
                    return FlowKt.stateIn(combined, renderer.d, policy, initial);
                case 7:
                    ((b0_2) this.target).a();
                    return Unit.INSTANCE;
                case 8:
                    Bitmap.Config defaultConfig = BitmapDefaults.DEFAULT_CONFIG;
                    File cacheDir = ((Context) this.target).getCacheDir();
                    // A null cache dir becomes an IllegalStateException instead of being returned.
                    if (cacheDir == null) {
                        throw new IllegalStateException("cacheDir == null");
                    }
                    // The result of mkdirs() is ignored, so the directory is returned whether it
                    // already existed or was just created.
                    cacheDir.mkdirs();
                    return cacheDir;
                default:
                    // Any kind outside 0 to 8 treats the target as a Callable.
                    return ((Callable) this.target).call();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is; the
        // RuntimeException return type lets callers write throw rethrow(...) to end the branch.
        throw (T) thrown;
    }
}
