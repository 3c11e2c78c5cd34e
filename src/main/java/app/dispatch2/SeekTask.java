/*
 * Seek task: run passes windowIndex and positionMs to player.seek on owner.binding.outer, resolved
 * at run time. The constructor takes the index and position before the owner.
 */
package app.dispatch2;

import common.SdkConstants;

public final class SeekTask implements Runnable {
    public final RegistryHolder owner;
    public final int windowIndex;
    public final long positionMs;

    public SeekTask(int windowIndex, long positionMs, RegistryHolder owner) {
        this.owner = owner;
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    @Override
    public final void run() {
        RegistryHolder holder = this.owner;
        int idx = this.windowIndex;
        long pos = this.positionMs;
        int constant = SdkConstants.constant;
        holder.binding.outer.player.seek(idx, pos);
    }
}
