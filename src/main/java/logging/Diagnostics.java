/*
 * Writes diagnostic messages and stack traces to standard error, and mixes hash codes.
 */
package logging;

public final class Diagnostics {

   public static final void reportWarning(String message) {
      System.err.println("SLF4J: " + message);
   }

   public static final void reportException(String message, Throwable throwable) {
      System.err.println(message);
      System.err.println("Reported exception:");
      throwable.printStackTrace();
   }

   // Mixes the bits of a hash code.
   public static int scramble(int hash) {
      // The long casts followed by int truncation give plain 32-bit wrapping multiplication, and
      // zero stays zero through every step.
      return (int)((long)Integer.rotateLeft((int)((long)hash * -862048943L), 15) * 461845907L);
   }

   /**
    * A null value hashes as 0, and scramble(0) is 0, so null maps to 0.
    */
   public static int hashOf(Object value) {
      int hash;
      if(value == null) {
         hash = 0;
      } else {
         hash = value.hashCode();
      }

      return scramble(hash);
   }
}
