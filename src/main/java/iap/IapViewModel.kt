/*
 * Builds the plan list at construction and publishes it as an IapTestState. The saved "from"
 * argument picks the lineup: from=2 shows a month plan, a yearly V4 plan and a lifetime plan, and
 * any other value shows a month plan, a yearly V3 plan priced per month and a lifetime plan.
 * Prices and offer flags come from RegionChecker and BillingStore, and each lineup preselects its
 * yearly plan. selectedItem later moves the selection within the list held in state, and
 * currencySymbol supplies the symbol for the yearly plan's monthly price.
 */
package iap

import gps.speedometer.gpsspeedometer.odometer.R
import style.StyleUtils
import app.billing.ProductSku.ProductLifetimeV1.instance as ProductLifetimeV1
import app.billing.ProductSku.ProductLifetimeV3.instance as ProductLifetimeV3
import app.billing.ProductSku.ProductLifetimeV4.instance as ProductLifetimeV4
import app.billing.ProductSku.ProductMonthV3.instance as ProductMonthV3
import app.billing.ProductSku.ProductYearV2.instance as ProductYearV2
import app.billing.ProductSku.ProductYearV3.instance as ProductYearV3
import app.billing.ProductSku.ProductYearV4.instance as ProductYearV4
import app.billing.RegionChecker
import androidx.lifecycle.SavedStateHandle
import android.app.Application
import billing.BillingStore
import framework.mvi.MviStore
import framework.mvi.UiEffect
import common.IntegerUtils
import product.IapProduct
import iap2.IapProductItem

/**
 * 订阅 ViewModel
 */
class IapViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : MviStore(application, savedStateHandle) {

    /**
     * Read from the saved "from" argument in init; only 2 changes the lineup and suffix, and any
     * other value behaves like 1.
     */
    var fromType = 1
    val productLazy by lazy { IapProduct(appContext) }
    /**
     * Both init branches set this before dispatching, so it is set once construction ends; the
     * selectedItem setter replaces it later.
     */
    lateinit var selectedProduct: IapProduct

    /** The page's name in event names: "navi" when opened from navigation (from=2), else "main". */
    val suffix: String get() = if (fromType == 2) "navi" else "main"

    /** The selected plan as a row of the plan list; setting it selects the plan with that sku. */
    var selectedItem: IapProductItem
        get() = selectedProduct.item
        set(value) {
            // Matches the row's productId against each product's sku in the current state; first
            // throws NoSuchElementException when none matches, so the row must come from that same
            // list.
            selectedProduct = (state.value as IapTestState).products.first { it.sku == value.productId }
        }

    /**
     * Placeholder with type 1 and no plans, replaced by the dispatch at the end of init.
     */
    override fun createInitialState(): UiEffect = IapTestState()

