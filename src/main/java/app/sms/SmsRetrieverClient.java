package app.sms;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.u17a8_2;
import com.google.android.gms.common.api.u1f36_2;
import com.google.android.gms.common.api.u3a32_2;
import com.google.android.gms.common.api.u4176;
import com.google.android.gms.common.api.u4474;
import com.google.android.gms.common.api.u5d6_2;

import loader.MeshUnzipLoader;

/* SMS Retriever Client:
 * Base client bound to the "SmsRetriever.API".
 */
public abstract class SmsRetrieverClient extends u4474 {

    private static final u17a8_2 options = new u17a8_2();
    /**
     * Client factory for the API; the constructor argument selects its behaviour.
     */
    private static final u3a32_2 clientFactory = new MeshUnzipLoader(9);
    /**
     * One API descriptor shared by every client instance, so all of them bind to the same API.
     */
    private static final u5d6_2 retrieverApi =
            new u5d6_2(
                    "SmsRetriever.API", clientFactory, options);

    public SmsRetrieverClient(Activity activity) {
        // The activity is passed twice, as context and as the host activity.
        super(activity, activity, retrieverApi, u1f36_2.ᄅ, u4176.ㅣ);
    }

    public SmsRetrieverClient(Context context) {
        super(
                context,
                null,
                retrieverApi,
                u1f36_2.ᄅ,
                u4176.ㅣ);
    }
}
