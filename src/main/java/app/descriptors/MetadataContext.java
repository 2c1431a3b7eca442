package app.descriptors;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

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
	
	/**
	 * The name and descriptor are joined with no separator. For example, "get" and "()I" give
	 * "get()I".
	 */
	public final ClassSignatureScope createClassScope(Name name, String desc) {
		String s = name.asString();
		p2_2.j("name.asString()", s);
		return new ClassSignatureScope(this, new MemberSignature(s.concat(desc)));
	}
}
