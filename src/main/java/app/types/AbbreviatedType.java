package app.types;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import app.annotations.Annotations;
import app.refinement.TypeRefiner;

/**
 * Pairs the type in use (delegate) with the abbreviation it was written as.
 */
public final class AbbreviatedType extends DelegatingSimpleType {

    public final SimpleType abbreviation;
    public final SimpleType delegate;


    public AbbreviatedType(SimpleType delegate, SimpleType abbreviation) {
        p2_2.k("delegate", delegate);
        p2_2.k("abbreviation", abbreviation);
        super();
        this.delegate = delegate;
        this.abbreviation = abbreviation;
    }

    @Override
    public final AbbreviatedType withNullabilityDelegated(boolean newNullability) {
        // Nullability changes both parts so the abbreviation stays in step with the delegate.
        return new AbbreviatedType(this.delegate.withNullability(newNullability), this.abbreviation.withNullability(newNullability));
    }

    @Override
    public final DelegatingSimpleType replaceDelegate(SimpleType delegate) {
        // Only the delegate is swapped, and the abbreviation is kept unchanged.
        return new AbbreviatedType(delegate, this.abbreviation);
    }

    @Override
    public final AbbreviatedType refine(TypeRefiner kotlinTypeRefiner) {
        p2_2.k("kotlinTypeRefiner", kotlinTypeRefiner);
        SimpleType delegate = this.delegate;
        p2_2.k("type", delegate);
        SimpleType abbreviation = this.abbreviation;
        p2_2.k("type", abbreviation);
        return new AbbreviatedType(delegate, abbreviation);
    }

    @Override
    public final AbbreviatedType replaceAnnotations(Annotations newAnnotations) {
        p2_2.k("newAnnotations", newAnnotations);
        // New annotations apply to the delegate only, and the abbreviation keeps its own.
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
