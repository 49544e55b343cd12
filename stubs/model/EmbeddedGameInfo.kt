// Stand-in for the Sud MGP SDK's saved info of an embedded game package.
package model

class EmbeddedGameInfo {
    @JvmField var mgId = 0L
    @JvmField var packageMd5: String? = null
}
