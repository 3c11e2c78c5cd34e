package com.moloco.sdk.internal.services.events

import com.moloco.sdk.EventBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.model.CloseEvent

/**
 * Converts a close event into its proto reporting model.
 */
fun CloseEvent.toProto(): EventBuilder.CloseEventProto = EventBuilder.CloseEventProto.newBuilder().apply {
    closeType = this@toProto.closeType
    reason = this@toProto.reason
}.build()
