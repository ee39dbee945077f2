// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationListener): hears the location the client found.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
