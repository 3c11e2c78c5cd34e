// Stand-in for a Ktor HTTP client plugin internal (shrunk td.g_2; the ad SDK's HTTP client, not served): the value GuardedCapturedLambda's last kind hands on. It holds nothing.
package td;

public class g_2 {
    public static class a_2 {
    }
}
