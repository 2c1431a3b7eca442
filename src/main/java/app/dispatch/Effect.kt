package app.dispatch

/** An effect; effects are combined with [app.logging.combine]. */
interface Effect

/** Several effects run as one, under a debug name. */
class CombinedEffect(val debugName: String, val elements: Array<Effect>) : Effect

/** The effect that does nothing. */
object EmptyEffect : Effect
