// Stand-in for a datatransport internal (the event store's row function; not served): implemented by app/dispatch/LongStringHelper.
package persistence;

public interface EventStore {
    interface Function {
        Object apply(Object value);
    }
}
