/*
 * Reads and writes fields of records packed five ints apiece into an IntArray, where word 1 holds
 * a 26-bit count below flag bits at 26 and 28–30. It also keeps a list of position markers sorted
 * by binary search and turns a JSON array of prefixed tags into ad request configs. A few small
 * helpers check arguments, close resources and look up features by name. The object also acts as a
 * task continuation that always succeeds with true.
 */
package app.push

import adrequest.AdRequestConfig
import adrequest.KeyedBundle
import app.ads3.AdFormat
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import feature.BaseFeature
import feature.Feature
import feature.FeatureCatalog
import java.io.IOException
import java.util.Collections
import org.json.JSONArray
import org.json.JSONException
import resource.CloseableResource
import slots.Checks
import slots.SlotMarker

object PushUtils : SuccessContinuation<Void, Boolean> {

    /**
     * Record i starts at i * 5, so word 1 of record 2 is data[11].
     */
    fun isFlag26(index: Int, data: IntArray) = (data[index * 5 + 1] and (1 shl 26)) != 0
    fun getSlot4(index: Int, data: IntArray) = data[index * 5 + 4]
    fun getSlot3(index: Int, data: IntArray) = data[index * 5 + 3]
    fun isFlag28(index: Int, data: IntArray) = (data[index * 5 + 1] and (1 shl 28)) != 0
    fun isFlag29(index: Int, data: IntArray) = (data[index * 5 + 1] and (1 shl 29)) != 0
    fun isFlag30(index: Int, data: IntArray) = (data[index * 5 + 1] and (1 shl 30)) != 0
    fun findInsertIndex(list: ArrayList<*>, key: Int, offset: Int): Int {
        val index = binarySearch(list, key, offset)
        return if (index < 0) -(index + 1) else index
    }

    /**
     * 67108863 is 2^26 - 1, so this keeps only the low 26 bits and drops the flags.
     */
    fun getCount(index: Int, data: IntArray) = (data[index * 5 + 1] and 67108863)
    fun getSlot2(index: Int, data: IntArray) = data[index * 5 + 2]
    /**
     * Adds the number of set flag bits from bit 28 up to slot 4; with bits 28 and 30 set, the
     * shift gives 5, decodeKind gives 2, and the result is slot4 + 2.
     */
    fun getEnd(index: Int, data: IntArray) =
        run { val i1 = index * 5; data[i1 + 4] + decodeKind(data[i1 + 1] ushr 28) }
    fun setSlot3(data: IntArray, index: Int, value: Int) = run { Checks.verify(value >= 0); data[index * 5 + 3] = value }
    fun setCount(data: IntArray, index: Int, value: Int) = run {
        Checks.verify(value in 0..67108862); val i2 = index * 5 + 1
        // Clears the low 26 bits and ORs in the new count, so flag bits 26 and up are kept.
        data[i2] = (data[i2] and -67108864) or value
    }

    /**
     * Tags with none of the six prefixes are skipped. Malformed JSON is only printed, so configs
     * already added stay in the list.
     */
    fun parsePushTags(s: String, list: ArrayList<AdRequestConfig>) {
        try {
            val array = JSONArray(s)
            for (i in 0 until array.length()) {
                val tag = array.getString(i)
                when {
                    tag.startsWith("pg-b-") -> addConfig(tag, "pg-b-", list, AdFormat.BANNER)
                    tag.startsWith("pg-i-") -> addConfig(tag, "pg-i-", list, AdFormat.INTERSTITIAL)
                    tag.startsWith("pg-v-") -> addConfig(tag, "pg-v-", list, AdFormat.VIDEO)
                    tag.startsWith("pg-o-") -> addConfig(tag, "pg-o-", list, AdFormat.APP_OPEN)
                    tag.startsWith("pg-n-") -> addConfig(tag, "pg-n-", list, AdFormat.NATIVE)
                    // "pg-nb-" cannot match the "pg-n-" branch above because its fifth character
                    // is 'b', not '-'.
                    tag.startsWith("pg-nb-") -> addConfig(tag, "pg-nb-", list, AdFormat.NATIVE_BANNER)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The config keeps the full tag, and the bundle gets the rest of the tag after the prefix is
     * removed; a tag that is only the prefix adds nothing.
     */
    private fun addConfig(tag: String, prefix: String, list: ArrayList<AdRequestConfig>, format: AdFormat) =
        tag.replace(prefix, "").takeIf { it.isNotEmpty() }?.let { key ->
            list.add(AdRequestConfig(format, tag, KeyedBundle(key)
                    .apply { extras.putString("app_id", "YOUR_APP_ID") }
            ))
        }

    fun checkNonNegative(value: Int, name: String) {
        if (value < 0) throw IllegalArgumentException("$name cannot be negative but was: $value")
    }

    fun closeQuietly(resource: CloseableResource?) {
        try {
            // A null resource is a no-op; only IOException is swallowed, and other exceptions
            // still propagate.
            resource?.close()
        } catch (e: IOException) {
            // ignore
        }
    }

    // Counts the set bits of a 3-bit value; anything else counts as 3
    fun decodeKind(value: Int) = when (value) {
        0 -> 0
        1, 2, 4 -> 1
        3, 5, 6 -> 2
        else -> 3
    }

    fun isFeatureEnabled(s: String): Boolean {
        // loads the catalog class before the feature set is read
        @Suppress("UNUSED_VARIABLE")
        val catalogEntry = FeatureCatalog.primary
        val features: Collection<Feature> = Collections.unmodifiableSet(BaseFeature.allFeatures)
        val matching = HashSet<Feature>()
        for (feature in features) {
            if (feature.publicName() == s) matching.add(feature)
        }
        // An unknown name throws rather than returning false. When several features share the
        // name, one supported match is enough.
        if (matching.isEmpty()) throw RuntimeException("Unknown feature $s")
        return matching.any { it.isSupported() }
    }

    /**
     * The list must be sorted by effective position; a stored negative position is shifted by
     * offset before it is compared. For positions [2, 5, 9] and key 6, low ends at 2 and the
     * result is -3.
     */
    fun binarySearch(list: ArrayList<*>, key: Int, offset: Int): Int {
        var low = 0
        var high = list.size - 1

        while (low <= high) {
            val mid = (low + high).ushr(1)
            var midVal = (list[mid] as SlotMarker).position
            if (midVal < 0) midVal += offset
            val cmp = midVal.compareTo(key)

            if (cmp < 0) low = mid + 1
            else if (cmp > 0) high = mid - 1
            else return mid // key found
        }
        return -(low + 1)  // key not found
    }

    /**
     * Ignores the previous result and returns a task already completed with true.
     */
    override fun then(o: Void?): Task<Boolean> = Tasks.forResult(true)
}
