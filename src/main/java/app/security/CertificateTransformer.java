/*
 * Turns one X.509 certificate into another, and may return null instead of a certificate.
 */
package app.security;

import java.security.cert.X509Certificate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CertificateTransformer {
    @Nullable
    X509Certificate transform(@NotNull X509Certificate x509Certificate);
}
