/*
 * Holds the application context, an origin time and, when a zzdh config is given, values copied
 * from its fields. enabled starts true and takes the config's value when one exists.
 * dataCollectionEnabled stays null unless the config carries a bundle, and it defaults to true
 * when the bundle lacks the key.
 */
package app.bridge;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzdh;

public final class MeasurementSettings {
    public final Context appContext;
    public final Long originTime;
    public zzdh remoteConfig;
    public String packageName;
    public String appName;
    public String appVersion;
    public long timeoutValue;
    public String appIdentifier;
    public boolean enabled;
    public Boolean dataCollectionEnabled;

    public MeasurementSettings(Context context, zzdh config, Long l) {
        this.enabled = true;
        // The given context and its application context must both be non-null. Only the
        // application context is kept.
        Preconditions.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.appContext = applicationContext;
        this.originTime = l;
        if (config != null) {
            this.remoteConfig = config;
            this.packageName = config.zzf;
            this.appName = config.zze;
            this.appVersion = config.zzd;
            this.enabled = config.zzc;
            this.timeoutValue = config.zzb;
            this.appIdentifier = config.zzh;
            BaseBundle baseBundle = config.zzg;
            if (baseBundle != null) {
                this.dataCollectionEnabled = baseBundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
