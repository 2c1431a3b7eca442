/*
 * Proto context for a package: it adds the package's qualified name to the shared name resolver,
 * type table and source, and reports that name through getFqName.
 */
package proto.context;

import kotlin.jvm.internal.Intrinsics;

import names.QualifiedName;

import resolvers.NameResolver;

import tables.TypeTable;

import sources.ProtoSource;

public final class PackageProtoContext extends ProtoContext {
    public final QualifiedName fqName;

    public PackageProtoContext(QualifiedName fqName, NameResolver nameResolver, TypeTable typeTable, ProtoSource source) {
        super(nameResolver, typeTable, source);
        // These null checks run after the super call, so ProtoContext has already stored its
        // fields by the time a null argument fails.
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");

        this.fqName = fqName;
    }

    @Override
    public final QualifiedName getFqName() {
        return fqName;
    }
}
