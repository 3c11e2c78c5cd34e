/*
 * Shares one Service, built by ServiceFactory kind 0 on the first access to the lazy value and
 * reused afterwards.
 */
package app.navigation;

import kotlin.LazyKt;
import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public final class ServiceHolder {

   @NotNull
   public static final Lazy factory = LazyKt.lazy(new ServiceFactory(0));

}
