/*
 * Simple type that keeps an underlying delegate type and an abbreviation type side by side and
 * never changes them in place: every transformation returns a new instance. Nullability changes
 * reach both halves, whereas annotation changes and delegate replacement touch only the delegate
 * and carry the abbreviation over unchanged. The three refinement entry points all route to
 * refine, which checks both fields for null and rebuilds the same pair without handing either type
 * to the refiner.
 */
package app.types;

import kotlin.jvm.internal.Intrinsics;

import app.annotations.Annotations;
import app.refinement.TypeRefiner;

public final class AbbreviatedType extends DelegatingSimpleType {

    public final SimpleType abbreviation;
    public final SimpleType delegate;


    public AbbreviatedType(SimpleType delegate, SimpleType abbreviation) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(abbreviation, "abbreviation");
        super();
        this.delegate = delegate;
        this.abbreviation = abbreviation;
    }

    @Override
    public final AbbreviatedType withNullabilityDelegated(boolean newNullability) {
        // Both halves get the same flag so they stay consistent; withNullability(true) yields a
        // nullable delegate and a nullable abbreviation.
        return new AbbreviatedType(this.delegate.withNullability(newNullability), this.abbreviation.withNullability(newNullability));
    }

    @Override
    public final DelegatingSimpleType replaceDelegate(SimpleType delegate) {
        // Only the delegate is swapped; the abbreviation stays exactly the one this instance
        // holds.
        return new AbbreviatedType(delegate, this.abbreviation);
    }

    @Override
    public final AbbreviatedType refine(TypeRefiner kotlinTypeRefiner) {
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        SimpleType delegate = this.delegate;
        Intrinsics.checkNotNullParameter(delegate, "type");
        SimpleType abbreviation = this.abbreviation;
        Intrinsics.checkNotNullParameter(abbreviation, "type");
        return new AbbreviatedType(delegate, abbreviation);
    }

    @Override
    public final AbbreviatedType replaceAnnotations(Annotations newAnnotations) {
        Intrinsics.checkNotNullParameter(newAnnotations, "newAnnotations");
        // Annotations go onto the delegate only; the abbreviation keeps whatever annotations it
        // already had.
        return new AbbreviatedType(this.delegate.withAnnotations(newAnnotations), this.abbreviation);
    }

    @Override
    public final SimpleType getDelegate() {
        return this.delegate;
    }

    @Override
    public final KotlinTypeBase refineGeneral(TypeRefiner kotlinTypeRefiner) {
        return this.refine(kotlinTypeRefiner);
    }

    @Override
    public final SimpleType refineLocal(TypeRefiner kotlinTypeRefiner) {
        return this.refine(kotlinTypeRefiner);
    }

    @Override
    public final SimpleType withAnnotations(Annotations newAnnotations) {
        return this.replaceAnnotations(newAnnotations);
    }

    @Override
    public final SimpleType withNullability(boolean newNullability) {
        return this.withNullabilityDelegated(newNullability);
    }
}
