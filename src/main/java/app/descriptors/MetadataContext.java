/*
 * Holds the annotation loader and the map from member signatures to annotation lists, which every
 * scope made from this context writes into.
 */
package app.descriptors;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import names.Name;

public final class MetadataContext {
    public final AnnotationLoader resolver;
    public final HashMap signatureScopes;
    
	// The second map is accepted but not kept.
    public MetadataContext(AnnotationLoader loader, HashMap hashMap, HashMap hashMap2) {
		this.resolver = loader;
		this.signatureScopes = hashMap;
	}
	
	public final ClassSignatureScope createClassScope(Name name, String desc) {
		String s = name.asString();
		Intrinsics.checkNotNullExpressionValue(s, "name.asString()");
		return new ClassSignatureScope(this, new MemberSignature(s.concat(desc)));
	}
}
