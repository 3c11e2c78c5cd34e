/*
 * Resolution node subclass that only hands its owner to the superclass.
 */
package app.layout;

public final class ConstraintHelperWrapper extends ResolutionNode {
    public ConstraintHelperWrapper(NodeOwner owner) {
        super(owner);
    }
}
