// Stand-in for androidx.collection's ArrayMap entry set under an invented name: iterates the map's entries.
package androidx.datastore.preferences.protobuf

import collection.BaseMap
import collection.MapIterator

class u4076_2(private val map: BaseMap) {
    fun iterator(): Iterator<Any?> = MapIterator(map)
}
