package com.lorrovia.flutter.service.platform.service_platform.lanrovik.hotgame

/** The Hotgame launch parameters; create() gives them as a query string, or null when a value is missing. */
class HotgameParams {
    var appId: String? = null
    var language: String? = null
    var userId: String? = null

    fun create(): String? {
        val values = listOf("appId" to appId, "language" to language, "userId" to userId)
        // Any null or empty value gives null. appId=a, language=en and userId=7 give
        // "appId=a&language=en&userId=7", with no URL encoding.
        if (values.any { it.second.isNullOrEmpty() }) return null
        return values.joinToString("&") { "${it.first}=${it.second}" }
    }

    companion object {
        fun from(block: HotgameParams.() -> Unit): HotgameParams = HotgameParams().apply(block)
    }
}
