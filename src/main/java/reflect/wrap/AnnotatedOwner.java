/*
 * A single-method interface; implementors pick the element, and callers must handle a null result.
 */
package reflect.wrap;

import java.lang.reflect.AnnotatedElement;

/**
 * A wrapper whose annotations come from one reflected element (null when it has none).
 */
public interface AnnotatedOwner {
    AnnotatedElement getAnnotatedElement();
}
