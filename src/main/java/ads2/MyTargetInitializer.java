/*
 * Starts MyTarget initialization at most once per process by running an InitTask with the
 * application context on the shared TaskExecutor.
 */
package ads2;

import adcore.TaskExecutor;

import android.content.Context;

import app.network2.NetworkSettings;
import app.view.compat.InitTask;

import java.util.concurrent.atomic.AtomicBoolean;

import targetlog.Log;

public final class MyTargetInitializer {
    public static final AtomicBoolean initialized = new AtomicBoolean();
    public static volatile NetworkSettings settings = new NetworkSettings();

    public static void initialize(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext == null) {
            Log.log("MyTarget cannot be initialized due to a null application context");
        } else if (initialized.compareAndSet(false, true)) {
            Log.log("MyTarget initialization");
            InitTask initTask = new InitTask(applicationContext, 2);
            TaskExecutor.executor.execute(initTask);
        }
    }
}
