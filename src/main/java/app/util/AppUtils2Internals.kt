package app.util

// Library internals (kotlin-reflect type helpers, coroutine dispatch) that R8 had merged into
// AppUtils2. Nothing in the app calls them and their types are not in the build: this file stays
// out of the build (see the README).

import app.util.ha_2
import app.util.xb_2
import app.util.ze_2
import java.util.ArrayList
import java.util.LinkedList
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

object AppUtils2Internals {
    suspend fun suspendWithException(e: Exception) {
        suspendCoroutineUninterceptedOrReturn<Unit> {
            nk.e0_2.a.f(it.context) {
                it.resumeWithException(e)
            }
            // Returning COROUTINE_SUSPENDED makes the caller suspend, so the exception surfaces
            // when the continuation is resumed rather than being thrown directly here.
            COROUTINE_SUSPENDED
        }
    }
    fun makeAbbreviatedType(
        simpleType: bk.j0_2,
        abbreviationType: bk.j0_2
    ): bk.j0_2 = if (xb_2.p(simpleType)) simpleType else bk.a_2(simpleType, abbreviationType)
    /**
     * Splits the arguments of [type] from [argumentIndex] on among [currentClassForArgumentIndex]
     * and its containing declarations.
     */
    fun buildOuterTypeArguments(type: bk.j0_2, currentClassForArgumentIndex: ni.j_2?, argumentIndex: Int): xc.a_2? {
        if (currentClassForArgumentIndex != null && !bk.z_2.h(currentClassForArgumentIndex)) {
            // Each class takes its own count of type arguments, starting at argumentIndex. With
            // arguments [B, A] for Outer<A>.Inner<B>, Inner takes index 0 up to 1 and Outer then
            // starts at 1 and takes [A].
            val typeParametersProduced = argumentIndex + currentClassForArgumentIndex.p().size
            if (!currentClassForArgumentIndex.W()) {
                if (typeParametersProduced != type.A0().size) {
                    nj.d_2.o(currentClassForArgumentIndex)
                }
                // A class that is not inner takes every remaining argument, and the recursion
                // stops here.
                return xc.a_2(currentClassForArgumentIndex, type.A0().subList(argumentIndex, type.A0().size), null)
            }

            // consume type arguments for the current class
            val currentTypeArguments = type.A0().subList(argumentIndex, typeParametersProduced)

            val outerClass = currentClassForArgumentIndex.l_3() as? ni.j_2

            val outerRuntimeTypeMapping = buildOuterTypeArguments(type, outerClass, typeParametersProduced)

            return xc.a_2(currentClassForArgumentIndex, currentTypeArguments, outerRuntimeTypeMapping)
        }
        // Null means there is no class left to take arguments.
        return null
    }
    fun computeConstructorTypeParameters(constructor: ni.j_2): List<ni.r0_2> {
        val capturedTypeParameters: List<ni.r0_2> = constructor.p()
        if (!constructor.W() && constructor.l_3() !is ni.b_2) {
            return capturedTypeParameters
        }
        val parents = kk.m_2.t(kk.n_2.r(constructor, rj.d_2.Y), 1)
        val parentTypeParameters: List<ni.r0_2> = kk.m_2.B(kk.m_2.x(kk.m_2.u(kk.j_2(parents), ni.t0_2.Y), ni.u0_2.Y))

        // first class among the parents
        val parentIterator = kk.m_2.t(kk.n_2.r(constructor, rj.d_2.Y), 1).iterator()
        var containingClass: ni.g_2? = null
        while (parentIterator.hasNext()) {
            val parent = parentIterator.next()
            if (parent is ni.g_2) {
                containingClass = parent
                break
            }
        }
        val typeArgumentsForClass: List<ni.r0_2> = containingClass?.e()?.m() ?: emptyList()
        // With nothing to capture, the constructor's own parameters are returned unchanged.
        if (parentTypeParameters.isEmpty() && typeArgumentsForClass.isEmpty()) {
            return constructor.p()
        }

        val typeArguments = ArrayList<ni.r0_2>()
        val argumentsCount = capturedTypeParameters.size

        // Add type parameters for captured types
        for (outerTypeParameter in typeArgumentsForClass + parentTypeParameters) {
            typeArguments.add(ni.e_2(outerTypeParameter, constructor, argumentsCount))
        }
        // Add all parameter for the current class
        return typeArguments + capturedTypeParameters
    }
    fun copyValueParameters(
        newTypeArguments: ArrayList<wi.k_2>,
        oldDescriptors: Collection<ni.v0_2>,
        newDescriptor: ni.b_2
    ): ArrayList<qi.v0_2> {
        // zip stops at the shorter list, so unmatched old parameters or new types are dropped.
        val pairs = newTypeArguments.zip(oldDescriptors)
        val arrayList = ArrayList<qi.v0_2>(pairs.size)

        for (pair in pairs) {
            val tmp = pair.first
            val oldParameter = pair.second
            // Each old descriptor must be a qi.v0_2 that is also oi.b_2, qi.q_2 and qi.r_2, or a
            // ClassCastException is thrown.
            val oldParameterImpl = oldParameter as qi.v0_2
            arrayList.add(
                qi.v0_2(newDescriptor,
                    null,
                    oldParameterImpl.q0,
                    (oldParameter as oi.b_2).h(),
                    (oldParameter as qi.q_2).c(),
                    tmp.a,
                    tmp.b,
                    oldParameterImpl.s0,
                    oldParameterImpl.t0,
                    if (oldParameterImpl.u0 != null) rj.e_2.k(newDescriptor).i().g(tmp.a) else null,
                    (oldParameter as qi.r_2).d()))
        }
        return arrayList
    }
    fun <M : lj.m_2<M>, T> getExtensionOrNull(m: M, ext: lj.o_2<M, T>): T? {
        if (m.l(ext)) {
            return m.k(ext)
        } else {
            return null
        }
    }
    fun <M : lj.m_2<M>> getRepeatedExtension(m: M, ext: lj.o_2<M, *>, index: Int): Any? {
        m.p(ext)
        val fields = m.X
        val descriptor = ext.d
        // Only repeated extensions are accepted; any other one throws IllegalArgumentException.
        if (!descriptor.n0) {
            throw IllegalArgumentException(
                "getRepeatedField() can only be called on repeated fields.")
        }

        val value = fields.f(descriptor)
        // A missing value counts as size 0, so an index at or past the end returns null instead of
        // throwing.
        if (index < (if (value == null) 0 else (value as List<*>).size)) {
            m.p(ext)
            if (!descriptor.n0) {
                throw IllegalArgumentException(
                    "getRepeatedField() can only be called on repeated fields.")
            }

            val repeatedValue = fields.f(descriptor) ?: throw IndexOutOfBoundsException()
            return ext.a((repeatedValue as List<*>).get(index))
        } else {
            return null
        }
    }
    fun getParentJavaStaticClassScope(klass: ni.g_2): yi.d0_2? {
        var superClass: ni.g_2? = null
        for (supertype in klass.g().B0().l()) {
            if (ki.l_2.x(supertype)) {
                continue
            }
            val descriptor = supertype.B0().k()
            // The first supertype passing either check is used, and the search then continues
            // recursively from it. The result is null when none qualifies.
            if (nj.d_2.n(descriptor, 1) || nj.d_2.n(descriptor, 3)) {
                superClass = descriptor as ni.g_2
                break
            }
        }

        var superJavaStaticClassScope: yi.d0_2? = null

        superClass?.let {
            superJavaStaticClassScope = (it.j0() as? yi.d0_2) ?:
            getParentJavaStaticClassScope(it)

        }
        return superJavaStaticClassScope
    }
    fun makeDefinitelyNotNullOrNotNull(type: bk.f1_2): bk.f1_2 {
        val makeDefinitelyNotNull: bk.f1_2? = bk.c_2.c(type)

        return makeDefinitelyNotNull ?: (getDefinitelyNotNullIntersection(type)
            ?: type.F0(false))
    }
    fun getDefinitelyNotNullIntersection(type: bk.f0_2): bk.j0_2? {

        // Only intersection constructors are handled; for anything else the result is null.
        val constructor = type.B0() as? bk.e0_2 ?: return null

        var changed = false
        val newTypes = ArrayList<bk.f0_2>(constructor.b.size)
        for (it in constructor.b) {
            if (bk.d1_2.f(it)) {
                newTypes.add(makeDefinitelyNotNullOrNotNull(it.E0()))
                changed = true
            } else {
                newTypes.add(it)
            }
        }

        // Null when no member was nullable. Otherwise members are collected into a set, which
        // removes duplicates.
        return if (changed) {
            var alternative = constructor.a
            if (alternative != null && bk.d1_2.f(alternative)) {
                alternative = makeDefinitelyNotNullOrNotNull(alternative.E0())
            }
            bk.e0_2(newTypes.toMutableSet(), alternative).b()
        } else null
    }
    /**
     * The result is decided once from the receiver state: failure when d reports an exception,
     * otherwise success with e's value.
     */
    fun <T> dispatchResume(receiver: nk.d0_2<T>, continuation: Continuation<T>, useMode: Boolean) {
        val state = receiver.l()
        val exception = receiver.d(state)
        val result: Result<T> = if (exception != null) Result.failure(exception) else Result.success(receiver.e(state))
        if (useMode) {
            val dc = continuation as sk.g_2<T>
            val context = dc.o0.context
            val oldValue = ze_2.o(context, dc.q0)
            val undispatched = if (oldValue !== ze_2.b) ha_2.t(dc.o0, context, oldValue) else null
            try {
                dc.o0.resumeWith(result)
            } finally {
                // The context state changed by ze_2.o is restored even if resumeWith throws. It is
                // restored here only when ha_2.t returned null or V() is true.
                if (undispatched == null || undispatched.V()) {
                    ze_2.n(context, oldValue)
                }
            }
        } else {
            continuation.resumeWith(result)
        }
    }
    fun <H : Any> selectMostSpecificInEachOverridableGroup(collection: Collection<H>, descriptorByHandle: (H) -> ni.b_2): Collection<H> {
        // Empty or single collections are returned as the same instance.
        if (collection.size <= 1) return collection
        val queue = LinkedList(collection)
        val result = ik.l_2<H>()
        // Nothing in this loop removes handles from queue itself, so it only ends because nj.k_2.g
        // takes them out.
        while (!queue.isEmpty()) {
            val first = queue.first()
            val conflictedHandles = ik.l_2<H>()

            val overridableGroup = nj.k_2.g(first, queue, descriptorByHandle, {
                conflictedHandles.add(it)
            })

            if (overridableGroup.size == 1 && conflictedHandles.isEmpty()) {
                val single = overridableGroup.single()
                result.add(single)
                continue
            }

            val mostSpecific = nj.k_2.s(overridableGroup, descriptorByHandle)
            val mostSpecificDescriptor = descriptorByHandle.invoke(mostSpecific)

            for (candidate in overridableGroup) {
                if (!nj.k_2.k(mostSpecificDescriptor, descriptorByHandle.invoke(candidate))) {
                    conflictedHandles.add(candidate)
                }
            }

            // Conflicting handles are added before the most specific one, so they come earlier in
            // the result.
            if (!conflictedHandles.isEmpty()) {
                result.addAll(conflictedHandles)
            }

            result.add(mostSpecific)
        }

        return result
    }
}
