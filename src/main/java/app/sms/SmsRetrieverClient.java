package app.sms;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import loader.MeshUnzipLoader;

/* SMS Retriever Client:
 * Base client bound to the "SmsRetriever.API".
 */
public abstract class SmsRetrieverClient extends GoogleApi {

    private static final Api.ClientKey clientKey = new Api.ClientKey();
    /**
     * Client factory for the API; the constructor argument selects its behaviour.
     */
    private static final Api.AbstractClientBuilder clientFactory = new MeshUnzipLoader(9);
    /**
     * One API descriptor shared by every client instance, so all of them bind to the same API.
     */
    private static final Api retrieverApi =
            new Api(
                    "SmsRetriever.API", clientFactory, clientKey);

    public SmsRetrieverClient(Activity activity) {
        // The activity serves as both the context and the host activity.
        super(activity, retrieverApi, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public SmsRetrieverClient(Context context) {
        super(
                context,
                retrieverApi,
                Api.ApiOptions.NO_OPTIONS,
                GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
