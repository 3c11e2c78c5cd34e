// Stand-in for a Moloco ads SDK internal model (shrunk name z_2; not served): the value app/ui/handlers/LambdaDispatcher kind 1 passes on. It holds nothing.
package com.moloco.sdk.internal.ortb.model;

public final class z_2 {
}
