// Stand-in for the Sud game SDK's file-copy result (code 0 = copied, else an error and its message).
package billing.api

class CopyResult(val kind: Int) {
    @JvmField var code: Int = 0
    @JvmField var message: String? = null
}