    init {
        // A missing key gives 1.
        fromType = savedStateHandle.get<Int>("from") ?: 1
        var products = listOf<IapProduct>()
        when (fromType) {
            2 -> {
                // Navigation lineup: the yearly V4 title switches on the region offer flag, and
                // its description is formatted from the yearly V4 and V2 prices.
                val fuelSaverV4Enabled = RegionChecker.isOfferEnabled(ProductYearV4)
                val yearV4Price = RegionChecker.priceOf(ProductYearV4)
                val yearPrice = RegionChecker.priceOf(ProductYearV2)
                val desc1 = appContext.getString(R.string.year_v4_price_desc, yearV4Price, yearPrice)
                val desc1Styled = StyleUtils.toCharSequence(11, null, desc1)
                val monthV3Title = appContext.getString(R.string.billing_month_size)
                val monthV3Price = appContext.getString(R.string.month_v3_price, RegionChecker.priceOf(ProductMonthV3))
                // Month and lifetime skus are literal strings here, while the yearly sku comes
                // from ProductYearV4.
                val month = IapProduct(
                    sku = "speedometer.month.v3",
                    title = monthV3Title,
                    desc = monthV3Price,
                    productId = "month",
                )
                val yearV4Title = when (fuelSaverV4Enabled) {
                    true -> appContext.getString(R.string.three_years_175off, "3")
                    else -> appContext.getString(R.string.billing_yearly_with_free_update)
                }
                // In this lineup the yearly row gets the best_value_75_percent_discount label and
                // the lifetime row gets best_value.
                val yearDiscount = appContext.getString(R.string.best_value_75_percent_discount)
                val year1 = IapProduct(
                    sku = ProductYearV4.productId,
                    title = yearV4Title,
                    desc = desc1Styled,
                    productId = "year1",
                    discountText = yearDiscount,
                    isMultiYear = fuelSaverV4Enabled,
                )
                // The lifetime title shows the LifetimeV3 price, while its description shows the
                // LifetimeV1 price.
                val lifetimeTitle = appContext.getString(R.string.one_time_purchase_lifetime, RegionChecker.priceOf(
                    ProductLifetimeV3
                ))
                val lifetimeDesc = appContext.getString(R.string.full_feature_unlimited_lifetime_update, RegionChecker.priceOf(
                    ProductLifetimeV1
                )
                )
                val lifetimeDiscount = appContext.getString(R.string.best_value)
                val life1 = IapProduct(
                    sku = "speedometer.lifetime.v3",
                    title = lifetimeTitle,
                    desc = lifetimeDesc,
                    productId = "life1",
                    discountText = lifetimeDiscount,
                )
                products = listOf(month, year1, life1)
                // year1 carries ProductYearV4's sku, so the yearly plan starts selected;
                // products[0] is only the result if that lookup finds nothing.
                selectedProduct = products.find { it.sku == ProductYearV4.productId } ?: products[0]
            }
            else -> {
                val fuelSaverV3Enabled = RegionChecker.isOfferEnabled(ProductYearV3)
                // Yearly price as a symbol and amount pair. priceAmountMicros is divided by
                // 1_000_000, so 24,990,000 micros gives 24.99 before roundPrice. Without sku
                // details the pair falls back to "$" and 24.99.
                val yearPriceInfo = BillingStore.getSkuDetail( ProductYearV3.productId)?.run {
                    // a rounded price of 233.3 is shown as 239.99
                    val price = IntegerUtils.roundPrice(priceAmountMicros / 1_000_000f).run {
                        if (this == 233.3f) {
                            239.99f
                        } else {
                            this
                        }
                    }
                    // The store's localized price string lets currencySymbol keep a prefixed form
                    // such as HK$ when the store already uses it.
                    val priceSymbol = currencySymbol(priceCurrencyCode, RegionChecker.localizedPrice(productDetails))
                    (priceSymbol to price)
                } ?: ("$" to 24.99f)
                // Monthly equivalent of the yearly price: the amount is divided by 12, passed to
                // roundPrice and appended to the symbol as text. The fallback therefore gives "$"
                // followed by roundPrice(2.0825). With a null currency code the symbol is empty
                // and only the number shows.
                val discountPrice = appContext.getString(R.string.month_v3_price, yearPriceInfo.first + IntegerUtils.roundPrice(yearPriceInfo.second / 12))
                val monthV3Title = appContext.getString(R.string.billing_month_size)
                val month3Price = appContext.getString(R.string.month_v3_price, RegionChecker.priceOf(ProductMonthV3))
                val month3 = IapProduct(
                    sku = "speedometer.month.v3",
                    title = monthV3Title,
                    desc = month3Price,
                    productId = "month",
                    isBestValue = false,
                    cornerOutSize = false,
                )
                val yearV3Title = when (fuelSaverV3Enabled) {
                    true -> appContext.getString(R.string.three_years_175off, "3")
                    else -> appContext.getString(R.string.billing_yearly_with_free_update)
                }
                // Shows the monthly equivalent as its description and keeps the V3 and V2 store
                // prices as its two origin prices; it is the only row here marked best value with
                // cornerOutSize.
                val year3 = IapProduct(
                    sku = ProductYearV3.productId,
                    title = yearV3Title,
                    desc = discountPrice,
                    productId = "year2",
                    originFirstPrice = RegionChecker.priceOf(ProductYearV3),
                    originSecondPrice = RegionChecker.priceOf(ProductYearV2),
                    isBestValue = true,
                    discountText = appContext.getString(R.string.year_discount),
                    cornerOutSize = true,
                    isMultiYear = fuelSaverV3Enabled,
                )
                val lifetime = appContext.getString(R.string.lifetime)
                val lifetimeDesc = appContext.getString(R.string.full_feature_unlimited_lifetime_free_update)
                val life2 = IapProduct(
                    sku = "speedometer.lifetime.v4",
                    title = lifetime,
                    desc = lifetimeDesc,
                    productId = "life2",
                    originFirstPrice = RegionChecker.priceOf(ProductLifetimeV4),
                    originSecondPrice = RegionChecker.priceOf(ProductLifetimeV1),
                    isBestValue = false,
                    cornerOutSize = false,
                )
                products = listOf(month3, year3, life2)
                // As in the other branch, the yearly sku is in the list, so the yearly plan starts
                // selected.
                selectedProduct = products.find { it.sku == ProductYearV3.productId } ?: products[0]
            }
        }
        // Runs last, after products and selectedProduct are both set, so the dispatched state
        // carries the full list that selectedItem searches.
        dispatch { IapTestState(fromType, products) }
    }

