// Stand-in for a Firebase/Play services internal (shrunk W9.Y0_2, not served): an argument type app/callbacks/ListenerAdapter passes on.
package W9;

public class Y0_2 {
}
