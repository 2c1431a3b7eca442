/*
 * Scope standing for a package, identified only by its QualifiedName, which drives equals and
 * hashCode. It holds no annotations: getValues gives the empty list and substitute returns null
 * for any non-null name.
 */
package reflect.wrap;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

import names.QualifiedName;

import app.scope.Scope;
import app.scope.ScopeMarker;

public final class PackageFragment extends ReflectElement implements Scope {


    public final QualifiedName fqName;

    public PackageFragment(QualifiedName fqName) {
        super();
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        this.fqName = fqName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PackageFragment)) {
            return false;
        }
        return Intrinsics.areEqual(this.fqName, (QualifiedName) (obj == null ? null : ((PackageFragment) obj).fqName));
    }


    @Override
    public final Collection getValues() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final int hashCode() {
        return this.fqName.hashCode();
    }


    /**
     * fqName is still checked before the null result, so a null name throws.
     */
    @Override
    public final ScopeMarker substitute(QualifiedName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        return null;
    }

    /**
     * Nothing to reset.
     */
    @Override
    public final void clear() {
    }

    @Override
    public final String toString() {
        return PackageFragment.class.getName() + ": " + this.fqName;
    }
}
