/*
 * Implements EditLocationFragment's apply by returning the given Payload unchanged.
 */
package app.view.compat;

public final class IdentityProvider implements EditLocationFragment {
  @Override
  public final Payload apply(Payload context) {
    return context;
  }
}
