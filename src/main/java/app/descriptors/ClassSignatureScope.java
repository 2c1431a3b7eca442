/*
 * Extends a member's annotation scope with collectors for the annotations on its parameters. Each
 * parameter's annotations go into the context's shared map under a signature built from the
 * member's own.
 */
package app.descriptors;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import names.ClassId;

import runtime.RuntimeSourceElement;

public final class ClassSignatureScope extends ScopeBase {
	public final MetadataContext container2;
	
	public ClassSignatureScope(MetadataContext context, MemberSignature signature) {
		super(context, signature);
		// Holds the same context as the inherited container.
		this.container2 = context;
	}

	// Annotations of the parameter at the given index are collected under "<member signature>@<index>".
	public final AnnotationCollector visitParameterAnnotation(int index, ClassId classId, RuntimeSourceElement source) {
		MemberSignature signature = this.signature;
		Intrinsics.checkNotNullParameter(signature, "signature");
		// For example, signature foo(I)V with index 1 gives foo(I)V@1.
		MemberSignature parameterSignature = new MemberSignature(signature.signature + "@" + index);
		MetadataContext context = this.container2;
		List list = (List) context.signatureScopes.get(parameterSignature);
		// A list is created and stored the first time a signature is missing, and the returned
		// collector appends its descriptors to that list.
		if (list == null) {
			list = new ArrayList();
			context.signatureScopes.put(parameterSignature, list);
		}
		return AnnotationLoader.loadAnnotation(context.resolver, classId, source, list);
	}
}
