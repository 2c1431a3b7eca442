/*
 * A mutable Serializable holder with public fields and no constructor logic; every field is null
 * until a caller sets it, and none is validated.
 */
package pushmodel;

import java.io.Serializable;

/** A registration request handed to the action receiver as "regist_push_info". */
public final class PushRegistrationInfo implements Serializable {
    public String appId;
    public String cuid;
    public String cName;
    public String deviceId;
    public String phoneNum;
    public String psid;
    /** GCM, UPNS or UPNC. */
    public String pnsId;
    public String senderId;
    public String serverUrl;
}
