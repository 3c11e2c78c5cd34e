package app.billing;

import Ib.ModuleHelper;
import app.callbacks2.RouteEventHandler;

/**
 * Logs billing setup failures under the Billing tag with an initFailed prefix.
 */
public final class InitFailureLogger implements V5.a_2 {
    public final RouteEventHandler helper;

    public InitFailureLogger(RouteEventHandler helper) {
        this.helper = helper;
    }

    @Override
    public final void e(String s) {
        RegionChecker.a.getClass();
        // The message is the failure text appended to the prefix, for example "initFailed:
        // timeout".
        Gf.a_2.d("Billing").c(ModuleHelper.concat("initFailed: ", s));
    }
}
