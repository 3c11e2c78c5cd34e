// Stand-in for the Firebase Sessions event (shrunk K9.y_2, not served) app/callbacks/ListenerAdapter encodes.
package K9;

public class y_2 {
}
