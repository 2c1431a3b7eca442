/*
 * Gathers the elements of one array-valued annotation argument and, at visitEnd, writes them into
 * the parent collector's map as one typed array value. Each element is converted as it arrives, by
 * the same rules the parent uses for single values.
 */
package app.descriptors;

import app.util.Descriptors;
import app.util.Lists;

import kotlin.jvm.internal.Intrinsics;

import constants.ArrayValue;
import constants.ClassLiteral;
import constants.ClassLiteralValue;
import constants.EnumEntryValue;
import constants.TypeSupplier;

import impl.ValueParameterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ClassDescriptor;
import model.ValueParameter;

import names.ClassId;
import names.Name;

import types.TypeReference;

public final class ArrayValueCollector implements ArrayArgumentVisitor {
	/**
	 * Filled in visit order, so the stored array keeps the source order.
	 */
	public final ArrayList elements;
	public final AnnotationCollector parent;
	public final Name name;

	public ArrayValueCollector(AnnotationCollector parent, Name name) {
		this.parent = parent;
		this.name = name;
		this.elements = new ArrayList();
	}
	
	// Stores the collected elements as an array value typed by the matching annotation parameter, if any.
	@Override
	public final void visitEnd() {
		// The parent's parent field is cast to a class descriptor, which only the kind-1
		// constructor stores; only kind-1 parents create this collector.
		ValueParameter parameter = Descriptors.findParameter(this.name, (ClassDescriptor) this.parent.parent);
		// If no parameter has this name, the array is dropped and nothing is stored.
		if (parameter != null) {
			Map map = (HashMap) this.parent.valueMap;
			Name argumentName = this.name;
			List list = Lists.compact(this.elements);
			TypeReference type = ((ValueParameterImpl) parameter).getType();
			Intrinsics.checkNotNullExpressionValue(type, "parameter.type");
			map.put(argumentName, new ArrayValue(list, new TypeSupplier(type)));
		}
	}

	@Override
	public final void visitEnum(ClassId enumClassId, Name entryName) {
		this.elements.add(new EnumEntryValue(enumClassId, entryName));
	}

	@Override
	public final void visitClassLiteral(ClassLiteral value) {
		this.elements.add(new ClassLiteralValue(value));
	}

	@Override
	public final void visit(Object value) {
		ArrayList arrayList = this.elements;
		// Throws a NullPointerException here if parent is null.
		this.parent.getClass();
		// An unsupported element becomes an error value labelled with the array's name.
		arrayList.add(AnnotationCollector.toConstantValue(value, this.name));
	}
}
