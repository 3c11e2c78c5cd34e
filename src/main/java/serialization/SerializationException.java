/*
 * Serialization error type; because it extends IllegalArgumentException, handlers for that
 * exception catch it too.
 */
package serialization;

public class SerializationException extends IllegalArgumentException {

   public SerializationException(String var1) {
      super(var1);
   }

   public SerializationException(String var1, Throwable var2) {
      super(var1, var2);
   }
}
