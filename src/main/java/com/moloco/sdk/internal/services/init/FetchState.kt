/*
 * Pairs an init outcome, typed over SdkContext and InitResult, with a fetch-type string.
 */
package com.moloco.sdk.internal.services.init

import com.moloco.sdk.SdkContext
import com.moloco.sdk.internal.InitOutcome

data class FetchState(
    val sdkInitResult: InitOutcome<SdkContext, InitResult>,
    val fetchType: String,
)
