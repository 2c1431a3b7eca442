/*
 * Immutable event value posted on EventBus. params is never null, so subscribers can read data
 * without a null check.
 */
package app.event

/**
 * An event on the app's one EventBus (greenrobot's default bus): its code and its values by key. The
 * codes are ReplyModeResolver.EventCode's; events that carry no values are posted with 0.
 */
class EventMessage(@JvmField val code: Int, params: Map<*, *>?) {
    /**
     * The Int is ignored: EventMessage(5, 0) equals EventMessage(5, null).
     */
    constructor(code: Int, @Suppress("UNUSED_PARAMETER") none: Int) : this(code, null)

    @Suppress("UNCHECKED_CAST")
    @JvmField val params: Map<Any?, Any?> = (params ?: emptyMap<Any?, Any?>()) as Map<Any?, Any?>

    /**
     * type and data only alias code and params.
     */
    val type: Int get() = code
    val data: Map<Any?, Any?> get() = params
}
