/*
 * Checked exception that ContainerLoader catches from the resource parser, after which the load
 * counts as failed.
 */
package app.analytics;

public final class ResourceCorruptedException extends Exception {
}
