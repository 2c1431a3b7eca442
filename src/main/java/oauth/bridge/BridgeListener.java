/*
 * Callbacks for reporting success, an error with a code, or a result.
 */
package oauth.bridge;

public interface BridgeListener {
    void onSuccess();

    void onError(String message, int code);

    void onResult(String message);
}
