/*
 * Resolves the FirebaseAuth instance for the app named by the user's token and passes a
 * multi-factor assertion to that instance's ἶ client, returning the resulting Task. Plain
 * assertions and tenant assertions go to separate zza overloads, and the tenant path also passes
 * the auth instance's 䅶 string. Any other assertion type gets an already-failed Task carrying
 * status 17499.
 */
package app.auth.attest;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzadr;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Completes a multi-factor sign-in on the auth instance of the app named by user.token.
 */
public final class AttestationClient {
    public final FirebaseUserImpl user;

    public AttestationClient(FirebaseUserImpl user) {
        this.user = user;
    }

    /**
     * The assertion must be non-null, or checkNotNull throws before any lookup. The name is passed
     * on unchanged, and each handled branch builds a fresh AuthCallback bound to the same auth
     * instance.
     */
    public final Task verifyAttestation(factor.FactorAssertion assertion, String name) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(assertion);
        FirebaseAuth auth = FirebaseAuth.getInstance(core.AppInstance.byName(this.user.token));
        // Calling getClass makes a null instance fail at once with a NullPointerException.
        auth.getClass();
        if (assertion instanceof factor.PlainFactorAssertion) {
            factor.PlainFactorAssertion plainAssertion = (factor.PlainFactorAssertion) assertion;
            factor.AuthCallback callback = new factor.AuthCallback(auth);
            return auth.ἶ.zza(auth.㨲, plainAssertion, this.user, name, callback);
        } else if (assertion instanceof factor.TenantFactorAssertion) {
            factor.TenantFactorAssertion tenantAssertion = (factor.TenantFactorAssertion) assertion;
            String tenantId = auth.䅶;
            factor.AuthCallback callback2 = new factor.AuthCallback(auth);
            return auth.ἶ.zza(auth.㨲, tenantAssertion, this.user, name, tenantId, callback2);
        } else {
            return Tasks.forException(zzadr.zza(new Status(17499, null, null)));
        }
    }
}
