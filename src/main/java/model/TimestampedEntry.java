/*
 * Holds one push event's campaign fields together with a stamp string. Every field is immutable
 * once the entry is built.
 */
package model;

import java.text.SimpleDateFormat;
import java.util.Date;

/** One campaign push event, stamped when it is made (the format PushManager.removeExpiredEntries reads). */
public final class TimestampedEntry {
    public final String campaignKey;
    public final String campaignType;
    public final String messageCount;
    public final String detail;
    /**
     * Set once per instance at construction, so it marks when the entry was made, not when it is
     * sent. Each instance makes its own SimpleDateFormat, so no formatter is shared between
     * threads.
     */
    public final String timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date());

    public TimestampedEntry(String campaignKey, String campaignType, String messageCount, String detail) {
        this.campaignKey = campaignKey;
        this.campaignType = campaignType;
        this.messageCount = messageCount;
        this.detail = detail;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
