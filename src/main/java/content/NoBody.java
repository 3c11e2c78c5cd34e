/*
 * Singleton marker standing for the absence of a body; compare against INSTANCE.
 */
package content;

import org.jetbrains.annotations.NotNull;

public final class NoBody {

   @NotNull
   public static final NoBody INSTANCE = new NoBody();
}
