package app.reminder.fcm;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.CoroutineScope;

public final class FcmTokenCompleteListener implements OnCompleteListener {
    public final CoroutineScope scope;
    public final Context context;

    public FcmTokenCompleteListener(CoroutineScope scope, Context context) {
        this.scope = scope;
        this.context = context;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.q()) {
            String str = (String) task.m();
            // Starts the notice request only for a non-empty token.
            if (str != null && str.length() != 0) {
                pe.g_2.c(this.scope, null, null, new RequestNoticeSender(str, this.context, null), 3).start();
            }
        }
    }
}
