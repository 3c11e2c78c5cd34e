package app.navigation;

import base.Lazy;
import base.Lazy2;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the lazily created Service.
 */
public final class ServiceHolder {

   @NotNull
   public static final Lazy2 factory = Lazy.lazy(new ServiceFactory(0));

}
