// Stand-in for the Facebook SDK's on-device model manager under an invented name (DispatchTask kind 1): no
// model is downloaded here, so predict answers null.
package app.mlmodel

enum class PredictionType { MTML_APP_EVENT_PREDICTION }

object PredictionModel {
    @JvmStatic fun predict(type: PredictionType, features: Array<FloatArray>, texts: Array<String>): Array<String>? = null
}
