/*
 * Completes a TaskCompletionSource from the result of a reCAPTCHA token request.
 */
package app.auth.attest;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuthException;

public final class RecaptchaTokenCallback implements OnSuccessListener, OnFailureListener {
    public final int mode;
    public final TaskCompletionSource taskSource;

    public RecaptchaTokenCallback(TaskCompletionSource taskSource, int mode) {
        this.mode = mode;
        this.taskSource = taskSource;
    }

    /**
     * A FirebaseAuthException whose code ends in UNAUTHORIZED_DOMAIN fails the task. Every other
     * failure completes the task with an all-null result, so the caller goes on without app
     * verification.
     */
    @Override
    public final void onFailure(Exception exception) {
        String message = "Failed to get reCAPTCHA token with error [" + exception.getMessage() + "]- calling backend without app verification";
        Log.e("\u0544", message);
        // For example, the code "ERROR_UNAUTHORIZED_DOMAIN" matches this endsWith check and fails
        // the task.
        if ((exception instanceof FirebaseAuthException) && ((FirebaseAuthException) exception).getErrorCode().endsWith("UNAUTHORIZED_DOMAIN")) {
            this.taskSource.setException(exception);
        } else {
            this.taskSource.setResult(new AttestationResult(null, null, null));
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // Mode 0 puts the token in the enterprise slot. Every other mode puts it in the v2 slot.
        switch (this.mode) {
            case 0:
                this.taskSource.setResult(new AttestationResult(null, null, (String) result));
                break;
            default:
                this.taskSource.setResult(new AttestationResult((String) result, null, null));
                break;
        }
    }
}
