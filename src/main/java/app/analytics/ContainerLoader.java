package app.analytics;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.Status;

import app.common.Preconditions;
import app.core.ContainerKey;
import app.events.EventInfo;
import app.resource.ResourceParser;
import app.result.LoadResult;
import app.system.Callback;
import app.time.Clock;
import app.util.Logger2;
import app.util.Parsers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Handles the outcome of a container resource load and hands the result on, or asks the
 * container manager for the next attempt.
 */
public final class ContainerLoader {
  public final LoadCallback callback;
  public final ContainerManager containerManager;
  public final Clock clock;
  public final ResourceDecoder decoder;
  public final ContainerRequest config;
  public final PreferenceStore prefStore;
  public final int resourceSource;
  /**
   * The number of earlier load attempts, 0 if this is the first one.
   */
  public final int retryCount;
  public final List pendingSteps;

  /**
   * Constructs a ContainerLoader.
   * @param containerManager the ContainerManager for which this ContainerLoader is running
   * @param resourceSource the source the resource is loaded from
   * @param config gives details of what container to fetch
   * @param pendingSteps the steps handed on to the next load attempt
   * @param retryCount the number of earlier load attempts
   * @param callback the callback on which to deliver the loaded container
   * @param prefStore the store for the success and forbidden counts. If null, no counts are kept.
   */
  public ContainerLoader(
          ContainerManager containerManager,
          int resourceSource,
          ContainerRequest config,
          List pendingSteps,
          int retryCount,
          LoadCallback callback,
          PreferenceStore prefStore) {
    // The decoder and clock are fixed here and cannot be passed in by the caller.
    ResourceParser decoder = Parsers.RESOURCE_PARSER;
    this.containerManager = containerManager;
    Callback clock = Callback.INSTANCE;
    // config and config.key must both be non-null, or construction fails.
    Preconditions.checkNotNull(config);
    this.config = config;
    Preconditions.checkNotNull(config.key);
    this.resourceSource = resourceSource;
    this.decoder = decoder;
    this.clock = clock;
    this.prefStore = prefStore;
    this.callback = callback;
    this.pendingSteps = pendingSteps;
    this.retryCount = retryCount;
  }

  // Handles an update to the attempted container load, or a failure.
  public final void onContainerLoaded(LoadResult result) {
    // Only a result with status Status.o0 takes this path; any other status falls through to
    // logging and a new attempt.
    if ((Status) result.status == Status.o0) {
      Logger2.debug("Container resource successfully loaded from ".concat(result.sourceName()));
      // Results from a non-zero source are delivered without touching the cache.
      if (result.source != 0) {
        ((ContainerLoadHandler) callback).onContainerResult(result);
        return;
      }
      ContainerResource container = (ContainerResource) result.payload;
      // Transient containers are delivered without entering loadedContainers.
      if (((ContainerKey) container.key).isTransient) {
        ((ContainerLoadHandler) callback).onContainerResult(result);
        return;
      }
      String key = (String) ((ContainerKey) container.key).containerId;
      ContainerData containerInfo = (ContainerData) container.data;
      HashMap loadedContainerStore = containerManager.loadedContainers;
      boolean contains = loadedContainerStore.containsKey(key);
      // An entry that already exists keeps its old data; only its timestamp is refreshed.
      if (contains) {
        CachedContainer cached = (CachedContainer) loadedContainerStore.get(key);
        cached.timestamp = System.currentTimeMillis();
      } else {
        long now = System.currentTimeMillis();
        loadedContainerStore.put(key, new CachedContainer(containerInfo, now));
      }
      byte[] resource = (byte[]) container.rawResource;
      // A successful result with null or empty raw bytes is not delivered; it falls through to the
      // new attempt below.
      if (resource != null && resource.length > 0) {
        // The resource is cacheable: save it in the background.
        AssetLoader assetLoader = containerManager.assetLoader;
        ((ExecutorService) assetLoader.executor).execute(new AssetTask(assetLoader, ((ContainerKey) container.key).cacheFileName(), resource, 2));
        ((ContainerLoadHandler) callback).onContainerResult(result);
        return;
      }
    }
    String source = result.sourceName();
    Status status = (Status) result.status;
    String outcome;
    if (status.X <= 0) {
      outcome = "SUCCESS";
    } else {
      outcome = "FAILURE";
    }
    Logger2.debug("Cannot fetch a valid resource from " + source + ". Response status: " + outcome);

    if (status.X <= 0) {
      Logger2.debug("Response source: ".concat(result.sourceName()));
      ContainerResource response = (ContainerResource) result.payload;
      byte[] raw = (byte[]) response.rawResource;
      Logger2.debug("Response size: " + (raw == null ? 0 : raw.length));
    }

    // Every path that reaches here schedules another attempt with retryCount one higher; the
    // callback gets nothing from this call.
    containerManager.scheduleLoad(config, pendingSteps, retryCount + 1, callback, prefStore);
  }

