/*
 * An immutable value object. The constructor copies its eighteen arguments into public final
 * fields in declaration order, so callers must pass every slot by position, including the unnamed
 * ones.
 */
package model;

/** The device part of a PushRequest; the slots no caller fills are kept by position (field1, field11..14, field17). */
public final class DeviceInfo {
    public final String adId;
    public final String field1;
    public final String pushToken;
    public final String appName;
    public final String appVersion;
    public final String osBuild;
    public final String osVersion;
    public final String model;
    public final String androidId;
    /**
     * Boxed, so this can be null; the same holds for latitude and longitude.
     */
    public final Integer sdkInt;
    public final String sdkVersion;
    public final String field11;
    public final String field12;
    public final String field13;
    public final String field14;
    /**
     * Neither coordinate is range-checked or paired here; one can be set while the other is null.
     */
    public final Double latitude;
    public final Double longitude;
    public final String field17;

    /**
     * The parameter order matches the field order. Many adjacent String parameters mean a swapped
     * argument still compiles, so keep call sites in step with this list.
     */
    public DeviceInfo(String adId, String field1, String pushToken, String appName, String appVersion, String osBuild,
            String osVersion, String model, String androidId, Integer sdkInt, String sdkVersion, String field11,
            String field12, String field13, String field14, Double latitude, Double longitude, String field17) {
        this.adId = adId;
        this.field1 = field1;
        this.pushToken = pushToken;
        this.appName = appName;
        this.appVersion = appVersion;
        this.osBuild = osBuild;
        this.osVersion = osVersion;
        this.model = model;
        this.androidId = androidId;
        this.sdkInt = sdkInt;
        this.sdkVersion = sdkVersion;
        this.field11 = field11;
        this.field12 = field12;
        this.field13 = field13;
        this.field14 = field14;
        this.latitude = latitude;
        this.longitude = longitude;
        this.field17 = field17;
    }
}
