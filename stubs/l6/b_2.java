// Stand-in for a Firebase datatransport internal interface (shrunk l6.b_2, a provider; not served): app/core/ServiceAdapter implements its get().
package l6;

public interface b_2 {
    Object get();
}
