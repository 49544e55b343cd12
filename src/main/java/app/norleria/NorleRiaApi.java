package app.norleria;

import com.google.android.gms.common.api.u17a8_2;
import com.google.android.gms.common.api.u5d6_2;
import com.google.android.gms.internal.auth.zzal;

public abstract class NorleRiaApi {
    public static final u5d6_2 API;

    static {
        // Built once when the class loads, under the name "NorleRia.API".
        u17a8_2 clientKey = new u17a8_2();
        NorleRiaClientBuilder clientBuilder = new NorleRiaClientBuilder(0);
        API = new u5d6_2("NorleRia.API", clientBuilder, clientKey);
        new zzal();
    }
}
