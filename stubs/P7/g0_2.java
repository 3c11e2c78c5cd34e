// Stand-in for a Play services measurement internal interface (shrunk P7.g0_2, not served): the event logger app/core/ServiceAdapter implements.
package P7;

import android.os.Bundle;

public interface g0_2 {
    void a(String appId, String eventName, Bundle bundle);
}
