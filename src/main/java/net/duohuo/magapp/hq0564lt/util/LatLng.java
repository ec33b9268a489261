/*
 * Holds a latitude and longitude pair that cannot change after construction.
 */
package net.duohuo.magapp.hq0564lt.util;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
