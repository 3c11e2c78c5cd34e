package app.dispatch

import com.inmobi.media.d_2
import com.moloco.sdk.internal.MolocoLogger

/**
 * Runs [delegate] through the ad SDK for type 0; otherwise logs that the skip button was shown
 * and invokes [delegate].
 */
class ShowSkipCallback(val type: Int, val delegate: () -> Any?) : () -> Any? {

	override fun invoke(): Any? {
		return when (type) {
			0 -> d_2.b(delegate)
			else -> {
				MolocoLogger.info(
					"AdWebViewRenderer",
					"Skip button shown callback triggered in MraidAdContainerScreen"
				)
				// The delegate's result is dropped: this branch always returns Unit, while type 0
				// returns what d_2.b returns.
				delegate.invoke()
				Unit
			}
		}
	}
}
