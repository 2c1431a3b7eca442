/*
 * Turns the serialized metadata strings of a class header into deserialized forms: a package
 * member scope for file facades and multifile parts, or class data for plain classes. Each read
 * path takes the header's data strings only when the header's kind is in the expected set. It then
 * requires the header's string table and parses the two together. A parse failure is rethrown when
 * the metadata version is compatible and becomes a null result when it is not. The components
 * field must be assigned before a read reaches a parse or a version check, or an
 * UninitializedPropertyAccessException is thrown.
 */
package app.descriptors;

import app.util.MiscUtils;

import kotlin.jvm.internal.Intrinsics;

import headers.ClassHeader;

import impl.PackageFragment;

import java.util.Set;

import kinds.HeaderKind;

import metadata.MetadataReader;
import metadata.MetadataVersion;
import metadata.NameResolver;

import proto.ClassProto;
import proto.PackageProto;
import proto.context.ClassData;
import proto.context.DeserializationComponents;
import proto.context.IncompatibleVersionInfo;

import protobuf.InvalidProtoException;

import runtime.RuntimeKotlinClass;

import scopes.PackageMemberScope;

import tuples.Pair;

public final class ClassFileReader {
	/**
	 * The only header kind accepted by readAnnotation.
	 */
	public static final Set ANNOTATION_KINDS = MiscUtils.singletonSet(HeaderKind.CLASS);
	/**
	 * The header kinds accepted by readFacade.
	 */
	public static final Set MULTIFILE_KINDS = MiscUtils.setOf(new HeaderKind[]{HeaderKind.FILE_FACADE, HeaderKind.MULTIFILE_CLASS_PART});
	public static final MetadataVersion JVM_1_1_11;
	public static final MetadataVersion JVM_1_1_13;
	/**
	 * Assigned from outside after construction; each method that uses it checks it first and
	 * throws if it is still null.
	 */
	public DeserializationComponents components;

	static {
		new MetadataVersion(new int[]{1, 1, 2}, false);
		JVM_1_1_11 = new MetadataVersion(new int[]{1, 1, 11}, false);
		JVM_1_1_13 = new MetadataVersion(new int[]{1, 1, 13}, false);
	}

	public static String[] getDataStrings(KotlinClass kotlinClass, Set set) {
		ClassHeader header = ((RuntimeKotlinClass) kotlinClass).header;
		// data is preferred, and fallbackData is used only when data is null.
		String[] result = (String[]) header.data;
		if (result == null) {
			result = (String[]) header.fallbackData;
		}
		// Null means this path cannot read the class. For example, a CLASS header checked against
		// MULTIFILE_KINDS gives null even when data is present.
		return result == null || !set.contains((HeaderKind) header.kind) ? null : result;
	}

