// Stand-in for the app's backend (a replacement server for tests and local runs): the answers of its paths.
package backend;

import backend.State.Card;
import backend.State.Entry;
import backend.State.Gun;
import backend.State.Invoice;
import backend.State.Member;
import backend.State.Order;
import backend.State.Period;
import backend.State.Promo;
import backend.State.Station;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static backend.State.fmt;
import static backend.State.r2;

/**
 * Maps request paths to handlers that share one State. The constructor fills routes group by
 * group. Each handler reads its parameters through Req and returns a map, a list or null, or
 * throws Fail to report an error code and message.
 */
class Api {
    interface Route { Object call(Req q) throws Exception; }

    /**
     * Carries an error code beside the message. fail() uses code 101 for bad input, and mem() uses
     * 20011 when the request has no member.
     */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Holds the request parameters and the member found for the call, which is null when there is
     * none. The getters turn blank or unparsable values into null, a default or NaN instead of
     * throwing.
     */
    static class Req {
        final Map<String, String> p;
        final Member m;

        Req(Map<String, String> p, Member m) {
            this.p = p;
            this.m = m;
        }

        /**
         * Blank values count as absent, so a parameter made only of spaces gives null. Other
         * values lose their surrounding whitespace.
         */
        String s(String k) {
            String v = p.get(k);
            return v == null || v.isBlank() ? null : v.trim();
        }

        /**
         * An absent value reaches parseInt as null, which throws, so both absent and malformed
         * numbers give def. For example, pageNum=x becomes 1 in page().
         */
        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (RuntimeException e) {
                return def;
            }
        }

