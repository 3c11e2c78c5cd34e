/*
 * Function0 whose kind 0 does nothing and returns Unit, while any other kind creates a new b_2 on
 * every call.
 */
package app.actions;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ConfigFactory
        implements Function0 {


    public final int kind;

    public ConfigFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return Unit.INSTANCE;
            }
            default: {
                return (new com.moloco.sdk.internal.services.config.b_2());
            }
        }
    }
}
