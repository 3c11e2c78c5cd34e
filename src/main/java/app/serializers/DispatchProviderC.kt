/*
 * Runs one deferred action chosen by caseIndex, casting target to the type each case expects.
 * GeneratedSerialDescriptor uses case 0 to compute its hash once from its type-parameter
 * descriptors. Other cases wrap a history-fragment action, log and maybe grant a reward when a
 * close or skip button appears, name the purchase entry point, or create a coroutine scope from a
 * store's context.
 */
package app.serializers

import app.actions.FragmentAction
import app.callbacks.BaseHistoryFragment
import app.coroutines.ScopeFactory
import framework.mvi.MviStore
import iap.IapViewModel
import app.search.history.DeferredAction
import com.inmobi.media.Ql
import com.inmobi.media.X5
import com.inmobi.media.lj
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.createAdInfo
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.jvm.functions.Function0

/** Deferred action whose work is chosen by [caseIndex]. */
class DispatchProviderC(val target: Any, val caseIndex: Int) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val descriptor = target as GeneratedSerialDescriptor
            // Reading typeParamsLazy here forces it, so the hash depends on the descriptors built
            // by DispatchProviderB case 0.
            DescriptorSupport.hashCodeOf(descriptor, descriptor.typeParamsLazy.value as Array<SerialDescriptor>)
        }
        // Only builds the wrapper; the fragment action is not run here.
        1 -> DeferredAction(FragmentAction(target as BaseHistoryFragment, 1))
        2 -> Ql.l(target as Ql)
        3 -> X5.a(target as X5)
        4 -> lj.d(target as lj)
        5 -> {
            val self = target as com.moloco.sdk.internal.publisher.g_2
            // With e set, the reward is granted as soon as the skip button shows, using ad info
            // built from d; otherwise only a log line is written.
            if (self.e) {
                MolocoLogger.info("RewardedInterstitialAdShowListenerImpl", "onCloseOrSkipButtonShown called - granting reward as skip button is now available (feature flag enabled)")
                self.a(createAdInfo(self.d))
            } else {
                MolocoLogger.info("RewardedInterstitialAdShowListenerImpl", "onCloseOrSkipButtonShown called - skip button shown but reward requires user click (feature flag disabled)")
            }
            Unit
        }
        // Entry type 2 maps to "navi"; every other value, such as 0 or 1, maps to "main".
        6 -> if ((target as IapViewModel).entryType == 2) "navi" else "main"
        else -> ScopeFactory.create((target as MviStore).context())
    }
}
