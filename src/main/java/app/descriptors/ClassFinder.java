package app.descriptors;

import app.util.MiscUtils;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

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
		p2_2.k("classId", classId);
		KotlinClass kotlinClass = MiscUtils.findKotlinClass(this.reader, classId);
		if (kotlinClass == null) {
			return null;
		}
		p2_2.b(((RuntimeKotlinClass) kotlinClass).getClassId(), classId);
		return this.fileReader.readAnnotation(kotlinClass);
	}
}
