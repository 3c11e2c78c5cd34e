/*
 * Acts as a one-argument function whose behavior is chosen by kind at construction. Each branch
 * casts target and request to the types it needs, so a mismatch throws ClassCastException. Kind 0
 * decrypts a Base64 string with AES-CBC, using a key and IV derived from the app's signing
 * signature, which is cached in SignatureHolder. Kind 1 forwards a click to the IAP guide
 * activity, and kind 2 hands an InMobiNative to Jc_2.f. Any other kind logs a store-launch outcome
 * for the launcher in target and records it.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.widget.TextView
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Jc_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.g_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.h_2
import gps.speedometer.gpsspeedometer.odometer.BaseApplication
import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119GuideIapActivity
import hashing.HashUtils
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import security.Base64Codec
import security.SignatureHolder

@Suppress("IMPLICIT_CAST_TO_ANY")
class FunctionDispatcher(val target: Any, val kind: Int) : (Any) -> Any {
    @SuppressLint("PackageManagerGetSignatures")
    override fun invoke(request: Any): Any {
        // Kind 0 returns straight from inside its branch, so result is reached only for the other
        // kinds. Kinds 1 and above yield Unit, and kind 2 yields whatever Jc_2.f returns.
        val result = when (kind) {
            0 -> {
                val data = request as String
                val application = target as BaseApplication
                // The signature is looked up at most until it is cached; later calls reuse the
                // stored value.
                if (SignatureHolder.signature == null) {
                    try {
                        val signatures =
                            application.packageManager.getPackageInfo(
                                application.packageName,
                                PackageManager.GET_SIGNATURES
                            ).signatures
                        if (signatures != null) {
                            // When several signatures are present, each overwrites the previous
                            // one, so only the last one is kept.
                            for (index in signatures.indices) {
                                SignatureHolder.signature = signatures[index].toCharsString()
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // If the lookup fails, the signature stays null and is still passed to
                        // md5Hex; the !! below throws if md5Hex returns null.
                        e.printStackTrace()
                    }
                }
                // Key and IV are the two halves of the hash of the app signature
                val md5Hex = HashUtils.md5Hex(SignatureHolder.signature)!!
                // A 32-character hex digest splits into two 16-character halves, each 16 bytes in
                // UTF-8. That gives a 128-bit AES key and the 16-byte IV that CBC needs.
                val substring = md5Hex.substring(0, 16)
                val substring2 = md5Hex.substring(16)
                return try {
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    val secretKeySpec = SecretKeySpec(substring.toByteArray(StandardCharsets.UTF_8), "AES")
                    val ivParameterSpec = IvParameterSpec(substring2.toByteArray(StandardCharsets.UTF_8))
                    // Mode 2 is Cipher.DECRYPT_MODE.
                    cipher.init(2, secretKeySpec, ivParameterSpec)
                    // A failure here, such as bad Base64, a wrong key or bad padding, is printed
                    // and yields an empty string rather than an exception.
                    String(cipher.doFinal(Base64Codec.decode(data)), Charsets.UTF_8)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    ""
                }
            }
            1 -> {
                // The cast only checks the argument's type; the TextView itself is not used.
                request as TextView
                (target as Test119GuideIapActivity).onActionClick()
                Unit
            }
            2 -> {
                Jc_2.f(target as Jc_2, request as InMobiNative)
            }
            else -> {
                val outcome = request as h_2
                val launcher = target as g_2
                // When recorder is null, each outcome is only logged and no event is recorded.
                val recorder = launcher.f
                // Only h_2.c_2.a, h_2.a_2.a and h_2.b_2.a are handled; any other value throws
                // NoWhenBranchMatchedException.
                when (outcome) {
                    h_2.c_2.a -> {
                        val logger = MolocoLogger
                        logger.info("InlineInstallLauncher", "click_inline_halfsheet_shown")
                        if (recorder != null) {
                            val event = com.moloco.sdk.acm.d_2("store_launch_complete")
                            event.a("result", "click_inline_halfsheet_shown")
                            recorder.a(event)
                        }
                        // The success event is reported at most once per launcher
                        if (launcher.g.compareAndSet(false, true)) {
                            // If launcher.d.b is null, no event is sent, but the flag has already
                            // been set, so later calls will not try again.
                            val str = launcher.d.b
                            if (str != null) {
                                com.moloco.sdk.service_locator.k_2.b().a(str)
                                logger.info(
                                    "InlineInstallLauncher",
                                    "inline_install_success fire this event once: $str"
                                )
                            }
                        } else {
                            logger.info(
                                "InlineInstallLauncher",
                                "inline_install_success already fired"
                            )
                        }
                    }
                    h_2.a_2.a -> {
                        MolocoLogger.info(
                            "InlineInstallLauncher",
                            "click_inline_fullsheet_shown"
                        )
                        if (recorder != null) {
                            val event = com.moloco.sdk.acm.d_2("store_launch_complete")
                            event.a("result", "click_inline_fullsheet_shown")
                            recorder.a(event)
                        }
                    }
                    h_2.b_2.a -> {
                        MolocoLogger.info(
                            "InlineInstallLauncher",
                            "click_inline_fallback_shown"
                        )
                        if (recorder != null) {
                            val event = com.moloco.sdk.acm.d_2("store_launch_complete")
                            event.a("result", "click_inline_fallback_shown")
                            recorder.a(event)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
        }
        return result
    }
}
