/*
 * Builds JSON reports of subscription purchases and AES-encrypts strings with a key and IV taken
 * from the hashed app signature. The two payload builders read the purchase and its offer, suspend
 * for the Firebase app instance ID, then add the advertising ID, returning null when the product
 * or a price is missing. encryptData and decryptData derive the same key and IV on each call.
 * buildRequestQuery joins an already encrypted, URL-encoded value with the package name and
 * version into a query string.
 */
package app.support

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import app.billing.PricingOffer
import app.billing.SubscriptionOffer
import app.crypto.HashUtils
import app.crypto.SignatureReader
import app.debug.CrashReporter
import app.debug.TaskListener
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

object PurchaseReporter {
    
    /**
     * Values are appended as given, so encryptedData should already be URL-encoded, as
     * encryptData's result is. version falls back to empty when the package info lookup fails or
     * has no name.
     */
    private fun buildRequestQuery(context: Context, encryptedData: String): String {
        val pkg = context.packageName
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        return buildString {
            append("modetype=")
            append("1")
            append("&data=")
            append(encryptedData)
            append("&pkg=")
            append(pkg)
            append("&version=")
            append(version)
        }
    }
    
    // Key and IV are the two halves of the hashed app signature
    fun decryptData(context: Context, encryptedData: String) {
        // The signature is read and hashed the same way as in encryptData, so both directions get
        // the same key and IV.
        val signature = SignatureReader.readSignature(context)
        val hashedSignature = HashUtils.hash(signature)
        CrashReporter.setKey(hashedSignature)
        val key = hashedSignature.substring(0, 16)
        val iv = hashedSignature.substring(16)
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val secretKey = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            val ivSpec = IvParameterSpec(iv.toByteArray(StandardCharsets.UTF_8))
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
            val decoded = Base64.decode(encryptedData, Base64.DEFAULT)
            String(cipher.doFinal(decoded))
        } catch (e: Exception) {
            CrashReporter.recordException(e)
        }
    }

    /**
     * Encrypts with AES/CBC/PKCS5Padding, Base64-encodes without line breaks and URL-encodes the
     * result so it can go straight into a query. On any failure the exception is recorded and an
     * empty string is encoded.
     */
    fun encryptData(context: Context, plainText: String): String {
        val signature = SignatureReader.readSignature(context)
        val hashedSignature = HashUtils.hash(signature)
        CrashReporter.setKey(hashedSignature)
        // The cipher needs a 16-byte key and a 16-byte IV, so the hash text from index 16 on must
        // also encode to exactly 16 UTF-8 bytes; otherwise init throws and the exception is only
        // recorded.
        val key = hashedSignature.substring(0, 16)
        val iv = hashedSignature.substring(16)
        val base64 = try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val secretKey = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            val ivSpec = IvParameterSpec(iv.toByteArray(StandardCharsets.UTF_8))
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
            val encrypted = cipher.doFinal(plainText.toByteArray(StandardCharsets.UTF_8))
            Base64.encodeToString(encrypted, Base64.NO_WRAP)
        } catch (e: Exception) {
            CrashReporter.recordException(e)
            ""
        }
        return URLEncoder.encode(base64, "UTF-8")
    }
    
    suspend fun buildPayload(context: Context, eventName: String, purchase: Purchase, offer: SubscriptionOffer): String? {
        // Returns null before any suspension when there is no first product entry or the offer has
        // no currency.
        val productId = purchase.b().firstOrNull() ?: return null
        
        val currencyCode = offer.currency ?: return null
        val value = offer.price
        
        // Suspends until the Firebase task resumes the continuation through TaskListener.
        val appInstanceId = suspendCoroutine { cont ->
            FirebaseAnalytics.getInstance(context).appInstanceId.b(TaskListener(cont))
        }
        
        val json = JSONObject().apply {
            put("packageName", purchase.c.optString("packageName"))
            put("subscriptionId", productId)
            put("token", purchase.e())
            put("orderId", purchase.a())
            put("appInstanceId", appInstanceId)
            put("value", value)
            put("currency", currencyCode)
            // isFree is 1 only for a price of exactly zero.
            put("isFree", if (value == 0L) 1 else 0)
            put("type", eventName)
            put("tag", "")
        }
        
        // The advertising ID lookup blocks. Any failure, including the one Play services throws on
        // the main thread, leaves g_ad_id empty instead of failing the payload.
        val advertisingId = try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext.applicationContext)
            adInfo?.id ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        
        json.put("g_ad_id", advertisingId)
        json.put("campaign", "")
        
        return json.toString()
    }
    
    /**
     * Produces the same payload as buildPayload, but currency, value and isFree come from the
     * offer's pricing phases.
     */
    suspend fun buildPayloadWithPricing(context: Context, eventName: String, purchase: Purchase, offer: PricingOffer): String? {
        val productId = purchase.b().firstOrNull() ?: return null
        
        var currencyCode: String? = null
        var freeTrial: Long? = null
        var value: Long? = null
        
        // The cheapest phase decides "isFree", the last non-zero price is reported as "value"
        for (phase in offer.pricingPhases.phaseList) {
            // Strict < keeps the first of equally cheap phases. For example, prices 0, 499 and 999
            // give freeTrial 0 (isFree 1), the currency of the free phase, and value 999. A single
            // 499 phase gives value 499 and isFree 0.
            if (freeTrial == null || phase.price < freeTrial) {
                freeTrial = phase.price
                currencyCode = phase.currency
            }
            if (phase.price != 0L) {
                value = phase.price
            }
        }
        
        // No phases, or only zero-price phases, leave value null, so no payload is built.
        if (currencyCode == null || freeTrial == null || value == null) return null
        
        val appInstanceId = suspendCoroutine { cont ->
            FirebaseAnalytics.getInstance(context).appInstanceId.b(TaskListener(cont))
        }
        
        val json = JSONObject().apply {
            put("packageName", purchase.c.optString("packageName"))
            put("subscriptionId", productId)
            put("token", purchase.e())
            put("orderId", purchase.a())
            put("appInstanceId", appInstanceId)
            put("value", value)
            put("currency", currencyCode)
            put("isFree", if (freeTrial == 0L) 1 else 0)
            put("type", eventName)
            put("tag", "")
        }
        
        val advertisingId = try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext.applicationContext)
            adInfo?.id ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        
        json.put("g_ad_id", advertisingId)
        json.put("campaign", "")
        
        return json.toString()
    }
}
