// Stand-ins for androidx.core's TextDirectionHeuristicsCompat internals under invented names (private there): the
// direction algorithm type, and the default heuristic (no algorithm, left to right) as CallbackHolder's
// text-direction role.
package textdir

import billing.api.CallbackHolder

interface DirectionAlgorithm

object TextDirections {
    @JvmField val DEFAULT = CallbackHolder(null as DirectionAlgorithm?, false)
}
