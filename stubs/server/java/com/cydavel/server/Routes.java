// Stand-in for the shop's server: the replies of every path, computed from the state.
package com.cydavel.server;

import com.google.gson.*;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.*;
import java.util.function.Predicate;

import static com.cydavel.server.ShopServer.*;
import static java.nio.charset.StandardCharsets.UTF_8;

final class Routes {
    private final ShopServer s;

    private Routes(ShopServer s) { this.s = s; }

    // ---- goods and shops ----
    private static boolean onSale(JsonObject g) { return g.get("enable").getAsInt() == 1; }

    private static double price(JsonObject g) {
        double min = Double.MAX_VALUE;
        for (JsonElement p : g.getAsJsonArray("products")) min = Math.min(min, p.getAsJsonObject().get("price").getAsDouble());
        return min;
    }

    private List<JsonObject> sale(Predicate<JsonObject> f) { return s.all("goods", g -> onSale(g) && f.test(g)); }

    private List<JsonObject> ofShop(String shop) { return s.all("goods", g -> shop.equals(s(g, "shopId"))); }

    private JsonArray items(List<JsonObject> goods) {
        return map(goods, g -> {
            String id = s(g, "id"), shop = s(g, "shopId"), pic = s.img(s(g, "pic"));
            return obj("goodsId", id, "shopId", shop, "name", s(g, "name"), "goodsName", s(g, "name"), "price", money(price(g)),
                    "picture", pic, "pictureURL", pic, "goodsImgCover", pic, "introduction", s(g, "intro"),
                    "link", s.page("photo", "goodsId=" + id + "&shopId=" + shop));
        });
    }

    private JsonObject shopEntry(JsonObject sh) {
        String id = s(sh, "id"), name = s(sh, "shopName"), pic = s.img(s(sh, "picture"));
        List<JsonObject> goods = sale(g -> id.equals(s(g, "shopId")));
        JsonArray lst = items(goods);
        return obj("id", id, "shopId", id, "shopName", name, "name", name, "picture", pic, "goodsImgCover", pic,
                "goodsId", goods.isEmpty() ? null : s(goods.get(0), "id"),
                "price", goods.isEmpty() ? null : money(goods.stream().mapToDouble(Routes::price).min().getAsDouble()), "lstData", lst, "lstGoods", lst);
    }

    private boolean inCategory(JsonObject g, String cid) {
        JsonObject top = s.find("categories", cid);
        return cid.equals(s(g, "categoryId")) || top != null && top.get("subs").toString().contains("\"" + s(g, "categoryId") + "\"");
    }

    private JsonObject[] product(String pid) {
        for (JsonObject g : s.list("goods"))
            for (JsonElement p : g.getAsJsonArray("products"))
                if (p.getAsJsonObject().get("id").getAsString().equals(pid)) return new JsonObject[] {g, p.getAsJsonObject()};
        return null;
    }

    private JsonObject myShop(Req q) {
        String id = s(q.me, "shopId"), asked = q.p("shopId");
        JsonObject sh = id == null ? null : s.find("shops", id);
        if (sh == null) throw new Fail(300, "您还没有店铺");
        if (asked != null && !asked.equals(id)) throw new Fail(300, "店铺不存在");
        return sh;
    }

    private JsonArray sellerGoods(List<JsonObject> goods) {
        return map(goods, g -> obj("id", s(g, "id"), "name", s(g, "name"), "firstGoodsImages", s.img(s(g, "pic")), "enable", s(g, "enable")));
    }

    private Object setEnable(Req q, int enable) {
        String shop = s(myShop(q), "id");
        List<JsonObject> picked = new ArrayList<>();
        for (String id : q.need("lstGoodsId").split(",")) {
            JsonObject g = id.isBlank() ? null : s.find("goods", id.trim());
            if (g == null || !shop.equals(s(g, "shopId"))) throw new Fail(300, "商品不存在");
            picked.add(g);
        }
        picked.forEach(g -> g.addProperty("enable", enable));
        return null;
    }

    // ---- member: addresses, cart, orders ----
    private List<JsonObject> mine(String k, Req q) { return s.all(k, o -> s(q.me, "id").equals(s(o, "memberId"))); }

    private JsonObject myOne(String k, Req q, String id, String what) {
        JsonObject o = s.must(k, id, what);
        if (!s(q.me, "id").equals(s(o, "memberId"))) throw new Fail(300, what + "不存在");
        return o;
    }

