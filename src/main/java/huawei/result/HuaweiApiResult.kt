package huawei.result

/**
 * Huawei API 调用结果的通用封装
 */
data class HuaweiApiResult(
    val data: Any? = null, // 成功时的数据
    val code: Int = 0,     // 错误码
    val msg: String = "",  // 错误信息
    val exception: Exception? = null // 异常
) {
    /**
     * Success needs data present and no exception; code and msg are ignored.
     */
    val isSuccess: Boolean by lazy {
        data != null && exception == null
    }
}
