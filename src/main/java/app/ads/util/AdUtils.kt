/*
 * Holds unrelated helpers in one class. transform copies a GIF drawable's raw decoder bytes into a
 * new byte-array resource. The companion turns a JSON array of prefixed strings into
 * AdRequestConfig entries appended to a list the caller owns, and assembles an l0_2 from its
 * arguments plus two shared values. The other helpers prepare a parent directory and return a
 * child File, build a lowercase MD5 hex string, and pack two floats' raw bits into one Long.
 */
package app.ads.util

import adload.AdLoadRequest
import admodel.AdType
import adrequest.AdRequestConfig
import adrequest.KeyedBundle
import adrequest.NamedValue
import android.content.Context
import android.text.TextUtils
import app.subscription.LazySupplier
import buffers.ByteBuffers
import bytes.ByteArrayResource
import com.moloco.sdk.acm.recorder.b_2
import com.moloco.sdk.internal.C_2
import com.moloco.sdk.internal.j_2
import com.moloco.sdk.internal.publisher.l0_2
import com.moloco.sdk.internal.services.u_2
import com.moloco.sdk.internal.services.events.c_2
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import geometry.PackedOffset
import gif.GifImageDrawable
import options.FCMDataManager
import resource.ResourceHolder
import textutil.MessageFormatter
import transcode.Transcoder
import java.io.File
import java.nio.Buffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import org.json.JSONArray
import org.json.JSONException

class AdUtils : Transcoder {

