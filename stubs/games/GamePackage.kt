// Stand-in for the Sud SDK's game package record: its game id and downloaded size.
package games

open class GamePackage {
    @JvmField var id: Long = 0L
    @JvmField var size: Long = 0L
}