    private static JsonObject address(JsonObject a) {
        return obj("id", s(a, "id"), "name", s(a, "name"), "phone", s(a, "phone"), "address", s(a, "address"), "defaultAddress", a.get("defaultAddress").getAsBoolean());
    }

    // rows {productId, number}: refuses with the names of the goods short of stock
    private void checkStock(JsonArray rows) {
        Map<String, Integer> want = new LinkedHashMap<>();
        for (JsonElement e : rows) want.merge(s(e.getAsJsonObject(), "productId"), e.getAsJsonObject().get("number").getAsInt(), Integer::sum);
        List<String> bad = new ArrayList<>();
        want.forEach((pid, n) -> {
            JsonObject[] gp = product(pid);
            if (gp == null) bad.add("商品" + pid);
            else if (n < 1 || !onSale(gp[0]) || !s.find("shops", s(gp[0], "shopId")).get("openState").getAsBoolean()
                    || gp[1].get("stock").getAsInt() < n) bad.add(s(gp[0], "name"));
        });
        if (!bad.isEmpty()) throw new Fail(300, String.join("、", bad) + " 库存不足");
    }

    private JsonArray pending(Req q) {
        JsonArray p = s.pending.get(s(q.me, "id"));
        if (p == null || p.isEmpty()) throw new Fail(300, "请先选择要结算的商品");
        return p;
    }

    private double total(JsonArray rows) {
        double t = 0;
        for (JsonElement e : rows) t += product(s(e.getAsJsonObject(), "productId"))[1].get("price").getAsDouble() * e.getAsJsonObject().get("number").getAsInt();
        return t;
    }

