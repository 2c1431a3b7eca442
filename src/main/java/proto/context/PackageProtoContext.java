package proto.context;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import names.QualifiedName;

import resolvers.NameResolver;

import tables.TypeTable;

import sources.ProtoSource;

public final class PackageProtoContext extends ProtoContext {
    public final QualifiedName fqName;

    public PackageProtoContext(QualifiedName fqName, NameResolver nameResolver, TypeTable typeTable, ProtoSource source) {
        super(nameResolver, typeTable, source);
        p2_2.k("fqName", fqName);
        p2_2.k("nameResolver", nameResolver);
        p2_2.k("typeTable", typeTable);

        this.fqName = fqName;
    }

    @Override
    public final QualifiedName getFqName() {
        return fqName;
    }
}
