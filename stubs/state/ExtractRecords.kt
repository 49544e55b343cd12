// Stand-in for the Sud MGP SDK's map of extraction records by game id.
package state

class ExtractRecords {
    @JvmField val entries = HashMap<Long, Any>()
}
