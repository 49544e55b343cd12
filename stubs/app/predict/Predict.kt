// Stand-ins for the Facebook SDK's suggested-events predictor under invented names (DispatchTask kind 1,
// which nothing here builds): the clicked view's predictor, the predicted label per token, and the feature
// helpers. The feature extractor's rules are not here, so no features are made and nothing is predicted.
package app.predict

import android.util.Log
import org.json.JSONObject

interface EventPredictor {
    val predictorTag: String
}

object PredictionStore {
    private val labels = HashMap<String, String>()

    @JvmStatic fun put(token: String, label: String) { labels[token] = label }
}

object PredictionUtils {
    @JvmStatic fun featuresOf(appTag: String, view: JSONObject): FloatArray? = null

    @JvmStatic fun nameOf(text: String, tag: String, appTag: String): String = "$appTag $tag $text"

    @JvmStatic fun record(label: String, text: String, features: FloatArray) { Log.d("PredictionUtils", "$label: $text") }
}
