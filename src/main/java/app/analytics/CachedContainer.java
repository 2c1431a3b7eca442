package app.analytics;

// Stores a loaded container, and the time it was loaded (unix timestamp in milliseconds).
public final class CachedContainer {
  public Object container;
  /**
   * Refreshed by ContainerLoader when the same container loads again, while container stays
   * unchanged.
   */
  public long timestamp;

  public CachedContainer(ContainerData container, long timestamp) {
    this.container = container;
    this.timestamp = timestamp;
  }

}
