package app.norleria;

import android.os.IBinder;

import com.google.android.gms.internal.auth.zza;

/**
 * Wraps the given binder and descriptor as a NorleRiaService.
 */
public final class NorleRiaProxy extends zza implements NorleRiaService {
    public NorleRiaProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
