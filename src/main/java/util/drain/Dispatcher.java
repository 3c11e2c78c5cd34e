/*
 * Forwards each dispatch call, with its emitter, buffer and recorder callback, to a TaskQueue
 * owned by this Dispatcher.
 */
package util.drain;

import runtime.Buffer;
import runtime.Emitter;
import runtime.Recorder;

import org.jetbrains.annotations.NotNull;

public final class Dispatcher {
    @NotNull
    public final TaskQueue queue = new TaskQueue();

    public final void dispatch(@NotNull Emitter emitter, @NotNull Buffer buffer, @NotNull Recorder.Callback callback) {
        this.queue.enqueue(emitter, buffer, callback);
    }
}
