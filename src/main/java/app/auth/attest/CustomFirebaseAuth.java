/*
 * Subclass of FirebaseAuth that adds no behavior. Its constructor forwards the app, both component
 * providers and all four executors to the superclass in the same order.
 */
package app.auth.attest;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CustomFirebaseAuth extends FirebaseAuth {

    public CustomFirebaseAuth(core.AppInstance firebaseApp, inject.ComponentProvider tokenProvider, inject.ComponentProvider appCheckProvider, Executor lightweightExecutor, Executor blockingExecutor, ScheduledExecutorService timeoutExecutor, Executor executor) {
        super(firebaseApp, tokenProvider, appCheckProvider, lightweightExecutor, blockingExecutor, timeoutExecutor, executor);
    }
}
