/*
 * Translates integer billing response codes into PayCode values. It also holds two lookup tables
 * built once in the static initializer: a list of response codes and a map from ProductType to a
 * product-type string. fromResponseCode first checks codes 2 through 8, then a second switch
 * handles -3 through 1, and any other code becomes PayCode.ERROR.
 */
package app.billing;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.pay.PayCode;
import app.pay.ProductType;

import kotlin.Pair;

import java.util.List;
import java.util.Map;

public abstract class BillingCodes {
    public static final List validResponseCodes;
    public static final Map<ProductType, String> productTypes;

    /** Maps a billing response code to a PayCode. */
    public static final PayCode fromResponseCode(int responseCode) {
        // Example: 7 matches here and returns FAIL_PRODUCT_ALREADY_OWNED, while -1 misses every
        // case, reaches the default and is matched by the inner switch.
        switch(responseCode) {
            case 2: {
                return PayCode.FAIL_PAY_SERVICE_UNAVAILABLE;
            }
            case 3: {
                return PayCode.FAIL_BILLING_UNAVAILABLE;
            }
            case 4: {
                return PayCode.FAIL_PRODUCT_UNAVAILABLE;
            }
            case 5: {
                return PayCode.GOOGLE_DEVELOPER_ERROR;
            }
            case 6: {
                return PayCode.FAIL_PAY;
            }
            case 7: {
                return PayCode.FAIL_PRODUCT_ALREADY_OWNED;
            }
            case 8: {
                return PayCode.FAIL_PRODUCT_NOT_OWNED;
            }
            default: {
                // Codes outside -3 to 8, such as 9 or -4, fall through to the inner default and
                // become ERROR.
                switch(responseCode) {
                    case -3: {
                        return PayCode.FAIL_NET_ERROR;
                    }
                    case -2: {
                        return PayCode.FAIL_FEATURE_NOT_SUPPORTED;
                    }
                    case -1: {
                        return PayCode.FAIL_PAY_CLIENT_DISCONNECTED;
                    }
                    case 0: {
                        return PayCode.OK;
                    }
                    case 1: {
                        return PayCode.USER_CANCEL;
                    }
                    default: {
                        return PayCode.ERROR;
                    }
                }
            }
        }
    }

    static {
        // Raw List of the boxed Integers -2, 4 and 5, in that order.
        validResponseCodes = CollectionsKt.listOf(new Integer[]{-2, 4, 5});
        Pair[] productSpecArr = new Pair[3];
        Pair productSpec = new Pair(ProductType.Consume, "inapp");
        productSpecArr[0] = productSpec;
        // NoConsume maps to null, so productTypes.get(NoConsume) returns null just as a missing
        // key would; only containsKey tells the two cases apart.
        Pair productSpec2 = new Pair(ProductType.NoConsume, null);
        productSpecArr[1] = productSpec2;
        Pair productSpec3 = new Pair(ProductType.Subscribe, "subs");
        productSpecArr[2] = productSpec3;

        // The pairs are turned into a Map; the three keys are distinct, so no pair replaces
        // another.
        productTypes = MapsKt.toMap(productSpecArr);
    }

}
