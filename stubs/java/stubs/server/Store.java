// 后台替身的数据和业务：stands in for the app's backend server (its database and business logic), which can't be had.
// All state is in memory, loaded from /backend.json at start; every (action, method) the app calls is one method here.
package stubs.server;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class Store {
    public static final int PAGE = 10;
    static final String[] STATE_NAMES = {"已取消", "已受理", "服务中", "已付款", "已完成"};
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(utc(d))).create();

    public static class User { public Long userInfoID; public String telPhone; public double balance; }
    public static class Order {
        public Long orderID, userInfoID, cashID, workerID;
        public String orderNumber, busType, busTypeName, orderState, orderStateName, myLocation, goalLocation, phone,
                markdescr, order_Request_type, workerTelphone, payType;
        public Date subTime, payTime;
        public double cashMoney;
        public int order_Request_number;
        public Double longitude, latitude, orderPrice, OrderPriceTotal;
    }
    public static class Worker {
        public Long id;
        public String userName, telphone, sex, homeAddress, identityCard, face;
        public int age, creditLevel;
        public List<String> categories, areas; // 服务类别（业务编码首位）和服务区域编码
        public double lat, lon;
    }
    public static class Area { public String adress_code, adress_name, adress_pcode, adress_type, chooseflag; }
    public static class Banner { public String file, url; }
    public static class CouponTemplate {
        public String busTypeCode, busTypeCodeName, cashBatchNum;
        public double cashMoney;
        public int beginDays, validDays;
    }
    public static class Coupon {
        public Long cashID, userInfoID;
        public String busTypeCode, busTypeCodeName, cashState, validDateBeginTime, validDate, useTime, cashBatchNum;
        public double cashMoney;
    }
    public static class Trade {
        public Long userInfoID, orderID;
        public String dealType, bussType, tradeNumber;
        public Double userInfoAmount;
        public Date createTime;
    }
    public static class Address { public Long id, userInfoID; public String adressContent, defaultType; }
    public static class Discuss {
        public Long userInfoId, workerId, OrdersId;
        public String userInfoTelPhone, discussTime, discussContent;
        public int workerLevel, orderLevel, customerServiceLevel, speedDoorLevel;
    }
    public static class Feedback { public Long userInfoID; public String descrContent; public Date time; }

    // 起始数据（backend.json）
    public String apk_version, apk_desc;
    public List<Banner> banners = new ArrayList<>();
    public Map<String, String> busTypes = new HashMap<>();
    public List<Area> areas = new ArrayList<>();
    public List<Worker> workers = new ArrayList<>();
    public List<Discuss> discussions = new ArrayList<>();
    public List<CouponTemplate> couponSet = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    // 运行中产生的数据
    public List<Order> orders = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Trade> trades = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    public Map<String, String> smsCodes = new HashMap<>();
    long userSeq, orderSeq, cashSeq, addressSeq;
    private final transient Random random = new Random();

    public static Store load() throws IOException {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/backend.json"), StandardCharsets.UTF_8)) {
            Store s = GSON.fromJson(r, Store.class);
            for (User u : s.users) { u.userInfoID = ++s.userSeq; s.giveCoupons(u); }
            return s;
        }
    }

    /** One operation; null when (action, method) is unknown. base is the server's URL ending in "/". */
    public Object call(String action, String method, JsonObject q, String base) {
        switch (action + "/" + method) {
            case "userPhone/sendMsg": return sendMsg(q);
            case "userPhone/login": return login(q);
            case "userPhone/addUserFeedBack": return addUserFeedBack(q);
            case "userPhone/queryMyMoneyCash": return queryMyMoneyCash(q);
            case "userPhone/queryUserTradeList": return queryUserTradeList(q);
            case "userPhone/cardRecharge": return cardRecharge(q);
            case "userPhone/findUserAddressLibraryList": return findAddresses(q);
            case "userPhone/addUserAddressLibrary": return addAddress(q);
            case "userPhone/updateUserAddressLibrary": return updateAddress(q);
            case "userPhone/deleteUserAddressLibrary": return deleteAddress(q);
            case "userPhone/setDefaultUserAddressLibrary": return setDefaultAddress(q);
            case "orderPhone/createOrder": return createOrder(q);
            case "orderPhone/queryUserOrder": return queryUserOrder(q);
            case "orderPhone/userOrderDetail": return userOrderDetail(q, base);
            case "orderPhone/paySuccess": return paySuccess(q);
            case "discussPhone/queryList": return queryDiscussList(q);
            case "discussPhone/createDiscuss": return createDiscuss(q);
            case "workerPhone/queryList": return queryWorkers(q, base);
            case "workerPhone/startService": return startService(q);
            case "cashPhone/queryList": return m("cashMoudleList", couponsOf(lng(q, "userId"), ""));
            case "cashPhone/queryMyCashList": {
                List<Coupon> l = couponsOf(lng(q, "userId"), str(q, "busTypeCode"));
                return l.isEmpty() ? m() : m("cashMoudleList", l);
            }
            case "systemDataUpdatePhone/versionUpdate":
                return m("apk_version", apk_version, "apk_desc", apk_desc, "apk_dowloadPath", base + "download/houseworkhelper.apk");
            case "systemDataUpdatePhone/getTurnImageData":
                return m("turnImageModulList", banners.stream()
                        .map(b -> m("picPath", base + "files/" + b.file, "picUrl", b.url)).collect(Collectors.toList()));
            case "systemDataUpdatePhone/getWorkerAdressByCode": {
                String code = str(q, "code");
                return m("workerServiceAdressBeanList",
                        areas.stream().filter(a -> code.equals(a.adress_pcode)).collect(Collectors.toList()));
            }
            default: return null;
        }
    }

    // ---------- 用户、短信、余额、地址、反馈 ----------
    Object sendMsg(JsonObject q) {
        String phone = str(q, "telPhone");
        if (phone.isEmpty()) return m("sendState", "0");
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code); // 代替短信网关
        return m("sendState", "1");
    }

    /** Whether code is the one last sent to phone; a matched code is used up. */
    boolean smsCodeMatches(String phone, String code) {
        return !phone.isEmpty() && code.equals(smsCodes.get(phone)) && smsCodes.remove(phone) != null;
    }

    Object login(JsonObject q) {
        String phone = str(q, "telPhone");
        return smsCodeMatches(phone, str(q, "telPhoneCode")) ? m("state", "1", "userInfoID", userByPhone(phone).userInfoID) : m("state", "0");
    }

    public User user(long id) {
        return users.stream().filter(u -> u.userInfoID == id).findFirst().orElse(null);
    }

    public User userByPhone(String phone) {
        for (User u : users) if (u.telPhone.equals(phone)) return u;
        User u = new User();
        u.userInfoID = ++userSeq;
        u.telPhone = phone;
        users.add(u);
        giveCoupons(u);
        return u;
    }

    void giveCoupons(User u) {
        LocalDate today = LocalDate.now();
        for (CouponTemplate t : couponSet) {
            Coupon c = new Coupon();
            c.cashID = ++cashSeq;
            c.userInfoID = u.userInfoID;
            c.busTypeCode = t.busTypeCode;
            c.busTypeCodeName = t.busTypeCodeName;
            c.cashMoney = t.cashMoney;
            c.cashBatchNum = t.cashBatchNum;
            c.validDateBeginTime = today.plusDays(t.beginDays).toString();
            c.validDate = today.plusDays(t.validDays).toString();
            c.cashState = "未使用";
            coupons.add(c);
        }
    }

    Object addUserFeedBack(JsonObject q) {
        Feedback f = new Feedback();
        f.userInfoID = lng(q, "userInfoID");
        f.descrContent = str(q, "descrContent");
        f.time = new Date();
        feedbacks.add(f);
        return m("state", "1");
    }

    Object queryMyMoneyCash(JsonObject q) {
        User u = user(lng(q, "userInfoID"));
        return u == null ? m() : m("Account", u.balance);
    }

    Object queryUserTradeList(JsonObject q) {
        long uid = lng(q, "userInfoID");
        List<Trade> l = trades.stream().filter(t -> t.userInfoID == uid).collect(Collectors.toList());
        Collections.reverse(l);
        return m("userTradeDetailMoudleList", page(l, intv(q, "pageNO")));
    }

    Object cardRecharge(JsonObject q) {
        User u = user(lng(q, "userInfoID"));
        double amount = num(q, "rechargeAmount");
        String no = str(q, "tradeNumber");
        if (u == null || amount <= 0) return m("state", "0");
        boolean seen = !no.isEmpty() && trades.stream().anyMatch(t -> no.equals(t.tradeNumber)); // 同一流水号只记一次
        if (!seen) {
            u.balance += amount;
            trade(u, "1", amount, "会员充值", no, null);
        }
        return m("state", "1", "accountBalance", u.balance);
    }

    void trade(User u, String dealType, double amount, String bussType, String no, Long orderID) {
        Trade t = new Trade();
        t.userInfoID = u.userInfoID;
        t.dealType = dealType;
        t.userInfoAmount = amount;
        t.bussType = bussType;
        t.tradeNumber = no;
        t.orderID = orderID;
        t.createTime = new Date();
        trades.add(t);
    }

    Object findAddresses(JsonObject q) {
        List<Address> l = addressesOf(lng(q, "userInfoID"));
        return l.isEmpty() ? m() : m("userAddressLibraryMoudleList", l);
    }

    List<Address> addressesOf(Long uid) {
        return addresses.stream().filter(a -> a.userInfoID.equals(uid)).collect(Collectors.toList());
    }

    Address address(long id) {
        return addresses.stream().filter(a -> a.id == id).findFirst().orElse(null);
    }

    Object addAddress(JsonObject q) {
        User u = user(lng(q, "userInfoID"));
        String text = str(q, "adressContent");
        if (u == null || text.isEmpty()) return m("state", "0");
        Address a = new Address();
        a.id = ++addressSeq;
        a.userInfoID = u.userInfoID;
        a.adressContent = text;
        a.defaultType = addressesOf(u.userInfoID).isEmpty() ? "1" : "0";
        addresses.add(a);
        return m("state", "1");
    }

    Object updateAddress(JsonObject q) {
        Address a = address(lng(q, "addressID"));
        String text = str(q, "adressContent");
        if (a == null || text.isEmpty() || !a.userInfoID.equals(lng(q, "userInfoID"))) return m("state", "0");
        a.adressContent = text;
        return m("state", "1");
    }

    Object deleteAddress(JsonObject q) {
        Address a = address(lng(q, "userAddressLibraryID"));
        if (a == null) return m("state", "0");
        addresses.remove(a);
        List<Address> rest = addressesOf(a.userInfoID);
        if ("1".equals(a.defaultType) && !rest.isEmpty()) rest.get(0).defaultType = "1";
        return m("state", "1");
    }

    Object setDefaultAddress(JsonObject q) {
        Address a = address(lng(q, "userAddressLibraryID"));
        if (a == null) return m("state", "0");
        for (Address o : addressesOf(a.userInfoID)) o.defaultType = o == a ? "1" : "0";
        return m("state", "1");
    }

    // ---------- 订单 ----------
    public Order order(long id) {
        return orders.stream().filter(o -> o.orderID == id).findFirst().orElse(null);
    }

    Worker worker(long id) {
        return workers.stream().filter(w -> w.id == id).findFirst().orElse(null);
    }

    String typeName(String code) {
        String n = busTypes.get(code);
        if (n == null && code.length() >= 2) n = busTypes.get(code.substring(0, 2) + "00");
        if (n == null) n = busTypes.get(code.substring(0, 1) + "000");
        return n == null ? "其他" : n;
    }

    static void setState(Order o, int s) {
        o.orderState = String.valueOf(s);
        o.orderStateName = STATE_NAMES[s];
    }

    Object createOrder(JsonObject q) {
        User u = user(lng(q, "userInfoID"));
        String phone = str(q, "phone"), bt = str(q, "busType");
        if (u == null && smsCodeMatches(phone, str(q, "telPhoneCode"))) u = userByPhone(phone);
        if (u == null || bt.length() < 2) return m("state", "0");
        Order o = new Order();
        o.orderID = ++orderSeq;
        o.userInfoID = u.userInfoID;
        o.orderNumber = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.orderID;
        o.busType = bt;
        o.busTypeName = typeName(bt);
        o.subTime = parseTime(str(q, "subTime"));
        o.myLocation = opt(q, "myLocation");
        o.goalLocation = opt(q, "goalLocation");
        o.phone = phone.isEmpty() ? u.telPhone : phone;
        o.markdescr = opt(q, "markdescr");
        o.order_Request_type = opt(q, "order_Request_type");
        o.order_Request_number = intv(q, "order_Request_number");
        o.longitude = num(q, "longitude");
        o.latitude = num(q, "latitude");
        setState(o, 1);
        Worker w = worker(lng(q, "workerID"));
        if (w != null) {
            o.workerID = w.id;
            o.workerTelphone = w.telphone;
        }
        Coupon c = coupons.stream().filter(x -> x.cashID == lng(q, "cashID")).findFirst().orElse(null);
        if (c != null && c.userInfoID.equals(u.userInfoID) && "未使用".equals(refresh(c).cashState)) {
            c.cashState = "已使用";
            c.useTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            o.cashID = c.cashID;
            o.cashMoney = c.cashMoney;
        }
        orders.add(o);
        return m("state", "1", "userInfoID", u.userInfoID);
    }

    /** "yyyy-MM-dd HH:mm:ss", also "yyyy-MM-dd HH::00" or shorter; now when unreadable. */
    static Date parseTime(String s) {
        Matcher mt = Pattern.compile("\\d{1,4}").matcher(s);
        int[] f = new int[6];
        int n = 0;
        while (n < 6 && mt.find()) f[n++] = Integer.parseInt(mt.group());
        if (n < 3) return new Date();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(f[0], f[1] - 1, f[2], f[3], f[4], f[5]);
        return c.getTime();
    }

    Object queryUserOrder(JsonObject q) {
        long uid = lng(q, "userID");
        String bt = str(q, "busType"), st = str(q, "order_state");
        List<Order> l = orders.stream()
                .filter(o -> o.userInfoID == uid && (bt.isEmpty() || o.busType.charAt(0) == bt.charAt(0))
                        && (st.isEmpty() || st.equals(o.orderState)))
                .sorted(Comparator.comparing((Order o) -> o.orderID).reversed()).collect(Collectors.toList());
        List<Order> p = page(l, intv(q, "pageNO"));
        return p.isEmpty() ? m() : m("userOrderMoudleList", p);
    }

    Object userOrderDetail(JsonObject q, String base) {
        Order o = order(lng(q, "orderID"));
        if (o == null) return m();
        JsonObject d = GSON.toJsonTree(o).getAsJsonObject();
        Worker w = o.workerID == null ? null : worker(o.workerID);
        d.addProperty("userName", w == null ? "" : w.userName);
        if (w != null) {
            d.addProperty("sex", w.sex);
            d.addProperty("homeAddress", w.homeAddress);
            d.addProperty("age", w.age);
            d.addProperty("userFacePath", base + "files/" + w.face);
            d.addProperty("creditLevel", w.creditLevel);
        }
        return m("userOrderDetailMoudle", d);
    }

    Object paySuccess(JsonObject q) {
        Order o = order(lng(q, "orderID"));
        if (o == null || !"2".equals(o.orderState)) return m("state", "0"); // 只有服务中的订单可以付款
        String type = str(q, "payType");
        double price = Math.max(0, num(q, "orderPrice"));
        User u = user(o.userInfoID);
        if ("4".equals(type)) { // 会员余额支付
            if (u == null || u.balance < price) return m("state", "0");
            u.balance -= price;
            trade(u, "2", price, o.busTypeName, null, o.orderID);
        }
        o.payType = type;
        o.orderPrice = price;
        o.OrderPriceTotal = q.has("OrderPriceTotal") ? num(q, "OrderPriceTotal") : null;
        o.payTime = new Date();
        setState(o, 3);
        return m("state", "1");
    }

    /** The worker's side (another program): the worker starts the service, 已受理 → 服务中. */
    Object startService(JsonObject q) {
        Order o = order(lng(q, "orderID"));
        if (o == null || !"1".equals(o.orderState)) return m("state", "0");
        Worker w = worker(lng(q, "workerID"));
        if (w != null && o.workerID == null) {
            o.workerID = w.id;
            o.workerTelphone = w.telphone;
        }
        setState(o, 2);
        return m("state", "1");
    }

    // ---------- 评价 ----------
    Object queryDiscussList(JsonObject q) {
        long wid = lng(q, "workerId");
        List<Discuss> l = discussions.stream().filter(d -> d.workerId == wid).collect(Collectors.toList());
        Collections.reverse(l);
        return m("userDiscussCount", l.size(), "userDiscussMoudleList", page(l, intv(q, "pageNO")));
    }

    Object createDiscuss(JsonObject q) {
        Order o = order(lng(q, "OrdersId"));
        String text = str(q, "discussContent");
        if (o == null || !"3".equals(o.orderState) || text.isEmpty()) return m("state", "0"); // 付款后评价一次
        User u = user(lng(q, "userInfoId"));
        Discuss d = new Discuss();
        d.userInfoId = u == null ? o.userInfoID : u.userInfoID;
        d.userInfoTelPhone = u == null ? o.phone : u.telPhone;
        d.workerId = lng(q, "workerId") != 0 ? lng(q, "workerId") : o.workerID == null ? 0L : o.workerID;
        d.OrdersId = o.orderID;
        d.discussContent = text;
        d.orderLevel = intv(q, "orderLevel");
        d.workerLevel = intv(q, "workerLevel");
        d.customerServiceLevel = intv(q, "customerServiceLevel");
        d.speedDoorLevel = intv(q, "speedDoorLevel");
        d.discussTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        discussions.add(d);
        setState(o, 4);
        return m("state", "1");
    }

    // ---------- 工人和服务区域 ----------
    Object queryWorkers(JsonObject q, String base) {
        String area = str(q, "addressCode").isEmpty() ? "1" : str(q, "addressCode"), bc = str(q, "busCode");
        double lat = num(q, "latitude"), lon = num(q, "longitude");
        boolean here = lat != 0 || lon != 0;
        List<Worker> l = workers.stream()
                .filter(w -> (bc.isEmpty() || w.categories.contains(bc.substring(0, 1)))
                        && w.areas.stream().anyMatch(a -> under(area, a) || under(a, area)))
                .sorted(Comparator.comparingDouble(w -> here ? km(lat, lon, w.lat, w.lon) : 0)).collect(Collectors.toList());
        return m("workerMoudleList", page(l, intv(q, "pageNO")).stream().map(w -> m("id", w.id, "userName", w.userName,
                "telphone", w.telphone, "sex", w.sex, "homeAddress", w.homeAddress, "age", w.age,
                "identityCard", w.identityCard, "creditLevel", w.creditLevel, "userFacePath", base + "files/" + w.face,
                "range", here ? String.format(Locale.ROOT, "%.1fkm", km(lat, lon, w.lat, w.lon)) : "未知"))
                .collect(Collectors.toList()));
    }

    /** Whether area code is ancestor itself or lies under it in the area tree. */
    boolean under(String code, String ancestor) {
        for (String c = code; c != null; ) {
            if (c.equals(ancestor)) return true;
            String cc = c;
            c = areas.stream().filter(a -> a.adress_code.equals(cc)).map(a -> a.adress_pcode).findFirst().orElse(null);
        }
        return false;
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    // ---------- 现金券 ----------
    List<Coupon> couponsOf(long uid, String code) {
        return coupons.stream().filter(c -> c.userInfoID == uid
                        && (code.isEmpty() || c.busTypeCode.charAt(0) == code.charAt(0)))
                .map(Store::refresh).collect(Collectors.toList());
    }

    /** 未使用 / 已使用 / 已过期 (validDate before today). */
    static Coupon refresh(Coupon c) {
        if (!"已使用".equals(c.cashState))
            c.cashState = LocalDate.parse(c.validDate).isBefore(LocalDate.now()) ? "已过期" : "未使用";
        return c;
    }

    // ---------- helpers ----------
    static <T> List<T> page(List<T> l, int pageNO) {
        int from = (Math.max(pageNO, 1) - 1) * PAGE;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static String str(JsonObject q, String k) {
        JsonElement e = q.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static String opt(JsonObject q, String k) {
        return str(q, k).isEmpty() ? null : str(q, k);
    }

    static long lng(JsonObject q, String k) {
        return str(q, k).isEmpty() ? 0 : (long) Double.parseDouble(str(q, k));
    }

    static int intv(JsonObject q, String k) {
        return (int) lng(q, k);
    }

    static double num(JsonObject q, String k) {
        return str(q, k).isEmpty() ? 0 : Double.parseDouble(str(q, k));
    }

    static String utc(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }
}
