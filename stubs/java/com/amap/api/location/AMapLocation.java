// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): a location fix, or an error code when there was none.
package com.amap.api.location;

public class AMapLocation {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String cityCode;

    public AMapLocation(int errorCode, double latitude, double longitude, String cityCode) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityCode = cityCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCityCode() {
        return cityCode;
    }
}
