/*
 * Billing setup failure listener: e passes "initFailed: " and the message to ModuleHelper.concat
 * and writes the result to the logger for the "Billing" tag.
 */
package app.billing;

import app.ui.ModuleHelper;
import app.callbacks2.RouteEventHandler;

public final class InitFailureLogger implements billing.client.InitFailureListener {
    public final RouteEventHandler helper;

    public InitFailureLogger(RouteEventHandler helper) {
        this.helper = helper;
    }

    @Override
    public final void e(String s) {
        RegionChecker.INSTANCE.getClass();
        logging.Logger.d("Billing").write(ModuleHelper.concat("initFailed: ", s));
    }
}
