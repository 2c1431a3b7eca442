/*
 * Turns annotation arguments into constant values through one visitor class with two behaviours,
 * chosen by kind. A kind-1 collector fills its own map from each visit call and, at visitEnd, adds
 * one finished annotation descriptor to its output list. A kind-0 collector stands in for a nested
 * annotation argument. It forwards every visit to the nested collector and, at visitEnd, stores
 * the nested result in its parent's map under the argument name. The fields hold different things
 * per kind, so every method switches on kind before casting them.
 */
package app.descriptors;

import annotations.AnnotationDescriptor;
import annotations.SimpleAnnotationDescriptor;

import app.util.ConstantValueFactory;

import collections.ListUtils;

import constants.AnnotationValue;
import constants.ClassLiteral;
import constants.ClassLiteralValue;
import constants.ConstantValue;
import constants.EnumEntryValue;
import constants.ErrorValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.ClassDescriptor;
import model.SourceElement;

import names.ClassId;
import names.Name;

public final class AnnotationCollector implements AnnotationArgumentVisitor {
	/**
	 * Set to 0 or 1; any value other than 0 takes the kind-1 branch in every switch.
	 */
	public final int kind;
    public final Object valueMap;
    public final Object parent;
    public final Object delegate;
    public final Object name;
    public final Object values;
	
	// Kind 0: forwards to the nested collector and stores its single annotation in the parent's map.
	public AnnotationCollector(AnnotationCollector parentCollector, AnnotationCollector nestedCollector, Name argumentName, ArrayList collected) {
		this.kind = 0;
		this.parent = parentCollector;
		this.delegate = nestedCollector;
		this.name = argumentName;
		this.values = collected;
		this.valueMap = nestedCollector;
	}

	// Kind 1: gathers the arguments of one annotation and adds the finished descriptor to the list.
	public AnnotationCollector(AnnotationLoader loader, ClassDescriptor descriptor, List list, SourceElement source) {
		this.kind = 1;
		this.delegate = loader;
		this.parent = descriptor;
		this.name = list;
		this.values = source;
		this.valueMap = new HashMap();
	}

	public static ConstantValue toConstantValue(Object obj, Name argumentName) {
		ConstantValue singleConstant = ConstantValueFactory.create(obj);
		// An unsupported value is recorded as an error value that names the argument, instead of
		// being dropped or thrown.
		return singleConstant == null ? new ErrorValue("Unsupported annotation argument: " + argumentName) : singleConstant;
	}
	
	@Override
	public final void visitEnd() {
		switch (this.kind) {
			case 0:
				AnnotationArgumentVisitor visitor = (AnnotationArgumentVisitor) this.delegate;
				visitor.visitEnd();
				((HashMap) ((AnnotationCollector) this.parent).valueMap).put((Name) this.name, new AnnotationValue((AnnotationDescriptor) ListUtils.single((ArrayList) this.values)));
				return;
			default:
				((List) this.name).add(new SimpleAnnotationDescriptor(((ClassDescriptor) this.parent).getDefaultType(), (HashMap) this.valueMap, (SourceElement) this.values));
				return;
		}
	}

	@Override
	public final ArrayArgumentVisitor visitArray(Name argumentName) {
		switch (kind) {
			case 0:
				return ((AnnotationArgumentVisitor) valueMap).visitArray(argumentName);
			default:
				// The array collector writes into this collector's map when it ends.
				return new ArrayValueCollector(this, argumentName);
		}
	}

	@Override
	public final void visitClassLiteral(Name argumentName, ClassLiteral value) {
		switch (kind) {
			case 0:
				((AnnotationArgumentVisitor) valueMap).visitClassLiteral(argumentName, value);
				return;
			default:
				((HashMap) valueMap).put(argumentName, new ClassLiteralValue(value));
				return;
		}
	}

	@Override
	public final AnnotationArgumentVisitor visitAnnotation(ClassId classId, Name argumentName) {
		switch (this.kind) {
			case 0:
				return ((AnnotationArgumentVisitor) this.valueMap).visitAnnotation(classId, argumentName);
			default:
				ArrayList arrayList = new ArrayList();
				// A fresh list receives the nested descriptor. Wrapping the loader's collector in
				// a kind-0 collector routes that descriptor back into this map under argumentName.
				return new AnnotationCollector(this, ((AnnotationLoader) this.delegate).newAnnotationCollector(classId, SourceElement.NONE, arrayList), argumentName, arrayList);
		}
	}

	@Override
	public final void visit(Object obj, Name argumentName) {
		switch (this.kind) {
			case 0:
				((AnnotationArgumentVisitor) this.valueMap).visit(obj, argumentName);
				return;
			default:
				((HashMap) this.valueMap).put(argumentName, toConstantValue(obj, argumentName));
				return;
		}
	}

	@Override
	public final void visitEnum(Name argumentName, ClassId enumClassId, Name entryName) {
		switch (this.kind) {
			case 0:
				((AnnotationArgumentVisitor) this.valueMap).visitEnum(argumentName, enumClassId, entryName);
				return;
			default:
				((HashMap) this.valueMap).put(argumentName, new EnumEntryValue(enumClassId, entryName));
				return;
		}
	}
}
