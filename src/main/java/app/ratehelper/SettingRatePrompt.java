package app.ratehelper;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import config.RatingConfig;
import app.core.ServiceAdapter;
import app.settings2.AppPreferences;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SettingRatePrompt extends RateHelper {
    public SettingRatePrompt(@NotNull Activity activity) {
        super(activity);
        ((RatingConfig) new ServiceAdapter(activity).delegate).enabled = true;
    }

    /**
     * Disabled when the first-pause, second-day and first-end flags are all true. It is also
     * disabled after the user went to feedback, or within 86400000 ms (24 hours) of the last show.
     */
    /** The prompt after the first finished trip was already offered. */
    public static boolean hasShown() {
        return AppPreferences.instance.getShowRateDialogWhenFirstEnd();
    }

    /** The prompt may be offered now: the base checks pass and it is not disabled. */
    @Override
    public boolean isAvailable() {
        return canShow() && !isRateDisabled();
    }

    /**
     * The settings "Rate us" row: the star dialog at once, with [text] as its message and the submit
     * button in [color]; five stars open the store, fewer open the feedback page.
     */
    public static void show(@NotNull androidx.activity.ComponentActivity activity, @NotNull String text, int color) {
        SettingRatePrompt prompt = new SettingRatePrompt(activity);
        RatingConfig config = (RatingConfig) prompt.getDialogHelper().delegate;
        config.message = text;
        config.buttonColor = color;
        prompt.showDialog(activity, null, null);
    }

    public static boolean isRateDisabled() {
        AppPreferences appPreferences = AppPreferences.instance;
        appPreferences.getClass();
        return (appPreferences.getShowRateDialogWhenFirstPause() && appPreferences.getShowRateDialogWhenSecondDay() && appPreferences.getShowRateDialogWhenFirstEnd()) || appPreferences.isGoToFeedbackFromRateDialog() || System.currentTimeMillis() - appPreferences.getLastRateDialogShowTime() < 86400000;
    }

    @Override
    public final boolean checkAndShow(@NotNull LifecycleOwner owner, @Nullable Function1 callback) {
        // The cheaper base-class check runs before the preference reads.
        if (!canShow()) {
            return false;
        }
        if (isRateDisabled()) {
            return false;
        }
        // Runs in the owner's lifecycle scope, so it is cancelled with the owner. The trailing 3
        // leaves context and start at their defaults. True means launched, not shown.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowRateBlock(owner, this, owner, callback, null));
        return true;
    }
}
