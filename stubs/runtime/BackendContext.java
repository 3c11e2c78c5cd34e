// Stand-in for a datatransport internal (a transport context; not served): made by app/dispatch/LongStringHelper's row function. It holds nothing.
package runtime;

public final class BackendContext {
    public BackendContext(String backendName, byte[] extras, Object priority) {
    }
}
