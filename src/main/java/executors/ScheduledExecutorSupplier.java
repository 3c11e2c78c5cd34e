/*
 * Supplies a scheduled executor for injection. Each get call builds a new single-thread
 * ScheduledExecutorService whose thread comes from a NamedThreadFactory labelled Firebase
 * Scheduler.
 */
package executors;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import kotlinx.coroutines.Deferred;

import inject.Provider;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorSupplier implements Provider {
    @Override
    public final Object get() {
        // Reading the field makes sure ExecutorsRegistrar is initialized first.
        Deferred<ScheduledExecutorService> scheduler = ExecutorsRegistrar.a;
        return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Firebase Scheduler", 0, null));
    }
}
