package logging;

import java.io.PrintStream;

public final class Diagnostics {

   /**
    * Writes to System.err with an "SLF4J: " prefix.
    */
   public static final void reportWarning(String var0) {
      PrintStream var1 = System.err;
      StringBuilder var2 = new StringBuilder("SLF4J: ");
      var2.append(var0);
      var1.println(var2.toString());
   }

   public static final void reportException(String var0, Throwable var1) {
      PrintStream var2 = System.err;
      var2.println(var0);
      var2.println("Reported exception:");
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
