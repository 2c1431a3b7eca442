package app.collections

/**
 * A set of ints: the values in [indices], plus the set bits of two 64-bit words ([lowMask] holds
 * 0..63, [highMask] 64..127), each shifted by [offset].
 */
class IntBitSet(
    val indices: List<Int>?,
    val lowMask: Long,
    val highMask: Long,
    val offset: Int,
)
