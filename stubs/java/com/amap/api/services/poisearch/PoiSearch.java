// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiSearch): no map server here; searches the place list in res/raw/places_stubs.txt by keyword (title or address), type, city code and distance from the bound's centre, nearest first, one page at a time (pages from 1).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.belnetro.shangpinhealth.doctor.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {

    public static final int CODE_OK = 1000;
    public static final int CODE_DATA_UNREADABLE = 1900;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String keyword;
        private final String types;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /** types: type names separated by "|"; an empty keyword, types or city matches every place. */
        public Query(String keyword, String types, String city) {
            this.keyword = keyword;
            this.types = types;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Reports the page on the main thread. */
    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        final SearchBound b = bound;
        final int pageSize = query.pageSize;
        final int pageNum = query.pageNum;
        // The search, including reading the place list, runs on the main thread inside this post.
        // AMap's searchPOIAsyn does its search off the main thread and only reports back on it.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> page;
                try {
                    page = search(b, pageSize, pageNum);
                } catch (IOException e) {
                    l.onPoiSearched(null, CODE_DATA_UNREADABLE);
                    return;
                }
                l.onPoiSearched(new PoiResult(page), CODE_OK);
            }
        });
    }

    private ArrayList<PoiItem> search(SearchBound b, int pageSize, int pageNum) throws IOException {
        List<String> types = isEmpty(query.types) ? null : Arrays.asList(query.types.split("\\|"));
        final Map<PoiItem, Double> distances = new HashMap<PoiItem, Double>();
        List<PoiItem> found = new ArrayList<PoiItem>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.places_stubs), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                // id|latitude|longitude|title|address|city code|type
                String[] f = line.split("\\|");
                LatLonPoint point = new LatLonPoint(Double.parseDouble(f[1]), Double.parseDouble(f[2]));
                double distance = b == null ? 0 : distance(b.center, point);
                // A city given in the query matches only a place whose city code is exactly equal
                // to it. AMap's Query also accepts a city name here.
                if ((isEmpty(query.keyword) || f[3].contains(query.keyword) || f[4].contains(query.keyword))
                        && (types == null || types.contains(f[6]))
                        && (isEmpty(query.city) || query.city.equals(f[5]))
                        && (b == null || distance <= b.radiusInMeters)) {
                    PoiItem item = new PoiItem(f[0], point, f[3], f[4]);
                    distances.put(item, distance);
                    found.add(item);
                }
            }
        } finally {
            reader.close();
        }
        Collections.sort(found, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem c) {
                return Double.compare(distances.get(a), distances.get(c));
            }
        });
        int from = Math.min((pageNum - 1) * pageSize, found.size());
        return new ArrayList<PoiItem>(found.subList(from, Math.min(from + pageSize, found.size())));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
