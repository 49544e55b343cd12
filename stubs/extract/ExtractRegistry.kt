// Stand-in for the Sud MGP SDK's registry of extracted game packages.
package extract

import state.ExtractRecords

object ExtractRegistry {
    @JvmField val state = ExtractRecords()
}
