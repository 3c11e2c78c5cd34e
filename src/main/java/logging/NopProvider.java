/*
 * Logger provider that hands out the shared NopLog for every name, plus static helpers for null
 * checks and for picking ad request configs.
 */
package logging;

import log.LogSink;
import log.LoggerProvider;

import androidx.lifecycle.Lifecycle;

import ads.Placement;
import app.ui6.TextUtil;

import adrequest.AdRequestConfig;

import java.util.ArrayList;

import async.NopLogSink;

public final class NopProvider implements LoggerProvider {

   public static NopLogSink createNopSink() {
      return new NopLogSink(null);
   }

   /**
    * Maps a placement key to a config from var1 and appends it to var2. Exact keys are checked
    * before prefixes: "pg-b" and "pg-n" search with "r", while "pg-nb-..." and "pg-b-..." search
    * with the whole key, so "pg-nb-3" looks up NETWORK with "pg-nb-3". An unknown key or a failed
    * match adds nothing, and a null key throws.
    */
   public static void addRequestConfig(String var0, ArrayList var1, ArrayList var2) {
      AdRequestConfig var3;
      if(var0.equals("pg-b")) {
         var3 = TextUtil.findMatchingItem(Placement.BID, "r", var1);
      } else if(var0.equals("pg-n")) {
         var3 = TextUtil.findMatchingItem(Placement.NETWORK, "r", var1);
      } else if(var0.startsWith("pg-nb-")) {
         var3 = TextUtil.findMatchingItem(Placement.NETWORK, var0, var1);
      } else if(var0.startsWith("pg-b-")) {
         var3 = TextUtil.findMatchingItem(Placement.BID, var0, var1);
      } else {
         var3 = null;
      }

      if(var3 != null) {
         var2.add(var3);
      }

   }

   public static void checkNotNull(Object var0, String var1) {
      if(var0 == null) {
         throw new NullPointerException(var1);
      }
   }

   @Override
   public LogSink getLogger(String var1) {
      return NopLog.INSTANCE;
   }
}
