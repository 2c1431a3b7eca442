/*
 * Empty abstract class holding no state and defining no methods.
 */
package app.logging;

public abstract class PlaceholderSeven {
}
