/*
 * Empty final class whose body has no fields, constructors or methods.
 */
package app.view.compat;

public final class ReservedStubT0 {
}
