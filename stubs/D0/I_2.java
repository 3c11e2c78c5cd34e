// Stand-in for Jetpack Compose's Placeable (shrunk D0.I_2; Compose is not served): GuardedCapturedLambda kind 7 places it through its placement scope (a_2.g). Nothing is laid out.
package D0;

public class I_2 {
    public static class a_2 {
        public static void g(a_2 scope, I_2 placeable, int x, int y) {
        }
    }
}
