package q9;

/**
 * The subscription product names under the name the subscription table uses.
 */
public class ProductSkus extends purchases.SkuUtils {
}
