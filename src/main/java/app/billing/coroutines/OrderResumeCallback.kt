/*
 * Turns the callback result of a payment request into a PayResult and resumes a waiting coroutine
 * with it, with type choosing how the payload is read. Each branch takes the success value with
 * getOrNull, so a failed Result is read the same as a null payload. Code 0 means success, and any
 * other code is passed on together with its message. Each branch resumes the continuation once per
 * invoke, unless a cast or a non-null assertion throws first.
 */
package app.billing.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.pay.PayOrder
import app.pay.PayResult
import app.pay.ProductType
import payment.PayOrderResult
import payment.PayResult as PayStatusResult
import payment.PayVerifyResult

/**
 * type selects the payload shape: 0 and 3 read a status, 1 and any unlisted value read an order,
 * and 2 reads a verification.
 */
internal class OrderResumeCallback(private val continuation: Continuation<PayResult>,
                                   private val type : Int): ((Result<Any?>) -> Unit) {
    override fun invoke(result: Result<Any?>) {
        when(type) {
            0 -> {
                val r = result.getOrNull() as PayStatusResult?
                if(r?.code == 0L) continuation.resume(PayResult())
                else {
                    // code stays a Long here and is narrowed with toInt only when the PayResult is
                    // built.
                    val code = (r?.code ?: -1)
                    val msg = (r?.message ?: "unknown error")
                    continuation.resume(PayResult(code = code.toInt(), msg = msg))
                }
            }
            1 -> {
                val r = result.getOrNull() as PayOrderResult?
                if(r?.code == 0L) {
                    // A success body that lacks orderId or price throws NullPointerException here,
                    // and the continuation is not resumed.
                    val data = PayOrder(orderId = r.orderId!!, price = r.price!!)
                    continuation.resume(PayResult(data = data))
                }
                else {
                    // A failed Result or null body becomes code -1 with "unknown error".
                    val code = (r?.code ?: -1)
                    val msg = (r?.message ?: "unknown error")
                    continuation.resume(PayResult(code = code.toInt(), msg = msg))
                }
            }
            2 -> {
                val r = result.getOrNull() as PayVerifyResult?
                if(r?.code == 0L) {
                    // classifyType 1 gives Consume and 2 gives Subscribe; null, 3 or any other
                    // value falls back to Consume.
                    val productType = when(r.classifyType) {
                        1L -> ProductType.Consume
                        2L -> ProductType.Subscribe
                        else -> ProductType.Consume
                    }
                    continuation.resume(PayResult(data = mapOf("productType" to productType)))
                }
                else {
                    val code = (r?.code ?: -1)
                    val msg = (r?.message ?: "unknown error")
                    continuation.resume(PayResult(code = code.toInt(), msg = msg))
                }
            }
            3 -> {
                // Has the same outcome as type 0, but code is resolved before the test, so a
                // missing body gives -1, which takes the failure path.
                val code = result.getOrNull() as PayStatusResult?
                val r = (code?.code ?: -1)
                if(r == 0L) continuation.resume(PayResult())
                else {
                    val msg = code?.message ?: "unknown error"
                    continuation.resume(PayResult(code = r.toInt(), msg = msg))
                }
            }
            else -> {
                val r = result.getOrNull() as PayOrderResult?
                val code = (r?.code ?: -1)
                if(code == 0L) {
                    // Unlike type 1, missing fields become empty strings: code 0 with orderId null
                    // and price "9.99" yields PayOrder("", "9.99").
                    val orderId = r?.orderId ?: ""
                    val price = r?.price ?: ""
                    continuation.resume(PayResult(data = PayOrder(orderId = orderId, price = price)))
                }
                else {
                    val msg = (r?.message ?: "unknown error")
                    continuation.resume(PayResult(code = code.toInt(), msg = msg))
                }
            }
        }

    }
}
