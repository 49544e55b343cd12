package app.norleria;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzal;

public abstract class NorleRiaApi {
    public static final Api API;

    static {
        // Built once when the class loads, under the name "NorleRia.API".
        Api.ClientKey clientKey = new Api.ClientKey();
        NorleRiaClientBuilder clientBuilder = new NorleRiaClientBuilder(0);
        API = new Api("NorleRia.API", clientBuilder, clientKey);
        new zzal();
    }
}
