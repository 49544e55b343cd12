package app.pay

/**
 * Field names are pinned by the annotation, so renaming a property leaves the serialized keys the
 * same.
 */
internal data class PayPayload(
    @field:u369d.u1105_2("userId") val userId: String,
    @field:u369d.u1105_2("orderId") val orderId: String,
)
