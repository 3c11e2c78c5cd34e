package billing.sku

import app.billing.ProductSku
import billing.SkuRegistry

/** Makes sure the product registry lists every product the app sells before the store is asked about them. */
class SkuRefresher {
    fun refresh() {
        val all = ProductSku.SKU_FLOW.value
        for (sku in all) {
            val list = if (sku.skuName.contains(".lifetime.")) SkuRegistry.inAppSkus else SkuRegistry.subscriptionSkus
            if (sku.skuName !in list) list.add(sku.skuName)
        }
    }

    companion object {
        @JvmField
        val instance = SkuRefresher()
    }
}