  /**
   * Called when the container resource could not be fetched.
   * @param errorCode the reason of the failure: 0 resource not available, 1 I/O error, 2 server
   *                  error; 3 is counted as forbidden
   * @param resourceSource the original source requested
   */
  public final void onLoadFailed(int errorCode, int resourceSource) {
    PreferenceStore prefStore = this.prefStore;
    if (prefStore != null) {
      // Only a forbidden failure (code 3) on source 0 changes the counts.
      if (resourceSource == 0 && errorCode == 3) {
        SharedPreferences prefs = prefStore.getPreferences();
        long forbiddenCount = prefs.getLong("FORBIDDEN_COUNT", 0);
        long successCount = prefs.getLong("SUCCESSFUL_COUNT", 0);
        SharedPreferences.Editor editor = prefs.edit();
        long updateForbiddenCount;
        // The first forbidden failure sets the count straight to 3; later ones add 1, up to 10.
        if (forbiddenCount == 0) {
          updateForbiddenCount = 3;
        } else {
          updateForbiddenCount = Math.min(10, forbiddenCount + 1);
        }

        // Success is trimmed so the two counts add up to at most 10. Example: success 9, forbidden
        // 0 gives forbidden 3, success 7.
        long updateSuccess = Math.max(0, Math.min(successCount, (10 - updateForbiddenCount)));
        editor.putLong("FORBIDDEN_COUNT", updateForbiddenCount);
        editor.putLong("SUCCESSFUL_COUNT", updateSuccess);
        editor.apply();
      }
    }

    String msg3;
    // Code 3 and any other unlisted code log as "Unknown reason".
    if (errorCode != 0) {
      if (errorCode != 1) {
        if (errorCode != 2) {
          msg3 = "Unknown reason";
        } else {
          msg3 = "Server error";
        }
      } else {
        msg3 = "IOError";
      }
    } else {
      msg3 = "Resource not available";
    }
    Logger2.debug("Failed to fetch the container resource for the container \""
            + (String) config.key.containerId + "\": " + msg3);

    // The failure is handed to onContainerLoaded as a Status.p0 result with no payload and no
    // event info.
    this.onContainerLoaded(new LoadResult(Status.p0, resourceSource, (ContainerResource) null, (EventInfo) null));
  }

  /**
   * Called when the container resource was downloaded.
   * @param resourceData the data to try to load into a container.
   */
  public final void onResourceFetched(byte[] resourceData) {
    LoadResult result;
    try {
      // Corrupted data turns into a null result, which is reported below like any failed load.
      result = ((ResourceParser) decoder).parse(resourceData);
    } catch (ResourceCorruptedException exception) {
      Logger2.error("Resource data is corrupted");
      result = null;
    }
    int resourceSource = this.resourceSource;
    PreferenceStore prefStore = this.prefStore;
    // The counts are updated on every fetch from source 0, even when parsing failed.
    if (prefStore != null && resourceSource == 0) {
      SharedPreferences prefs = prefStore.getPreferences();
      long successCount = prefs.getLong("SUCCESSFUL_COUNT", 0);
      long forbiddenCount = prefs.getLong("FORBIDDEN_COUNT", 0);
      // Success grows by 1, up to 10, and forbidden is trimmed so the sum stays at most 10.
      // Example: success 4, forbidden 7 gives 5 and 5.
      long updateSuccess = Math.min(10, (successCount + 1));
      long updateForbidden = Math.max(0, Math.min(((long) forbiddenCount), ((long) (10 - ((long) updateSuccess)))));
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong("SUCCESSFUL_COUNT", updateSuccess);
      editor.putLong("FORBIDDEN_COUNT", updateForbidden);
      editor.apply();
    }

    label:
    {
      if (result != null) {
        Status status = (Status) result.status;
        Status status2 = Status.o0;
        if (status == status2) {
          ContainerData Container = (ContainerData) ((ContainerResource) result.payload).data;
          // Rebuilds the resource from config.key, the fetched bytes and the current time, so
          // onContainerLoaded has raw bytes to cache.
          ContainerResource container = new ContainerResource(config.key, resourceData, Container, clock.now());
          EventInfo eventInfo = (EventInfo) result.eventInfo;
          result = new LoadResult(status2, resourceSource, container, eventInfo);
          this.onContainerLoaded(result);
          break label;
        }
      }
      // A null result or any other status is reported as Status.p0 with no payload.
      result = new LoadResult(Status.p0, resourceSource, (ContainerResource) null, (EventInfo) null);
      this.onContainerLoaded(result);
    }
  }
}
