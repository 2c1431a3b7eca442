/*
 * Holds the DataStore preferences key named session_id for a stored session id.
 */
package app.logging;

import androidx.datastore.preferences.core.Preferences;

public abstract class SessionKeys {
    public static final Preferences.Key SESSION_ID_KEY = new Preferences.Key("session_id");

}
