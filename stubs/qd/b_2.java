// Stand-in for a Ktor HTTP client internal (shrunk name qd.b_2, a closeable engine; the ad SDK's HTTP client, not served): GuardedCapturedLambda kind 6 closes it. It holds nothing.
package qd;

public class b_2 {
    public void close() {
    }
}
