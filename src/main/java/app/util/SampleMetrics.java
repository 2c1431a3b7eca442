/*
 * Parcelable holder for five numeric metrics; writeToParcel writes them as numbered fields 2 to 6
 * between an opening call whose returned header is passed to the closing call.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.crypto.tink.internal.t_2;
import creator.ParcelCreator;
import parcel.ParcelableBase;

public final class SampleMetrics extends ParcelableBase {
    public static final Parcelable.Creator<SampleMetrics> CREATOR;
    public int code;
    public final int count;
    public final int level;
    public final long timestampMillis;
    public final int flags;

    static {
        CREATOR = new ParcelCreator(27);
    }

    /**
     * Parameter order puts flags before timestampMillis, unlike the field write order.
     */
    public SampleMetrics(int code, int count, int level, int flags, long timestampMillis) {
        this.code = code;
        this.count = count;
        this.level = level;
        this.timestampMillis = timestampMillis;
        this.flags = flags;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        int header = t_2.u(parcel, 20293);
        t_2.m(parcel, 2, this.code);
        t_2.m(parcel, 3, this.count);
        t_2.m(parcel, 4, this.level);
        // timestampMillis is the one long field, written with its own long writer.
        t_2.n(parcel, 5, this.timestampMillis);
        t_2.m(parcel, 6, this.flags);
        t_2.y(parcel, header);
    }
}
