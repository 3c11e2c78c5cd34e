/*
 * A Scheduler that first offers each key to its source, when the source is itself a Scheduler.
 * Anything the source does not handle is kept in a PendingQueue and reported as scheduled. Item
 * and completion callbacks do nothing.
 */
package util.drain;

import collect.Flows;

import lang.Wrapper;

import runtime.ComposeScopeUpdate;
import runtime.PendingQueue;
import runtime.ScheduleResult;
import runtime.Scheduler;
import runtime.Source;

import sets.BufferList;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeferringScheduler implements Scheduler {
    public final Source source;
    public final PendingQueue buffer;

    public DeferringScheduler(Source source, PendingQueue pendingQueue) {
        this.source = source;
        this.buffer = pendingQueue;
    }

    @Override
    public final void onItem(@NotNull Object item) {
    }

    @Override
    public final void onDone() {
    }

    @Override
    @NotNull
    public final ScheduleResult schedule(@NotNull ComposeScopeUpdate key, @Nullable Object arg) {
        Source source = this.source;
        Scheduler scheduler;
        if (source instanceof Scheduler) {
            scheduler = (Scheduler) source;
        } else {
            scheduler = null;
        }

        ScheduleResult ignored = ScheduleResult.IGNORED;
        ScheduleResult result;
        // A source that is not a Scheduler, or one that returns null, is treated the same as a
        // source that returns IGNORED.
        if (scheduler == null || (result = scheduler.schedule(key, arg)) == null) {
            result = ignored;
        }

        // Not handled by the source: keep it pending here.
        if (result == ignored) {
            PendingQueue queue = this.buffer;
            // The cast requires queue.items to hold a Collection. The field is then reassigned to
            // what Flows.append returns.
            Collection pending = (Collection) queue.items;
            BufferList bufferList = null;
            // A null arg gives the Wrapper a null list. Otherwise the Wrapper gets a one-element
            // BufferList: arg x gives Wrapper(key, [x]).
            if (arg != null) {
                BufferList<Object> list = new BufferList<>();
                list.add(arg);
                bufferList = list;
            }
            queue.items = Flows.append(pending, new Wrapper(key, bufferList));
            return ScheduleResult.SCHEDULED;
        }
        return result;
    }
}
