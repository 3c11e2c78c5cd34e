/*
 * Abstract step that maps a name and a certificate chain to a resolved list.
 */
package app.security;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class CertificateResolver {
    @NotNull
    public abstract List resolve(@NotNull String name, @NotNull List chain);
}
