/*
 * Wraps one of two delegates as a Flow; the constructor used fixes kind, and collect branches on
 * it to either collect a wrapped flow or run a suspend block.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowBridge : Flow<Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val delegate: Any

    constructor(setup: FlowSetupCoroutine) {
        kind = 1
        delegate = setup
    }

    constructor(c0: xd.c0_2) {
        kind = 0
        delegate = c0
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val f: Flow<Any?> = delegate as Flow<Any?>
                // Items from the wrapped flow reach the caller only through this v_2 built around
                // its collector, never directly.
                val outgoing: FlowCollector<Any?> = v_2(0, collector)
                f.collect(outgoing)
            }
            else -> {
                // Runs the block against a collector bound to the current context and releases it afterwards
                val owner = delegate as suspend (FlowCollector<Any?>) -> Unit
                val ctx: CoroutineContext = coroutineContext
                val e = rk.f_2(collector, ctx)
                try {
                    owner.invoke(e)
                } catch (t: Throwable) {
                    // r() runs on the failure path before rethrowing and again after a normal
                    // return, so it runs once either way.
                    e.r()
                    throw t
                }
                e.r()
            }
        }
    }
}
