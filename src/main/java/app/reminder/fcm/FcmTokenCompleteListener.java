/*
 * Completion callback for a task that yields a string token; on success it passes a non-empty
 * token and the held context to a RequestNoticeSender and starts it in the held scope.
 */
package app.reminder.fcm;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.CoroutineScope;

public final class FcmTokenCompleteListener implements OnCompleteListener<String> {
    public final CoroutineScope scope;
    public final Context context;

    public FcmTokenCompleteListener(CoroutineScope scope, Context context) {
        this.scope = scope;
        this.context = context;
    }

    @Override
    public final void onComplete(Task<String> task) {
        // Failed tasks and empty or null results are dropped without any report, so no request
        // starts.
        if (task.isSuccessful()) {
            String str = task.getResult();
            // Starts the notice request only for a non-empty token.
            if (str != null && str.length() != 0) {
                new RequestNoticeJob.RequestNoticeSender(str, this.context).start(this.scope);
            }
        }
    }
}
