/*
 * Query for a list of workers, narrowed by address code and business code, located by longitude
 * and latitude, and paged by pageNO.
 */
package com.example.houseworkhelper.conn.entity;

//工人列表查询——————请求参数————实体类
public class QueryWorkerListReqBean {
    private String addressCode;//地址编码
    private String busCode;//业务类型编码
    /**
     * Boxed Double coordinates, so null can mean no location. pageNO, being a primitive, reads 0
     * when unset.
     */
    private Double longitude;
    private Double latitude;
    private int pageNO;//目前已经展示到第几行

    public String getBusCode() {
        return busCode;
    }

    public void setBusCode(String busCode) {
        this.busCode = busCode;
    }

    public int getPageNO() {
        return pageNO;
    }

    public void setPageNO(int pageNO) {
        this.pageNO = pageNO;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
}
