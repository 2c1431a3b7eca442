/*
 * Forwards analytics events to a receiver as bundles, and the kind value set at construction
 * decides how. Kind 0 treats the target as an EventFilterHolder and passes on only event names
 * found in its name set. Any other kind treats the target as an EventBuilder and passes on the
 * name, timestamp and parameters.
 */
package app.analytics2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.a0_2;

import builders.EventBuilder;

import common.EventNameConstants;
import app.util.PushServiceScheduler;

import filters.EventFilterHolder;

import java.util.Set;

import listeners.AnalyticsListener;

import events.ReservedEventNames;

public final class AnalyticsEventForwarder implements AnalyticsListener {
    public final int kind;
    public final Object target;

    public AnalyticsEventForwarder(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // listeners.AnalyticsListener
    public final void onEvent(long j, Bundle bundle, String str, String str2) {
        String strS;
        switch (this.kind) {
            case 0:
                EventFilterHolder eventFilterHolder = (EventFilterHolder) this.target;
                if (((Set) eventFilterHolder.eventNames).contains(str2)) {
                    Bundle bundle3 = new Bundle();
                    ReservedEventNames reservedEventNames = AnalyticsNames.reserved;
                    // If filterEventName returns null, the raw event name is put under "events"
                    // instead.
                    strS = PushServiceScheduler.filterEventName(str2, EventNameConstants.allowlist, EventNameConstants.blocklist);
                    bundle3.putString("events", strS != null ? strS : str2);
                    ((a0_2) eventFilterHolder.receiver).w(2, bundle3);
                }
                break;
            default:
                // Events are dropped when str is null or the name is in the reserved set; the
                // parameter bundle is nested as it is under "params".
                if (str != null && !AnalyticsNames.reserved.contains(str2)) {
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("name", str2);
                    bundle4.putLong("timestampInMillis", j);
                    bundle4.putBundle("params", bundle);
                    ((a0_2) ((EventBuilder) this.target).receiver).w(3, bundle4);
                    break;
                }
                break;
        }
    }
}
