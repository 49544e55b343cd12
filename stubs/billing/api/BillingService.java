// Stand-in for Play Billing's client internals under an invented name: the connection to the Play
// Store's billing service (a lock, the service stub once bound, the context). Nothing binds it here.
package billing.api;

import android.content.Context;
import com.google.android.gms.internal.play_billing.zzan;

public class BillingService {
    public final Object lock = new Object();
    public zzan serviceStub;
    public final Context context;

    public BillingService(Context context) {
        this.context = context;
    }
}
