package app.flow

import app.collections.IntBitSet

/**
 * Yields the members of [source] into the receiving [SequenceScope]:
 * first every value of [IntBitSet.indices] unchanged, then each set bit
 * of the low word as `bit + offset`, then each set bit of the high word
 * as `64 + bit + offset`.
 */
class BitmaskEmitter(
  private val source: IntBitSet,
) {
  suspend fun SequenceScope<Int>.emit() {
    // A null indices list is skipped, not treated as an error.
    source.indices?.forEach { yield(it) }
    var bits = source.lowMask
    while (bits != 0L) {
      // isolate the lowest set bit, then clear it
      val lsb = bits and -bits
      yield(lsb.countTrailingZeroBits() + source.offset)
      bits = bits xor lsb
    }
    bits = source.highMask
    while (bits != 0L) {
      val lsb = bits and -bits
      // Bit 3 of the high word with offset 10 yields 64 + 3 + 10 = 77.
      yield(64 + lsb.countTrailingZeroBits() + source.offset)
      bits = bits xor lsb
    }
  }
}
