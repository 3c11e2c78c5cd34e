package app.fragmentation;

import android.os.Bundle;

/**
 * Implemented by fragments that take part in the fragmentation system.
 */
public interface SupportFragmentDelegate {

    /**
     * Returns the animation state holder for this fragment.
     *
     * @return The fragment animator state
     */
    FragmentAnimatorState getAnimatorState();

    void restoreState(Bundle savedInstanceState);

    boolean isAnimationEnabled();

    void onEnterAnimationEnd();
}