    /**
     * Returns an empty string for a null code or for any code not listed below. The code is
     * uppercased first, so "usd" maps the same as "USD".
     */
    private fun currencySymbol(priceCurrencyCode: String ?, mayContainSymbol: String): String {
        // For HKD, JPY, RUB and THB the next when always returns. It picks the longer form only
        // when the store's price string already contains it, so "HK$25.00" yields "HK$" and
        // "$25.00" yields "$".
        if (priceCurrencyCode == null) return ""
        // prefer the symbol already used by the store's formatted price
        when (priceCurrencyCode.uppercase()) {
            "HKD" -> return if (mayContainSymbol.contains("HK$")) "HK$" else "$"
            "JPY" -> return if (mayContainSymbol.contains("JP¥")) "JP¥" else "¥"
            "RUB" -> return if (mayContainSymbol.contains("RUB")) "RUB" else "₽"
            "THB" -> return if (mayContainSymbol.contains("THB")) "THB" else "฿"
        }
        // Fixed code-to-symbol table for every other currency. Several codes share one symbol,
        // such as "$" for USD, CAD and AUD, so the symbol alone does not identify the currency.
        return when (priceCurrencyCode.uppercase()) {
            "USD" -> "$"
            "EUR" -> "€"
            "GBP" -> "￡"
            "CAD" -> "$"
            "AUD" -> "$"
            "JPY" -> "￥"
            "CHF" -> "₣"
            "HKD" -> "$"
            "NZD" -> "$"
            "SEK" -> "kr"
            "SGD" -> "$"
            "NOK" -> "Kr"
            "TRY" -> "₺"
            "INR" -> "₹"
            "RUB" -> "₽"
            "BRL" -> "R$"
            "CNY" -> "￥"
            "ZAR" -> "R"
            "KWD" -> "د.ك"
            "KRW" -> "₩"
            "KPW" -> "₩"
            "DKK" -> "kr"
            "PLN" -> "zł"
            "TWD" -> "NT$"
            "SAR" -> "﷼"
            "MXN" -> "$"
            "THB" -> "฿"
            "MYR" -> "RM"
            "AED" -> "د.إ"
            "CZK" -> "Kč"
            "ILS" -> "₪"
            "HUF" -> "Ft"
            "IDR" -> "Rp"
            "RON" -> "lei"
            "PHP" -> "₱"
            "ISK" -> "kr"
            "PKR" -> "₨"
            "OMR" -> "﷼"
            "VND" -> "₫"
            "JOD" -> "د.ا"
            "KZT" -> "лв"
            "UAH" -> "₴"
            "LKR" -> "₨"
            "CLP" -> "$"
            "QAR" -> "﷼"
            "EGP" -> "£"
            "BSD" -> "$"
            "MKD" -> "ден"
            "RSD" -> "Дин."
            "ARS" -> "$"
            "BOB" -> "\$b"
            "VEF" -> "Bs"
            "NGN" -> "₦"
            "TJS" -> "ЅМ"
            "COP" -> "$"
            "CRC" -> "₡"
            "UYU" -> "\$U"
            "BDT" -> "৳"
            "PEN" -> "S/."
            "MRU" -> "UM"
            "AZN" -> "₼"
            "DZD" -> "د.ج"
            "TND" -> "د.ت"
            "BYN" -> "Br"
            "KES" -> "Sh"
            "GEL" -> "₾"
            "AMD" -> "֏"
            "BHD" -> ".د.ب"
            "MAD" -> "د.م."
            "UGX" -> "Sh"
            "PYG" -> "Gs"
            "KMF" -> "Fr"
            "PGK" -> "K"
            "BBD" -> "$"
            "IQD" -> "ع.د"
            "UZS" -> "лв"
            "ALL" -> "Lek"
            "BZD" -> "BZ$"
            "DOP" -> "RD$"
            "KHR" -> "៛"
            "JMD" -> "J$"
            "BTN" -> "Nu."
            "LAK" -> "₭"
            "MNT" -> "₮"
            "CDF" -> "Fr"
            "GTQ" -> "Q"
            "SRD" -> "$"
            "HNL" -> "L"
            "BGN" -> "лв"
            "IRR" -> "﷼"
            "STN" -> "Db"
            "FJD" -> "$"
            "NAD" -> "$"
            "MUR" -> "₨"
            "AFN" -> "؋"
            "LBP" -> "£"
            "LYD" -> "ل.د"
            "BIF" -> "Fr"
            "WST" -> "T"
            "XCD" -> "$"
            "HTG" -> "G"
            "LRD" -> "$"
            "GMD" -> "D"
            "MVR" -> ".ރ"
            "SVC" -> "$"
            "CVE" -> "$"
            "KGS" -> "лв"
            "TTD" -> "TT$"
            "GIP" -> "£"
            "HRK" -> "kn"
            "MOP" -> "P"
            "MDL" -> "L"
            "ANG" -> "ƒ"
            "NIO" -> "C$"
            "XAF" -> "Fr"
            "XPF" -> "Fr"
            "CUP" -> "₱"
            "SHP" -> "£"
            "DJF" -> "Fr"
            "BWP" -> "P"
            "GHS" -> "₵"
            "BMD" -> "$"
            "YER" -> "﷼"
            "TOP" -> "T$"
            "AWG" -> "ƒ"
            "BND" -> "$"
            "MGA" -> "Ar"
            "MZN" -> "MT"
            "NPR" -> "₨"
            "PAB" -> "B/."
            "XOF" -> "Fr"
            "SOS" -> "S"
            "VUV" -> "Vt"
            "SCR" -> "₨"
            "SYP" -> "£"
            "SSP" -> "£"
            "SLL" -> "Le"
            "AOA" -> "Kz"
            "BAM" -> "KM"
            "MMK" -> "Ks"
            "ZMW" -> "Z$"
            "ETB" -> "Br"
            "KYD" -> "$"
            "RWF" -> "Fr"
            "TMT" -> "m"
            "SZL" -> "L"
            "GNF" -> "Fr"
            "MWK" -> "MK"
            "SDG" -> "ج.س."
            "ERN" -> "Nfk"
            "GYD" -> "$"
            "FKP" -> "£"
            "SBD" -> "$"
            "LSL" -> "L"
            "TZS" -> "Sh"
            else -> ""
        }
    }

    /**
     * Has a getter and no backing field, so the init block above can read it even though it is
     * declared later in the class.
     */
    val appContext: Application
        get() = getApplication()

}
