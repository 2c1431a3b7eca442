/*
 * Empty marker interface; ContainerLoader casts its instances to ContainerLoadHandler to deliver
 * results.
 */
package app.analytics;

public interface LoadCallback {
}
