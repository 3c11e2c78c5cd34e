// Stand-in for a Firebase/Play services internal (shrunk da.b_2, not served): the owner app/callbacks/ListenerAdapter calls. It does nothing.
package da;

import W9.Y0_2;
import W9.l1_2;

public class b_2 {
    public void a(l1_2 event, Y0_2 args) {
    }
}
