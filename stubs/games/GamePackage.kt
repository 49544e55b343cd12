// Stand-in for the Sud SDK's game package record.
package games

open class GamePackage {
    @JvmField var size: Long = 0L
}
