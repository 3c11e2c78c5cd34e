// Stand-ins for the ad SDK's shrunk media-download internals named by the app's merged callback.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

open class k_2
class h_2
class i_2(val adapter: k_2)
