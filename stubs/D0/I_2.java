// Stand-in for a Jetpack Compose layout internal (Placeable and its PlacementScope, shrunk D0.I_2; not
// in this build): only the members the default kind of app.actions.CapturedLambda (d) and kind 7 of
// app.actions.GuardedCapturedLambda (g) call. It places nothing.
package D0;

public class I_2 {
    public static class a_2 {
        public static void d(a_2 scope, I_2 placeable, int x, int y) {
        }

        public static void g(a_2 scope, I_2 placeable, int x, int y) {
        }
    }
}
