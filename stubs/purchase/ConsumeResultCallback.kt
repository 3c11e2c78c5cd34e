// Stand-in for the billing library's consume-result callback (Play Billing wrapper): told of the
// consumed product id; the billing stand-in never consumes (see billing.ConsumeRequest).
package purchase

class ConsumeResultCallback(val sku: String)
