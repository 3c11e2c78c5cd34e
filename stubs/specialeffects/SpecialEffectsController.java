// Stand-in for androidx.fragment's SpecialEffectsController.Operation, which fragment 1.3.6 keeps package-private (the shrinker had merged its cancel listener into app/move/CallbackAdapter): only the member that class calls. Nothing creates one.
package specialeffects;

public final class SpecialEffectsController {
    public static class Operation {
        public void cancel() {
        }
    }
}
