/*
 * Provider source backed by one QueueingProvider, which every loggerProvider call returns, so all
 * loggers share its queue.
 */
package logging;

import providers.ProviderSource;

import log.LoggerProvider;

import java.util.concurrent.ConcurrentHashMap;

public final class QueueingProviderSource implements ProviderSource {

   public final QueueingProvider provider = new QueueingProvider();


   public QueueingProviderSource() {
      new ConcurrentHashMap();
      new ThreadLocal();
      new MapThreadLocal();
   }

   @Override
   public final LoggerProvider loggerProvider() {
      return this.provider;
   }

   @Override
   public final String version() {
      // This source reports no version, so callers must not rely on one.
      throw new UnsupportedOperationException();
   }
}
