/*
 * Reads store.g's state, hands an n_2 of it to store.i.q unless it is a c_2, then collects a
 * kind-0 FlowBridge built from store.g.
 */
package app.coroutine

import kotlinx.coroutines.flow.FlowCollector

class FlowSetupCoroutine(
    @JvmField val store: k0_2
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val state: l0_2 = store.g.b() as l0_2
        if (state !is c_2) {
            val n = n_2(state)
            store.i.q(n)
        }
        val t: t_2 = t_2(state, null)
        val c0 = xd.c0_2(store.g, t, 1)
        val w = FlowBridge(c0)
        w.collect(collector)
    }
}
