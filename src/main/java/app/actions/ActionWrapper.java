/*
 * Three-way Function0: kind 0 records that the map guide was shown and clears the observer's
 * dialog, kind 1 forwards to gi, and every other kind forwards to we_2.
 */
package app.actions;

import app.settings2.GuideStore;

import kotlin.jvm.functions.Function0;

import com.inmobi.media.gi;
import com.inmobi.media.we_2;

import kotlin.Unit;

public final class ActionWrapper implements Function0 {
    public final Object target;
    public final int kind;

    public ActionWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always builds the kind 0 action for the given observer.
     */
    public ActionWrapper(GuideBubbleObserver owner, ConfigFactory configFactory) {
        kind = 0;
        target = owner;
    };

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                GuideStore.INSTANCE.setShowedMapGuide(true);
                ((GuideBubbleObserver) target).setDialog(null);
                return Unit.INSTANCE;
            }
            case 1: {
                final gi giTarget = (gi) target;
                return gi.c(giTarget);
            }
            // Any kind other than 0 or 1 is treated as we_2.
            default: {
                final we_2 weTarget = (we_2) target;
                return we_2.h(weTarget);
            }
        }
    }
}
