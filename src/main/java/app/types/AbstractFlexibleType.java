/*
 * Base for types described by a lower and an upper simple-type bound, where each subclass supplies
 * which simple type acts as the delegate and how the whole is rendered. Arguments, constructor,
 * member scope, refined scope and nullability are all read through getDelegate(), while the two
 * bounds are returned as stored. toString renders through the shared default renderer, and
 * isSubtypeOf answers false for any non-null type.
 */
package app.types;

import kotlin.jvm.internal.Intrinsics;

import app.annotations.Annotations;
import app.items.ItemCollection;
import app.renderer.DescriptorRenderer;
import app.renderer.RenderOptions;
import app.resolve.MemberScope;

import java.util.List;

public abstract class AbstractFlexibleType extends KotlinTypeBase implements FlexibleTypeMarker, ItemCollection {

    public final SimpleType lowerBound;
    public final SimpleType upperBound;

    public AbstractFlexibleType(SimpleType lowerBound, SimpleType upperBound) {
        Intrinsics.checkNotNullParameter(lowerBound, "lowerBound");
        Intrinsics.checkNotNullParameter(upperBound, "upperBound");
        super();
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    public abstract SimpleType getDelegate();
    public abstract String renderType(DescriptorRenderer renderer, RenderOptions options);

    @Override
    public final List getArguments() {
        // getDelegate() is called anew each time, so a subclass whose delegate depends on state
        // answers with the current one.
        return getDelegate().getArguments();
    }

    @Override
    public final TypeConstructor getConstructor() {
        return getDelegate().getConstructor();
    }

    @Override
    public final Annotations getMemberScope() {
        return getDelegate().getMemberScope();
    }

    @Override
    public final UnwrappedType getUpperBound() {
        return this.upperBound;
    }

    /**
     * Unlike the other forwarding getters this one is not final, so a subclass may supply its own
     * refined scope.
     */
    @Override
    public MemberScope getRefinedScope() {
        return getDelegate().getRefinedScope();
    }

    @Override
    public final String toString() {
        return DescriptorRenderer.DEFAULT.renderType(this);
    }

    @Override
    public final boolean isSubtypeOf(UnwrappedType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return false;
    }

    @Override
    public final UnwrappedType getLowerBound() {
        return this.lowerBound;
    }

    @Override
    public final boolean isMarkedNullable() {
        return getDelegate().isMarkedNullable();
    }
}
