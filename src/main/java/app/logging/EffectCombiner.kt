/*
 * Merges effects into one, dropping EmptyEffect entries and splicing in each CombinedEffect's
 * elements.
 */
package app.logging

import app.dispatch.CombinedEffect
import app.dispatch.Effect
import app.dispatch.EmptyEffect

/** Combines effects; empty input yields [app.dispatch.EmptyEffect], single input yields that effect unchanged. */
fun Iterable<Effect>.combine(debugName: String): Effect {
    val flattened = mutableListOf<Effect>()

    for (effect in this) {
        when {
            effect === EmptyEffect -> Unit
            // For example [A, Combined(B, C), Empty] gives Combined(debugName, [A, B, C]);
            // elements inside those elements are not unwrapped further.
            effect is CombinedEffect -> flattened += effect.elements
            else -> flattened += effect
        }
    }

    return when (flattened.size) {
        0 -> EmptyEffect
        1 -> flattened[0]
        else -> CombinedEffect(debugName, flattened.toTypedArray())
    }
}
