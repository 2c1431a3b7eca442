/*
 * Base holder for the name resolver, type table and container source used when reading proto data;
 * each subclass supplies the qualified name.
 */
package proto.context;

import resolvers.NameResolver;

import tables.TypeTable;

import descriptors.ContainerSource;

import names.QualifiedName;

public abstract class ProtoContext {
    public final NameResolver nameResolver;
    public final TypeTable typeTable;
    public final ContainerSource containerSource;

    public ProtoContext(NameResolver nameResolver, TypeTable typeTable, ContainerSource containerSource) {
        this.nameResolver = nameResolver;
        this.typeTable = typeTable;
        this.containerSource = containerSource;
    }

    public abstract QualifiedName getFqName();

    @Override
    public final String toString() {
        // Prints the subclass simple name and its qualified name; for example, a package context
        // for a.b prints as PackageProtoContext: a.b.
        return getClass().getSimpleName() + ": " + getFqName();
    }
}
