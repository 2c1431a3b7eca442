/*
 * Copies a collection into an array while tolerating an iterator that yields a different count
 * than size reported. Fewer elements trim the result; more make it grow. toArray returns a shared
 * empty array for empty input, while toTypedArray reuses the caller's array when it is large
 * enough.
 */
package app.collections

/**
 * Shared by every empty result, so callers of toArray may receive this same instance.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

/**
 * If size says 3 but the iterator yields 2, the result is trimmed with copyOf(2). If it yields 4,
 * the array grows at i = 3 to (3 * 3 + 1) / 2 = 5 and is then trimmed to 4.
 */
fun Collection<*>.toArray(): Array<Any?> {
    val size = this.size
    if (size == 0) return EMPTY_ARRAY

    val iterator = this.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY

    var result = arrayOfNulls<Any>(size)
    var i = 0

    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // The collection yielded more elements than its size reported: grow by half.
            var newSize = (i * 3 + 1) ushr 1
            // If i * 3 + 1 overflows, the size is capped at 0x7ffffffd, and OutOfMemoryError is
            // thrown once i has already reached that cap.
            if (newSize <= i) {
                if (i >= 0x7ffffffd) {
                    throw OutOfMemoryError()
                }
                newSize = 0x7ffffffd
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            result = result.copyOf(i)
            return result
        }
    }
}

/**
 * An empty collection returns os with a null in its first slot. An os that is too small is
 * replaced by a new array of the same component type through reflection.
 */
fun <T> Collection<T>.toTypedArray(os: Array<T?>): Array<T?> {
    val size = this.size
    if (size == 0) {
        if (os.isNotEmpty()) {
            os[0] = null
        }
        return os
    }

    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        if (os.isNotEmpty()) {
            os[0] = null
        }
        return os
    }

    var result: Array<T?> = if (size <= os.size) {
        os
    } else {
        val componentType = os.javaClass.componentType
        java.lang.reflect.Array.newInstance(componentType, size) as Array<T?>
    }

    var i = 0

    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // The collection yielded more elements than its size reported: grow by half.
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i >= 0x7ffffffd) {
                    throw OutOfMemoryError()
                }
                newSize = 0x7ffffffd
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            if (result === os) {
                // The caller's array was big enough: mark the end with a null.
                os[i] = null
                return os
            } else {
                val finalResult = result.copyOf(i)
                return finalResult
            }
        }
    }
}
