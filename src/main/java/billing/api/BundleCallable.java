/*
 * Sends one request to the billing service stub and returns a Bundle for every outcome. Any
 * Exception is turned into an error bundle instead of being thrown to the caller.
 */
package billing.api;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zze;

import java.util.concurrent.Callable;

public final class BundleCallable implements Callable {

    public final Bundle extras;
    public final int apiVersion;
    public final BillingService service;
    public final String sku;
    public final String type;

    public BundleCallable(BillingService service, int apiVersion, String type, String sku, PurchaseHandler handler, Bundle extras) {
        this.service = service;
        this.apiVersion = apiVersion;
        this.type = type;
        this.sku = sku;
        this.extras = extras;
    }

    @Override
    public final Object call() {
        service.getClass();
        Bundle bundle;
        try {
            zzan stub;
            // The stub is read under the service lock so that a concurrent change cannot tear the
            // read. The remote call itself runs outside the lock.
            synchronized (service.lock) {
                stub = service.serviceStub;
            }
            // A null stub means there is no connection, so a disconnected-error bundle is built
            // without calling out.
            bundle = stub == null ? zze.zzn(BillingResults.SERVICE_DISCONNECTED, 119)
                    : stub.zzg(apiVersion, service.context.getPackageName(), type, sku, null, extras);
        } catch (DeadObjectException e) {
            // A dead binder is reported as a disconnect, while any other exception becomes an
            // internal error. Both carry the formatted exception text.
            bundle = zze.zzo(BillingResults.SERVICE_DISCONNECTED, 5, ErrorFormatter.format(e));
        } catch (Exception e) {
            bundle = zze.zzo(BillingResults.INTERNAL_ERROR, 5, ErrorFormatter.format(e));
        }
        return bundle;
    }
}
