// Stand-in for the InMobi ads SDK (not served): only the member app/ads/callback/SwitchRunnable
// calls (kind 0, a shrunk internal of the SDK's audio ad). It does nothing.
package com.inmobi.ads;

public class InMobiAudio {
    public static void a(InMobiAudio audio) {
    }
}
