/*
 * Result of the app version query, holding the download path, version and description as three
 * plain strings with matching getters and setters.
 */
package com.example.houseworkhelper.conn.entity;

/**
 * 获取APK版本信息的返回结果
 */
public class GetVersionRespBean {
    //APK下载链接//APK版本号//APK版本描述
    private String apk_dowloadPath;
    /**
     * The version is a string, so ordering two versions needs number parsing. Plain string order
     * would put "10" before "9".
     */
    private String apk_version;
    private String apk_desc;

    public String getApk_version() {
        return apk_version;
    }

    public void setApk_version(String apk_version) {
        this.apk_version = apk_version;
    }

    public String getApk_desc() {
        return apk_desc;
    }

    public void setApk_desc(String apk_desc) {
        this.apk_desc = apk_desc;
    }

    public String getApk_dowloadPath() {
        return apk_dowloadPath;
    }

    public void setApk_dowloadPath(String apk_dowloadPath) {
        this.apk_dowloadPath = apk_dowloadPath;
    }
}
