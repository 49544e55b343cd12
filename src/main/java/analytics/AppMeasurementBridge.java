/*
 * Adapts a zzff delegate to the AnalyticsBridge interface. Each override forwards its arguments
 * unchanged to one delegate method and returns that result as is. No caching, validation or
 * threading is added, so ordering, null handling and failures are whatever the delegate does with
 * them.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzff;

import java.util.List;
import java.util.Map;

import app.bridge.AnalyticsBridge;

public final class AppMeasurementBridge implements AnalyticsBridge
{
    /**
     * Set once in the constructor and never replaced. It is not null-checked, so with a null
     * delegate every bridge method throws NullPointerException when called.
     */
    public final zzff delegate;

    public AppMeasurementBridge(zzff delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final int getMaxUserProperties(String appId)
    {
        return delegate.zza(appId);
    }

    @Override
    public final long getCurrentTimeMillis()
    {
        return delegate.zzb();
    }

    @Override
    public final String getAppInstanceId()
    {
        return delegate.zzm();
    }

    @Override
    public final String getCurrentScreenName()
    {
        return delegate.zzn();
    }

    @Override
    public final String getCurrentScreenClass()
    {
        return delegate.zzo();
    }

    @Override
    public final String getGmpAppId()
    {
        return delegate.zzp();
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params)
    {
        delegate.zzw(origin, name, params);
    }

    /**
     * The includeInternal flag is passed straight through. The returned Map is the delegate's own
     * object, not a copy made here.
     */
    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal)
    {
        return delegate.zzr(origin, name, includeInternal);
    }

    @Override
    public final void setConditionalUserProperty(String origin, String name, Bundle params)
    {
        delegate.zzz(origin, name, params);
    }

    @Override
    public final void clearUserProperty(String name)
    {
        delegate.zzx(name);
    }

    @Override
    public final void setUserId(String id)
    {
        delegate.zzv(id);
    }

    @Override
    public final void setDefaultEventParameters(Bundle params)
    {
        delegate.zzF(params);
    }

    /**
     * Returns the delegate's List as given; this class adds no filtering or copying.
     */
    @Override
    public final List getConditionalUserProperties(String origin, String name)
    {
        return delegate.zzq(origin, name);
    }
}
