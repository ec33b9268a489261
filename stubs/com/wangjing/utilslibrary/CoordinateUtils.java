// Stand-in for the maker's utility library (com.wangjing.utilslibrary), which no registry serves: map coordinates,
// from Baidu's BD-09 to the GCJ-02 that Amap and Google's maps of China use.
package com.wangjing.utilslibrary;

public class CoordinateUtils {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** {latitude, longitude} in GCJ-02, or null when the point is not on the earth. */
    public static double[] toAmapLatLng(double lat, double lon) {
        return bd09ToGcj02(lat, lon);
    }

    public static double[] toGoogleLatLng(double lat, double lon) {
        return bd09ToGcj02(lat, lon);
    }

    private static double[] bd09ToGcj02(double lat, double lon) {
        if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) return null;
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
