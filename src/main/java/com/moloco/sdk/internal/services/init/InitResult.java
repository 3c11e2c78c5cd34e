/*
 * Defines two initialization outcomes: Failure, which carries the error, and Retry, which carries
 * how long to wait before trying again.
 */
package com.moloco.sdk.internal.services.init;

import org.jetbrains.annotations.NotNull;

public abstract class InitResult {

    public static final class Failure extends InitResult {
        @NotNull
        public final InitError error;

        public Failure(@NotNull InitError initError) {
            error = initError;
        }
    }

    public static final class Retry extends InitResult {
        /**
         * Held as an int, and widened when passed to the scheduler's long delay.
         */
        public final int delayMillis;

        public Retry(int i) {
            delayMillis = i;
        }
    }
}
