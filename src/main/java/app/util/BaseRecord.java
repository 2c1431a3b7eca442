/*
 * Declares an empty abstract base class with no members.
 */
package app.util;

public abstract class BaseRecord {
}
