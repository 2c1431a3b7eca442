/*
 * Suspended-call frame that re-enters AuthManager.requestAccessToken for the manager fixed at
 * construction.
 */
package oauth.bridge;

import app.logging.AuthManager;

import async.ContinuationFrame;

import resume.Resumable;

public final class RequestAccessTokenContinuation extends ContinuationFrame {
    public AuthManager savedManager;
    public final AuthManager gone;
    public Object input;
    public BridgeListener listener;
    public int flags;

    public RequestAccessTokenContinuation(AuthManager authManager, Resumable completion) {
        super(completion);
        this.gone = authManager;
    }

    @Override
    public final Object invokeStep(Object result) {
        this.input = result;
        // Keeps the resumed value and sets the sign bit of flags, which the callee can test to
        // tell a resumption from a first call, then re-enters with this frame.
        this.flags |= Integer.MIN_VALUE;
        return AuthManager.requestAccessToken(this.gone, null, this);
    }
}
