/*
 * Final class with no members, so it has neither state nor behavior.
 */
package app.view.compat;

public final class ReservedStubU0 {
}
