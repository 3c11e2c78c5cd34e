/*
 * Runnable that stores a RegistryHolder, key, position and duration, and on each run passes them
 * to player.restore reached via owner.binding.outer. Note the argument order there is position,
 * duration, key.
 */
package app.dispatch2;

import common.SdkConstants;

public final class DeferredPlayback
implements Runnable {
    public final RegistryHolder owner;
    public final String key;
    public final long position;
    public final long duration;

    public DeferredPlayback(RegistryHolder owner, String key, long position, long duration) {
        this.owner = owner;
        this.key = key;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final void run() {
        RegistryHolder registryHolder = this.owner;
        String key = this.key;
        long position = this.position;
        long duration = this.duration;
        int constant = SdkConstants.constant;
        registryHolder.binding.outer.player.restore(position, duration, key);
    }
}
