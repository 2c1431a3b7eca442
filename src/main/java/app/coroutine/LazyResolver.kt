/*
 * Packs many unrelated lazy computations into one zero-argument function. The kind code, fixed at
 * construction, decides what payload is cast to and what invoke returns. invoke handles some kinds
 * inline and sends the rest to resolveMap, resolveType, erasedUpperBound or resolveBounds, each of
 * which checks kind again to pick its branch. Each helper's else branch assumes only its own kinds
 * reach it, so a mismatched kind makes a cast throw ClassCastException. Nothing is cached, so
 * every invoke repeats its work.
 */
package app.coroutine

import androidx.lifecycle.c1_2
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r2_2
import com.navercorp.nid.oauth.NidOAuthBridgeActivity
import app.util.g2_2
import app.util.h2_2
import app.util.ha_2
import app.util.k2_2
import ii.e1_2
import ii.f1_2
import ii.h1
import ii.i1_2
import ii.o1_2
import java.io.File
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Arrays
import java.util.EnumSet
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda
import ni.r0_2

class LazyResolver(
    @JvmField val kind: Int,
    @JvmField val payload: Any
) : Lambda<Any>(0), () -> Any {

    /**
     * Serves kinds 20 and 21; every path that finds nothing returns emptyRaw, and every other path
     * returns a single key/element entry wrapped by h2_2.p.
     */
    fun resolveMap(): Map<*, *> {
        val emptyRaw: Map<*, *> = rh.s_2.X
        if (kind == 20) {
            val c1 = (payload as vi.j_2).c
            // If c is not a bj.k_2, or its name has no entry in vi.e_2.b, n stays null and the
            // elvis below returns emptyRaw.
            val k: bj.k_2? = if (c1 is bj.k_2) c1 else null
            val n: oi.n_2? = if (k != null) vi.e_2.b.get(kj.e_2.e((k as si.v_2).b.name).b()) as oi.n_2? else null
            var result: pj.i_2? = null
            if (n != null) {
                val enumClassId = kj.a_2.l(ki.l_2.k.B)
                val entryId = kj.e_2.e(n.name)
                result = pj.i_2(enumClassId, entryId)
            }
            val element: pj.i_2 = result ?: return emptyRaw
            val customKey: kj.e_2 = vi.c_2.h
            return h2_2.p(qh.g_2(customKey, element))
        } else {
            val c1 = (payload as vi.k_2).c
            // c may be a bj.e_2, whose elements come from a(), or a single bj.k_2 passed through
            // g2_2.n; any other c returns emptyRaw.
            val opts: List<*> = if (c1 is bj.e_2) {
                (c1 as si.h_2).a()
            } else if (c1 is bj.k_2) {
                g2_2.n(c1)
            } else {
                return emptyRaw
            }
            // Items that are not bj.k_2 are dropped, so a list with none of them still returns a
            // map, one holding an empty argument list.
            val concrete = ArrayList<bj.k_2>()
            for (item in opts) {
                if (item is bj.k_2) {
                    concrete.add(item)
                }
            }
            val resolved = ArrayList<oi.o_2>()
            for (ko in concrete) {
                val cid = kj.e_2.e((ko as si.v_2).b.name).b()
                // A name with no entry in vi.e_2.a falls back to rh.t_2.X instead of null.
                val set: Iterable<*> = vi.e_2.a.get(cid) as EnumSet<*>? ?: rh.t_2.X
                rh.o_2.x(set, resolved)
            }
            // One pj.i_2 is built per resolved entry, in resolved's order, each named from
            // lvl.name.
            val arguments = ArrayList<pj.i_2>(rh.m_2.u(resolved))
            for (lvl in resolved) {
                arguments.add(pj.i_2(kj.a_2.l(ki.l_2.k.A), kj.e_2.e(lvl.name)))
            }
            val elem: pj.b_2 = pj.b_2(arguments, vi.d_2.Y)
            val customKey: kj.e_2 = vi.c_2.g
            return h2_2.p(qh.g_2(customKey, elem))
        }
    }

    /**
     * Kind 17 reads n0 from payload's g0 result; every other kind, in practice 18, evaluates
     * nee.c.d(nee.d) and casts it.
     */
    fun resolveType(): uj.m_2 {
        return when (kind) {
            17 -> {
                val t = (payload as ni.v_2).g0(ki.o_2.a)
                (t as qi.c0_2).n0
            }
            else -> {
                val nee = payload as ni.l0_2
                nee.c.d(nee.d) as uj.m_2
            }
        }
    }

    override fun invoke(): Any {
        when (kind) {
            25 -> {
                val a = payload as h3.a_2
                // The parameters and the arguments both come from the same a.Z and are passed to
                // rh.y_2.n in that order.
                val typeParams = (a.Z as yi.l_2).a()
                val typeArgs = (a.Z as yi.l_2).c()
                return rh.y_2.n(typeParams, typeArgs)
            }
            26 -> {
                val i = (payload as zi.c_2).n0.k()
                // If k() returned null this throws NullPointerException, so kind 26 needs a
                // non-null result.
                i!!
                val descriptor = i.g()
                return h2_2.r(descriptor)
            }
            // Kinds 27 and 28 share erasedUpperBound, where 28 falls to the else branch that casts
            // payload to r0_2.
            27 -> return erasedUpperBound()
            28 -> return erasedUpperBound()
            22 -> {
                val d = payload as yi.d_2
                val q0 = d.e.q0
                val key0 = yi.n_2.v0[0]
                // Only the values of the map returned by r2_2.h are used; its keys are ignored.
                val cache = r2_2.h(q0, key0)
                val values = (cache as Map<*, *>).values

                val mapped = ArrayList<uj.m_2>()
                for (tp0 in values) {
                    val tp = tp0 as dj.t_2
                    val cont = d.e
                    // Type parameters for which d.d.c.d.a returns null are skipped, so the array
                    // can be shorter than the map.
                    val r = d.d.c.d.a(cont, tp)
                    if (r != null) {
                        mapped.add(r)
                    }
                }
                return ha_2.l(mapped).toTypedArray<uj.m_2>()
            }
            // Kinds 20 and 21 go to resolveMap, 12, 13, 15, 23 and 24 to resolveBounds, 19 to
            // erasedUpperBound, and 17 and 18 to resolveType.
            21 -> return resolveMap()
            24 -> return resolveBounds()
            23 -> return resolveBounds()
            20 -> return resolveMap()
            19 -> return erasedUpperBound()
            18 -> return resolveType()
            17 -> return resolveType()
            16 -> {
                // Each entry adds (127 * key hash) xor value hash, arrays hashed by content
                val c = payload as Map<*, *>
                var h = 0
                for (entry in c.entries) {
                    // Keys must be Strings and values non-null, or the cast or value!! throws; an
                    // empty map returns 0.
                    val key = entry.key as String
                    val value = entry.value
                    // Arrays need Arrays.hashCode because their own hashCode is identity-based;
                    // for Array<*>, arrays nested inside it still hash by identity.
                    val valueHash = when (value) {
                        is BooleanArray -> Arrays.hashCode(value)
                        is CharArray -> Arrays.hashCode(value)
                        is ByteArray -> Arrays.hashCode(value)
                        is ShortArray -> Arrays.hashCode(value)
                        is IntArray -> Arrays.hashCode(value)
                        is FloatArray -> Arrays.hashCode(value)
                        is LongArray -> Arrays.hashCode(value)
                        is DoubleArray -> Arrays.hashCode(value)
                        is Array<*> -> Arrays.hashCode(value)
                        else -> value!!.hashCode()
                    }
                    // Addition makes the total independent of entry order, and Int overflow wraps;
                    // e.g. key "a" (hash 97) with value 1 (hash 1) adds (97 * 127) xor 1 = 12319
                    // xor 1 = 12318.
                    h += (key.hashCode() * 127) xor valueHash
                }
                return h
            }
            15 -> return resolveBounds()
            14 -> {
                val a = payload as e1_2
                return a.a(a.c)
            }
            13 -> return resolveBounds()
            12 -> return resolveBounds()
            11 -> {
                val f = payload as ii.j0_2
                return ii.h0_2(f)
            }
            10 -> {
                val f = payload as ii.f0_2
                return ii.e0_2(f)
            }
            9 -> {
                val d = payload as ii.d0_2
                return ii.c0_2(d)
            }
            8 -> {
                val b = payload as ii.b0_2
                return ii.a0_2(b)
            }
            7 -> {
                val v = payload as ii.v_2
                // v.b.b() is read when invoke runs, not at construction, so kind 7 sees the value
                // current at that moment.
                val value = v.b.b()
                return h1.a(value)
            }
            6 -> {
                val u = payload as ii.u_2
                return ii.s_2(u)
            }
            5 -> {
                // Suspend functions report the lower bound of their continuation's type argument
                val callable = payload as ii.m_2
                val owner = callable.Z
                val descriptor = owner.i()
                val function: ni.s_2? = if (descriptor is ni.s_2) descriptor else null
                // Any failed check below leaves type null, so the result falls back to
                // callable.Z.f().m().
                var type: Type? = null
                if (function != null && function.a0()) {
                    val last = rh.p_2.P(owner.f().n())
                    val continuationType: ParameterizedType? = if (last is ParameterizedType) last else null
                    // The raw type must be Continuation and its single argument a wildcard; e.g.
                    // Continuation<in String> leads to String being returned.
                    if (continuationType != null && continuationType.rawType == Continuation::class.java) {
                        val actualTypeArguments = continuationType.actualTypeArguments
                        val single = rh.l_2.T(actualTypeArguments)
                        val wildcard: WildcardType? = if (single is WildcardType) single else null
                        if (wildcard != null) {
                            val lowerBounds = wildcard.lowerBounds
                            if (lowerBounds != null) {
                                type = rh.l_2.L(lowerBounds) as Type
                            }
                        }
                    }
                }
                return type ?: callable.Z.f().m()
            }
            4, 3 -> {
                // Kind 3 needs an array and goes through h2_2.m; kind 4 needs an Iterable and
                // calls iterator() anew on each invoke.
                val iterator = if (kind == 3) h2_2.m(payload as Array<*>) else (payload as Iterable<*>).iterator()
                return iterator
            }
            2 -> {
                val activity = payload as NidOAuthBridgeActivity
                return jg.a_2(activity)
            }
            1 -> {
                val layout = payload as c1_2
                return r2_2.g(layout)
            }
            0 -> {
                val x = payload as k0_2
                // The file is resolved outside the lock; only the path bookkeeping is
                // synchronized.
                val file = x.a.e() as File
                val path = file.absolutePath
                // The check and the add share lock k0_2.k, so two threads can't both pass contains
                // for one path; this method never removes the path, so a second invoke for the
                // same file throws too.
                synchronized(k0_2.k) {
                    val activePaths = k0_2.j
                    if (activePaths.contains(path)) {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        )
                    }
                    activePaths.add(path)
                }
                return file
            }
            else -> {
                // Copies every delegated, non-static option into a fresh options object
                val source = payload as mj.k_2
                val current = source.d
                val copy = mj.q_2()
                val declaredFields = mj.q_2::class.java.declaredFields
                for (field in declaredFields) {
                    // Static fields are skipped; isAccessible lets private fields be read from
                    // current and written into copy.
                    if ((field.modifiers and Modifier.STATIC) == 0) {
                        field.isAccessible = true
                        // Fields not holding a ci.a_2 are left as mj.q_2() created them in copy.
                        val property = field.get(current) as? ci.a_2
                        if (property != null) {
                            val name = field.name
                            lk.l_2.b0(name, "is")
                            val ownerClass = ai.t_2.a(mj.q_2::class.java)
                            val name1 = field.name
                            val name2 = field.name
                            val getterName = "get" + lk.l_2.z(name2)
                            // The value is read from current through an ai.o_2 built from the
                            // owner class, the field name and getterName, then stored into copy as
                            // a new mj.o_2 tied to copy.
                            val value = property.a(current, ai.o_2(ownerClass, name1, getterName))
                            field.set(copy, mj.o_2(value, value, copy))
                        }
                    }
                }
                // Every write goes to copy; after p() and o(), a is set to true before copy is
                // wrapped in a new mj.k_2.
                copy.p(rh.y_2.n(copy.n(), g2_2.n(ki.l_2.k.w)))
                copy.o()
                copy.a = true
                return mj.k_2(copy)
            }
        }
    }

    /**
     * Kind 19 computes k.b.i(k.c).g(); kind 27, and kind 28 through the else branch, return
     * bk.z_2.d with a message naming the class or the type parameter.
     */
    fun erasedUpperBound(): bk.j0_2 {
        when (kind) {
            19 -> {
                val k = payload as oi.k_2
                return k.b.i(k.c).g()
            }
            27 -> {
                val name = payload as bj.i_2
                return bk.z_2.d("Unresolved java class ${(name as si.s_2).b.toString()}")
            }
            else -> {
                val param = payload as r0_2
                return bk.z_2.d("Can't compute erased upper bound of type parameter `$param`")
            }
        }
    }

    fun resolveBounds(): List<*> {
        when (kind) {
            15 -> {
                val d = payload as f1_2
                // One e1_2 per upper bound, in declared order, each with a null second argument; a
                // bound that is not a bk.f0_2 throws ClassCastException.
                val bounds = d.Z.upperBounds
                val xs = ArrayList<e1_2>(rh.m_2.u(bounds))
                for (t in bounds) {
                    val vt = t as bk.f0_2
                    xs.add(e1_2(vt, null))
                }
                return xs
            }
            13 -> {
                val a = (payload as v2.a_2).Z as e1_2
                val lazyType: i1_2? = a.a
                // A null lazyType or a null e() result leaves t null, and t!! then throws
                // NullPointerException.
                val t = lazyType?.e() as Type?
                return si.c_2.c(t!!)
            }
            12 -> {
                val owner = (payload as ii.k0_2).a_3.e()
                return o1_2.b(owner as ni.f0_2)
            }
            23 -> {
                val k2 = payload as yi.g_2
                val h = k2.e as yi.h_2
                return k2_2.h(h)
            }
            else -> {
                val h = payload as yi.h_2
                // Serves kind 24: every parameter from D0 must resolve through h.r0.d.b, and the
                // first one that doesn't aborts with AssertionError instead of being skipped.
                val q = (h.D0 as si.q_2).q()
                val out = ArrayList<r0_2>(rh.m_2.u(q))
                for (paramDesc in q) {
                    val p = paramDesc as si.e0_2
                    val matched = h.r0.d.b(p)
                        ?: throw AssertionError("Parameter $p surely belongs to class ${h.D0}, so it must be resolved")
                    out.add(matched)
                }
                return out
            }
        }
    }
}
