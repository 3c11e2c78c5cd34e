package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.W1_2;

import common.SdkConstants;

import model.Session;

import observer.ObserverHost;

import push.TokenTask;

/*
 * DispatchTask(kind=0) — session binding
 * DispatchTask(any other kind) — hands AdMetaInfo to a W1_2
 */
public final class DispatchTask implements Runnable {
    /** 0 = session bind, any other value = ad info delivery. */
    public final int kind;
    /** Payload: RegistryHolder or W1_2. */
    public final Object payload;
    /** Payload: Session or AdMetaInfo. */
    public final Object extra;

    public DispatchTask(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        Object payloadRef = this.payload;
        Object extraRef   = this.extra;
        // Any kind other than 0 takes the default branch, so payload must be a W1_2 and extra an
        // AdMetaInfo, or the casts throw ClassCastException.
        switch (this.kind) {
          default: {
            W1_2.a((W1_2) payloadRef, (AdMetaInfo) extraRef);
            return;
          } case 0: {
            RegistryHolder rh = (RegistryHolder) payloadRef;
            int flags = SdkConstants.constant;
            ObserverHost host = rh.binding.outer;
            Session session = (Session) extraRef;
            // The session is stored on the host before the token task is posted under 25.
            host.session = session;
            TokenTask task = new TokenTask(session, 2);
            host.dispatcher.post(25, task);
          }
        }
    }
}
