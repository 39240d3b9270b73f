/*
 * Result of an SMS code request. sendState holds send_state_success ("1") or send_state_fail
 * ("0"), and telPhoneCode carries a code string; both are null until set.
 */
package com.example.houseworkhelper.conn.entity;

/**
 * 向手机发送验证码的——————返回参数——————实体类
 */
public class PhoneSendMsgCodeRespBean {
    //验证码发送成功
    public static final String send_state_success = "1";
    //验证码发送失败
    public static final String send_state_fail = "0";

    private String telPhoneCode;
    private String sendState;

    public String getTelPhoneCode() {
        return telPhoneCode;
    }

    public void setTelPhoneCode(String telPhoneCode) {
        this.telPhoneCode = telPhoneCode;
    }

    public String getSendState() {
        return sendState;
    }

    public void setSendState(String sendState) {
        this.sendState = sendState;
    }
}
