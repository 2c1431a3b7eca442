/*
 * Empty abstract class with no members or behaviour of its own.
 */
package app.logging;

public abstract class PlaceholderEight {
}
