/*
 * Identifies an ad by source, type and ID; equals and hashCode both compare exactly these three
 * strings.
 */
package adrequest

/**
 * 类描述：
 * 广告信息
 */
class AdInfo
/**
 * 广告唯一值
 * adSource、adType、adID 确定一个广告
 */
(val adSource: String, val adType: String, val adID: String) {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is AdInfo) return false

        val adInfo = o as AdInfo?

        if (adSource != adInfo!!.adSource) return false
        if (adType != adInfo.adType) return false
        return if (adID != adInfo.adID) false else true

    }

    override fun hashCode(): Int {
        // Combines the three field hashes with multiplier 31, using the same fields that equals
        // checks.
        var result = adSource.hashCode()
        result = 31 * result + adType.hashCode()
        result = 31 * result + adID.hashCode()
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "AdInfo(adSource=$adSource, adType=$adType, adID=$adID, adOrder=null" + ")"
    }
}
