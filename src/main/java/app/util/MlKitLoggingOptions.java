/*
 * Holds three immutable logging settings with value-based equals, hashCode and toString. Two
 * instances are equal when the library name, Firelog flag and event type all match. libraryName
 * must not be null, because equals and hashCode both call methods on it.
 */
package app.util;

import helpers.RandomUtils;

public final class MlKitLoggingOptions {
    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public MlKitLoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MlKitLoggingOptions) {
            MlKitLoggingOptions mlKitLoggingOptions = (MlKitLoggingOptions) obj;
            // Throws NullPointerException if this instance's libraryName is null. The other
            // instance's null name just makes the result false.
            if (this.libraryName.equals(mlKitLoggingOptions.libraryName) && this.enableFirelog == mlKitLoggingOptions.enableFirelog && this.firelogEventType == mlKitLoggingOptions.firelogEventType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash folds each field in with multiplier 1000003. The flag contributes 1231 for true
        // and 1237 for false, the same values Boolean.hashCode uses.
        return ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ (true != this.enableFirelog ? 1237 : 1231)) * 1000003) ^ this.firelogEventType;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MLKitLoggingOptions{libraryName=");
        sb.append(this.libraryName);
        sb.append(", enableFirelog=");
        sb.append(this.enableFirelog);
        sb.append(", firelogEventType=");
        // The event type and the closing brace are appended last, giving text such as
        // "MLKitLoggingOptions{libraryName=x, enableFirelog=true, firelogEventType=3}".
        return RandomUtils.appendTail(sb, this.firelogEventType, "}");
    }
}
