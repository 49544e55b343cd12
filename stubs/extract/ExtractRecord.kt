// Stand-in for the Sud MGP SDK's record of one extracted game package.
package extract

class ExtractRecord {
    @JvmField var dirty = true
    @JvmField var fromAssets = false
}
