/*
 * Plain public purchase state with no behavior; nothing in this class sets or checks its fields.
 */
package billing.api;

import com.google.android.gms.internal.play_billing.zzco;

import java.util.ArrayList;

public final class PurchaseHandler {

    public boolean enabled;
    public String productId;
    public String packageName;
    public zzco extras;
    public purchase.PurchaseCallback listener;
    public ArrayList purchases;
}
