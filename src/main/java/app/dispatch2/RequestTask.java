/*
 * Runnable that binds a Target and its ObserverOptions on a player via player.bind. The player is
 * looked up through owner.binding.outer when run executes, not when the task is built, and the
 * captured references stay fixed.
 */
package app.dispatch2;

import common.SdkConstants;

import model.Target;

import observer.ObserverHost;
import observer.ObserverOptions;

public final class RequestTask implements Runnable {
    public final RegistryHolder owner;
    public final Target request;
    public final ObserverOptions listener;

    public RequestTask(RegistryHolder owner, Target request, ObserverOptions listener) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void run() {
        RegistryHolder holder = this.owner;
        Target req = this.request;
        ObserverOptions opts = this.listener;
        int constant = SdkConstants.constant;
        ObserverHost.ObserverBinding binding = holder.binding;
        int mode = ObserverHost.defaultMode;
        ObserverHost host = binding.outer;
        host.player.bind(req, opts);
    }
}
