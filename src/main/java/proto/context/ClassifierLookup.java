/*
 * Implements a one-argument function whose behaviour is picked by kind: kind 0 resolves a class
 * from a numeric name id, kind 1 flattens a type's arguments together with those of the type it
 * substitutes to, and any other kind resolves a type alias. All three branches read the name
 * resolver, type table and components through the shared DeserializationContext. That context's
 * moduleContext must therefore be a ModuleContext whose components are a DeserializedModule.
 * Callers go through invoke, which dispatches on kind and casts its argument to a Number or a
 * KotlinType to match.
 */
package proto.context;

import kotlin.jvm.internal.Intrinsics;

import typesystem.KotlinType;

import app.util.ClassFinder;
import app.util.NameUtils;
import app.util.TypeUtils;

import app.collections.BaseLambda;

import functions.Function1;

import lists.EmptyList;

import descriptors.ClassDescriptor;
import descriptors.ModuleDescriptor;

import aliases.TypeAliasDescriptor;

import naming.ClassId;

import resolvers.NameResolver;

import tables.TypeTable;

import deserialization.DeserializationContext;

import modules.ModuleContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ClassifierLookup extends BaseLambda implements Function1 {
    /**
     * Selects the branch in both invoke and findClassifier: 0 means class lookup, 1 means argument
     * collection, and anything else means type alias lookup.
     */
    public final int kind;
    public final DeserializationContext context;

    public ClassifierLookup(DeserializationContext context, int kind) {
        super(1);
        this.kind = kind;
        this.context = context;
    }

    /**
     * Returns a new list holding this type's own arguments first, followed by every argument
     * gathered recursively from the type that TypeUtils.substitute yields against the type table.
     * Recursion stops when substitute returns null. Example: a type with argument A, whose
     * substitute has B and C, and whose own substitute is null, gives [A, B, C].
     */
    public final ArrayList collectAllArguments(KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(kotlinType, "$this$collectAllArguments");
        List argumentList = kotlinType.argumentList;
        Intrinsics.checkNotNullExpressionValue(argumentList, "argumentList");
        Collection collection = (Collection) argumentList;
        KotlinType substitute = TypeUtils.substitute(kotlinType, (TypeTable) ((ModuleContext) this.context.moduleContext).typeTable);
        Iterable iterable = null;
        if (substitute != null) {
            iterable = collectAllArguments(substitute);
        }
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }
        ArrayList result = new ArrayList(collection);
        for (Object element : iterable) {
            result.add(element);
        }
        return result;
    }

    public final ClassDescriptor findClassifier(int id) {
        int kind = this.kind;
        DeserializationContext context = this.context;
        switch (kind) {
            case 0: {
                ClassId classId = NameUtils.getClassId((NameResolver) ((ModuleContext) context.moduleContext).nameResolver, id);
                ModuleContext moduleContext = (ModuleContext) context.moduleContext;
                // Local class ids are resolved through the module components; all others go
                // through ClassFinder across the module descriptor.
                if (classId.isLocal) {
                    return ((DeserializedModule) moduleContext.components).resolveClass(classId);
                }
                return ClassFinder.findClass(((DeserializedModule) moduleContext.components).moduleDescriptor, classId);
            }
            default: {
                ClassId classId = NameUtils.getClassId((NameResolver) ((ModuleContext) context.moduleContext).nameResolver, id);
                TypeAliasDescriptor typeAliasDescriptor = null;
                // Local ids never produce an alias, and a found classifier that is not a
                // TypeAliasDescriptor also yields null.
                if (classId.isLocal) {
                    return null;
                }
                ModuleDescriptor moduleDescriptor = ((DeserializedModule) ((ModuleContext) context.moduleContext).components).moduleDescriptor;
                Intrinsics.checkNotNullParameter(moduleDescriptor, "$this$findTypeAliasAcrossModuleDependencies");
                ClassDescriptor findClass = ClassFinder.findClass(moduleDescriptor, classId);
                if (findClass instanceof TypeAliasDescriptor) {
                    typeAliasDescriptor = (TypeAliasDescriptor) findClass;
                }
                return typeAliasDescriptor;
            }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return findClassifier(((Number) obj).intValue());
            case 1:
                return collectAllArguments((KotlinType) obj);
            // Every kind other than 0 and 1 reaches the alias branch of findClassifier.
            default:
                return findClassifier(((Number) obj).intValue());
        }
    }
}
