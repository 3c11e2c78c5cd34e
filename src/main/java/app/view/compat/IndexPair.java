/*
 * Holds two mutable public int fields, both zero until assigned.
 */
package app.view.compat;

public final class IndexPair {
    public int first;
    public int second;
}
