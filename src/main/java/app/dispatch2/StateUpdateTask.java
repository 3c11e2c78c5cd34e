/*
 * Calls player.setState with durationMs and the value. It then posts a FlagTask(1) with code 26 to
 * the host dispatcher, but only when host.pendingValue is this exact value.
 */
package app.dispatch2;

import common.SdkConstants;

import observer.ObserverHost;

import tasks.FlagTask;

public final class StateUpdateTask implements Runnable {
    public final RegistryHolder owner;
    public final Object value;
    public final long durationMs;

    public StateUpdateTask(RegistryHolder owner, Object value, long durationMs) {
        this.owner = owner;
        this.value = value;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        RegistryHolder holder = this.owner;
        Object value = this.value;
        long dur = this.durationMs;
        int constant = SdkConstants.constant;
        ObserverHost host = holder.binding.outer;
        host.player.setState(dur, value);
        // This is a reference comparison, so an equal but distinct object does not trigger the
        // follow-up post.
        if (host.pendingValue == value) {
            FlagTask flag = new FlagTask(1);
            host.dispatcher.post(26, flag);
        }
    }
}
