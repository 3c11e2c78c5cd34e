/*
 * Named logger that forwards every call to whatever resolveDelegate returns at the moment of the
 * call. Before a real delegate is set, it either drops output when disabled or sends it to an
 * EventForwarder that shares the provider's queue, so early events are kept. Equality and hashing
 * depend only on the name.
 */
package logging;

import log.LogSink;

import events.EventForwarder;
import events.LogEvent;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

public final class ForwardingLog implements LogSink {

   /**
    * Volatile so that a delegate set on one thread is seen by calls made on other threads.
    */
   public volatile LogSink delegate;
   /**
    * Null until findLogMethod runs; after that it caches whether the delegate has a log(LogEvent)
    * method.
    */
   public Boolean delegateAvailable;
   public EventForwarder forwarder;
   /**
    * Fixed at construction; when true and no delegate is set, calls go to NopLog.
    */
   public final boolean disabled;
   public final String name;
   public final LinkedBlockingQueue queue;
   public Method logMethod;


   public ForwardingLog(String var1, LinkedBlockingQueue var2, boolean var3) {
      this.name = var1;
      this.queue = var2;
      this.disabled = var3;
   }

   @Override
   public final boolean isTraceEnabled() {
      return this.resolveDelegate().isTraceEnabled();
   }

   @Override
   public final boolean isDebugEnabled() {
      return this.resolveDelegate().isDebugEnabled();
   }

   @Override
   public final void reset() {
      this.resolveDelegate().reset();
   }

   @Override
   public final boolean isInfoEnabled() {
      return this.resolveDelegate().isInfoEnabled();
   }

   @Override
   public final boolean isWarnEnabled() {
      return this.resolveDelegate().isWarnEnabled();
   }

   @Override
   public final boolean isErrorEnabled() {
      return this.resolveDelegate().isErrorEnabled();
   }

   @Override
   public final void logThrowable(Throwable var1) {
      this.resolveDelegate().logThrowable(var1);
   }

   @Override
   public final void logMessage(String var1) {
      this.resolveDelegate().logMessage(var1);
   }

   @Override
   public final int hashCode() {
      return this.name.hashCode();
   }

   @Override
   public final boolean isEnabledFor(int var1) {
      return this.resolveDelegate().isEnabledFor(var1);
   }

   @Override
   public final boolean equals(Object var1) {
      boolean var2 = false;
      boolean var3;
      if(this == var1) {
         var3 = true;
      } else {
         var3 = var2;
         if(var1 != null) {
            Class var4 = var1.getClass();
            Class var5 = ForwardingLog.class;
            var3 = var2;
            // Requires an exact class match, then compares names only.
            if(var5 == var4) {
               ForwardingLog var6 = (ForwardingLog)var1;
               var3 = var2;
               if(this.name.equals(var6.name)) {
                  var3 = true;
               }
            }
         }
      }

      return var3;
   }

   // Uses the real delegate once set; until then events are queued through the forwarder.
   public final LogSink resolveDelegate() {
      LogSink var1 = this.delegate;
      if(var1 != null) {
         var1 = this.delegate;
      } else if(this.disabled) {
         // Disabled loggers drop output rather than queueing it.
         var1 = NopLog.INSTANCE;
      } else {
         // The forwarder is built once, on first need, and then reused; it points back at this
         // logger and at the shared queue.
         if(this.forwarder == null) {
            EventForwarder var3 = new EventForwarder();
            var3.logger = this;
            var3.queue = this.queue;
            this.forwarder = var3;
         }

         var1 = this.forwarder;
      }

      return var1;
   }

   /**
    * Looks up a public log(LogEvent) method on the delegate by reflection and remembers both the
    * Method and the outcome. The delegate must be set before the first call, or getClass throws
    * NullPointerException. Both true and false are cached, so later calls return the first answer
    * even if the delegate changes.
    */
   public final boolean findLogMethod() {
      Boolean var1 = this.delegateAvailable;
      if(var1 != null) {
         var1 = this.delegateAvailable;
      } else {
         boolean var2;
         try {
            this.logMethod = this.delegate.getClass().getMethod("log", new Class[]{LogEvent.class});
            this.delegateAvailable = Boolean.valueOf(true);
         } catch (NoSuchMethodException var4) {
            var2 = false;
            this.delegateAvailable = Boolean.valueOf(var2);
         }

         var2 = this.delegateAvailable.booleanValue();
         var1 = Boolean.valueOf(var2);
      }

      return var1.booleanValue();
   }
}
