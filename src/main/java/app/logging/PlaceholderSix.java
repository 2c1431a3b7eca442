/*
 * Empty abstract class with no members; it only exists as a type.
 */
package app.logging;

public abstract class PlaceholderSix {
}
