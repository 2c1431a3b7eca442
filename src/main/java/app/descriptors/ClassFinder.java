/*
 * Finds the class data for a class ID: it locates the class file through the finder and reads its
 * header with the file reader. A missing class, or a header whose kind is not CLASS, gives null.
 */
package app.descriptors;

import app.util.MiscUtils;

import kotlin.jvm.internal.Intrinsics;

import names.ClassId;

import proto.context.ClassData;
import proto.context.ClassDataFinder;

import runtime.RuntimeClassFinder;
import runtime.RuntimeKotlinClass;

public final class ClassFinder implements ClassDataFinder {
	public final KotlinClassFinder reader;
	public final ClassFileReader fileReader;

	public ClassFinder(RuntimeClassFinder reader, ClassFileReader classFileReader) {
		this.reader = reader;
		this.fileReader = classFileReader;
	}

	@Override
	public final ClassData findClassData(ClassId classId) {
		Intrinsics.checkNotNullParameter(classId, "classId");
		// Null here means no class file exists for the ID.
		KotlinClass kotlinClass = MiscUtils.findKotlinClass(this.reader, classId);
		if (kotlinClass == null) {
			return null;
		}
		Intrinsics.areEqual(((RuntimeKotlinClass) kotlinClass).getClassId(), classId);
		// readAnnotation also returns null when the header has no string table, or when parsing
		// fails under an incompatible version.
		return this.fileReader.readAnnotation(kotlinClass);
	}
}
