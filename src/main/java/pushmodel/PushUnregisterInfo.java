/*
 * Public String fields only, each null until set. Serializable, so it can ride in an intent extra.
 * seqNo and sendDate stay text, so nothing is parsed here.
 */
package pushmodel;

import java.io.Serializable;

/** A received message's ids, handed on as "receive_msg_info" for the receive and read confirms. */
public final class PushUnregisterInfo implements Serializable {
    /** GCM or UPNS: the channel the message came by. */
    public String pnsId;
    public String appId;
    public String version;
    public String seqNo;
    public String senderCode;
    public String sendDate;
    public String messageUniqueKey;
    public String psid;
    public String cuid;
    public String statusKind;
}
