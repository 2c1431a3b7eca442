/*
 * Bundles several unrelated two-argument callbacks into one class, with m selecting the behaviour
 * by kind and casting owner to match. Kinds 0 and 1 start the intent from a sharing result, 3
 * looks for a qualifier match in a list, and 4 writes a type descriptor into a map. Kind 5
 * compares two type nodes with a stored pair, and every other kind, 2 included, counts context
 * elements during a flow check, throwing when a job comes from another coroutine.
 */
package app.callbacks;

import androidx.lifecycle.w0_2;

import kotlin.jvm.internal.Intrinsics;
import com.kakao.sdk.share.model.SharingResult;
import com.dortador.wipoint.activity.ShortsActivity;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.shorts.ui.ShareDialogFragment;
import contexts.ContextElement;
import contexts.ContextKey;
import core.VoidResult;
import flows.CheckedCollector;
import jobs.BaseJob;
import jobs.ParentLink;
import jobs.RunningJob;
import names.TypeNames;
import pairs.TypePair;
import qualifiers.QualifierEntry;
import resolvers.QualifierResolver;
import scopes.ScopedRoutine;
import types.TypeNode;

public final class ResultFunction extends ai.i_2 implements zh.n_2 {

    /**
     * Chooses the branch in m, and in onSharingDone also chooses between the activity and the
     * fragment owner.
     */
    public final int kind;
    /**
     * Must match kind: ShortsActivity (0), ShareDialogFragment (1), QualifierResolver (3), Map
     * (4), TypePair (5), otherwise CheckedCollector.
     */
    public final Object owner;

    public ResultFunction(int kind, Object holder) {
        super(2);
        this.kind = kind;
        this.owner = holder;
    }

    /**
     * Returns the qualifier as soon as any list entry resolves to non-null through the owner; an
     * empty list, or one where no entry resolves, gives null.
     */
    public final Object findQualifierMatch(Object qualifier, List list) {
        Intrinsics.checkNotNullParameter(list, "$this$ifPresent");
        Intrinsics.checkNotNullParameter(qualifier, "qualifier");
        Iterable iterable = list;
        boolean isCollection = iterable instanceof Collection;
        boolean matched = false;
        if (isCollection && ((Collection) iterable).isEmpty()) {
            return !matched ? null : qualifier;
        }
        Iterator iterator = iterable.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            if (hasNext) {
                Object element = iterator.next();
                // Stops at the first match; later entries are not resolved.
                if (((QualifierResolver) owner).resolve((QualifierEntry) element) != null) {
                    matched = true;
                    break;
                }
            } else {
                return !matched ? null : qualifier;
            }
        }
        return !matched ? null : qualifier;
    }

    /**
     * On error or a null result nothing is started; otherwise the result's intent is started from
     * the owner.
     */
    public final void onSharingDone(SharingResult result, Throwable throwable) {
        int kind = this.kind;
        Object holder = owner;
        switch (kind) {
            // Reached for kind 0, where the owner is a ShortsActivity.
            case 0: {
                if (throwable != null) {
                    throwable.toString();
                } else if (result != null) {
                    Objects.toString(result.getIntent());
                    ((ShortsActivity) holder).startActivity(result.getIntent());
                    Objects.toString(result.c());
                    Objects.toString(result.a());
                }
                return;
            }
            // Reached for kind 1 through m, where the owner is a ShareDialogFragment.
            default: {
                if (throwable != null) {
                    throwable.toString();
                } else if (result != null) {
                    Objects.toString(result.getIntent());
                    ((ShareDialogFragment) holder).startActivity(result.getIntent());
                    Objects.toString(result.c());
                    Objects.toString(result.a());
                }
                return;
            }
        }
    }

    /**
     * Maps a Kotlin name under the base package to a JVM type descriptor; "Foo" and "a/b/Foo"
     * store key basePackage + "/Foo" with value "La/b/Foo;".
     */
    public final void putDescriptor(String kotlinSimpleName, String javaInternalName) {
        Intrinsics.checkNotNullParameter(kotlinSimpleName, "kotlinSimpleName");
        Intrinsics.checkNotNullParameter(javaInternalName, "javaInternalName");
        Map map = (Map) owner;
        String packageName = TypeNames.basePackage;
        // An existing entry with the same key is replaced.
        map.put(TypeNames.basePackage + '/' + kotlinSimpleName, "L" + javaInternalName + ';');
    }

    /**
     * Returns VoidResult.INSTANCE for the action kinds and a computed value for kinds 3, 5 and the
     * default branch.
     */
    @Override
    public final Object m(Object instance, Object message) {
        VoidResult unit = VoidResult.INSTANCE;
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                onSharingDone((SharingResult) instance, (Throwable) message);
                return unit;
            }
            case 1: {
                onSharingDone((SharingResult) instance, (Throwable) message);
                return unit;
            }
            case 3: {
                return findQualifierMatch(message, (List) instance);
            }
            case 4: {
                putDescriptor((String) instance, (String) message);
                return unit;
            }
            case 5: {
                // True only when both nodes equal the owner pair's first and second, in that
                // order.
                return Boolean.valueOf(Intrinsics.areEqual((TypeNode) instance, ((TypePair) owner).first) && Intrinsics.areEqual((TypeNode) message, ((TypePair) owner).second));
            }
            // Fold step: acc counts context elements matching the collector's own; a mismatch for
            // a non-w0_2.H0 key returns Integer.MIN_VALUE.
            default: {
                int acc = ((Number) instance).intValue();
                ContextElement element = (ContextElement) message;
                ContextKey key = element.getKey();
                ContextElement myElement = ((CheckedCollector) owner).collectContext.get(key);
                if (key != w0_2.H0) {
                    return element != myElement ? Integer.MIN_VALUE : acc + 1;
                }
                // For the w0_2.H0 key both elements are treated as jobs: the emitting one and the
                // collector's own.
                RunningJob childJob = (RunningJob) myElement;
                RunningJob parentJob = (RunningJob) element;
                // climb parent links while the job is a scoped routine
                while (true) {
                    // Walks up parents while the job is a ScopedRoutine; if scoped S has parent A
                    // and A is the collector's job, the walk stops at A and counts it.
                    if (parentJob == null || parentJob == childJob || !(parentJob instanceof ScopedRoutine)) {
                        break;
                    }
                    BaseJob job2 = (BaseJob) parentJob;
                    ParentLink node = (ParentLink) BaseJob.parentHandle.get(job2);
                    parentJob = node != null ? node.getParent() : null;
                }
                // When both jobs are null, acc is returned unchanged; a matching non-null job adds
                // one.
                if (parentJob == childJob) {
                    if (childJob != null) {
                        acc++;
                    }
                    return acc;
                } else {
                    // Any other ancestor means the emission came from a different coroutine, so
                    // the check fails with this exception.
                    throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + parentJob + ", expected child of " + childJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                }
            }
        }
    }
}
