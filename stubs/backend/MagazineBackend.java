/*
 * Runs the shop API inside the test JVM on loopback. Each request is parsed into a form map, then
 * checked and routed under the backend's own lock. Replies come from one mutable JSON tree that
 * reset() reloads, so nothing outlives the process. Unlike a real shop server, it sends no SMS,
 * mails nothing, takes no payment and signs with no real key; those steps are only printed or
 * faked here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rf.magazine.utils.StringUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

/**
 * Stand-in for the magazine shop's HTTP backend, which cannot be had here: a small server on this
 * machine with in-memory state loaded from seed.json beside it. It answers every path that the
 * app calls, as form POSTs (one multipart upload) with replies
 * {"rspHeadVo":{"resultCode","resultMsg"},"rspBodyVo":...}, where "0" is success; each request's
 * auth is checked against StringUtils.getAuth(transId). Files it issues (invoice PDFs, avatars,
 * pages, plain-colour images) are served under /magazine/files/.
 */
public class MagazineBackend {

    private static final String CONTEXT = "/magazine";

    private final HttpServer server;
    private final String base;
    private JsonObject data;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int seq = 1;

    /** A refused request: its code and message go back in rspHeadVo. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private MagazineBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + CONTEXT;
        reset();
        server.createContext(CONTEXT, this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Starts a backend on 127.0.0.1; port 0 takes a free one. */
    public static MagazineBackend start(int port) throws IOException {
        return new MagazineBackend(port);
    }

    /** Loads seed.json again, dropping all that the requests changed. */
    public synchronized void reset() throws IOException {
        InputStream seed = MagazineBackend.class.getResourceAsStream("seed.json");
        String text = new String(readAll(seed), StandardCharsets.UTF_8).replace("{base}", base);
        data = JsonParser.parseString(text).getAsJsonObject();
        data.add("sms", new JsonObject());
        files.clear();
        for (JsonElement order : data.getAsJsonArray("orders")) {
            price(order.getAsJsonObject());
        }
    }

    /** What Urls.HTTP_IP must be to reach this backend. */
    public String baseUrl() {
        return base;
    }

