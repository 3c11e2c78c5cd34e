/*
 * Logger provider that caches one ForwardingLog per name, with all of them sharing a single event
 * queue.
 */
package logging;

import log.LoggerProvider;
import log.LogSink;

import events.LogEntry;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class QueueingProvider implements LoggerProvider {

   public volatile boolean disabled = false;
   public final ConcurrentHashMap loggers = new ConcurrentHashMap();
   public final LinkedBlockingQueue<LogEntry> eventQueue = new LinkedBlockingQueue<>();


   @Override
   public final synchronized LogSink getLogger(String var1) {
      ForwardingLog var2 = (ForwardingLog)this.loggers.get(var1);
      if(var2 == null) {
         LinkedBlockingQueue var3 = this.eventQueue;
         boolean var4 = this.disabled;
         var2 = new ForwardingLog(var1, var3, var4);
         this.loggers.put(var1, var2);
      }

      return var2;
   }
}
