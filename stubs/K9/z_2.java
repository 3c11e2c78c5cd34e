// Stand-in for the Firebase Sessions event encoder (shrunk K9.z_2, not served) app/callbacks/ListenerAdapter calls; it writes String.valueOf(event).
package K9;

public final class z_2 {
    public static final a_2 b = new a_2();

    public static final class a_2 {
        public String b(y_2 event) {
            return String.valueOf(event);
        }
    }
}
