/*
 * Mutable holder of push settings; channelId is static, so every instance shares it.
 */
package app.push;

public final class PushConfigState {
    public static String channelId;
    public String token;
    public boolean soundEnabled;
    public boolean notificationsEnabled;
    public String senderId;
    public int retryCount;
}
