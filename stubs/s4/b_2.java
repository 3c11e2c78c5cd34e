// Stand-in for an unidentified ad-SDK internal (shrunk s4.b_2, not served): the flag app/navigation/callbacks/ActionHandler's default kind sets.
package s4;

public class b_2 {
    public boolean k;
}
