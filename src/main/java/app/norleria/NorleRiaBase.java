package app.norleria;

import com.google.android.gms.internal.auth.zzb;

public abstract class NorleRiaBase extends zzb implements NorleRiaService {
    public static final int DEFAULT_FLAG = 0;

    protected NorleRiaBase() {
        // Passes null to the superclass, whereas NorleRiaStub forwards a string.
        super(null);
    }
}
