/*
 * Collects the annotations of one member into a list and, on flush, publishes that list in the
 * context's shared map under the member's signature. All visitors from createVisitor append to
 * that same list.
 */
package app.descriptors;

import java.util.ArrayList;
import java.util.Collection;

import names.ClassId;

import runtime.RuntimeSourceElement;

public abstract class ScopeBase {
    public final MetadataContext container;
    public final ArrayList deferredValues;
    public final MemberSignature signature;

    public ScopeBase(MetadataContext container, MemberSignature signature) {
		this.container = container;
		this.signature = signature;
		this.deferredValues = new ArrayList();
	}
	
	public final AnnotationArgumentVisitor createVisitor(ClassId classId, RuntimeSourceElement source) {
		AnnotationLoader resolver = this.container.resolver;
		ArrayList arrayList = this.deferredValues;
		return AnnotationLoader.loadAnnotation(resolver, classId, source, arrayList);
	}

	public final void flush() {
		Collection values = this.deferredValues;
		// A member with no annotations gets no map entry. The list itself is stored, so
		// annotations added after flush still appear in the map.
		if (!values.isEmpty()) {
			this.container.signatureScopes.put(this.signature, values);
		}
	}
}
