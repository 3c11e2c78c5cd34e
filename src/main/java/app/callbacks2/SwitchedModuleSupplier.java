/*
 * Supplier that builds or fetches one value, chosen by the index fixed at construction; target is
 * cast to whatever type that branch expects. Index 0 builds a PermissionChecker from a
 * NavigationLayerFragment's context. Index 1 builds a zzbp from a Context. Indexes 2 to 5 delegate
 * to external helpers or read a nested field. Any other index returns the Boolean held by a
 * StateHolder.
 */
package app.callbacks2;

import app.compose.StateHolder;
import app.ratehelper.PermissionChecker;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.zzbp;
import com.google.android.gms.location.LocationServices;
import com.inmobi.media.Ql;
import com.inmobi.media.db_2;
import com.inmobi.media.lj;

import kotlin.jvm.functions.Function0;

public final class SwitchedModuleSupplier implements Function0 {
    public final int index;
    public final Object target;

    public SwitchedModuleSupplier(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (index) {
            case 0:
                {
                    NavigationLayerFragment.Companion companion = NavigationLayerFragment.Companion;
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached to a context, so this branch must only run while the fragment is
                    // attached.
                    return new PermissionChecker(((NavigationLayerFragment) target).requireContext());
                }
            case 1:
                {
                    Api<Api.ApiOptions.NoOptions> api = LocationServices.API;
                    return new zzbp((Context) target);
                }
            case 2:
                return Ql.m((Ql) target);
            case 3:
                return db_2.a((db_2) target);
            case 4:
                return lj.q((lj) target);
            case 5:
                return ((com.moloco.sdk.internal.publisher.e_2) target).a.h.b;
            default:
                {
                    // Returns null if the holder's value is null; a value that is not a Boolean
                    // throws ClassCastException.
                    Boolean value = (Boolean) ((StateHolder) target).getValue();
                    return value;
                }
        }
    }
}
