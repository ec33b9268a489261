// Stand-in for the IM SDK (com.qianfan.qfim), which no registry serves: a location message's content.
package com.qianfan.qfim.db.dbhelper.model.im.content;

public class QfLocationMessageContent {
    public String address;
    public double lat;
    public double lng;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
}
