/*
 * Throws IllegalArgumentException for a null product details element and accepts anything else; as
 * a Consumer it can be applied to each element of a collection.
 */
package billing.api;

import com.android.billingclient.api.ProductDetails;

import java.util.function.Consumer;

public final class ProductDetailsValidator implements Consumer {
    @Override
    public final void accept(Object productDetails) {
        if (((ProductDetails) productDetails) == null) {
            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
        }
    }
}