    override fun transform(data: ResourceHolder, config: FCMDataManager): ResourceHolder {
        // A read-only duplicate has its own position and limit, so reading through it here leaves
        // the decoder's buffer untouched.
        val buffer =
            (data.get() as GifImageDrawable).state.frameLoader.decoder.rawData.asReadOnlyBuffer()
        // The backing array is only exposed for writable, array-backed buffers.
        val array = if (!buffer.isReadOnly && buffer.hasArray()) {
            ByteBuffers.ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit())
        } else {
            null
        }
        // The backing array is returned as-is, shared with the decoder's buffer, only when the
        // slice starts at offset 0 and its limit equals the array length; any other layout falls
        // through to a copy.
        val bytes = if (array != null && array.offset == 0 && array.limit == array.data.size) {
            buffer.array()
        } else {
            // The copy rewinds a fresh view to 0 and reads limit bytes, so it holds bytes 0 until
            // limit whatever the current position; for example, limit 10 with position 4 still
            // yields all 10 bytes.
            val view = buffer.asReadOnlyBuffer()
            ByteArray(view.limit()).also { (view as Buffer).position(0); view.get(it) }
        }
        return ByteArrayResource(bytes)
    }
    companion object {
        @JvmStatic
        fun createShowPresenter(
            adShowListener: AdShowListener?,
            appLifecycleTrackerService: u_2,
            customUserEventBuilderService: c_2,
            provideAd: Function0<Any?>?,
            findBestAd: Function0<Any?>?,
            adType: AdFormatType,
            metricsRecorder: b_2,
            impressionHolder: LazySupplier? = null,
        ): l0_2 {
            // Both values are read from the a holders of C_2 and j_2 on every call and passed
            // between findBestAd and adType, and the a_2 argument is built from the same
            // metricsRecorder.
            val sdkEventUrlTracker = C_2.a.value
            val bUrlTracker = j_2.a.value
            return l0_2(
                adShowListener,
                appLifecycleTrackerService,
                customUserEventBuilderService,
                provideAd,
                findBestAd,
                sdkEventUrlTracker,
                bUrlTracker,
                adType,
                metricsRecorder,
                com.moloco.sdk.internal.client_metrics_data.a_2(metricsRecorder),
                impressionHolder
            )
        }
        @JvmStatic
        fun parseAdMarkup(
            context: Context,
            configs: ArrayList<AdRequestConfig>,
            adMarkup: String,
            id: AdLoadRequest,
            adPosition: NamedValue?
        ) {
            try {
                // The markup must be a JSON array; a parse failure here or a bad element later is
                // caught below, and entries added before the failure stay in configs.
                val jsonArray = JSONArray(adMarkup)
                for (i in 0 until jsonArray.length()) {
                    val url: String = jsonArray.getString(i)
                    val adRequestConfig: AdRequestConfig
                    // The prefix picks the ad type and the whole prefixed string is kept as the
                    // config's second argument, while only the remainder is parsed into a
                    // KeyedBundle; strings matching no prefix, or with nothing after the prefix
                    // (such as "ad_m-b-" alone), add nothing.
                    if (url.startsWith("ad_m-b-")) {
                        // replace removes every occurrence of the prefix, not just the leading
                        // one, so the same text appearing later in the string is stripped too.
                        val data: String = url.replace("ad_m-b-", "")
                        if (!TextUtils.isEmpty(data)) {
                            val parse = KeyedBundle(data)
                            adRequestConfig = AdRequestConfig(
                                AdType.BANNER,
                                url,
                                parse
                            )
                            configs.add(adRequestConfig)
                        }
                    } else if (url.startsWith("ad_m-i-")) {
                        val data: String = url.replace("ad_m-i-", "")
                        if (!TextUtils.isEmpty(data)) {
                            val parse = KeyedBundle(data)
                            // Only interstitial entries receive the caller's position, stored
                            // under ad_position_key; a null adPosition leaves the bundle as
                            // parsed.
                            if (adPosition != null) {
                                parse.bundle.putString(
                                    "ad_position_key",
                                    adPosition.value
                                )
                            }
                            adRequestConfig = AdRequestConfig(
                                AdType.INTERSTITIAL,
                                url,
                                parse
                            )
                            configs.add(adRequestConfig)
                        }
                    } else if (url.startsWith("ad_m-v-")) {
                        val data: String = url.replace("ad_m-v-", "")
                        if (!TextUtils.isEmpty(data)) {
                            val parse = KeyedBundle(data)
                            adRequestConfig = AdRequestConfig(
                                AdType.INTERSTITIAL_VID,
                                url,
                                parse
                            )
                            configs.add(adRequestConfig)
                        }
                    } else if (url.startsWith("ad_m-o-")) {
                        val data: String = url.replace("ad_m-o-", "")
                        if (!TextUtils.isEmpty(data)) {
                            val parse = KeyedBundle(data)
                            adRequestConfig = AdRequestConfig(
                                AdType.REWARD,
                                url,
                                parse
                            )
                            configs.add(adRequestConfig)
                        }
                    } else if (url.startsWith("ad_m-n-")) {
                        val data: String = url.replace("ad_m-n-", "")
                        if (!TextUtils.isEmpty(data)) {
                            val parse = KeyedBundle(data)
                            // Native entries are given ban_video false and ad_choices_position 1
                            // after the markup has been parsed.
                            parse.bundle.putBoolean("ban_video", false)
                            parse.bundle.putInt("ad_choices_position", 1)

                            adRequestConfig = AdRequestConfig(
                                AdType.BANNER_NATIVE,
                                url,
                                parse
                            )
                            configs.add(adRequestConfig)
                        }
                    } else if (url.startsWith("ad_m-nb-")) {
                        val data: String =
                            url.replace("ad_m-nb-", "")
                        if (!TextUtils.isEmpty(data)) {
                            val parse = KeyedBundle(data)
                            // Dynamic native banners get only the ad-choices position; ban_video
                            // is left as the markup set it.
                            parse.bundle.putInt("ad_choices_position", 1)

                            adRequestConfig = AdRequestConfig(
                                AdType.BANNER_NATIVE_BANNER_DYNAMIC,
                                url,
                                parse
                            )
                            configs.add(adRequestConfig)
                        }
                    }
                }
            } catch (e2: JSONException) {
                // The exception is printed and not rethrown, so the method returns normally with
                // whatever entries were added so far.
                e2.printStackTrace()
            }
        }

        @JvmStatic
        fun getOrCreateFile(parentPath: String, fileName: String): File {
            var parent = File(parentPath)
            // A regular file sitting at the parent path is deleted so a directory can be created
            // there; the returned File names the child, but the child itself is not created.
            if (parent.isFile) {
                parent.delete()
            }
            if (!parent.exists()) {
                parent.mkdirs()
            }
            return File(parent, fileName)
        }

        @JvmStatic
        fun getTempFile(parentPath: String, fileName: String): File {
            var parent = File(parentPath)
            if (parent.isFile) {
                parent.delete()
            }
            if (!parent.exists()) {
                parent.mkdirs()
            }
            // The child name is built from fileName and ".temp", and as in getOrCreateFile no file
            // is created.
            return File(parent, MessageFormatter.concat(fileName, ".temp"))
        }

        @JvmStatic
        fun md5Hex(input: String): String {
            return try {
                val messageDigest = MessageDigest.getInstance("MD5")
                // Kotlin's toByteArray encodes with UTF-8, so the digest is taken over the
                // string's UTF-8 bytes.
                messageDigest.update(input.toByteArray(), 0, input.toByteArray().size)
                val digest = messageDigest.digest()
                var value = ""
                digest?.let {
                    val sb = StringBuffer(digest.size * 2)
                    for (i in digest.indices) {
                        // Each byte becomes two lowercase hex digits, high nibble first, and
                        // masking with 15 discards the sign extension of negative bytes. For
                        // example, byte -81 (0xAF) gives -81 shr 4 = -6, and 15 = 10 ('a'), then
                        // -81 and 15 = 15 ('f'). The 16-byte digest therefore yields 32
                        // characters.
                        sb.append("0123456789abcdef"[(digest[i].toInt() shr 4) and 15])
                        sb.append("0123456789abcdef"[digest[i].toInt() and 15])
                    }
                    val hexString = sb
                    value = hexString.toString()
                }
                value
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                // Without an MD5 provider the method returns an empty string instead of throwing.
                return ""
            }
        }
        @JvmStatic
        fun packFloats(val1: Float, val2: Float): Long {
            val v1 = val1.toRawBits().toLong()
            // toLong sign-extends, so the mask keeps only the low 32 bits; without it, a negative
            // val2 would fill the high half with ones. For example, packFloats(1f, -1f) gives
            // 0x3F800000BF800000.
            val v2 = val2.toRawBits().toLong() and 0xFFFFFFFF

            return (v1 shl 32) or v2
        }

        @JvmStatic
        fun isFiniteFloatPair(packed: Long): Boolean {
            // Yields true only when neither unpacked value is NaN or infinite.
            val v1 = PackedOffset.unpackX(packed)
            val v2 = PackedOffset.unpackY(packed)

            return (v1.isFinite() && v2.isFinite())
        }

        @JvmStatic
        fun throwInvalidApplier(): Nothing {
            // error throws IllegalStateException with this message, and the Nothing return type
            // lets callers place the call wherever any type is expected.
            error("Invalid applier")
        }
    }
}
