/*
 * Produces one lazily created value per kind from owner. Kind 0 runs a fragment step and returns
 * Unit, and kinds 1 and 2 delegate to the owner class's static d. Kind 3 builds a
 * LocationDatabase, kind 4 fetches the system LocationManager, and any other kind wraps a state
 * flow taken from the owner. Each branch casts owner, so owner must match kind.
 */
package app.callbacks;

import android.location.LocationManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import app.address.LocationDatabaseHelper;
import app.map.tracking.LocationTracker;

import kotlin.Unit;

import com.inmobi.media.Nc_2;
import com.inmobi.media.la_2;

import gps.speedometer.gpsspeedometer.odometer.map.database.LocationDatabase;

import se.V_2;
import se.Z_2;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0 {

    public final int kind;
    public final Object owner;

    public ProviderFactory(final Object obj, final int value) {
        this.kind = value;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        Object result = this.owner;

        final int kind = this.kind;

        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {

                    // Kinds 3 and 4 share this branch and split below; every other kind wraps the
                    // owner's f in a new V_2 on each call.
                    if (kind != 3 && kind != 4) {

                        final Z_2 stateFlow = ((com.moloco.sdk.internal.ilrd.provider.b_2) result).f;
                        return new V_2<>(stateFlow);
                    }
                    else if (kind != 3) {

                        // "location" is Context.LOCATION_SERVICE, looked up through the tracker's
                        // stored context.
                        return (LocationManager) ((LocationTracker) result).context.getSystemService("location");
                    }
                    else {

                        final LocationDatabaseHelper locationDatabaseHelper = (LocationDatabaseHelper) result;

                        final String application = "Hm8UYSFpPG49YQ5hNGFCZXlkYg==";
                        // Built against the helper's application, with the database name produced
                        // by A9.a_2.h from the two constants.
                        return (LocationDatabase) y3.o_2.a(locationDatabaseHelper.application,  LocationDatabase.class, A9.a_2.h(application, "26dQQgBS")).b();
                    }
                }
                else return la_2.d((la_2) result);
            }
            else {
                return Nc_2.d((Nc_2) result);
            }
        }

        final ModifyPositionFragment.Companion companion = ModifyPositionFragment.companion;

        result = (ModifyPositionFragment) result;

        ((Fragment) result).getClass();

        ma.d_2.a((Fragment) result);

        final boolean added = ((Fragment) result).y();

        // ma.d_2.a has already run on the fragment either way; the transaction on q() is built and
        // committed only when y() reports true.
        if (added) {
            final FragmentManager fragmentManager = ((Fragment) result).q();
            final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);

            transaction.j((Fragment) result);

            transaction.f(true);
        }

        return Unit.INSTANCE;
    }
}
