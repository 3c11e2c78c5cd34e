/*
 * Declares four methods: a no-argument boolean, a boolean and a nullable String taking an
 * SSLSocket, and a void one taking a socket, nullable hostname and w_2 list.
 */
package df;

import Te.w_2;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface k_2 {

    boolean a();

    boolean b(@NotNull SSLSocket sslSocket);

    @Nullable String c(@NotNull SSLSocket sslSocket);

    void d(@NotNull SSLSocket sslSocket, @Nullable String hostname,
           @NotNull List<? extends w_2> protocols);

}
