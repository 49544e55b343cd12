// Stand-in for a decoder built with a length (merged decompiled class).
package decoding

class Decoder(val length: Int)
