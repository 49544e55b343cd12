// Stand-in for the Sud MGP SDK's base response under an invented name: a code (0 is success) and its
// message (DispatchTask kinds 0 and 6: the FQS token answer, the core's unzip and runtime-copy results).
package billing.api

class BillingResponse(@JvmField val responseCode: Int, @JvmField val debugMessage: String?)
