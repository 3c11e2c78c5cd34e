/*
 * Runs one of eleven deferred actions, chosen by caseIndex when invoke is called; target is cast
 * to the type that case expects, so a target paired with the wrong index fails with a
 * ClassCastException. GeneratedSerialDescriptor uses case 0 as the initializer of its lazy
 * child-serializer array. Other cases start a feedback photo capture, finish the exit screen's
 * host activity, build the move-mode adapter for the speed-limit settings view, or size and
 * assemble the in-memory image cache. Any other index yields Unit.
 */
package app.serializers

import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.adapters.MoveModeAdapter
import common.AppSettings
import app.dispatch.ViewFunction
import app.imagecache.ActiveWeakCache
import app.imagecache.CombinedMemoryCache
import app.imagecache.DisabledStrongCache
import app.imagecache.DisabledWeakCache
import app.imagecache.ImageMemoryCache
import app.imagecache.SizedStrongCache
import app.imagecache.StrongCache
import app.imagecache.WeakCache
import app.imageloader.LoaderConfig
import app.screens.ExitScreen
import com.google.fb.FeedbackCapture
import com.inmobi.media.L0_2
import com.inmobi.media.Ql
import com.inmobi.media.lj
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.view.SettingsSpeedLimitView
import java.io.File
import kotlin.jvm.functions.Function0

/** Deferred action whose work is chosen by [caseIndex]. */
class DispatchProviderA(val target: Any, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (caseIndex) {
        // Falls back to SerializerDefaults.fallbackSerializers when the descriptor has no
        // generated serializer or its childSerializers result is null.
        0 -> (target as GeneratedSerialDescriptor).generatedSerializer?.childSerializers() ?: SerializerDefaults.fallbackSerializers
        1 -> {
            val context: Context = target as FeedbackActivity
            // The authority has to match a FileProvider declared for the app, or getUriForFile
            // below throws.
            val authority = context.applicationContext.packageName + ".fb.provider"
            val tempDir = File(context.applicationContext.cacheDir.absolutePath + "/feedback")
            // A failed mkdirs is only printed, so createTempFile can still throw if the directory
            // is missing.
            if (!tempDir.exists()) {
                try {
                    tempDir.mkdirs()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val photo = File.createTempFile("IMG_", ".jpg", File(tempDir.absolutePath))
            // The file is recorded before launching; if photoLauncher is null, nothing is launched
            // but the file still exists and stays recorded.
            FeedbackCapture.photoFile = photo
            if (photo != null) {
                val uri = FileProvider.getUriForFile(context, authority, photo)
                FeedbackCapture.photoLauncher?.launch(uri)
            }
            Unit
        }
        2 -> (target as ExitScreen).hostActivity().finish()
        3 -> L0_2.a(target as L0_2)
        4 -> Ql.n(target as Ql)
        5 -> lj.s(target as lj)
        // Looks the service up by the "power" name on the target's a field and casts it to
        // PowerManager.
        6 -> (target as com.moloco.sdk.acm.services.e_2).a.getSystemService("power") as PowerManager
        // Yields null through the safe call when the inner a field is null.
        7 -> (target as com.moloco.sdk.internal.publisher.e_2).a.h.a?.creativeType
        8 -> {
            (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.v0_2).adShowListener?.b()
            Unit
        }
        9 -> {
            // The four move modes are listed in a fixed order, with the mode saved in AppSettings
            // passed as the current one.
            val adapter = MoveModeAdapter(
                listOf(
                    MoveModeEnum.Walking,
                    MoveModeEnum.Cycling,
                    MoveModeEnum.Motorcycle,
                    MoveModeEnum.Driving
                ),
                AppSettings.current.moveMode
            )
            // Selections are wired to a ViewFunction over the settings view with case 1.
            adapter.onSelected = ViewFunction(target as SettingsSpeedLimitView, 1)
            adapter
        }
        10 -> {
            val app = (target as LoaderConfig.Builder).context
            val config = ImageMemoryCache.Builder(app)
            // The weak cache is built first because either strong variant wraps it and the
            // combined cache holds both.
            val weakCache: WeakCache = if (config.weakReferencesEnabled) ActiveWeakCache() else DisabledWeakCache()
            val strongCache: StrongCache
            if (config.strongReferencesEnabled) {
                val percent = config.maxSizePercent
                // A percent of 0 or less yields a size of 0, which turns the strong cache off.
                val maxSize = if (percent > 0.0) {
                    // Memory class in MB; stays 256 when it can't be read.
                    var memoryClassMb = 256
                    // Any failure, including a null service tripping the !!, leaves the 256 MB
                    // default.
                    try {
                        val manager = ContextCompat.getSystemService(app, ActivityManager::class.java)!!
                        // 0x100000: the large heap flag of the application info.
                        memoryClassMb = if ((app.applicationInfo.flags and 0x100000) != 0) manager.largeMemoryClass else manager.memoryClass
                    } catch (e: Exception) {
                    }
                    // Converts MB to bytes, e.g. 0.2 of a 256 MB class gives 0.2 * 256 * 1024 *
                    // 1024 = 53687091 bytes after truncation.
                    val d = 1024.0
                    (percent * memoryClassMb * d * d).toInt()
                } else 0
                // A positive percent can still truncate to 0 bytes, which also falls back to
                // DisabledStrongCache.
                strongCache = if (maxSize > 0) SizedStrongCache(maxSize, weakCache) else DisabledStrongCache(weakCache)
            } else {
                strongCache = DisabledStrongCache(weakCache)
            }
            CombinedMemoryCache(strongCache, weakCache)
        }
        else -> Unit
    }
}
