/*
 * Request body for sending an SMS verification code. It carries only the target phone number as a
 * string, which is null until set.
 */
package com.example.houseworkhelper.conn.entity;

/**
 * 向手机发送验证码的——————请求参数——————实体类
 */
public class PhoneSendMsgCodeReqBean {
    private String telPhone;//参数

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }
}
