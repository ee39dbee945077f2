// Stand-in for the AMap search SDK (com.amap.api.services.core.PoiItem): a place; equal places (id, point, title, address) have equal hash codes, also after travelling in an Intent.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This stub offers only getTitle and getSnippet, whereas the library's PoiItem also has getters
 * such as getPoiId and getLatLonPoint.
 */
public class PoiItem implements Parcelable {

    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PoiItem)) {
            return false;
        }
        PoiItem p = (PoiItem) o;
        return same(poiId, p.poiId) && same(latLonPoint, p.latLonPoint) && same(title, p.title) && same(snippet, p.snippet);
    }

    @Override
    public int hashCode() {
        int h = poiId == null ? 0 : poiId.hashCode();
        h = 31 * h + (latLonPoint == null ? 0 : latLonPoint.hashCode());
        h = 31 * h + (title == null ? 0 : title.hashCode());
        return 31 * h + (snippet == null ? 0 : snippet.hashCode());
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeParcelable(latLonPoint, flags);
        dest.writeString(title);
        dest.writeString(snippet);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel source) {
            return new PoiItem(source.readString(), (LatLonPoint) source.readParcelable(LatLonPoint.class.getClassLoader()),
                    source.readString(), source.readString());
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
