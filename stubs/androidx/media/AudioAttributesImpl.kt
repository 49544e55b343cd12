// Stand-in for androidx.media's AudioAttributesImpl (the served library's AudioAttributesImplApi21
// constructor that PluginHandler calls is package-private).
package androidx.media

import android.media.AudioAttributes

interface AudioAttributesImpl

class AudioAttributesImplApi21(val audioAttributes: AudioAttributes) : AudioAttributesImpl
