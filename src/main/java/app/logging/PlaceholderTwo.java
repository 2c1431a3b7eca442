/*
 * Empty abstract class declaring nothing beyond its own type name.
 */
package app.logging;

public abstract class PlaceholderTwo {
}
