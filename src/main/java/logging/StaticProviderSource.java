/*
 * Provider source whose loggers are all NopLog, supplied through a single NopProvider, and whose
 * version is a fixed string.
 */
package logging;

import providers.ProviderSource;

import log.LoggerProvider;

import java.util.concurrent.ConcurrentHashMap;

public final class StaticProviderSource implements ProviderSource {

   public final NopProvider provider = new NopProvider();


   public StaticProviderSource() {
      new ConcurrentHashMap();
   }

   @Override
   public final LoggerProvider loggerProvider() {
      return this.provider;
   }

   @Override
   public final String version() {
      return "2.0.99";
   }
}
