// Stand-in for the Baidu Location SDK's LocationClientOption (the device's location service can't be had here):
// the request settings LocationClient honours (address fields, coordinate type, scan span).
package com.baidu.location;

public class LocationClientOption {
    private String addrType;
    private String coorType;
    private int scanSpan;

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public String getAddrType() {
        return addrType;
    }

    /**
     * Stored only; the SDK converts coordinates by it.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