    /** The live state, as loaded from seed.json and changed by the requests; "sms" holds the codes sent. */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MagazineBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + backend.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
        try {
            if (path.startsWith("/files/")) {
                serveFile(exchange, path);
                return;
            }
            Map<String, String> form = new HashMap<>();
            byte[] upload = readForm(exchange, form);
            String reply;
            try {
                JsonElement body;
                synchronized (this) {
                    checkAuth(form);
                    body = route(path, form, upload);
                }
                reply = reply("0", "成功", body);
            } catch (Fail fail) {
                reply = reply(fail.code, fail.getMessage(), null);
            }
            send(exchange, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String reply(String code, String message, JsonElement body) {
        JsonObject head = new JsonObject();
        head.addProperty("resultCode", code);
        head.addProperty("resultMsg", message);
        JsonObject reply = new JsonObject();
        reply.add("rspHeadVo", head);
        if (body != null) {
            reply.add("rspBodyVo", body);
        }
        return reply.toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Fills form from a url-encoded or multipart body; returns the uploaded file's bytes, if any. */
    private static byte[] readForm(HttpExchange exchange, Map<String, String> form) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            return null;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : raw.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String name = path.substring("/files/".length());
        byte[] bytes;
        // Holding the backend's monitor from outside, as VersionCheckTest does, keeps file
        // downloads waiting here too. A name that is neither stored nor matches a pattern below,
        // such as the app's apk, gets a 404.
        synchronized (this) {
            bytes = files.get(name);
        }
        if (bytes != null) {
            send(exchange, 200, name.endsWith(".pdf") ? "application/pdf" : "image/jpeg", bytes);
        } else if (name.matches("img/[0-9A-Fa-f]{6}\\.png")) {
            // The six hex digits in the name are the colour: img/FF0000.png, for example, gives a
            // 240x168 red image instead of a stored picture.
            send(exchange, 200, "image/png", Images.solidPng(Integer.parseInt(name.substring(4, 10), 16), 240, 168));
        } else if (name.startsWith("page/")) {
            // Any page name gives a generated HTML page whose title and heading are that name
            // without ".html".
            String title = name.substring(5).replace(".html", "");
            String html = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
            send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void checkAuth(Map<String, String> form) {
        String transId = form.get("transId");
        if (transId == null || transId.isEmpty() || !StringUtils.getAuth(transId).equals(form.get("auth"))) {
            throw new Fail("10002", "请求校验失败");
        }
    }

    // ---------------------------------------------------------------- routes

    private JsonElement route(String path, Map<String, String> f, byte[] upload) {
        switch (path) {
            case "/version/getCurrentVersion":
                return data.get("version");
            case "/ad/queryAdList":
                return data.get("banners");
            case "/ad/queryDtList":
                return data.get("news");
            case "/ad/queryReviewList":
                return data.get("reviews");
            case "/goods/getDictList":
                return data.get("dicts");
            case "/goods/getGoodsList":
                return page(goodsList(f), f);
            case "/goods/getGoodsByGoodsId":
                return goodsDetail(goods(f.get("goodsId")));
            case "/sms/sendVericode":
                return sendCode(f);
            case "/user/login":
                return login(f);
            case "/user/setPassword":
                return setPassword(f);
            case "/user/queryUserInfo":
                return userInfo(user(f));
            case "/user/configUserInfo":
                return configUser(f);
            case "/user/uploadUserAvatar":
                return uploadAvatar(f, upload);
            case "/user/getUserAddressList":
                return page(addressList(f), f);
            case "/user/saveUserAddress":
            case "/user/updateUserAddress":
                return saveAddress(f, path.endsWith("updateUserAddress"));
            case "/user/delUserAddress":
                return remove("addresses", owned("addresses", "addrId", f.get("addrId"), user(f)));
            case "/user/getMyInvoiceInfo":
                JsonObject infos = new JsonObject();
                infos.add("invoiceInfoList", ownedList("invoiceInfos", user(f)));
                return infos;
            case "/user/addInvoiceInfo":
            case "/user/updateInvoiceInfo":
                return saveInvoiceInfo(f, path.endsWith("updateInvoiceInfo"));
            case "/user/deleteInvoiceInfo":
                return remove("invoiceInfos", owned("invoiceInfos", "invoiceInfoId", f.get("invoiceInfoId"), user(f)));
            case "/shopcart/add":
                return cartAdd(f);
            case "/shopcart/query":
                return cartQuery(f);
            case "/shopcart/update":
                return cartUpdate(f);
            case "/shopcart/delete":
                return cartDelete(f);
            case "/goods/costing":
                return costing(f, JsonParser.parseString(f.get("paramJson")).getAsJsonArray());
            case "/order/saveOrder":
                return saveOrder(f);
            case "/order/getOrderListByUser":
                return orderList(f);
            case "/order/getOrderByOrderId":
                return order(f);
            case "/order/deleteOrder":
                return deleteOrder(f);
            case "/pay/generateSign":
                return sign(f);
            case "/invoice/doInvoice":
                return doInvoice(f);
            case "/invoice/downloadInvoice":
                return invoiceOf(order(f));
            case "/invoice/mailInvoice":
                return mailInvoice(f);
            default:
                throw new Fail("404", "接口不存在：" + path);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String required(Map<String, String> f, String key, String message) {
        String value = f.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail("20000", message);
        }
        return value.trim();
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private String nextId(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + (seq++);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject user(Map<String, String> f) {
        JsonObject user = find("users", "userId", String.valueOf(f.get("userId")));
        if (user == null) {
            throw new Fail("10001", "请先登录");
        }
        return user;
    }

    private JsonObject goods(String goodsId) {
        JsonObject goods = find("goods", "goodsId", String.valueOf(goodsId));
        if (goods == null) {
            throw new Fail("30001", "商品不存在");
        }
        return goods;
    }

    /** The user's entry of list whose key is value. */
    private JsonObject owned(String list, String key, String value, JsonObject user) {
        JsonObject item = find(list, key, String.valueOf(value));
        if (item == null || !str(item, "userId").equals(str(user, "userId"))) {
            throw new Fail("20004", "记录不存在");
        }
        return item;
    }

    private JsonArray ownedList(String list, JsonObject user) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "userId").equals(str(user, "userId"))) {
                result.add(e);
            }
        }
        return result;
    }

    private JsonElement remove(String list, JsonObject item) {
        data.getAsJsonArray(list).remove(item);
        return null;
    }

    // ---------------------------------------------------------------- goods

    /** The 1-based page pageIndex of pageSize rows; the whole list when the request names no page. */
    private static JsonArray page(JsonArray list, Map<String, String> f) {
        if (!f.containsKey("pageIndex") || !f.containsKey("pageSize")) {
            return list;
        }
        int size = Integer.parseInt(f.get("pageSize"));
        int from = (Integer.parseInt(f.get("pageIndex")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, list.size()); i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private JsonObject goodsInfo(JsonObject goods) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"goodsId", "goodsName", "dpType", "dpValue", "actPrice", "goodsImageUrlOrder"}) {
            info.add(key, goods.get(key));
        }
        return info;
    }

    private JsonArray goodsList(Map<String, String> f) {
        String classify = f.containsKey("goodsClassify") ? f.get("goodsClassify") : "";
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (str(goods, "goodsType").equals(f.get("goodsType")) && goods.get("goodsStatus").getAsInt() == 1
                    && (classify.isEmpty() || str(goods, "goodsClassify").equals(classify))) {
                list.add(goodsInfo(goods));
            }
        }
        return list;
    }

    /** The detail; only images of imageType "2" are the banner's, the cover is type "1". */
    private JsonObject goodsDetail(JsonObject goods) {
        JsonObject info = goodsInfo(goods);
        info.add("goodsDetails", goods.get("goodsDetails"));
        JsonArray images = new JsonArray();
        JsonObject cover = new JsonObject();
        cover.add("imageUrl", goods.get("goodsImageUrlOrder"));
        cover.addProperty("imageType", "1");
        images.add(cover);
        for (JsonElement url : goods.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.add("imageUrl", url);
            image.addProperty("imageType", "2");
            images.add(image);
        }
        info.add("magGoodsImageList", images);
        info.add("expandMap", goods.get("expandMap"));
        info.add("expressFeeInfo", goods.get("expressFeeInfo"));
        return info;
    }

    // ---------------------------------------------------------------- users

    private JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"userId", "telno", "nickName", "email", "avatar"}) {
            info.add(key, user.get(key));
        }
        info.addProperty("no_pwd", str(user, "password").isEmpty() ? "1" : "0");
        return info;
    }

    private JsonElement sendCode(Map<String, String> f) {
        String telno = required(f, "telno", "请输入手机号");
        if (telno.length() != 11) {
            throw new Fail("10006", "手机号格式错误");
        }
        // The code is a random six-digit string. It is kept in data().sms and only printed, never
        // sent by SMS. A new request for the same number replaces the old code, so only the latest
        // one passes checkCode.
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        data.getAsJsonObject("sms").addProperty(telno, code);
        System.out.println("[backend] SMS code for " + telno + ": " + code);
        return null;
    }

    private void checkCode(Map<String, String> f) {
        String code = str(data.getAsJsonObject("sms"), String.valueOf(f.get("telno")));
        if (code.isEmpty() || !code.equals(f.get("vericode"))) {
            throw new Fail("10004", "验证码错误");
        }
    }

    private JsonObject login(Map<String, String> f) {
        JsonObject user = find("users", "telno", String.valueOf(f.get("telno")));
        if ("2".equals(f.get("loginType"))) {
            checkCode(f);
            if (user == null) {
                throw new Fail("10005", "该手机号未注册");
            }
        } else if (user == null || str(user, "password").isEmpty() || !str(user, "password").equals(f.get("password"))) {
            throw new Fail("10003", "手机号或密码错误");
        }
        System.out.println("[backend] login " + str(user, "userId"));
        return userInfo(user);
    }

    private JsonElement setPassword(Map<String, String> f) {
        checkCode(f);
        JsonObject user = find("users", "telno", String.valueOf(f.get("telno")));
        if (user == null) {
            throw new Fail("10005", "该手机号未注册");
        }
        String password = required(f, "password", "请输入密码");
        if (password.length() < 6 || password.length() > 18) {
            throw new Fail("10007", "密码长度为6-18位");
        }
        user.addProperty("password", password);
        return null;
    }

    private JsonElement configUser(Map<String, String> f) {
        JsonObject user = user(f);
        if (f.containsKey("email")) {
            if (!StringUtils.checkEmail(f.get("email"))) {
                throw new Fail("10008", "邮箱格式错误");
            }
            user.addProperty("email", f.get("email"));
        }
        if (f.containsKey("nickName")) {
            user.addProperty("nickName", required(f, "nickName", "请输入昵称"));
        }
        return null;
    }

    private JsonObject uploadAvatar(Map<String, String> f, byte[] upload) {
        JsonObject user = user(f);
        if (upload == null || upload.length == 0) {
            throw new Fail("10009", "请选择头像图片");
        }
        String name = "avatar/" + str(user, "userId") + "-" + (seq++) + ".jpg";
        files.put(name, upload);
        user.addProperty("avatar", base + "/files/" + name);
        return userInfo(user);
    }

    private JsonArray addressList(Map<String, String> f) {
        JsonArray list = new JsonArray();
        for (JsonElement e : ownedList("addresses", user(f))) {
            if ("0".equals(str(e.getAsJsonObject(), "addrType"))) {
                list.add(e);
            }
        }
        for (JsonElement e : ownedList("addresses", user(f))) {
            if (!"0".equals(str(e.getAsJsonObject(), "addrType"))) {
                list.add(e);
            }
        }
        return list;
    }

    private JsonObject saveAddress(Map<String, String> f, boolean update) {
        JsonObject user = user(f);
        JsonObject address = update ? owned("addresses", "addrId", f.get("addrId"), user) : new JsonObject();
        address.addProperty("consignee", required(f, "consignee", "请输入收货人"));
        String telno = required(f, "telno", "请输入手机号");
        if (telno.length() != 11) {
            throw new Fail("10006", "手机号格式错误");
        }
        address.addProperty("telno", telno);
        address.addProperty("positionStr", required(f, "positionStr", "请输入所在地区"));
        address.addProperty("detailAddr", required(f, "detailAddr", "请输入详细地址"));
        String addrType = "0".equals(f.get("addrType")) ? "0" : "1";
        if ("0".equals(addrType)) {
            for (JsonElement e : ownedList("addresses", user)) {
                e.getAsJsonObject().addProperty("addrType", "1");
            }
        }
        address.addProperty("addrType", addrType);
        if (!update) {
            address.add("userId", user.get("userId"));
            address.addProperty("addrId", nextId("A"));
            data.getAsJsonArray("addresses").add(address);
        }
        return address;
    }

    private JsonObject saveInvoiceInfo(Map<String, String> f, boolean update) {
        JsonObject user = user(f);
        JsonObject info = update ? owned("invoiceInfos", "invoiceInfoId", f.get("invoiceInfoId"), user) : new JsonObject();
        String titleType = "0".equals(f.get("titleType")) ? "0" : "1";
        info.addProperty("titleType", titleType);
        info.addProperty("invoiceName", required(f, "invoiceName", "请输入抬头名称"));
        for (String key : new String[]{"taxNum", "comPhone", "bankAccount", "address"}) {
            info.addProperty(key, "1".equals(titleType) && f.containsKey(key) ? f.get(key) : "");
        }
        if ("1".equals(titleType)) {
            required(f, "taxNum", "请输入纳税人识别号");
        }
        if (!update) {
            info.add("userId", user.get("userId"));
            info.addProperty("invoiceInfoId", nextId("I"));
            data.getAsJsonArray("invoiceInfos").add(info);
        }
        return info;
    }

    // ---------------------------------------------------------------- cart

    private JsonElement cartAdd(Map<String, String> f) {
        JsonObject user = user(f);
        JsonObject goods = goods(f.get("goodsId"));
        if (goods.get("goodsStatus").getAsInt() != 1) {
            throw new Fail("30002", "商品已下架");
        }
        for (JsonElement e : ownedList("cart", user)) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "goodsId").equals(str(goods, "goodsId"))) {
                item.addProperty("cnt", Math.min(99, item.get("cnt").getAsInt() + 1));
                return null;
            }
        }
        JsonObject item = new JsonObject();
        item.add("userId", user.get("userId"));
        item.add("goodsId", goods.get("goodsId"));
        item.addProperty("cnt", 1);
        data.getAsJsonArray("cart").add(item);
        return null;
    }

    private String cartId(JsonObject item) {
        if (!item.has("cartId")) {
            item.addProperty("cartId", nextId("C"));
        }
        return str(item, "cartId");
    }

    /** One group per shop and sale status; off-sale goods form their own groups. */
    private JsonArray cartQuery(Map<String, String> f) {
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonElement e : ownedList("cart", user(f))) {
            JsonObject item = e.getAsJsonObject();
            JsonObject goods = goods(str(item, "goodsId"));
            int status = goods.get("goodsStatus").getAsInt();
            String key = str(goods, "dpName") + "/" + status;
            JsonObject group = groups.get(key);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("id", "G" + (groups.size() + 1));
                group.add("dpName", goods.get("dpName"));
                group.addProperty("goodsStatus", status);
                group.add("list", new JsonArray());
                groups.put(key, group);
            }
            JsonObject line = goodsInfo(goods);
            line.addProperty("cardGoodsInstId", cartId(item));
            line.add("oriPrice", goods.get("oriPrice"));
            line.add("goodsCnt", item.get("cnt"));
            line.addProperty("goodsStatus", status);
            group.getAsJsonArray("list").add(line);
        }
        JsonArray list = new JsonArray();
        for (JsonObject group : groups.values()) {
            list.add(group);
        }
        return list;
    }

    private JsonElement cartUpdate(Map<String, String> f) {
        JsonObject item = owned("cart", "cartId", f.get("goodsInstId"), user(f));
        int cnt = Integer.parseInt(required(f, "cnt", "请输入数量"));
        if (cnt < 1 || cnt > 99) {
            throw new Fail("30003", "数量须在1-99之间");
        }
        item.addProperty("cnt", cnt);
        return null;
    }

    private JsonElement cartDelete(Map<String, String> f) {
        JsonObject user = user(f);
        String ids = required(f, "goodsInstIds", "请选择您要删除的商品");
        for (String id : ids.split(",")) {
            if (!id.isEmpty()) {
                remove("cart", owned("cart", "cartId", id, user));
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- orders

    /** Goods total, postage (free from 99 yuan, else 8) and lines for the given {goodsCnt, goodsId}. */
    private JsonObject costing(Map<String, String> f, JsonArray lines) {
        user(f);
        if (lines.size() == 0) {
            throw new Fail("30004", "请选择商品");
        }
        double goodsTotal = 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject goods = goods(str(e.getAsJsonObject(), "goodsId"));
            if (goods.get("goodsStatus").getAsInt() != 1) {
                throw new Fail("30002", "商品已下架：" + str(goods, "goodsName"));
            }
            int cnt = Integer.parseInt(str(e.getAsJsonObject(), "goodsCnt"));
            if (cnt < 1) {
                throw new Fail("30003", "数量须大于0");
            }
            double unit = Double.parseDouble(str(goods, "actPrice"));
            goodsTotal += unit * cnt;
            JsonObject line = new JsonObject();
            line.add("goodsId", goods.get("goodsId"));
            line.addProperty("goodsCnt", cnt);
            line.addProperty("unitPrice", unit);
            line.addProperty("calPrice", unit * cnt);
            line.add("magGoodsInfo", goodsInfo(goods));
            list.add(line);
        }
        double express = goodsTotal >= 99 ? 0 : 8;
        JsonObject result = new JsonObject();
        result.addProperty("expressMoney", money(express));
        result.addProperty("totalMoney", money(goodsTotal + express));
        result.add("magOrderInstList", list);
        return result;
    }

    /** Stores an order's totals from its items' current prices. */
    private void price(JsonObject order) {
        JsonArray lines = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject line = new JsonObject();
            line.add("goodsId", e.getAsJsonObject().get("goodsId"));
            line.addProperty("goodsCnt", str(e.getAsJsonObject(), "cnt"));
            lines.add(line);
        }
        Map<String, String> owner = new HashMap<>();
        owner.put("userId", str(order, "userId"));
        JsonObject cost = costing(owner, lines);
        order.add("totalMoney", cost.get("totalMoney"));
        order.add("expressMoney", cost.get("expressMoney"));
        order.add("lines", cost.get("magOrderInstList"));
    }

    private JsonObject orderInfo(JsonObject order) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"orderId", "orderStatus", "invoiceStatus", "payMethod", "totalMoney", "expressMoney", "createTime"}) {
            info.add(key, order.get(key));
        }
        JsonObject address = find("addresses", "addrId", str(order, "addrId"));
        info.add("addressInfo", address != null ? address : order.get("address"));
        info.add("invoiceInfo", order.get("invoice"));
        JsonArray goods = new JsonArray();
        int i = 1;
        for (JsonElement e : order.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("orderInstId", str(order, "orderId") + "-" + (i++));
            item.add("orderId", order.get("orderId"));
            item.add("goodsId", line.get("goodsId"));
            item.add("goodsName", line.getAsJsonObject("magGoodsInfo").get("goodsName"));
            item.add("goodsImageUrlOrder", line.getAsJsonObject("magGoodsInfo").get("goodsImageUrlOrder"));
            item.addProperty("goodsCnt", str(line, "goodsCnt"));
            item.addProperty("unitPrice", money(line.get("unitPrice").getAsDouble()));
            item.addProperty("calPrice", money(line.get("calPrice").getAsDouble()));
            item.add("createTime", order.get("createTime"));
            goods.add(item);
        }
        info.add("orderInfoList", goods);
        return info;
    }

    private JsonObject saveOrder(Map<String, String> f) {
        JsonObject user = user(f);
        JsonObject param = JsonParser.parseString(required(f, "paramJson", "订单信息为空")).getAsJsonObject();
        JsonObject base = param.getAsJsonObject("orderBase");
        JsonObject address = owned("addresses", "addrId", base == null ? null : str(base, "addrId"), user);
        JsonArray lines = param.getAsJsonArray("orderInstList");
        JsonObject cost = costing(f, lines);
        JsonObject order = new JsonObject();
        order.add("userId", user.get("userId"));
        order.addProperty("orderId", nextId("O"));
        order.addProperty("orderStatus", "0");
        order.addProperty("invoiceStatus", "0");
        order.addProperty("payMethod", "");
        order.add("addrId", address.get("addrId"));
        order.add("address", address.deepCopy());
        order.addProperty("createTime", now());
        order.add("totalMoney", cost.get("totalMoney"));
        order.add("expressMoney", cost.get("expressMoney"));
        order.add("lines", cost.get("magOrderInstList"));
        data.getAsJsonArray("orders").add(order);
        if ("1".equals(f.get("saveType"))) {
            for (JsonElement line : lines) {
                for (JsonElement item : ownedList("cart", user)) {
                    if (str(item.getAsJsonObject(), "goodsId").equals(str(line.getAsJsonObject(), "goodsId"))) {
                        remove("cart", item.getAsJsonObject());
                    }
                }
            }
        }
        return orderInfo(order);
    }

    private JsonArray orderList(Map<String, String> f) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : ownedList("orders", user(f))) {
            if (!f.containsKey("orderStatus") || str(e.getAsJsonObject(), "orderStatus").equals(f.get("orderStatus"))) {
                orders.add(e.getAsJsonObject());
            }
        }
        orders.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject order : orders) {
            list.add(orderInfo(order));
        }
        return list;
    }

    private JsonObject findOrder(Map<String, String> f) {
        return owned("orders", "orderId", f.get("orderId"), user(f));
    }

    private JsonObject order(Map<String, String> f) {
        return orderInfo(findOrder(f));
    }

    private JsonElement deleteOrder(Map<String, String> f) {
        JsonObject order = findOrder(f);
        if (!"3".equals(str(order, "orderStatus"))) {
            throw new Fail("40001", "只能删除已关闭的订单");
        }
        return remove("orders", order);
    }

    private JsonObject sign(Map<String, String> f) {
        JsonObject order = findOrder(f);
        if (!"0".equals(str(order, "orderStatus"))) {
            throw new Fail("40002", "订单不是待付款状态");
        }
        String payMethod = required(f, "payMethod", "请选择支付方式");
        JsonObject tran = new JsonObject();
        tran.add("orderId", order.get("orderId"));
        tran.add("amount", order.get("totalMoney"));
        tran.addProperty("payMethod", payMethod);
        // The signature is only a SHA-256 hex of tranData, and merCert is a fixed text. No real
        // merchant key is used, and orderStatus is left unchanged.
        String tranData = Base64.getEncoder().encodeToString(tran.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject sign = new JsonObject();
        sign.addProperty("tranData", tranData);
        sign.addProperty("merSignMsg", sha256(tranData));
        sign.addProperty("merCert", Base64.getEncoder().encodeToString("magazine backend stand-in".getBytes(StandardCharsets.UTF_8)));
        return sign;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- invoices

    private JsonElement doInvoice(Map<String, String> f) {
        JsonObject user = user(f);
        JsonObject order = findOrder(f);
        // No route here moves an order to "1" (paid) or "3" (closed). Only orders loaded that way
        // from seed.json can be invoiced or deleted.
        if (!"1".equals(str(order, "orderStatus"))) {
            throw new Fail("50001", "订单未付款，不能开票");
        }
        if (!"0".equals(str(order, "invoiceStatus"))) {
            throw new Fail("50002", "该订单已开票");
        }
        JsonObject title = owned("invoiceInfos", "invoiceInfoId", f.get("invoiceInfoId"), user);
        String email = f.get("email");
        if (email != null && !email.isEmpty() && !StringUtils.checkEmail(email)) {
            throw new Fail("10008", "邮箱格式错误");
        }
        String name = "invoice/" + str(order, "orderId") + ".pdf";
        files.put(name, Pdf.invoice(str(order, "orderId"), str(order, "totalMoney"), str(title, "taxNum"), now()));
        JsonObject invoice = title.deepCopy();
        invoice.remove("userId");
        invoice.addProperty("proName", "商品明细");
        invoice.addProperty("infoStatus", "1");
        invoice.addProperty("pdfUrl", base + "/files/" + name);
        invoice.addProperty("fpPdfUrl", base + "/files/" + name);
        order.add("invoice", invoice);
        order.addProperty("invoiceStatus", "1");
        // The invoice is not mailed; the address is only printed.
        if (email != null && !email.isEmpty()) {
            System.out.println("[backend] invoice " + name + " mailed to " + email);
        }
        return null;
    }

    private JsonElement invoiceOf(JsonObject order) {
        if (!order.has("invoiceInfo") || order.get("invoiceInfo").isJsonNull()) {
            throw new Fail("50003", "该订单尚未开票");
        }
        return order.get("invoiceInfo");
    }

    private JsonElement mailInvoice(Map<String, String> f) {
        JsonObject invoice = invoiceOf(order(f)).getAsJsonObject();
        String email = required(f, "email", "请输入邮箱地址");
        if (!StringUtils.checkEmail(email)) {
            throw new Fail("10008", "邮箱格式错误");
        }
        // As in doInvoice, mailing is only printed; nothing is sent.
        System.out.println("[backend] invoice " + str(invoice, "pdfUrl") + " mailed to " + email);
        return null;
    }
}
