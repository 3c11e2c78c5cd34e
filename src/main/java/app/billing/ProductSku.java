/*
 * Catalogue of the app's purchasable products: an abstract base holds the store id, a local list
 * price and a purchase-type code, and each of the twelve final subclasses exposes one shared
 * instance built from fixed values. SKU_FLOW gathers all twelve instances into one list on first
 * use. Nothing here calls the billing library; the values are plain constants.
 */
package app.billing;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import kotlin.LazyKt;

/**
 * No equals or hashCode is defined, so two objects with the same fields compare unequal; match
 * products by skuName or use the shared instance.
 */
public abstract class ProductSku {
    @NotNull
    public final String skuName;
    /**
     * Stored as a float, so 24.99f is really about 24.9899998; several products share a price
     * (6.99 for month v2 and v3, 24.99 for year v1, year v3 and lifetime v3), so price never
     * identifies a product.
     */
    public final float price;
    @NotNull
    public final String productCode;

    /**
     * No checks are made: null names or codes and any price, zero or negative, are stored as
     * given.
     */
    public ProductSku(String skuName, float price, String productCode) {
        this.skuName = skuName;
        this.price = price;
        this.productCode = productCode;
    }

    /** The store's product id (the sku name). */
    @NotNull
    public final String getProductId() {
        return skuName;
    }

    /** The purchase type reported with a purchase, e.g. "purchase_yearly_v3". */
    @NotNull
    public final String getPurchaseType() {
        return productCode;
    }

    /**
     * Each subclass's instance is created when that subclass is first initialized, for example by
     * reading instance or through SKU_FLOW; the public constructors still allow extra, unequal
     * copies.
     */
    public static final class ProductWeekV1 extends ProductSku {
        @NotNull
        public static final ProductWeekV1 instance =
                new ProductWeekV1("speedometer.week.v1", 4.99f, "purchase_weekly_v1");

        public ProductWeekV1(String skuName, float price, String productCode) {
            super(skuName, price, productCode);
        }
    }

    public static final class ProductMonthV1 extends ProductSku {
        @NotNull
        public static final ProductMonthV1 instance =
                new ProductMonthV1("speedometer.month.v1", 4.49f, "purchase_monthly_v1");

        public ProductMonthV1(String skuName, float price, String productCode) {
            super(skuName, price, productCode);
        }
    }

    public static final class ProductMonthV2 extends ProductSku {
        @NotNull
        public static final ProductMonthV2 instance =
                new ProductMonthV2("speedometer.month.v2", 6.99f, "purchase_monthly_v2");

        public ProductMonthV2(String skuName, float price, String productCode) {
            super(skuName, price, productCode);
        }
    }

    public static final class ProductMonthV3 extends ProductSku {
        @NotNull
        public static final ProductMonthV3 instance =
                new ProductMonthV3("speedometer.month.v3", 6.99f, "purchase_monthly_v3");

        public ProductMonthV3(String skuName, float price, String productCode) {
            super(skuName, price, productCode);
        }
    }

    /**
     * Four yearly products priced v1 24.99, v2 29.99, v3 24.99, v4 19.99, so the version number
     * does not rank the price.
     */
    public static final class ProductYearV1 extends ProductSku {
        @NotNull
        public static final ProductYearV1 instance =
                new ProductYearV1("speedometer.year.v1", 24.99f, "purchase_yearly_v1");

        public ProductYearV1(String skuName, float price, String productCode) {
            super(skuName, price, productCode);
        }
    }

    public static final class ProductYearV2 extends ProductSku {
        @NotNull
        public static final ProductYearV2 instance =
                new ProductYearV2("speedometer.year.v2", 29.99f, "purchase_yearly_v2");

        public ProductYearV2(String skuName, float price, String productCode) {
            super(skuName, price, productCode);
        }
    }

    public static final class ProductYearV3 extends ProductSku {
        @NotNull
        public static final ProductYearV3 instance =
                new ProductYearV3("speedometer.year.v3", 24.99f, "purchase_yearly_v3");

        public ProductYearV3(String skuName, float price, String productCode) {
            super(skuName, price, productCode);
        }
    }

    public static final class ProductYearV4 extends ProductSku {
        @NotNull
        public static final ProductYearV4 instance =
                new ProductYearV4("speedometer.year.v4", 19.99f, "purchase_yearly_v4");

        public ProductYearV4(String skuName, float price, String productCode) {
            super(skuName, price, productCode);
        }
    }

    public static final class ProductLifetimeV1 extends ProductSku {
        @NotNull
        public static final ProductLifetimeV1 instance =
                new ProductLifetimeV1("speedometer.lifetime.v1", 49.99f, "purchase_lifetime_v1");

        public ProductLifetimeV1(String skuName, float price, String productCode) {
            super(skuName, price, productCode);
        }
    }

    public static final class ProductLifetimeV2 extends ProductSku {
        @NotNull
        public static final ProductLifetimeV2 instance =
                new ProductLifetimeV2("speedometer.lifetime.v2", 19.99f, "purchase_lifetime_v2");

        public ProductLifetimeV2(String skuName, float price, String productCode) {
            super(skuName, price, productCode);
        }
    }

    public static final class ProductLifetimeV3 extends ProductSku {
        @NotNull
        public static final ProductLifetimeV3 instance =
                new ProductLifetimeV3("speedometer.lifetime.v3", 24.99f, "purchase_lifetime_v3");

        public ProductLifetimeV3(String skuName, float price, String productCode) {
            super(skuName, price, productCode);
        }
    }

    public static final class ProductLifetimeV4 extends ProductSku {
        @NotNull
        public static final ProductLifetimeV4 instance =
                new ProductLifetimeV4("speedometer.lifetime.v4", 29.99f, "purchase_lifetime_v4");

        public ProductLifetimeV4(String skuName, float price, String productCode) {
            super(skuName, price, productCode);
        }
    }

    /**
     * Built on the first getValue call through a synchronized lazy, in the order week, month v1 to
     * v3, year v1 to v4, lifetime v1 to v4; Arrays.asList gives a fixed-size list, so set works
     * but add and remove throw UnsupportedOperationException.
     */
    @NotNull
    public static final Lazy<java.util.List<ProductSku>> SKU_FLOW =
            LazyKt.lazy(() -> java.util.Arrays.<ProductSku>asList(
                    ProductWeekV1.instance, ProductMonthV1.instance, ProductMonthV2.instance,
                    ProductMonthV3.instance, ProductYearV1.instance, ProductYearV2.instance,
                    ProductYearV3.instance, ProductYearV4.instance, ProductLifetimeV1.instance,
                    ProductLifetimeV2.instance, ProductLifetimeV3.instance, ProductLifetimeV4.instance));
}
