/*
 * A plain mutable settings bean, filled through its setters and read back through the few getters
 * or the public fields. Serializable, so it can be put into a Bundle or an Intent extra. Only
 * pushType, propertyPushType, fileLog, allowGuest and agentServiceType have getters; everything
 * else is read as a public field.
 */
package pushmodel;

import java.io.Serializable;

/**
 * The push library's settings as PushConfigLoader reads them from res/Manifest.xml. One model;
 * the code also knew it as model/yk/app.push.model PushConfig and config.BootConfig.
 */
public final class PushConfig implements Serializable {
    /** UPNS, UPNC or GCM (FCM is stored as GCM). */
    public String pushType;
    /** The android-push-type as written (ALL and MULTI kept). */
    public String propertyPushType;
    /** "user" registers the user, anything else registers a guest. */
    public String policy;
    public boolean fileLog;
    /**
     * Boolean fields start false, so a setting that was never loaded reads as off.
     */
    public boolean allowGuest;
    /**
     * No setter takes a value: enableDataEncryption only turns this on, so once true it stays true
     * on this instance.
     */
    public boolean useUpnc;
    public boolean useReceivePermission;
    public String securityIndexes;
    public String receiverServerUrl;
    public String deviceType;
    public String version;
    public String senderId;
    /**
     * Kept as text; any number conversion is left to readers, so a malformed value is not caught
     * here.
     */
    public String restartInterval;
    public String receiveConfirmType;
    /** "inapp" runs the UPNS client in this app, "agent" in the agent package. */
    public String agentServiceType;
    public String agentPackageName;

    public String getPushType() { return pushType; }
    public void setPushType(String pushType) { this.pushType = pushType; }
    public String getPropertyPushType() { return propertyPushType; }
    public void setPropertyPushType(String propertyPushType) { this.propertyPushType = propertyPushType; }
    /**
     * policy has no getter; readers use the public field.
     */
    public void setPolicy(String policy) { this.policy = policy; }
    public boolean isFileLog() { return fileLog; }
    public void setFileLog(boolean fileLog) { this.fileLog = fileLog; }
    public boolean isAllowGuest() { return allowGuest; }
    public void setAllowGuest(boolean allowGuest) { this.allowGuest = allowGuest; }
    public void enableDataEncryption() { this.useUpnc = true; }
    public void setUseReceivePermission(boolean use) { this.useReceivePermission = use; }
    public void setSecurityIndexes(String securityIndexes) { this.securityIndexes = securityIndexes; }
    public void setReceiverServerUrl(String url) { this.receiverServerUrl = url; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public void setVersion(String version) { this.version = version; }
    public void setSenderId(String senderId) { this.senderId = senderId; }
    public void setRestartInterval(String restartInterval) { this.restartInterval = restartInterval; }
    public void setReceiveConfirmType(String type) { this.receiveConfirmType = type; }
    public String getAgentServiceType() { return agentServiceType; }
    public void setAgentServiceType(String type) { this.agentServiceType = type; }
    public void setAgentPackageName(String name) { this.agentPackageName = name; }
}
