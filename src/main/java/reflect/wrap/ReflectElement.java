package reflect.wrap;

/**
 * Base of the wrappers around java.lang.reflect objects; declares nothing of its own.
 */
public abstract class ReflectElement {
}