	public final PackageMemberScope readFacade(PackageFragment descriptor, KotlinClass kotlinClass) {
		Intrinsics.checkNotNullParameter(descriptor, "descriptor");
		Intrinsics.checkNotNullParameter(kotlinClass, "kotlinClass");
		String[] strings = getDataStrings(kotlinClass, MULTIFILE_KINDS);
		if (strings != null) {
			ClassHeader header = ((RuntimeKotlinClass) kotlinClass).header;
			Object version = header.metadataVersion;
			String[] strings2 = (String[]) header.strings;
			// Without the string table the data cannot be resolved, so the facade is treated as
			// absent.
			if (strings2 == null) {
				return null;
			}
			Pair pair;
			try {
                try {
                    // Lets the catch below compile even if the reader does not declare this exception.
                    if (false) {
                        throw (InvalidProtoException) null;
                    }
                    pair = MetadataReader.readPackageData(strings, strings2);
                } catch (InvalidProtoException e) {
                    // The parse failure is wrapped with the class location, so the message shows
                    // which file could not be read.
                    throw new IllegalStateException("Could not read data from " + ((RuntimeKotlinClass) kotlinClass).getLocation(), e);
                }
            } catch (Throwable th) {
                // Fails first if components was never assigned, before the version decides the
                // outcome.
                checkComponents();
                // With a compatible version the data should have parsed, so the error is rethrown.
                // With an incompatible one the failure is expected, and the class is skipped by
                // returning null.
                if (((MetadataVersion) version).isCompatible()) {
                    throw th;
                }
                pair = null;
            }
            if (pair == null) {
                return null;
            }
            NameResolver nameResolver = (NameResolver) pair.first;
            PackageProto packageProto = (PackageProto) pair.second;
            // Both checks throw if components is unset.
            checkVersion(kotlinClass);
            hasStableVersion(kotlinClass);
            DeserializationComponents components1 = this.components;
            if (components1 != null) {
                components1.configuration.getClass();
                PackagePartSource source = new PackagePartSource(kotlinClass, packageProto, nameResolver);
                MetadataVersion metadataVersion = (MetadataVersion) version;
                DeserializationComponents components2 = this.components;
                if (components2 != null) {
                    // The last argument is the shared provider that always yields an empty list.
                    return new PackageMemberScope(descriptor, packageProto, nameResolver, metadataVersion, source, components2, EmptyResultProvider.INSTANCE);
                }
                // This call throws, so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("components");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("components");
            throw null;
        }
		return null;
	}

	/**
	 * Returns null for a compatible version; otherwise it describes the mismatch with the found
	 * version, the current version, the class location and the class ID.
	 */
	public final IncompatibleVersionInfo checkVersion(KotlinClass kotlinClass) {
        checkComponents();
		RuntimeKotlinClass runtimeClass = (RuntimeKotlinClass) kotlinClass;
		if (((MetadataVersion) runtimeClass.header.metadataVersion).isCompatible()) {
			return null;
		}
		return new IncompatibleVersionInfo((MetadataVersion) runtimeClass.header.metadataVersion, MetadataVersion.CURRENT, runtimeClass.getLocation(), runtimeClass.getClassId());
	}

	public final void checkComponents() {
        DeserializationComponents components1 = this.components;
        if (components1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("components");
            throw null;
        }
        components1.configuration.getClass();
    }

	// True when flag bit 2 is set and the metadata version equals 1.1.11.
	public final boolean hasStableVersion(KotlinClass kotlinClass) {
		// Reads components twice and throws if it is unset at either read.
		DeserializationComponents components1 = this.components;
		if (components1 != null) {
			components1.configuration.getClass();
			DeserializationComponents components2 = this.components;
			if (components2 != null) {
				components2.configuration.getClass();
				ClassHeader header = ((RuntimeKotlinClass) kotlinClass).header;
				// With flags 3, 3 & 2 = 2, so the version is compared; with flags 1 the result is
				// 0 and the method returns false without comparing.
				if ((header.flags & 2) != 0) {
					return Intrinsics.areEqual((MetadataVersion) header.metadataVersion, JVM_1_1_11);
				} else {
					return false;
				}
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("components");
				throw null;
			}
		}
		else {
			Intrinsics.throwUninitializedPropertyAccessException("components");
			throw null;
		}
	}

	/**
	 * Follows the same steps as readFacade, but for CLASS headers, and produces class data tied to
	 * a source that wraps the class itself.
	 */
	public final ClassData readAnnotation(KotlinClass kotlinClass) {
		String[] strings = getDataStrings(kotlinClass, ANNOTATION_KINDS);
		if (strings == null) {
            return null;
        }
		
        ClassHeader header = ((RuntimeKotlinClass) kotlinClass).header;
        Object version = header.metadataVersion;
        String[] strings2 = (String[]) header.strings;
        // No string table means no class data.
        if (strings2 == null) {
        	return null;
		}
		
        Pair pair;
		
        try {
            try {
                // Lets the catch below compile even if the reader does not declare this exception.
                if (false) {
                    throw (InvalidProtoException) null;
                }
				
                pair = MetadataReader.readClassData(strings, strings2);
            } catch (InvalidProtoException e) {
                throw new IllegalStateException("Could not read data from " + ((RuntimeKotlinClass) kotlinClass).getLocation(), e);
            }
        } catch (Throwable th) {
            checkComponents();
            // As in readFacade, only an incompatible version turns a parse failure into a null
            // result.
            if (((MetadataVersion) version).isCompatible()) {
				throw th;
			}
            pair = null;
        }
		
        if (pair == null) {
            return null;
        }
        NameResolver nameResolver = (NameResolver) pair.first;
        ClassProto classProto = (ClassProto) pair.second;
        checkVersion(kotlinClass);
        hasStableVersion(kotlinClass);
		
        DeserializationComponents components1 = this.components;
        if (components1 != null) {
            components1.configuration.getClass();
			
            KotlinClassSource source = new KotlinClassSource(kotlinClass);
            MetadataVersion metadataVersion = (MetadataVersion) version;
            return new ClassData(nameResolver, classProto, metadataVersion, source);
        }
        Intrinsics.throwUninitializedPropertyAccessException("components");
        throw null;
    }
}
