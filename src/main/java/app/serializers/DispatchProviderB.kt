/*
 * Runs one deferred action chosen by caseIndex, casting target to the type that case expects.
 * GeneratedSerialDescriptor uses case 0 to lazily build its type-parameter descriptor array. Other
 * cases build the history pager adapter, send subscription-success analytics, or create a
 * process-wide disk cache once and hand back the shared instance.
 */
package app.serializers

import app.analytics.Analytics
import app.callbacks.BaseHistoryFragment
import app.diskcache.DiskCacheSpec
import app.imageloader.LoaderConfig
import app.imageutil.SharedCache
import app.paging.FragmentPagesAdapter
import app.paths.FilePath
import closeables.Logger2
import app.subscription.SubscriptionSku
import com.inmobi.media.Ql
import com.inmobi.media.lj
import kotlin.jvm.functions.Function0

/** Deferred action whose work is chosen by [caseIndex]. */
class DispatchProviderB(val target: Any, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (caseIndex) {
        // Maps each type-parameter serializer to its descriptor; when there is no serializer, or
        // it returns null, null is passed to DescriptorArrays.fromList as is.
        0 -> DescriptorArrays.fromList((target as GeneratedSerialDescriptor).generatedSerializer?.typeParametersSerializers()?.map { it.descriptor })
        1 -> {
            val self = target as BaseHistoryFragment
            // The pager is built from the fragment's m() result and its P field.
            FragmentPagesAdapter(self.m(), self.P)
        }
        2 -> {
            // The first event name comes from SubscriptionSku.versionCode() after four
            // case-insensitive replacements; the second uses two case-sensitive replacements plus
            // a _year_guide suffix.
            Analytics.sendEvent(
                "sub_success_" + SubscriptionSku.versionCode()
                    .replace("sub_success_", "_first", true)
                    .replace("sub_success_", "_year_first", true)
                    .replace("sub_success_", "_guide_first", true)
                    .replace("sub_success_", "_year_guide_first", true),
                false
            )
            Analytics.sendEvent(
                "sub_success_" + SubscriptionSku.versionCode()
                    .replace("sub_success_", "_year", false)
                    .replace("sub_success_", "_guide", false) + "_year_guide",
                false
            )
            // Each _first event is followed by a category event under "subscription", for the
            // plain, year, guide and year-guide variants in that order.
            Analytics.logEvent("sub_success_first")
            Analytics.logCategoryEvent("subscription", "sub_success")
            Analytics.logEvent("sub_success_year_first")
            Analytics.logCategoryEvent("subscription", "sub_success_year")
            Analytics.logEvent("sub_success_guide_first")
            Analytics.logCategoryEvent("subscription", "sub_success_guide")
            Analytics.logEvent("sub_success_year_guide_first")
            Analytics.logCategoryEvent("subscription", "sub_success_year_guide")
            Unit
        }
        3 -> Ql.k(target as Ql)
        4 -> lj.c(target as lj)
        5 -> {
            val f = target as LoaderConfig.Builder
            val context = f.context
            // Checking and setting SharedCache.cache inside the lock means callers of this case
            // build the disk cache once and all get the same instance.
            synchronized(SharedCache.shared) {
                var cache = SharedCache.cache
                if (cache == null) {
                    val builder = DiskCacheSpec.Builder()
                    // A null cacheDir throws rather than building a cache elsewhere; the result of
                    // mkdirs is ignored because the directory may already exist.
                    val cacheDir = context.cacheDir ?: throw IllegalStateException("cacheDir == null")
                    cacheDir.mkdirs()
                    // The disk cache lives in a child directory of the app cache, picked by
                    // Logger2.childDirectory.
                    val file = Logger2.childDirectory(cacheDir)
                    builder.directory = FilePath.fromFile(file)
                    cache = builder.build()
                    SharedCache.cache = cache
                }
                cache
            }
        }
        else -> !(target as androidx.room.c_2).a.l() || ((target as androidx.room.c_2).a.p())
    }
}
