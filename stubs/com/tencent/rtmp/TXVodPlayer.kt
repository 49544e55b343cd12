// Stand-in for Tencent's TXVodPlayer (not served): unnamed/MiscUtils only logs its hash.
package com.tencent.rtmp

class TXVodPlayer
