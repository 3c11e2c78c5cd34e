// Stand-in for a Firebase/Play services internal (shrunk W9.l1_2, not served): the event type app/callbacks/ListenerAdapter casts to.
package W9;

public class l1_2 extends j2_2 {
}
