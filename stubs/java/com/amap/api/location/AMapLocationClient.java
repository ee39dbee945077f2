// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient): no device here; startLocation() reports the place in system property amap.location = "latitude,longitude,cityCode" (e.g. "39.9087,116.3975,010"), or ERROR_CODE_FAILURE_LOCATION when it is unset or unreadable.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;

public class AMapLocationClient {

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reports one location on the main thread, unless the client is destroyed first. */
    public void startLocation() {
        started = true;
        final AMapLocation location = readLocation(System.getProperty("amap.location"));
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation readLocation(String setting) {
        if (setting != null) {
            String[] parts = setting.split(",");
            try {
                if (parts.length == 3) {
                    return new AMapLocation(AMapLocation.LOCATION_SUCCESS, Double.parseDouble(parts[0].trim()),
                            Double.parseDouble(parts[1].trim()), parts[2].trim());
                }
            } catch (NumberFormatException e) {
                // falls through to the error below
            }
        }
        return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, 0, 0, null);
    }
}
