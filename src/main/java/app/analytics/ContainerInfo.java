/*
 * Plain holder for container metadata; both numeric fields start at -1.
 */
package app.analytics;

public final class ContainerInfo {
  public int resourceVersion = -1;
  public int containerStatus = -1;
  public String containerVersion;
  public String source;
  public String containerId;

}
