package com.example.houseworkhelper.util;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.houseworkhelper.conn.entity.CreateOrderReqBean;
import com.example.houseworkhelper.entity.WorkerMoudle;

//下单过程中共享的数据
public class UserInfoHelper {
    //正在填写的订单（ConfirmOrderActivity 下单后重置）
    public static CreateOrderReqBean myOrder = new CreateOrderReqBean();
    //选中的服务人员
    public static WorkerMoudle selworker;
    //选中的现金卡说明
    public static String usecash;
    //日常保洁"固定保洁员"勾选框的初始状态（表单默认按固定保洁员 "1" 下单）
    public static boolean needs = true;

    //业务编号 → 名称（4 位、2 位前缀、1 位大类）
    private static final Map<String, String> TYPES = new HashMap<String, String>();
    static {
        String[] t = { "1", "搬家", "11", "小型面包", "12", "金杯", "13", "箱货", "1100", "小型面包", "1200", "金杯",
                "1300", "箱货", "2", "保洁", "21", "日常保洁", "22", "深度保洁", "23", "居家养护", "2100", "日常保洁",
                "2200", "深度保洁", "2201", "一居室", "2202", "二居室", "2203", "三居室", "2204", "四居室", "2205", "五居室",
                "2206", "复式两房", "2300", "地板打蜡", "2301", "皮沙发护理", "2302", "除尘除螨", "3", "维修", "31", "房屋维修",
                "32", "家电维修", "33", "数码维修", "34", "家居建材", "4", "开锁", "41", "民用锁", "42", "车锁", "43", "保险锁",
                "4100", "民用锁", "4200", "车锁", "4300", "保险锁" };
        for (int i = 0; i < t.length; i += 2) {
            TYPES.put(t[i], t[i + 1]);
        }
    }

    //拨打电话（phone 为 null 时不做任何事）
    public static void callPhone(String phone, Context ctx) {
        if (phone == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    //业务编号的名称：先全匹配，再 2 位前缀，再 1 位大类；找不到时返回空串
    public static String getTypeCode(String code) {
        if (code == null) {
            return "";
        }
        for (int len = code.length(); len > 0; len = len > 2 ? 2 : len - 1) {
            String name = TYPES.get(code.substring(0, len));
            if (name != null) {
                return name;
            }
        }
        return "";
    }
}
