// Stand-ins for Moloco SDK persistent-transport internals (shrunk names); the SDK is not available here.
package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport

class o_2
class n_2(val config: o_2)
