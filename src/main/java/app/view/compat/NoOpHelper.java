/*
 * Offers one static method whose body does nothing when called.
 */
package app.view.compat;

public final class NoOpHelper {
    public static void noOp() {
    }
}
