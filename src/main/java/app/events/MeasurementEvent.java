/*
 * Holds an immutable record of a named measurement from a source, with timing counters, a sequence
 * number and nullable marks. Changes are made by building a new instance through the two with
 * methods. The short constructor starts every counter at zero and leaves the nullable fields null.
 */
package app.events;

import com.google.android.gms.common.internal.Preconditions;

public final class MeasurementEvent {
    public final String name;
    public final String source;
    public final long startMillis;
    public final long endMillis;
    public final long durationMillis;
    public final long sequence;
    public final long index;
    public final Long startedAt;
    public final Long stoppedAt;
    public final Long pausedAt;
    public final Boolean enabled;

    public MeasurementEvent(String name, String source, long sequence) {
        this(name, source, 0L, 0L, 0L, sequence, 0L, null, null, null, null);
    }

    public MeasurementEvent(
            String name,
            String source,
            long startMillis,
            long endMillis,
            long durationMillis,
            long sequence,
            long index,
            Long startedAt,
            Long stoppedAt,
            Long pausedAt,
            Boolean enabled
    ) {
        // name and source must be non-null, and startMillis, endMillis, durationMillis and index
        // must be zero or more. sequence and the nullable fields are not checked, so a negative
        // sequence is accepted.
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(source);
        Preconditions.checkArgument(startMillis >= 0L);
        Preconditions.checkArgument(endMillis >= 0L);
        Preconditions.checkArgument(durationMillis >= 0L);
        Preconditions.checkArgument(index >= 0L);
        this.name = name;
        this.source = source;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.durationMillis = durationMillis;
        this.sequence = sequence;
        this.index = index;
        this.startedAt = startedAt;
        this.stoppedAt = stoppedAt;
        this.pausedAt = pausedAt;
        this.enabled = enabled;
    }

    /**
     * Returns a copy with index replaced and the startMillis argument stored in startedAt; the
     * startMillis field itself is copied unchanged.
     */
    public final MeasurementEvent withIndexAndStart(long index, long startMillis) {
        return new MeasurementEvent(
                this.name,
                this.source,
                this.startMillis,
                this.endMillis,
                this.durationMillis,
                this.sequence,
                index,
                startMillis,
                this.stoppedAt,
                this.pausedAt,
                this.enabled
        );
    }

    public final MeasurementEvent withStopped(Long at, Long durationMillis, Boolean enableAtEnd) {
        // Only TRUE is kept: null stays null and FALSE becomes null, so the copy's enabled is
        // either TRUE or null. The at argument goes to stoppedAt, and the durationMillis argument
        // goes to pausedAt.
        Boolean end = (enableAtEnd == null) ? enableAtEnd : !enableAtEnd ? null : enableAtEnd;
        return new MeasurementEvent(
                this.name,
                this.source,
                this.startMillis,
                this.endMillis,
                this.durationMillis,
                this.sequence,
                this.index,
                this.startedAt,
                at,
                durationMillis,
                end
        );
    }
}
