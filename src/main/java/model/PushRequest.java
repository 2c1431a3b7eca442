/*
 * One flat body covers every request kind. The constructor fixes the identifying fields and the
 * nested device part. The flags agreed and opened and the events list stay mutable and null until
 * a caller sets the ones its request needs.
 */
package model;

import java.util.List;

/**
 * The body of every request the push SDK sends (Gson writes its fields): the service-key
 * authentication and registration, the member, token, profile, agreement and event requests.
 */
public final class PushRequest {
    public final String serviceKey;
    public final String type;
    public final String event;
    public final String installId;
    public final String deviceId;
    public final String cookieId;
    public final String userInfo;
    public final String label;
    public final String memberId;
    public final DeviceInfo deviceInfo;
    /**
     * Not set by the constructor. Because it is boxed, null means not given rather than false;
     * opened works the same way.
     */
    public Boolean agreed;
    public Boolean opened;
    /**
     * Assigned after construction and held by reference, so later changes to that list show in the
     * request.
     */
    public List<TimestampedEntry> events;

    public PushRequest(String serviceKey, String type, String event, String installId, String deviceId, String cookieId,
            String userInfo, String label, String memberId, DeviceInfo deviceInfo) {
        this.serviceKey = serviceKey;
        this.type = type;
        this.event = event;
        this.installId = installId;
        this.deviceId = deviceId;
        this.cookieId = cookieId;
        this.userInfo = userInfo;
        this.label = label;
        this.memberId = memberId;
        this.deviceInfo = deviceInfo;
    }
}
