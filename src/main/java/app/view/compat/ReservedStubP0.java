/*
 * Final class declaring nothing; it holds no state and has no methods.
 */
package app.view.compat;

public final class ReservedStubP0 {
}
