/*
 * Base type for an HTTP request or response body. By default it reports no known length (null), no
 * media type (null) and the default request scope. Subclasses choose how the payload is exposed:
 * as a channel, as a byte array or as deferred content.
 */
package content;

import http.DefaultRequestScope;
import http.MediaType;
import app.net.http.RequestScope;

import io.ktor.utils.io.i_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ContentBody {

   @Nullable
   public Long contentLength() {
      return null;
   }

   @Nullable
   public MediaType mediaType() {
      return null;
   }

   @NotNull
   public RequestScope requestScope() {
      RequestScope.Companion.getClass();
      return DefaultRequestScope.DEFAULT;
   }

   public abstract static class BasicBody extends ContentBody {
   }

   // A body whose metadata cannot be queried.
   public abstract static class OpaqueBody extends ContentBody {

      @Override
      @Nullable
      public final Long contentLength() {
         throw null;
      }

      @Override
      @Nullable
      public final MediaType mediaType() {
         throw null;
      }

      @Override
      @NotNull
      public final RequestScope requestScope() {
         throw null;
      }
   }

   public abstract static class ChannelBody extends ContentBody {

      @NotNull
      public abstract i_2 channel();
   }

   public abstract static class ByteArrayBody extends ContentBody {

      @NotNull
      public abstract byte[] bytes();
   }

   public abstract static class DeferredBody extends ContentBody {

      /**
       * May return null, so callers must handle a missing payload.
       */
      @Nullable
      public abstract Object content();
   }
}
