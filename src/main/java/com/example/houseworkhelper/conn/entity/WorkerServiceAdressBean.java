/*
 * One service address entry, made of a code, a name, a parent code, a level type and a choose
 * flag, all strings. The only constructor takes all five values, so Java code cannot create an
 * empty instance, though the setters can still change each value later. The type constants give
 * the levels city "1", area "2" and street "3", and ISCHOOSE "Y" and UNCHOOSE "N" give the flag
 * values.
 */
package com.example.houseworkhelper.conn.entity;

import java.io.Serializable;

//现在工人所服务的地址的实体类
public class WorkerServiceAdressBean implements Serializable{

    /**
     * Copies the five arguments into the fields in order. All five are strings, so swapping two
     * still compiles but stores wrong values; for example, passing a name where the code belongs
     * puts the name in adress_code.
     */
    public WorkerServiceAdressBean(String adress_code, String adress_name, String adress_pcode, String adress_type, String chooseflag) {
        this.adress_code = adress_code;
        this.adress_name = adress_name;
        this.adress_pcode = adress_pcode;
        this.adress_type = adress_type;
        this.chooseflag = chooseflag;
    }
    //地址类型————城市
    public static final String adress_type_city = "1";
    //地址类型————区域
    public static final String adress_type_area = "2";
    //地址类型————街道
    public static final String adress_type_street = "3";

    //选择的标记——————选择
    public static final String ISCHOOSE = "Y";
    //选择的标记——————不选择
    public static final String UNCHOOSE = "N";

    private String adress_code;//地址编码
    private String adress_name;//地址名称
    private String adress_pcode;//上层的地址编码
    private String adress_type;//地址的类型
    private String chooseflag;//默认选择的标记

    public String getAdress_code() {
        return adress_code;
    }

    public void setAdress_code(String adress_code) {
        this.adress_code = adress_code;
    }

    public String getAdress_name() {
        return adress_name;
    }

    public void setAdress_name(String adress_name) {
        this.adress_name = adress_name;
    }

    public String getAdress_pcode() {
        return adress_pcode;
    }

    public void setAdress_pcode(String adress_pcode) {
        this.adress_pcode = adress_pcode;
    }

    public String getAdress_type() {
        return adress_type;
    }

    public void setAdress_type(String adress_type) {
        this.adress_type = adress_type;
    }

    public String getChooseflag() {
        return chooseflag;
    }

    public void setChooseflag(String chooseflag) {
        this.chooseflag = chooseflag;
    }
}
