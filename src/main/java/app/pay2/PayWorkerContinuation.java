package app.pay2;

import com.lorrovia.android.service.pay.worker.PayWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Payment Worker continuation:
 * Holds the suspended state of the payment worker's work and resumes it.
 */
public final class PayWorkerContinuation extends ContinuationImpl {
    public final PayWorker worker;
    /**
     * Latest value handed back on resume, read by doWork.
     */
    public Object result;
    public int label;

    public PayWorkerContinuation(PayWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    // Override base continuation
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering doWork; the lower bits keep the current
        // state.
        this.label |= Integer.MIN_VALUE;
        // Re-enters doWork with this same object, so its state carries across suspensions.
        return this.worker.doWork(this);
    }
}
