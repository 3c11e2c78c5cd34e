/*
 * Shared bookkeeping for queued permission requests: two lists of waiting continuations and two
 * flags. The cancellation handlers in this package prune the two lists.
 */
package location.permission;

import java.util.ArrayList;

import kotlinx.coroutines.CancellableContinuation;

import org.jetbrains.annotations.NotNull;

public final class PermissionRequestQueue {

    @NotNull
    public final ArrayList<CancellableContinuation<Boolean>> waitingQueue = new ArrayList<>();

    @NotNull
    public final ArrayList delayedQueue = new ArrayList<>();

    public boolean processing;
    public boolean delaying;
}
