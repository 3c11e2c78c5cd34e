package app.billing;

import org.jetbrains.annotations.NotNull;

/**
 * Sku strings for the products that other code checks by name; each must match the skuName in its
 * ProductSku instance.
 */
public final class ProductIds {
    @NotNull
    public static final String YEAR_V2_SKU;
    @NotNull
    public static final String YEAR_V3_SKU;
    @NotNull
    public static final String LIFETIME_V1_SKU;
    @NotNull
    public static final String LIFETIME_V2_SKU;
    @NotNull
    public static final String LIFETIME_V3_SKU;
    /** The yearly product of the paywalls; test groups Y2 and Y3 get the variant. */
    @NotNull
    public static final String defaultSku = "speedometer.year.v3";
    @NotNull
    public static final String variantSku = "speedometer.year.v2";
    /** Lifetime products of the discount screen: the offer (v2, v3 for group Y3) and the crossed-out regular one. */
    @NotNull
    public static final String id_iap_v2 = "speedometer.lifetime.v2";
    @NotNull
    public static final String id_iap_v3 = "speedometer.lifetime.v3";
    @NotNull
    public static final String id_iap_regular = "speedometer.lifetime.v1";

    static {
        // Reading each instance makes sure the product classes are initialized.
        ProductSku.ProductMonthV1 monthV1 = ProductSku.ProductMonthV1.instance;
        ProductSku.ProductMonthV2 monthV2 = ProductSku.ProductMonthV2.instance;
        ProductSku.ProductWeekV1 weekV1 = ProductSku.ProductWeekV1.instance;
        ProductSku.ProductMonthV3 monthV3 = ProductSku.ProductMonthV3.instance;
        ProductSku.ProductYearV1 yearV1 = ProductSku.ProductYearV1.instance;
        ProductSku.ProductYearV2 yearV2 = ProductSku.ProductYearV2.instance;
        // Literal copy of the yearly V2 sku; if ProductSku changes the name, this constant must
        // change with it.
        YEAR_V2_SKU = "speedometer.year.v2";
        ProductSku.ProductYearV3 yearV3 = ProductSku.ProductYearV3.instance;
        YEAR_V3_SKU = "speedometer.year.v3";
        ProductSku.ProductYearV4 yearV4 = ProductSku.ProductYearV4.instance;
        ProductSku.ProductLifetimeV1 lifetimeV1 = ProductSku.ProductLifetimeV1.instance;
        // Lifetime V4 and the week, month and yearly V1 and V4 have no constant here even though
        // their instances are read above.
        LIFETIME_V1_SKU = "speedometer.lifetime.v1";
        ProductSku.ProductLifetimeV2 lifetimeV2 = ProductSku.ProductLifetimeV2.instance;
        LIFETIME_V2_SKU = "speedometer.lifetime.v2";
        ProductSku.ProductLifetimeV3 lifetimeV3 = ProductSku.ProductLifetimeV3.instance;
        LIFETIME_V3_SKU = "speedometer.lifetime.v3";
    }
}
