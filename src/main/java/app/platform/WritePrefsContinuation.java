/*
 * Carries the suspended state of the owner's getDeviceId call: invokeSuspend stores the resumed
 * result, sets the top bit of state while keeping its lower bits, and re-enters getDeviceId with
 * null and this continuation.
 */
package app.platform;

import android.content.SharedPreferences;

import app.coroutines.BaseContinuation;

public final class WritePrefsContinuation extends BaseContinuation {
    public Object result;
    public SharedPreferences preferences;
    public DeviceIdUtil source;
    public Object value;
    public int state;
    public final DeviceIdUtil owner;

    public WritePrefsContinuation(DeviceIdUtil deviceIdUtil, BaseContinuation continuation) {
        super(continuation);
        this.owner = deviceIdUtil;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.getDeviceId(null, this);
    }
}
