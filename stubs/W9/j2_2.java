// Stand-in for a Firebase/Play services internal (shrunk W9.j2_2, not served): an argument type app/callbacks/ListenerAdapter passes on.
package W9;

public class j2_2 {
}
