// Stand-in for Firebase datatransport's PriorityMapping under an invented name.
package app.push

import com.google.android.datatransport.Priority

object PriorityMapper {
    /**
     * An unknown value throws ArrayIndexOutOfBoundsException in this stub, unlike datatransport,
     * which throws IllegalArgumentException.
     */
    @JvmStatic
    fun fromValue(value: Int): Priority = Priority.values()[value]
}
