/*
 * Handles two-argument calls by type. The RetryConfig constructor ignores its argument and selects
 * type 2, which turns an attempt number into a retry delay.
 */
package app.dispatch

import android.os.Bundle
import com.inmobi.media.Bc_2
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoSamplesKt
import com.moloco.sdk.publisher.NativeAd
import http.RetryConfig
import kotlin.math.pow
import random.RandomSource

class FunctionDispatcher(val type: Int) : (Any?, Any?) -> Any? {

	constructor(config: RetryConfig) : this(2)

	public override fun invoke(args: Any?, msg: Any?): Any? {
		return when (type) {
			0 -> Bc_2.a(args as Bundle, msg as String)
			1 -> MolocoSamplesKt.e(args as NativeAd, msg as MolocoAdError.AdCreateError)
			else -> {
				val attempt = msg as Int
				// Exponential backoff capped at one minute.
				val delayMillis = minOf((2.0.pow(attempt - 1) * 1000L).toLong(), 60000L)
				// The value from RandomSource.IMPL is added after the cap, so the result can
				// exceed 60000.
				RandomSource.IMPL.nextValue() + delayMillis
			}
		}
	}
}
