/*
 * Empty abstract class; it declares no fields, methods or constructors.
 */
package app.logging;

public abstract class PlaceholderFour {
}
