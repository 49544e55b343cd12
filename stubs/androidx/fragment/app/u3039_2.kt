// Stand-in for a library object that unnamed/MiscUtils only prints (library not identified).
package androidx.fragment.app

class u3039_2
