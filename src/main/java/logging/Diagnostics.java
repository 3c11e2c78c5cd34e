package logging;

public final class Diagnostics {

   /**
    * Writes to System.err with an "SLF4J: " prefix.
    */
   public static final void reportWarning(String var0) {
      System.err.println("SLF4J: " + var0);
   }

   public static final void reportException(String var0, Throwable var1) {
      System.err.println(var0);
      System.err.println("Reported exception:");
      // printStackTrace also writes to System.err, so the message and the trace stay together.
      var1.printStackTrace();
   }

   // Mixes the bits of a hash code.
   public static int scramble(int var0) {
      return (int)((long)Integer.rotateLeft((int)((long)var0 * -862048943L), 15) * 461845907L);
   }

   public static int hashOf(Object var0) {
      int var1;
      // null hashes as 0 and so scrambles to 0.
      if(var0 == null) {
         var1 = 0;
      } else {
         var1 = var0.hashCode();
      }

      return scramble(var1);
   }
}
