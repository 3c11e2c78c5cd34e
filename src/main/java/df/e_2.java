/*
 * Implements j_2.a_2 with two methods over an SSLSocket's class. b passes the socket's class name,
 * a fixed package prefix and false to o_2.q and returns its answer. c climbs the class hierarchy
 * to the ancestor whose simple name is OpenSSLSocketImpl and wraps that class in f_2.
 */
package df;

import javax.net.ssl.SSLSocket;

import me.o_2;

import org.jetbrains.annotations.NotNull;

public final class e_2 implements j_2.a_2 {

    @Override
    public final boolean b(@NotNull SSLSocket sslSocket) {
        return o_2.q(sslSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    /** Walks up the socket's class hierarchy to the OpenSSLSocketImpl class. */
    @Override
    @NotNull
    public final k_2 c(@NotNull SSLSocket sslSocket) {
        Object delegateClass = sslSocket.getClass();
        while (!((Class)delegateClass).getSimpleName().equals("OpenSSLSocketImpl")) {
            delegateClass = ((Class)delegateClass).getSuperclass();
            // getSuperclass returns null after Object, so a socket with no such ancestor ends in
            // an AssertionError.
            if (delegateClass == null) {
                throw new AssertionError((Object)("No OpenSSLSocketImpl superclass of socket of type " + sslSocket.getClass()));
            }
        }
        return new f_2((Class)delegateClass);
    }
}
