// Stand-in for a Play services measurement internal runnable (shrunk P7.M0_2, not served): the event task app/core/ServiceAdapter.a schedules. It runs nothing.
package P7;

import android.os.Bundle;

public final class M0_2 implements Runnable {
    public M0_2(Object target, String appId, String eventName, Bundle bundle, int kind) {
    }

    @Override
    public void run() {
    }
}
