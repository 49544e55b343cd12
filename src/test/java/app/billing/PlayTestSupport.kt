/*
 * Shared helpers for the billing tests. They make Robolectric's package manager look like a device
 * with Play services, build Play Billing results and product details, and put a scripted
 * BillingClient into a ServicePaymentManager. installPlayServices first calls
 * declarePlayServicesVersion. It then installs the Play Store and Play services packages, signed
 * with a certificate that reflection reads out of the Play services library, so the availability
 * check passes. FakeBillingClient calls a listener at once from fields the test sets, for the
 * requests it answers. useClient reaches through the manager's payClient field into its
 * BillingClientHolder. idleUntil gives asynchronous flows up to 300 rounds of main-looper idling.
 */
package app.billing

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import com.android.billingclient.api.*
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The manifest entry Play services read (the merged manifest of a real build has it). */
fun declarePlayServicesVersion() {
    // The Play services library reads com.google.android.gms.version from the app's own metadata,
    // so it is written into the shadow's mutable package info.
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
        Bundle().apply { putInt("com.google.android.gms.version", GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) }
}

/**
 * A test's own Play Store and Play services, signed with the certificate Play services check for,
 * so that GoogleApiAvailability reports SUCCESS.
 */
fun installPlayServices() {
    // The manifest entry is needed as well as the installed packages, so it is declared first.
    declarePlayServicesVersion()
    // Reads, by reflection, a static certificate array held in the Play services library; the
    // class and field names are the ones the library carries.
    val certs = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza")
        .apply { isAccessible = true }.get(null) as Array<*>
    // Takes the bytes of the first certificate; both packages below are signed with them.
    val bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf").apply { isAccessible = true }.invoke(certs[0]) as ByteArray
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    // The Play Store and Play services packages are both installed, with the same signature and
    // version.
    for (name in listOf("com.android.vending", "com.google.android.gms")) {
        pm.installPackage(PackageInfo().apply {
            packageName = name
            // Kept 1000 above the version code the library requires, so the installed services
            // never count as too old.
            longVersionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE.toLong() + 1000
            signatures = arrayOf(Signature(bytes))
            // Marked enabled so the services package is not reported as disabled.
            applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true }
        })
    }
}

/**
 * At most 300 rounds with a 10 ms sleep each, about 3 s in all. If done never turns true it
 * returns quietly, and the caller's own checks fail afterwards.
 */
fun idleUntil(done: () -> Boolean) {
    // repeat always runs 300 times, but once done() is true the remaining rounds do nothing.
    repeat(300) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
}

/**
 * Debug message "fake <code>"; for example, result(4) carries "fake 4".
 */
fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("fake $code").build()

/**
 * ProductDetails is built through its non-public constructor from JSON, as a minimal inapp product
 * that has only the given id as its real content.
 */
fun productDetails(id: String): ProductDetails =
    ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
        .newInstance("""{"productId":"$id","type":"inapp","title":"t","name":"n","description":"d"}""")

/** A test's own billing client: connected, answers what the test sets, never buys by itself. */
class FakeBillingClient : BillingClient() {
    // When empty, the product query answers 4 with an empty list, so no product is found.
    var details = listOf<ProductDetails>()
    var owned = listOf<Purchase>()
    // A launched purchase ends as USER_CANCELED unless a test changes it, and no purchase update
    // ever follows.
    var launchCode = BillingClient.BillingResponseCode.USER_CANCELED
    val consumed = mutableListOf<String>()

    override fun getConnectionState() = BillingClient.ConnectionState.CONNECTED
    override fun isReady() = true
    // Setup succeeds at once with code 0, on the caller's thread.
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(result(0))
    override fun endConnection() {}
    override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) =
        l.onProductDetailsResponse(result(if (details.isEmpty()) 4 else 0), details)
    override fun queryPurchasesAsync(p: QueryPurchasesParams, l: PurchasesResponseListener) = l.onQueryPurchasesResponse(result(0), owned)
    override fun launchBillingFlow(a: Activity, p: BillingFlowParams) = result(launchCode)
    // Records the token, then answers ERROR, so a purchase is never consumed successfully here.
    override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) {
        consumed += p.purchaseToken
        l.onConsumeResponse(result(BillingClient.BillingResponseCode.ERROR), p.purchaseToken)
    }
    // -2 is FEATURE_NOT_SUPPORTED; the dialogs and messages below give the same answer.
    override fun isFeatureSupported(f: String) = result(-2)
    override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener) = result(-2)
    override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener) = result(-2)
    override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener) = result(-2)
    // Acknowledging always answers 6, ERROR.
    override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) = l.onAcknowledgePurchaseResponse(result(6))
    // The async calls from here on never call their listener.
    override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) {}
    override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) {}
    override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) {}
    override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) {}
    override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) {}
    override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) {}
    override fun queryPurchaseHistoryAsync(t: String, l: PurchaseHistoryResponseListener) {}
    // The string-typed overload gives the same owned list as the params version above.
    override fun queryPurchasesAsync(t: String, l: PurchasesResponseListener) = l.onQueryPurchasesResponse(result(0), owned)
    override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) {}
}

/** Hands the manager the test's client in place of the one its holder built. */
internal fun ServicePaymentManager.useClient(client: BillingClient) {
    // Swaps the client inside the manager's holder; it has to happen before the manager starts a
    // flow, which is why the test calls it at construction.
    val holder = ServicePaymentManager::class.java.getDeclaredField("payClient").apply { isAccessible = true }.get(this)
    BillingClientHolder::class.java.getDeclaredField("billingClient").apply { isAccessible = true }.set(holder, client)
}
