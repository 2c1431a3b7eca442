package app.logging;

import keys.Key;

/**
 * Abstract holder for a key constant; it cannot be instantiated.
 */
public abstract class SessionKeys {
    public static final Key SESSION_ID_KEY = new Key("session_id");

}