    private List<JsonObject> unpaid(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : q.need("lstOrders").split(",")) {
            JsonObject o = myOne("orders", q, id.trim(), "订单");
            if (!"unpaid".equals(s(o, "state"))) throw new Fail(300, "订单" + id + "已支付");
            list.add(o);
        }
        return list;
    }

    private static double sum(List<JsonObject> orders) { return orders.stream().mapToDouble(o -> o.get("total").getAsDouble()).sum(); }

    private static String ids(List<JsonObject> orders) { StringJoiner j = new StringJoiner("_"); orders.forEach(o -> j.add(s(o, "id"))); return j.toString(); }

    // page number `page` of the list, counting pages from `first`; q.next names the page after it, or "" at the end
    private static <T> List<T> page(Req q, List<T> all, int page, int first, int per) {
        page = Math.max(first, page);
        per = Math.max(1, per);
        int from = Math.min(all.size(), (page - first) * per), to = Math.min(all.size(), from + per);
        q.next = to < all.size() ? String.valueOf(page + 1) : "";
        return all.subList(from, to);
    }

    static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
    }

    static void install(ShopServer s) {
        Routes r = new Routes(s);
        // ---- home ----
        s.on("client/login.do", false, q -> {
            List<JsonObject> m = s.all("members", o -> s(o, "account").equals(q.p("account")) && s(o, "password").equals(q.p("password")));
            if (m.isEmpty()) throw new Fail(300, "账号或密码错误");
            return obj("token", s.login(q.x, m.get(0)));
        });
        s.on("member/home/head.do", false, q -> map(s.list("banners"), b -> obj("pictureUrl", s.img(s(b, "picture")), "brandId", s(b, "brandId"))));
        s.on("member/home/getCategoryTemplate.do", false, q -> map(s.list("columns"),
                c -> obj("name", s(c, "name"), "picture", s.img(s(c, "picture")), "link", s.page("column", "id=" + s(c, "categoryId")))));
        s.on("member/home/getRecommendGoodsTagList.do", false, q -> map(s.list("tags"), t -> obj("id", s(t, "id"), "name", s(t, "name"))));
        s.on("client/info/natureShowRecomments2.do", false, q -> obj("showTypes", map(s.list("showTypes"), t -> obj("pictureUrl", s.img(s(t, "pictureUrl")),
                "typeName", s(t, "typeName"), "title", s(t, "title"), "type", t.get("type").getAsInt())), "tagURL", s.page("showTag", "type="),
                "showNews", map(strs(s.db, "news"), n -> obj("tips", n))));
        s.on("member/home/getRecommendGoodsList.do", false, q -> {
            JsonObject t = q.p("recommendGoodsTagId") == null ? null : s.find("tags", q.p("recommendGoodsTagId"));
            List<String> ids = t == null ? List.of() : strs(t, "goods");
            List<JsonObject> goods = r.sale(g -> ids.contains(s(g, "id")));
            goods.sort(Comparator.comparingInt(g -> ids.indexOf(s(g, "id"))));
            return r.items(goods);
        });
        // ---- catalogue ----
        s.on("member/goodscategory/getLstCategoryCarouselFigure.do", false, q -> map(s.list("categoryCarousel"),
                c -> obj("picture", s.img(s(c, "picture")), "link", s.page(s(c, "page"), "id=" + s(c, "id")))));
        s.on("member/goodscategory/firstLevelList.do", false, q -> map(s.list("categories"),
                c -> obj("id", s(c, "id"), "image", s.img(s(c, "image")))));
        s.on("member/goodscategory/subCategoryLevelList.do", false, q -> {
            JsonObject top = q.p("id") == null ? null : s.find("categories", q.p("id"));
            List<JsonObject> subs = new ArrayList<>();
            if (top != null) top.getAsJsonArray("subs").forEach(e -> subs.add(e.getAsJsonObject()));
            return map(page(q, subs, q.i("page", 0), 0, q.i("pageSize", 10)), c -> obj("id", s(c, "id"), "title", s(c, "name"), "link", s.page("category", "id=" + s(c, "id")),
                    "lstData", r.items(r.sale(g -> s(c, "id").equals(s(g, "categoryId"))))));
        });
        s.on("member/search/searchGoodsList.do", false, q -> {
            String brand = q.p("brandId"), cat = q.p("categoryId"), name = q.p("name");
            if (name != null) {
                JsonObject counts = s.db.getAsJsonObject("searches");
                counts.addProperty(name, counts.has(name) ? counts.get(name).getAsInt() + 1 : 1);
                s.recent.remove(name);
                s.recent.addFirst(name);
            }
            List<JsonObject> found = r.sale(g -> (brand == null || brand.equals(s(g, "brandId"))) && (cat == null || r.inCategory(g, cat))
                    && (name == null || s(g, "name").contains(name) || s(s.find("brands", s(g, "brandId")), "name").contains(name)));
            return r.items(page(q, found, q.i("pageNum", 1), 1, q.i("numPerPage", 10)));
        });
        s.on("member/search/getHitSearchGoodsList.do", false, q -> {
            List<Map.Entry<String, JsonElement>> e = new ArrayList<>(s.db.getAsJsonObject("searches").entrySet());
            e.sort((x, y) -> y.getValue().getAsInt() - x.getValue().getAsInt());
            return map(e.subList(0, Math.min(10, e.size())), x -> obj("name", x.getKey()));
        });
        s.on("member/search/getRecentSearchGoodsList.do", false, q -> map(s.recent.subList(0, Math.min(10, s.recent.size())), n -> obj("name", n)));
        s.on("member/search/getRecommendSearchGoodsList.do", false, q -> {
            List<JsonObject> goods = r.sale(g -> true);
            goods.sort((x, y) -> y.get("sales").getAsInt() - x.get("sales").getAsInt());
            int n = q.i("number", -1);
            return r.items(n < 0 ? goods : goods.subList(0, Math.min(n, goods.size())));
        });
        s.on("member/neighborhoodShop/getSurroundingShopList.do", false, q -> {
            String kw = q.p("keyword");
            List<JsonObject> shops = s.all("shops", sh -> sh.get("openState").getAsBoolean() && (kw == null || s(sh, "shopName").contains(kw)
                    || !r.sale(g -> s(sh, "id").equals(s(g, "shopId")) && s(g, "name").contains(kw)).isEmpty()));
            if (q.p("latitude") != null && q.p("longitude") != null) {
                double lat = Double.parseDouble(q.p("latitude")), lon = Double.parseDouble(q.p("longitude")), k = Math.cos(Math.toRadians(lat));
                shops.sort(Comparator.comparingDouble(sh -> Math.pow(sh.get("latitude").getAsDouble() - lat, 2)
                        + Math.pow((sh.get("longitude").getAsDouble() - lon) * k, 2)));
            }
            return map(shops, r::shopEntry);
        });
        s.on("member/neighborhoodShop/getSurroundingShopIndex.do", false, q -> {
            JsonObject sh = s.must("shops", q.p("shopId"), "店铺");
            return obj("picture", s.img(s(sh, "picture")), "lstData", map(List.of(sh), r::shopEntry));
        });
        s.on("member/center/updateMyFavoriteBrand.do", true, q -> {
            String id = q.need("brandId");
            if (s.find("brands", id) == null && s.find("shops", id) == null) throw new Fail(300, "品牌不存在");
            JsonArray fav = q.me.getAsJsonArray("favoriteBrands");
            fav.remove(new JsonPrimitive(id));
            if (!"false".equals(q.p("bSelect"))) fav.add(id);
            return null;
        });
        s.on("member/goodscategory/goodsDetails.do", false, q -> {
            JsonObject g = s.must("goods", q.p("goodsId"), "商品");
            if (!onSale(g) || q.p("shopId") != null && !q.p("shopId").equals(s(g, "shopId"))) throw new Fail(300, "商品已下架");
            String v = s(g, "video");
            return obj("goodsId", s(g, "id"), "name", s(g, "name"), "price", money(price(g)), "picture", s.img(s(g, "pic")),
                    "introduction", s(g, "intro"), "video", v.isEmpty() ? "" : s.img("upload/" + v));
        });
        s.on("client/info/goodsCommentList.do", false, q -> {
            JsonObject g = s.must("goods", q.p("id"), "商品");
            List<String> likes = strs(g, "likes");
            return obj("dianZanNum", likes.size(), "dianZanUser", map(likes, a -> obj("avator", s.img(a))), "pingLunList",
                    map(s.all("comments", c -> s(g, "id").equals(s(c, "goodsId"))), c -> obj("avator", s.img(s(c, "avator")),
                            "nickName", s(c, "nickName"), "des", s(c, "des"), "time", s(c, "time"), "level", c.get("level").getAsInt())));
        });
        // ---- cart and orders ----
        s.on("member/shoppingcart/showCart.do", true, q -> {
            Map<String, List<JsonObject>> byShop = new LinkedHashMap<>();
            for (JsonObject c : r.mine("carts", q)) byShop.computeIfAbsent(s(r.product(s(c, "productId"))[0], "shopId"), k -> new ArrayList<>()).add(c);
            return map(byShop.entrySet(), e -> obj("shopId", e.getKey(), "products", map(e.getValue(), c -> {
                JsonObject[] gp = r.product(s(c, "productId"));
                return obj("productId", s(gp[1], "id"), "picture", s.img(s(gp[0], "pic")), "goodsName", s(gp[0], "name"), "goodsId", s(gp[0], "id"),
                        "cartId", s(c, "id"), "number", c.get("number").getAsInt(), "memberSeller", !s.all("members", m -> e.getKey().equals(s(m, "shopId"))).isEmpty(),
                        "lstSpec", List.of(Map.of("name", "price", "value", s(gp[1], "price")), Map.of("name", "规格", "value", s(gp[1], "spec"))));
            })));
        });
        s.on("member/shoppingcart/deleteCart.do", true, q -> { s.a("carts").remove(r.myOne("carts", q, q.p("cartId"), "购物车商品")); return null; });
        s.on("member/goodscategory/checkShopProductStorage.do", true, q -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : JsonParser.parseString(q.need("lstProductToBuy")).getAsJsonObject().getAsJsonArray("lstProductToBuy"))
                rows.add(obj("productId", s(e.getAsJsonObject(), "productId"), "cartId", s(e.getAsJsonObject(), "cartId"), "number", e.getAsJsonObject().get("number").getAsInt()));
            if (rows.isEmpty()) throw new Fail(300, "请选择商品");
            r.checkStock(rows);
            s.pending.put(s(q.me, "id"), rows);
            return null;
        });
        s.on("member/order/generatePayViewPageFromProducts.do", true, q -> {
            JsonArray rows = r.pending(q);
            return obj("lstProducts", map(rows, e -> {
                JsonObject[] gp = r.product(s(e.getAsJsonObject(), "productId"));
                return obj("productId", s(gp[1], "id"), "goodsName", s(gp[0], "name"), "picture", s.img(s(gp[0], "pic")), "price", s(gp[1], "price"),
                        "number", e.getAsJsonObject().get("number").getAsInt());
            }), "totalPrice", money(r.total(rows)), "address",
                    r.mine("addresses", q).stream().filter(a -> a.get("defaultAddress").getAsBoolean()).findFirst().map(Routes::address).orElse(null));
        });
        s.on("member/order/createOrderFromProducts.do", true, q -> {
            if (q.p("addressId") == null) throw new Fail(300, "请选择收货地址");
            r.myOne("addresses", q, q.p("addressId"), "收货地址");
            JsonArray rows = r.pending(q);
            r.checkStock(rows);
            Map<String, JsonArray> byShop = new LinkedHashMap<>();
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                JsonObject[] gp = r.product(s(row, "productId"));
                gp[1].addProperty("stock", gp[1].get("stock").getAsInt() - row.get("number").getAsInt());
                byShop.computeIfAbsent(s(gp[0], "shopId"), k -> new JsonArray()).add(row);
                s.all("carts", c -> s(c, "id").equals(s(row, "cartId")) && s(q.me, "id").equals(s(c, "memberId"))).forEach(c -> s.a("carts").remove(c));
            }
            StringJoiner ids = new StringJoiner(",");
            byShop.forEach((shop, items) -> {
                String id = s.newId();
                ids.add(id);
                s.a("orders").add(obj("id", id, "memberId", s(q.me, "id"), "shopId", shop, "addressId", q.p("addressId"),
                        "total", money(r.total(items)), "state", "unpaid", "items", items));
            });
            s.pending.remove(s(q.me, "id"));
            String total = money(r.total(rows));
            return obj("totalPrice", total, "totalCost", total, "lstOrders", ids.toString(), "cardCode", "");
        });
        s.on("member/center/addressee/list.do", true, q -> map(r.mine("addresses", q), Routes::address));
        s.on("member/center/addressee/find.do", true, q -> address(r.myOne("addresses", q, q.p("id"), "收货地址")));
        s.on("member/center/addressee.do", true, q -> {
            if (q.p("name") == null || q.p("phone") == null || q.p("address") == null) throw new Fail(300, "请填写完整的收货信息");
            JsonObject a = q.p("id") == null ? null : r.myOne("addresses", q, q.p("id"), "收货地址");
            if (a == null) s.a("addresses").add(a = obj("id", "a" + s.newId(), "memberId", s(q.me, "id"), "defaultAddress", r.mine("addresses", q).isEmpty()));
            for (String k : new String[] {"name", "phone", "address"}) a.addProperty(k, q.p(k));
            return address(a);
        });
        s.on("member/center/addressee/setDefaultAddress.do", true, q -> {
            JsonObject a = r.myOne("addresses", q, q.p("addressId"), "收货地址");
            r.mine("addresses", q).forEach(o -> o.addProperty("defaultAddress", o == a));
            return null;
        });
        s.on("member/center/addressee/delete.do", true, q -> {
            JsonObject a = r.myOne("addresses", q, q.p("id"), "收货地址");
            s.a("addresses").remove(a);
            List<JsonObject> left = r.mine("addresses", q);
            if (a.get("defaultAddress").getAsBoolean() && !left.isEmpty()) left.get(0).addProperty("defaultAddress", true);
            return null;
        });
        s.on("member/payment/listAllPayments.do", true, q -> s.a("payments"));
        s.on("member/center/getMemberMoney.do", true, q -> q.me.get("wallet"));
        s.on("member/wxpay/userWalletMoney.do", true, q -> {
            List<JsonObject> orders = r.unpaid(q);
            double wallet = q.me.get("wallet").getAsDouble(), due = sum(orders);
            if (wallet + 1e-9 < due) throw new Fail(300, "余额不足");
            q.me.addProperty("wallet", money(wallet - due));
            orders.forEach(o -> { o.addProperty("state", "paid"); o.addProperty("paymentId", q.p("paymentId")); });
            return null;
        });
        s.on("member/wxpay/createAppPayParams.do", true, q -> {
            List<JsonObject> orders = r.unpaid(q);
            // The prepay id is computed here from an MD5 of the order ids and their sum, whereas
            // WeChat Pay issues it through its unified-order API.
            TreeMap<String, String> p = new TreeMap<>(Map.of("appid", "YOUR_WECHAT_APP_ID", "partnerid", "YOUR_WECHAT_PARTNER_ID", "package", "Sign=WXPay",
                    "prepayid", "wx" + md5(ids(orders) + money(sum(orders))).substring(0, 24), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
            StringBuilder sb = new StringBuilder();
            p.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
            return obj("appId", p.get("appid"), "partnerid", p.get("partnerid"), "prepayid", p.get("prepayid"), "package_", p.get("package"),
                    "noncestr", p.get("noncestr"), "timeStamp", p.get("timestamp"), "sign", md5(sb + "key=YOUR_WECHAT_PAY_KEY").toUpperCase(Locale.ROOT));
        });
        s.on("member/aliPay/generateAppAliPayOrderParams.do", true, q -> {
            List<JsonObject> orders = r.unpaid(q);
            // This order string has no app id, biz_content or signature, all of which a real
            // Alipay app order string carries for the Alipay SDK to accept it.
            return "out_trade_no=" + ids(orders) + "&total_amount=" + money(sum(orders)) + "&subject=商城订单" + ids(orders);
        });
        s.on("member/unionPay/showUnionPayOrderView.do", true, q -> {
            List<JsonObject> orders = r.unpaid(q);
            return new JsonPrimitive("<html><body><h3>银联在线支付</h3><p>订单号：" + ids(orders) + "</p><p>应付金额：¥" + money(sum(orders)) + "</p></body></html>");
        });
        // ---- me and seller ----
        s.on("member/center/getMyFavoriteCategoryList.do", true, q -> map(s.all("categories", c -> strs(q.me, "favoriteCategories").contains(s(c, "id"))),
                c -> obj("name", s(c, "name"), "image", s.img(s(c, "image")))));
        s.on("client/info/personalShowList.do", true, q -> obj("showGoods", map(strs(q.me, "shows"), p -> obj("picture", s.img(p)))));
        s.on("memberSeller/shop/previewShop.do", true, q -> {
            JsonObject sh = r.myShop(q);
            return obj("shop", obj("shopId", s(sh, "id"), "shopName", s(sh, "shopName"), "shopLogo", s.img(s(sh, "logo")), "des", s(sh, "des")),
                    "listMSGoods", r.sellerGoods(r.ofShop(s(sh, "id"))), "listShopCarousel", map(strs(sh, "carousel"), c -> obj("shopFile", s.img(c))));
        });
        s.on("memberSeller/goods/getMSGoodsList.do", true, q -> {
            String enable = q.p("enable");
            List<JsonObject> goods = r.ofShop(s(r.myShop(q), "id"));
            goods.removeIf(g -> enable != null && !enable.equals(s(g, "enable")));
            return r.sellerGoods(goods);
        });
        s.on("memberSeller/goods/disableMSGoods.do", true, q -> r.setEnable(q, 0));
        s.on("memberSeller/goods/enableMSGoods.do", true, q -> r.setEnable(q, 1));
        s.on("memberSeller/shop/getAllRelativeInfo.do", true, q -> {
            JsonObject sh = r.myShop(q);
            return obj("shopInfo", obj("shopId", s(sh, "id"), "shopLogo", s.img(s(sh, "logo")), "shopName", s(sh, "shopName"), "des", s(sh, "des"),
                    "openState", sh.get("openState").getAsBoolean()), "realAuthInfo", obj("idNO", s(q.me, "idNO")), "dataMSAlipayCard", obj("account", s(q.me, "alipay")));
        });
        s.on("memberSeller/shop/updateShopLogo.do", true, q -> { r.myShop(q).addProperty("logo", s.store("logo", q)); return null; });
        s.on("memberSeller/shop/addShopCarousel.do", true, q -> { r.myShop(q).getAsJsonArray("carousel").add(s.store("carousel", q)); return null; });
        s.on("memberSeller/shop/updateShopOpenState.do", true, q -> {
            r.myShop(q).addProperty("openState", Boolean.parseBoolean(q.need("openState")));
            return null;
        });
        s.on("memberSeller/order/sendOrder.do", true, q -> {
            String company = q.p("expressCompany"), no = q.p("expressNo");
            if (company == null || no == null) throw new Fail(300, "请填写快递公司和快递单号");
            JsonObject o = s.must("orders", q.p("orderId"), "订单");
            if (!s(o, "shopId").equals(s(r.myShop(q), "id"))) throw new Fail(300, "订单不存在");
            if (!"paid".equals(s(o, "state"))) throw new Fail(300, "该订单不能发货");
            o.addProperty("state", "sent");
            o.addProperty("expressCompany", company);
            o.addProperty("expressNo", no);
            return null;
        });
    }
}
