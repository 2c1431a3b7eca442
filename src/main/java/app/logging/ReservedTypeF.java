/*
 * Abstract class with an empty body, so it cannot be instantiated.
 */
package app.logging;

public abstract class ReservedTypeF {
}
