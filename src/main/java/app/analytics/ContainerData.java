package app.analytics;

/**
 * A loaded tag container; declares nothing of its own.
 */
public interface ContainerData {
}
