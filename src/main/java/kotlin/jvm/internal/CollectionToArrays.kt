/*
 * Copies a collection's elements into an array, taking the reported size only as a first guess: it
 * iterates until the iterator is exhausted, growing the array when more elements arrive and
 * trimming it when fewer do. Both overloads share this loop; the one taking an array reuses the
 * caller's array when it is big enough and marks the end with a null.
 */
@file:JvmName("CollectionToArrays")

package kotlin.jvm.internal

@JvmField
val EMPTY = kotlin.arrayOfNulls<Any>(0)

fun kotlin.collections.Collection<*>.toArray(os: kotlin.Array<kotlin.Any?>): kotlin.Array<kotlin.Any?> {
    val collection = this
    val membersCount = collection.size
    if (membersCount == 0) {
        if (os.size > 0) {
            os[0] = null
        }
        return os
    }

    val iterator = collection.iterator()
    // Size and iterator can disagree if the collection changes during the copy; an empty iterator
    // is treated as an empty collection.
    if (!iterator.hasNext()) {
        if (os.size > 0) {
            os[0] = null
        }
        return os
    }

    // A new array keeps the runtime component type of os, so the result matches the caller's array
    // type.
    var result = when {
        os.size >= membersCount -> os
        else -> java.lang.reflect.Array.newInstance(os.javaClass.componentType, membersCount) as Array<kotlin.Any?>
    }

    var index = 0
    while (true) {
        result[index] = iterator.next()
        if (++index >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }

            // Grow by about half; cap just below Int.MAX_VALUE on overflow
            val grownCapacity = (index * 3 + 1).ushr(1)
            val capacity = if (grownCapacity <= index) {
                when {
                    index >= 0x7FFFFFFD -> throw OutOfMemoryError()
                    else -> 0x7FFFFFFD
                }
            } else {
                grownCapacity
            }
            result = java.util.Arrays.copyOf(result, capacity)
        } else if (iterator.hasNext()) {
            // continue loop
        } else {
            if (result !== os) {
                return java.util.Arrays.copyOf(result, index)
            }

            // The null right after the last element lets callers find where the copied elements
            // end when os was larger.
            os[index] = null
            return os
        }
    }
}

fun kotlin.collections.Collection<*>.toArray(): kotlin.Array<kotlin.Any?> {
    val collection = this
    val membersCount = collection.size
    if (membersCount == 0) {
        return EMPTY
    }

    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        return EMPTY
    }

    var result = kotlin.arrayOfNulls<kotlin.Any>(membersCount)
    var index = 0
    while (true) {
        result[index] = iterator.next()
        if (++index >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }

            // Grow by about half; cap just below Int.MAX_VALUE on overflow
            val grownCapacity = (index * 3 + 1).ushr(1)
            val capacity = if (grownCapacity <= index) {
                when {
                    index >= 0x7FFFFFFD -> throw OutOfMemoryError()
                    else -> 0x7FFFFFFD
                }
            } else {
                grownCapacity
            }
            result = java.util.Arrays.copyOf(result, capacity)
        } else if (iterator.hasNext()) {
            // continue loop
        } else {
            return java.util.Arrays.copyOf(result, index)
        }
    }
}
