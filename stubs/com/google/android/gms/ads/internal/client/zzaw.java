// Stand-in for a Google Mobile Ads internal (not served): the ad client app/callbacks/ListenerAdapter's ad-inspector branch passes on.
package com.google.android.gms.ads.internal.client;

public class zzaw {
}
