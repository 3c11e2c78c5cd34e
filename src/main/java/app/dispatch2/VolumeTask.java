/*
 * Volume task: run forwards trackIndex and the long volume to player.setVolume on
 * owner.binding.outer, looked up when run executes.
 */
package app.dispatch2;

import common.SdkConstants;

public final class VolumeTask implements Runnable {
    public final RegistryHolder owner;
    public final long volume;
    public final int trackIndex;

    public VolumeTask(int trackIndex, long volume, RegistryHolder owner) {
        this.owner = owner;
        this.volume = volume;
        this.trackIndex = trackIndex;
    }

    @Override
    public final void run() {
        RegistryHolder holder = this.owner;
        long vol = this.volume;
        int idx = this.trackIndex;
        int constant = SdkConstants.constant;
        holder.binding.outer.player.setVolume(idx, vol);
    }
}
