/*
 * Saves and resumes the suspended state of an owner DeviceIdUtil call: invokeSuspend stores the
 * resumed result, sets the top bit of state, then re-enters that call with null arguments and this
 * continuation.
 */
package app.platform;

import android.content.SharedPreferences;

import app.coroutines.BaseContinuation;

public final class ReadPrefsContinuation extends BaseContinuation {
    public Object result;
    public SharedPreferences preferences;
    public int state;
    public final DeviceIdUtil owner;

    public ReadPrefsContinuation(DeviceIdUtil deviceIdUtil, BaseContinuation continuation) {
        super(continuation);
        this.owner = deviceIdUtil;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.getHuaweiOdid(null, null, this);
    }
}