        /**
         * An absent or malformed value gives NaN. NaN fails every comparison, so the !(limit > 0)
         * check in addChargingOrder rejects it.
         */
        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (RuntimeException e) {
                return Double.NaN;
            }
        }

        /** "lng,lat" as {lng, lat}, or null. */
        double[] point(String k) {
            // An absent key makes split throw on null, and a value with no comma makes a[1] throw;
            // the catch turns both into null. For example, "116.4, 39.9" gives {116.4, 39.9}.
            try {
                String[] a = s(k).split(",");
                return new double[]{Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim())};
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    static Fail fail(String msg) { return new Fail("101", msg); }

    /**
     * Builds an insertion-ordered map from alternating keys and values, so fields come out in the
     * order they are written. An odd count throws at kv[i + 1], and a key that is not a String
     * fails the cast.
     */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> x = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) x.put((String) kv[i], kv[i + 1]);
        return x;
    }

    /**
     * Links each path to its handler and is filled once by the constructor. Registering the same
     * path again would replace the earlier handler.
     */
    final Map<String, Route> routes = new HashMap<>();
    private final State s;
    private final SecureRandom rnd = new SecureRandom();

    /**
     * Registers a path that may be called without a member.
     */
    private void pub(String path, Route r) { routes.put(path, r); }

    /**
     * Wraps the handler so it runs only when the request carries a member. Otherwise it throws
     * code 20011 before the handler can read q.m.
     */
    private void mem(String path, Route r) {
        routes.put(path, q -> {
            if (q.m == null) throw new Fail("20011", "登录已失效，请重新登录");
            return r.call(q);
        });
    }

    Api(State s) {
        this.s = s;
        account();
        home();
        stations();
        charging();
        orders();
        invoices();
    }

    /**
     * Gives two hex characters per random byte, so hex(8) is 16 characters long and hex(16) is 32.
     */
    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator whatever the default locale is, so 12.5
     * becomes "12.50".
     */
    private static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    private String file(String name) { return s.base + "/files/" + name; }

    private void account() {
        // Only numbers made of a 1 and ten more digits pass. A new code replaces any earlier one
        // for that number, is valid for five minutes, and is printed to standard output.
        // nextInt(10000) with %04d gives four digits, so 42 becomes "0042".
        pub("/m/me/sendCode", q -> {
            String mobile = q.s("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("手机号不正确");
            State.Code c = new State.Code();
            c.code = String.format("%04d", rnd.nextInt(10000));
            c.vid = hex(8);
            c.until = s.now().plusMinutes(5);
            s.codes.put(mobile, c);
            System.out.println("SMS code for " + mobile + ": " + c.code);
            return m("verificationId", c.vid);
        });
        pub("/m/me/login", q -> {
            String mobile = q.s("mobile"), vid = q.s("verificationID");
            State.Code c = mobile == null ? null : s.codes.get(mobile);
            // Fails when there is no code, when it was already used, when the digits differ or
            // when it has expired. It also fails when a verification id is given that does not
            // match; an absent id skips only that last check.
            if (c == null || c.used || !c.code.equals(q.s("verificationCode")) || c.until.isBefore(s.now())
                    || vid != null && !vid.equals(c.vid)) throw fail("验证码错误");
            // Marking the code used lets it log in once only. Each login adds a new random token
            // for the member from s.member(mobile), and earlier tokens stay in s.tokens.
            c.used = true;
            String token = hex(16);
            s.tokens.put(token, s.member(mobile));
            return m("token", token);
        });
        // cardVoucher reports the number of the member's cards, not their value.
        mem("/m/me/getMe4m", q -> m("memberID", q.m.id, "mobile", q.m.mobile, "memberName", q.m.memberName,
                "avatar", file("avatar-" + q.m.id + ".png"), "remainingSum", q.m.balance, "coupon", q.m.coupon,
                "integral", q.m.integral, "cardVoucher", q.m.cards.size(),
                "customerServicePhone", s.seed.customerServicePhone));
        mem("/m/me/getMePageFunc", q -> {
            List<Object> l = new ArrayList<>();
            // index is the position in seed.meFunctions, and enable is always 1.
            for (int i = 0; i < s.seed.meFunctions.size(); i++) l.add(m("enable", 1, "name", s.seed.meFunctions.get(i), "index", i));
            return m("funcList", l);
        });
        mem("/m/me/addFeedback", q -> {
            if (q.s("feedbackContent") == null) throw fail("反馈内容不能为空");
            q.m.feedback.add(q.s("feedbackContent"));
            return null;
        });
        mem("/mp/disCountCoupon/listCardCoupon", q -> {
            List<Object> l = new ArrayList<>();
            // A card's from and to are day offsets from midnight of the server start day. The end
            // is pushed to 23:59:59 of its day, so to = 0 expires at the end of the start day
            // itself.
            LocalDateTime day = s.startTime.toLocalDate().atStartOfDay();
            for (Card c : q.m.cards) {
                LocalDateTime from = day.plusDays(c.from), to = day.plusDays(c.to).plusSeconds(86399);
                boolean expired = to.isBefore(s.now());
                // expire=0 keeps only unexpired cards, and expire=1 keeps only expired ones. Any
                // other value, or none, keeps all cards.
                if ("0".equals(q.s("expire")) && expired || "1".equals(q.s("expire")) && !expired) continue;
                // A discountType that is present but not a number is read as -1, so it matches
                // only a card whose type is -1.
                if (q.s("discountType") != null && q.i("discountType", -1) != c.discountType) continue;
                // useState and status are fixed values. createTime repeats the effect time, and
                // limitDiscount reports the card's uses.
                l.add(m("chargingDiscountCouponId", c.id, "discountCard", c.discountCard, "description", c.description,
                        "faceValue", c.faceValue, "discountType", c.discountType, "effectTime", fmt(from), "expireTime", fmt(to), "limitDiscount", c.uses,
                        "createTime", fmt(from), "useState", 0, "status", 1, "memberId", q.m.id,
                        "memberName", q.m.memberName, "mobile", q.m.mobile));
            }
            return page(l, q, "pageRow");
        });
    }

    private void home() {
        // forcedUpdate is always 0, and the package URL is built from s.version.
        pub("/m/version/getUpdateInfo", q -> m("version", s.version,
                "url", file("newtrip-" + s.version + ".apk"), "forcedUpdate", 0));
        pub("/m/me/getHtml", q -> m("customerServicePhone", s.seed.customerServicePhone,
                "userProtocol", s.base + "/pages/userProtocol.html", "useProtocol", s.base + "/pages/useProtocol.html",
                "helpProtocol", s.base + "/pages/helpProtocol.html"));
        pub("/m/homePage/getScrollPicAndFunction", q -> m("scrollPicture", m("list", keys("banner-", s.seed.banners)),
                "function", m("list", keys("function-", s.seed.functions))));
        pub("/m/homePage/getActivity", q -> {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < s.seed.activities.size(); i++) {
                Promo a = s.seed.activities.get(i);
                // Images and pages are numbered from 1. date is 截止 followed by the start date plus
                // a.days, written in ISO form.
                l.add(m("image", file("activity-" + (i + 1) + ".png"), "title", a.title, "money", a.money,
                        "descriptions", a.descriptions, "date", "截止" + s.startTime.toLocalDate().plusDays(a.days),
                        "label", a.label, "url", s.base + "/pages/activity-" + (i + 1) + ".html"));
            }
            return page(l, q, "pageRow");
        });
        pub("/m/charging/geocodeToList", q -> {
            double[] c = q.point("location");
            List<State.City> cities = new ArrayList<>(s.seed.cities);
            // With no valid location the cities keep seed order. With one, they are sorted nearest
            // first, and location is read as lng,lat.
            if (c != null) cities.sort(Comparator.comparingDouble(x -> State.dist(c[0], c[1], x.lng, x.lat)));
            return m("cityList", cities.stream().map(x -> m("cityName", x.cityName, "adcode", x.adcode,
                    "location", x.lng + "," + x.lat)).collect(Collectors.toList()));
        });
        // Recharge offers are listed in seed order and paged by pageRow.
        pub("/m/me/getActivityRechargeList", q -> page(s.seed.offers.stream().map(o -> m("chargingActivityRechargeId", o.id,
                "rechargeAmount", o.rechargeAmount, "couponAmount", o.couponAmount)).collect(Collectors.toList()), q, "pageRow"));
    }

    /**
     * Builds banner or function entries numbered from 1. For example, the second banner uses
     * banner-2.png and pages/banner-2.html.
     */
    private List<Object> keys(String prefix, List<Promo> promos) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < promos.size(); i++)
            l.add(m("image", file(prefix + (i + 1) + ".png"), "enable", promos.get(i).enable,
                    "url", s.base + "/pages/" + prefix + (i + 1) + ".html"));
        return l;
    }

    /**
     * pageNum and the size are raised to at least 1, and the slice is clamped to the list, so a
     * page past the end comes back empty instead of failing. For example, 45 items with size 20
     * and pageNum 3 give items 40 to 44 and totalPage 3. An empty list still reports totalPage 1.
     */
    private Map<String, Object> page(List<?> all, Req q, String sizeKey) {
        int n = Math.max(1, q.i("pageNum", 1)), size = Math.max(1, q.i(sizeKey, 20));
        int from = Math.min(all.size(), (n - 1) * size), to = Math.min(all.size(), from + size);
        return m("list", new ArrayList<>(all.subList(from, to)), "totalPage", Math.max(1, (all.size() + size - 1) / size));
    }

    /**
     * A missing filter, or one not shaped like yyyy-MM, matches everything. Otherwise the record
     * matches when fmt(t) begins with the filter.
     */
    private static boolean inMonth(String ym, LocalDateTime t) {
        return ym == null || !ym.matches("\\d{4}-\\d{2}") || fmt(t).startsWith(ym);
    }

    /**
     * A missing or non-numeric id is looked up as -1, and a null result throws code 101.
     */
    private Station station(Req q) {
        Station st = s.station(q.i("chargingStationId", -1));
        if (st == null) throw fail("未找到该充电站");
        return st;
    }

    /** A station with the fields of GetStationList, GetStation, PileInfo and GetStationByPileId. */
    private Map<String, Object> station(Station st, double[] center, Member mem) {
        // Type 1 prices feed the directCurrent fields and type 0 prices feed the exchange fields.
        Period dc = s.price(st, 1), ac = s.price(st, 0);
        // status repeats operatingState, and labels repeats stationLabelList. favoriteStatus is 0
        // when no member is given.
        Map<String, Object> x = m("chargingStationId", st.id, "chargingStationCode", st.code, "chargingStationName", st.name,
                "address", st.address, "adcode", st.adcode, "chargingStationCity", st.city, "location", st.lng + "," + st.lat,
                "stationPoint", List.of(st.lng, st.lat), "stationPicture", file("station-" + st.id + ".png"),
                "stationPhone", st.phone, "operatingState", st.state, "status", st.state, "openTime", st.openTime,
                "payWay", st.payWay, "parkFee", st.parkFee, "stationLabelList", st.labels, "labels", st.labels,
                "directCurrent", s.count(st, 1), "exchange", s.count(st, 0),
                "directCurrentPrice", dc.singlePrice, "directCurrentServicePrice", dc.servicePrice,
                "exchangePrice", ac.singlePrice, "exchangeServicePrice", ac.servicePrice,
                "favoriteStatus", mem != null && mem.favorites.contains(st.id) ? 1 : 0);
        // distance is added only when a center is given, rounded by Math.round to a whole number.
        if (center != null) x.put("distance", Math.round(State.dist(center[0], center[1], st.lng, st.lat)));
        return x;
    }

    private void stations() {
        pub("/m/charging/getStationList", q -> {
            String name = q.s("name"), adcode = q.s("adcode");
            double[] c = q.point("center");
            List<Station> l = new ArrayList<>();
            // Name matching ignores case. An adcode filter compares only its first four
            // characters, so 110105 keeps every station whose adcode starts with 1101, and an
            // adcode shorter than four characters keeps nothing.
            for (Station st : s.seed.stations)
                if ((name == null || st.name.toLowerCase().contains(name.toLowerCase()))
                        && (adcode == null || adcode.length() >= 4 && st.adcode.startsWith(adcode.substring(0, 4)))) l.add(st);
            // Sorting happens before paging, so with a center the first page holds the nearest
            // stations.
            if (c != null) l.sort(Comparator.comparingDouble(st -> State.dist(c[0], c[1], st.lng, st.lat)));
            // This path takes its page size from pageSize, not pageRow.
            return page(l.stream().map(st -> station(st, c, q.m)).collect(Collectors.toList()), q, "pageSize");
        });
        pub("/m/charging/getStation", q -> station(station(q), null, q.m));
        pub("/m/charging/getElePeakList", q -> {
            Station st = station(q);
            return m("directCurrentList", s.periods(st, 1), "exchangeList", s.periods(st, 0));
        });
        pub("/m/charging/getPileList4M", q -> {
            Station st = station(q);
            List<Object> l = new ArrayList<>();
            // Scans every gun in the state and keeps those whose pile belongs to this station. An
            // absent type or status filter lets all guns pass, and a non-numeric one is read as
            // -1.
            for (Gun g : s.guns.values())
                if (g.pile.st == st && (q.s("chargingPileType") == null || q.i("chargingPileType", -1) == g.pile.type)
                        && (q.s("workStatus") == null || q.i("workStatus", -1) == g.work))
                    l.add(m("chargingPileName", g.name, "chargingGunNum", "" + g.num, "chargingPileType", g.pile.type,
                            "workStatus", g.work, "offlineStatus", g.offline ? 1 : 0, "maximumPower", g.pile.power,
                            "outputVoltageLower", (double) g.pile.volt[0], "outputVoltageMax", g.pile.volt[1],
                            "nationalStandard", g.pile.standard));
            return l;
        });
        mem("/m/me/addFavoriteStation", q -> {
            Station st = station(q);
            // Toggles the favorite and reports the state that results.
            if (!q.m.favorites.remove(st.id)) q.m.favorites.add(st.id);
            return m("favoriteStatus", q.m.favorites.contains(st.id) ? 1 : 0);
        });
        // Favorites are listed in stored order, each looked up through s.station.
        mem("/m/me/getFavoriteStation", q -> q.m.favorites.stream().map(s::station)
                .map(st -> station(st, null, q.m)).collect(Collectors.toList()));
        mem("/m/me/getOftenStation", q -> {
            // Counts started orders per station. The LinkedHashMap keeps first-seen order, which
            // is newest first because it comes from mine(), and the stable sort keeps that order
            // among equal counts. For example, A and B used 3 times each with B seen first gives
            // B, then A.
            Map<Station, Integer> uses = new LinkedHashMap<>();
            for (Order o : mine(q.m)) uses.merge(o.gun.pile.st, 1, Integer::sum);
            List<Station> l = new ArrayList<>(uses.keySet());
            l.sort((a, b) -> uses.get(b) - uses.get(a));
            return m("list", l.stream().map(st -> station(st, null, q.m)).collect(Collectors.toList()));
        });
    }

    /**
     * Looks the name up in upper case, and offline guns throw here. Every caller of gun()
     * therefore gets an online gun found by its upper-case key.
     */
    private Gun gun(Req q) {
        String name = q.s("chargingPileName");
        Gun g = name == null ? null : s.guns.get(name.toUpperCase());
        if (g == null) throw fail("未找到该充电桩");
        if (g.offline) throw fail("该枪已离线，请更换其他枪");
        return g;
    }

    /**
     * Matches both the owner and the id text, so another member's order is reported as not found,
     * and a null id never matches.
     */
    private Order order(Member mem, String id) {
        for (Order o : s.orders) if (o.m == mem && ("" + o.id).equals(id)) return o;
        throw fail("未找到该订单");
    }

    private Order order(Req q) { return order(q.m, q.s("chargingOrderId")); }

    /** The member's started orders, newest first. */
    private List<Order> mine(Member mem) {
        List<Order> l = new ArrayList<>();
        // Step 2 orders, created but not yet started, are left out.
        for (Order o : s.orders) if (o.m == mem && o.step >= 3) l.add(o);
        l.sort(Comparator.comparing((Order o) -> o.start).reversed());
        return l;
    }

    /** An order with the fields of GetCurrentChargingOrder, GetOrderDetail and GetChargingOrder. */
    private Map<String, Object> view(Order o) {
        // A running order at step 3 is billed up to now through s.bill. A finished order uses its
        // stored energy, energy charge and service charge.
        LocalDateTime to = o.step == 3 ? s.now() : o.end;
        double[] b = o.step == 3 ? s.bill(o, to) : new double[]{o.kwh, o.elec, o.serv};
        // useTime is whole minutes and useTimeStr is hh:mm:ss, so 3725 seconds give "62" and
        // "01:02:05".
        long sec = o.start == null ? 0 : Duration.between(o.start, to).getSeconds();
        double pay = State.pay(b);
        boolean ended = o.end != null;
        // fixedPrice is the average price per unit of energy, and it is 0 when nothing was
        // delivered, which avoids dividing by zero. While the order runs, remainingSum previews
        // the balance minus the live cost; once ended it is the value stored on the order.
        // payTypeStr is null until the end. After that, status 1 reads as paid from the balance
        // and 0 as unpaid.
        return m("chargingOrderId", o.id, "chargingOrderNum", o.num, "transactionSn", "TS" + o.num,
                "chargingStationName", o.gun.pile.st.name, "chargingPileName", o.gun.name, "chargingPileId", o.gun.pile.id,
                "memberId", o.m.id, "memberName", o.m.memberName, "orderType", o.mode, "startModeTxt", State.MODES[o.mode],
                "orderStatus", o.status, "step", o.step, "createTime", fmt(o.created), "startServiceTime", fmt(o.created),
                "startTime", fmt(o.start), "endTime", fmt(o.end), "endServiceTime", fmt(o.end),
                "useTime", "" + sec / 60, "useTimeStr", String.format("%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60),
                "useElectricity", r2(b[0]), "electricityPrice", r2(b[1]), "servicePrice", r2(b[2]), "payAmount", pay,
                "fixedPrice", b[0] > 0 ? r2(pay / b[0]) : 0.0, "actualAmount", o.status != null && o.status == 1 ? pay : 0.0,
                "coupon", 0.0, "surcharge", 0.0, "pileFee", 0,
                "remainingSum", ended ? o.remaining : r2(o.m.balance - pay),
                "endCause", ended ? o.cause : null, "endCauseStr", ended ? State.CAUSES[o.cause] : null,
                "payType", o.status != null && o.status == 1 ? 1 : null,
                "payTypeStr", !ended ? null : o.status == 1 ? "余额支付" : o.status == 0 ? "未支付" : "无需支付");
    }

    private void charging() {
        // Guests may call this path, and for a member it also finds their active order on the gun.
        // A busy gun is refused unless it holds this member's running order, so the member can
        // return to it. step 1 means there is no order.
        pub("/m/charging/getStationByPileId", q -> {
            Gun g = gun(q);
            Order o = q.m == null ? null : s.active(q.m, g);
            if (g.work == 2 && (o == null || o.step != 3)) throw fail("该枪正在使用中");
            Map<String, Object> x = station(g.pile.st, null, q.m);
            x.putAll(m("chargingPileId", g.pile.id, "chargingPileName", g.name, "chargingPileNum", g.pile.code,
                    "chargingGunNum", "" + g.num, "chargingPileType", "" + g.pile.type, "maximumPower", g.pile.power,
                    "step", o == null ? 1 : o.step, "chargingOrderId", o == null ? null : o.id));
            return x;
        });
        mem("/m/order/addChargingOrder", q -> {
            Gun g = gun(q);
            if (g.work == 2) throw fail("该枪正在使用中");
            // At most one of these limits may be given. Its position plus one becomes the mode, so
            // maxElectricity=20 gives mode 2 and limit 20. With no limit, the mode and limit stay
            // 0.
            String[] keys = {"maxAmount", "maxElectricity", "maxMinutes"};
            int mode = 0;
            double limit = 0;
            for (int k = 0; k < keys.length; k++) {
                if (q.s(keys[k]) == null) continue;
                if (mode != 0) throw fail("只能选择一种充电方式");
                mode = k + 1;
                limit = q.d(keys[k]);
                if (!(limit > 0)) throw fail("请输入正确的充电条件");
            }
            // Any earlier active order of this member on the gun is dropped before the new order
            // is created.
            s.orders.remove(s.active(q.m, g));
            Order o = s.newOrder(q.m, g, mode, limit, s.now());
            return m("chargingPileName", g.name, "chargingOrderId", o.id, "step", o.step);
        });
        // The first poll at step 2 starts the charge. It sets the start time, moves to step 3 with
        // status 2 and marks the gun busy with work 2. Later polls at step 3 only return the view,
        // and any other step throws.
        mem("/m/order/chargingState", q -> {
            Order o = order(q);
            if (o.step == 2) {
                if (o.gun.offline) throw fail("该枪已离线，请更换其他枪");
                if (o.gun.work == 2) throw fail("该枪正在使用中");
                o.start = s.now();
                o.step = 3;
                o.status = 2;
                o.gun.work = 2;
            } else if (o.step != 3) throw fail("该订单已结束");
            return view(o);
        });
        mem("/m/order/getCurrentChargingOrder", q -> {
            Order last = null;
            // Keeps the last matching order in stored order, whatever its step. String.valueOf
            // turns an absent name into the text "null".
            for (Order o : s.orders) if (o.m == q.m && o.gun.name.equalsIgnoreCase(String.valueOf(q.s("chargingPileName")))) last = o;
            if (last == null) throw fail("未找到充电订单");
            return view(last);
        });
        // Only a running order is ended, with cause 1. Calling this again on an ended order
        // returns its view unchanged.
        mem("/m/order/endCharging", q -> {
            Order o = order(q);
            if (o.step == 2) throw fail("充电尚未开始");
            if (o.step == 3) s.end(o, s.now(), 1);
            return view(o);
        });
        // Returns the gun and id of the newest running order, or null when nothing is charging.
        mem("/m/order/getMemberCharging", q -> {
            for (Order o : mine(q.m)) if (o.step == 3) return m("chargingPileName", o.gun.name, "chargingOrderId", o.id);
            return null;
        });
    }

    private void orders() {
        mem("/m/me/getChargingOrder", q -> {
            List<Object> l = new ArrayList<>();
            // An absent orderStatus lets every order pass, and a non-numeric one is read as -9.
            // startTime filters the orders by start month.
            for (Order o : mine(q.m))
                if ((q.s("orderStatus") == null || q.i("orderStatus", -9) == o.status) && inMonth(q.s("startTime"), o.start)) l.add(view(o));
            return page(l, q, "pageRow");
        });
        mem("/m/order/getOrderDetail", q -> view(order(q)));
        mem("/m/me/getMyWallet", q -> m("memberWalletId", q.m.id, "memberId", q.m.id, "remainingSum", q.m.balance,
                "coupon", q.m.coupon, "status", 1, "createTime", fmt(q.m.created)));
        mem("/m/me/getMyWalletDetail", q -> {
            List<Entry> l = new ArrayList<>();
            // Keeps only this member's entries in the requested month, sorts them newest first and
            // formats the amounts to two decimals.
            for (Entry e : s.entries) if (e.m == q.m && inMonth(q.s("time"), e.time)) l.add(e);
            l.sort(Comparator.comparing((Entry e) -> e.time).reversed());
            return page(l.stream().map(e -> m("orderType", e.type, "payAmount", money(e.amount),
                    "createTime", fmt(e.time), "memberRechargeNum", e.num, "chargingStationName", e.station))
                    .collect(Collectors.toList()), q, "pageRow");
        });
        mem("/m/me/applyRefund", q -> {
            boolean running = mine(q.m).stream().anyMatch(o -> o.step == 3);
            // The checks run in order. 1 means a refund was already requested, 2 that a charge is
            // running, and 3 that the balance is zero or below. Only 0 accepts the request and
            // sets the flag.
            int status = q.m.refund ? 1 : running ? 2 : q.m.balance <= 0 ? 3 : 0;
            if (status == 0) q.m.refund = true;
            return m("status", status);
        });
        mem("/m/order/appPaymentInfo", q -> {
            State.Offer offer = s.seed.offers.stream().filter(o -> ("" + o.id).equals(q.s("chargingActivityRechargeId")))
                    .findFirst().orElseThrow(() -> fail("未找到该充值活动"));
            LocalDateTime now = s.now();
            String appId = s.seed.wechat.get("appId"), partner = s.seed.wechat.get("partnerId");
            String prepay = "wx" + now.format(State.NF) + hex(8), nonce = hex(16);
            String ts = "" + now.atZone(ZoneId.systemDefault()).toEpochSecond();
            // An unknown offer id throws. The sign is the upper-case hex MD5 of the app payment
            // fields joined in alphabetical key order. timeStamp is epoch seconds of the local
            // time in the system zone. The prepay id is "wx", the State.NF time and 16 hex
            // characters, and an unpaid record of it is kept on the member.
            String signed = "appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                    + "&prepayid=" + prepay + "&timestamp=" + ts;
            String sign = HexFormat.of().withUpperCase().formatHex(
                    MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8)));
            q.m.prepays.add(m("prepayId", prepay, "chargingActivityRechargeId", offer.id, "amount", offer.rechargeAmount,
                    "couponAmount", offer.couponAmount, "createTime", fmt(now), "paid", false));
            return m("appId", appId, "partnerId", partner, "prepayId", prepay, "packageValue", "Sign=WXPay",
                    "nonceStr", nonce, "timeStamp", ts, "sign", sign);
        });
    }

    /**
     * invoiceStatus -1 marks an order that has no invoice yet.
     */
    private Map<String, Object> invoiceRow(Order o) {
        return m("chargingOrderId", o.id, "chargingOrderNum", o.num, "payAmount", o.pay(), "createTime", fmt(o.start),
                "chargingStationName", o.gun.pile.st.name, "invoiceStatus", o.invoice == null ? -1 : o.invoice.status);
    }

    private void invoices() {
        mem("/m/me/getInvoiceList", q -> {
            List<Object> l = new ArrayList<>();
            if ("1".equals(q.s("invoiceStatus"))) {
                // invoiceStatus=1 lists this member's invoices in reverse stored order, since each
                // one is inserted at the front, and shows the invoiceRise title as the station
                // name. Any other value lists paid orders that have no invoice and a positive
                // amount.
                for (Invoice inv : s.invoices)
                    if (inv.m == q.m) l.add(0, m("chargingInvoiceId", inv.id, "invoiceStatus", inv.status, "payAmount", inv.amount,
                            "createTime", fmt(inv.created), "chargingStationName", inv.form.get("invoiceRise"),
                            "chargingOrderNum", inv.orders.stream().map(o -> o.num).collect(Collectors.joining(","))));
            } else {
                for (Order o : mine(q.m)) if (o.status == 1 && o.invoice == null && o.pay() > 0) l.add(invoiceRow(o));
            }
            return l;
        });
        mem("/m/me/addElectronicInvoice", q -> {
            Set<Order> picked = new LinkedHashSet<>();
            // orderList must be a JSON array of order ids. A missing list, bad JSON, a value that
            // is not an array, or an id the member does not own all give the same 101 error. The
            // LinkedHashSet drops duplicates and keeps order.
            try {
                for (JsonElement e : JsonParser.parseString(q.s("orderList")).getAsJsonArray()) picked.add(order(q.m, e.getAsString()));
            } catch (RuntimeException e) {
                throw fail("订单不可开票");
            }
            if (picked.isEmpty()) throw fail("请选择开票订单");
            // Every picked order must be paid and not yet invoiced, otherwise no invoice is
            // created.
            for (Order o : picked) if (o.status != 1 || o.invoice != null) throw fail("订单不可开票");
            Map<String, String> form = new LinkedHashMap<>();
            // The form keeps these keys in this order, and absent values are stored as null.
            for (String k : new String[]{"account", "address", "description", "email", "individualInvoice", "invoiceNum", "invoiceRise", "mobile"})
                form.put(k, q.s(k));
            Invoice inv = s.invoice(q.m, form, s.now());
            inv.orders.addAll(picked);
            s.finishInvoice(inv);
            return m("chargingInvoiceId", inv.id, "invoiceStatus", inv.status, "invoiceAmount", money(inv.amount));
        });
        mem("/m/me/getInvoiceDetail", q -> {
            // Only the member's own invoice matches, and invoicePic is given only at status 1.
            Invoice inv = s.invoices.stream().filter(i -> i.m == q.m && ("" + i.id).equals(q.s("chargingInvoiceId")))
                    .findFirst().orElseThrow(() -> fail("未找到该发票"));
            Map<String, Object> x = m("chargingInvoiceId", inv.id, "invoiceStatus", inv.status,
                    "invoiceAmount", money(inv.amount), "createTime0", fmt(inv.created),
                    "invoicePic", inv.status == 1 ? file("invoice-" + inv.id + ".png") : null,
                    "orderList", inv.orders.stream().map(this::invoiceRow).collect(Collectors.toList()));
            // The stored form fields are added after the fixed fields, so a form key with the same
            // name would replace a fixed one.
            x.putAll(inv.form);
            return x;
        });
    }
}
