package app.items;

/**
 * Marker of the typed item lists; declares nothing of its own.
 */
public interface AnnouncementCallback {
}
