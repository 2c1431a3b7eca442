/*
 * Keeps two maps, one for classes and one for functions, as the very maps passed in.
 */
package app.descriptors;

import java.util.HashMap;
import java.util.Map;

public final class MetadataMaps {
    public final Map classes;
    public final Map functions;

    public MetadataMaps(HashMap hashMap, HashMap hashMap2) {
		this.classes = hashMap;
		this.functions = hashMap2;
	}
}
