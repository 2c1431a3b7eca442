/*
 * Empty abstract class: no fields, methods or behaviour defined here.
 */
package app.logging;

public abstract class PlaceholderFive {
}
