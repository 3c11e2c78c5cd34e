/*
 * Supplies an object on demand, chosen by the variant fixed at construction. Variant 0 builds a
 * new empty ArrayList on every call, 1 and 2 return whatever their static calls give, and 3
 * assembles a new object from values held in service-locator fields each time it is invoked.
 */
package app.net.http;

import com.inmobi.media.Je_2;
import com.inmobi.media.M4_2;

import java.util.ArrayList;

import kotlin.reflect.KProperty;

import kotlin.jvm.functions.Function0;

import permission.ui.PermissionDialog;

import app.permission.PermissionManager;

/**
 * The variant picks the supplier. Any value outside 0 to 3 returns the PermissionManager instance.
 */
public final class DependencyFactory implements Function0 {
    public final int variant;

    public DependencyFactory(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached between calls, so whether callers share one result depends on the
        // supplier the variant picks.
        switch (this.variant) {
            case 0:
                return new ArrayList();
            case 1:
                return Je_2.g();
            case 2:
                return M4_2.b();
            case 3:
                return new com.moloco.sdk.internal.error.c_2((com.moloco.sdk.internal.services.config.a_2) com.moloco.sdk.service_locator.c_2.a.getValue(), new com.moloco.sdk.internal.error.api.a_2(com.moloco.sdk.service_locator.j_2.b(), (com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.c_2) com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.d_2.a.getValue()));
            default:
                KProperty<Object>[] kPropertyArr = PermissionDialog.delegatedProperties;
                return PermissionManager.getInstance();
        }
    }
}
