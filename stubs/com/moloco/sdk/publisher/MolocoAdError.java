// Stand-in for the Moloco ads SDK's ad errors (not served): only the create error type
// app.callbacks3.BiCallback's SDK kind casts to. Nothing creates one.
package com.moloco.sdk.publisher;

public final class MolocoAdError {
    public static final class AdCreateError {
    }
}
