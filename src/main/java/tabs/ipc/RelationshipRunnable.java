/*
 * Delivers a relationship validation result to the stub's callback. CallbackStub creates it for
 * code 6 only after checking that the callback is non-null, and then posts it to the main thread.
 */
package tabs.ipc;

import android.net.Uri;
import android.os.Bundle;

public final class RelationshipRunnable implements Runnable {
    public final CallbackStub stub;
    public final int relation;
    public final Uri uri;
    public final boolean verified;
    public final Bundle extras;

    public RelationshipRunnable(CallbackStub stub, int relation, Uri uri, boolean verified, Bundle extras) {
        this.stub = stub;
        this.relation = relation;
        this.uri = uri;
        this.verified = verified;
        this.extras = extras;
    }

    @Override
    public void run() {
        // Reads callback through the stub when it runs instead of keeping its own reference, and
        // passes the four values unchanged.
        stub.callback.onRelationshipValidationResult(
                relation,
                uri,
                verified,
                extras
        );
    }
}
