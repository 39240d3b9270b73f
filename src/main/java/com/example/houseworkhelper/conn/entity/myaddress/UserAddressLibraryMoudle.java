package com.example.houseworkhelper.conn.entity.myaddress;

//用户地址的实体类（defaultType "1" 为默认地址）
public class UserAddressLibraryMoudle {
    private Long id;
    private String adressContent;
    private String defaultType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdressContent() {
        return adressContent;
    }

    public void setAdressContent(String adressContent) {
        this.adressContent = adressContent;
    }

    public String getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(String defaultType) {
        this.defaultType = defaultType;
    }
}
