// Stand-in for the app's backend (a replacement server for tests and local runs): its state, seed and rules.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

class State {
    static final DateTimeFormatter TF = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter NF = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final String[] MODES = {"充满为止", "按金额", "按电量", "按时长"};
    static final String[] CAUSES = {"充满自动结束", "用户主动结束", "达到设定金额", "达到设定电量", "达到设定时长", "设备故障"};

    static class Seed {
        String customerServicePhone, version;
        Map<String, String> wechat;
        Map<String, List<String>> pages;
        List<String> meFunctions;
        List<City> cities;
        Map<String, Plan> plans;
        List<Station> stations;
        List<Promo> banners, functions, activities;
        List<Offer> offers;
        List<Member> members;
    }

    static class City { String cityName, adcode; double lng, lat; }

    static class Period { String startTime, endTime; double singlePrice, servicePrice; }

    static class Plan { List<Period> dc, ac; }

    static class Station {
        long id;
        String code, name, adcode, address, phone, openTime, payWay, parkFee, plan;
        double lng, lat;
        int state = 1;
        List<String> labels;
        List<Pile> piles;
        transient String city;
    }

    static class Pile {
        String code, standard;
        int type;
        double power;
        int[] volt;
        List<String> guns;
        transient long id;
        transient Station st;
    }

    static class Gun {
        Pile pile;
        int num, work = 1;
        String name;
        boolean offline;
    }

    static class Promo { String title, text, money, descriptions, label; int enable, days; }

    static class Offer { long id; int rechargeAmount; String couponAmount; }

    static class Card {
        String discountCard, description;
        double faceValue;
        int discountType, from, to, uses;
        transient long id;
    }

    static class InvoiceSeed { int status, days; List<Integer> orders; Map<String, String> form; }

    static class Member {
        String mobile, memberName;
        double balance, coupon;
        int integral;
        LinkedHashSet<Long> favorites = new LinkedHashSet<>();
        List<Card> cards = new ArrayList<>();
        List<JsonArray> orders = new ArrayList<>(), wallet = new ArrayList<>();
        List<InvoiceSeed> invoices = new ArrayList<>();
        transient long id;
        transient LocalDateTime created;
        transient boolean refund;
        transient List<String> feedback = new ArrayList<>();
        transient List<Map<String, Object>> prepays = new ArrayList<>();
    }

    static class Order {
        long id;
        String num;
        Member m;
        Gun gun;
        int step = 2, mode, cause;
        Integer status;
        double limit, kwh, elec, serv, remaining;
        LocalDateTime created, start, end;
        Invoice invoice;

        double pay() { return State.pay(new double[]{kwh, elec, serv}); }
    }

    static class Entry {
        Member m;
        int type;
        double amount;
        LocalDateTime time;
        String num, station;
    }

    static class Invoice {
        long id;
        Member m;
        int status;
        double amount;
        LocalDateTime created;
        List<Order> orders = new ArrayList<>();
        Map<String, String> form;
    }

    static class Code { String code, vid; LocalDateTime until; boolean used; }

    final Seed seed;
    final String base;
    String version;
    Duration offset = Duration.ZERO;
    final LocalDateTime startTime = now();
    final Map<String, Gun> guns = new LinkedHashMap<>();
    final Map<String, Member> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String[]> pages = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Entry> entries = new ArrayList<>();
    final List<Invoice> invoices = new ArrayList<>();
    private long seq = 1;

    State(Path seedFile, String base) throws IOException {
        this.base = base;
        seed = new Gson().fromJson(Files.readString(seedFile), Seed.class);
        version = seed.version;
        seed.pages.forEach((k, v) -> pages.put(k, v.toArray(new String[0])));
        for (int i = 0; i < seed.banners.size(); i++) page("banner-", i, seed.banners.get(i).title, seed.banners.get(i).text);
        for (int i = 0; i < seed.functions.size(); i++) page("function-", i, seed.functions.get(i).title, seed.functions.get(i).text);
        for (int i = 0; i < seed.activities.size(); i++) page("activity-", i, seed.activities.get(i).title, seed.activities.get(i).descriptions);
        for (Station st : seed.stations) {
            st.city = seed.cities.stream().filter(c -> c.adcode.equals(st.adcode)).findFirst().map(c -> c.cityName).orElse(null);
            for (Pile p : st.piles) {
                p.id = seq++;
                p.st = st;
                for (int i = 0; i < p.guns.size(); i++) {
                    Gun g = new Gun();
                    g.pile = p;
                    g.num = i + 1;
                    g.name = String.format("%s-%02d", p.code, i + 1);
                    g.offline = p.guns.get(i).equals("offline");
                    g.work = g.offline ? 0 : p.guns.get(i).equals("busy") ? 2 : 1;
                    guns.put(g.name, g);
                }
            }
        }
        for (Member m : seed.members) load(m);
    }

    private void page(String prefix, int i, String title, String text) {
        pages.put(prefix + (i + 1), new String[]{title, text});
    }

    private void load(Member m) {
        m.id = seq++;
        m.created = startTime.minusDays(120);
        for (Card c : m.cards) c.id = seq++;
        List<Order> mine = new ArrayList<>();
        for (JsonArray a : m.orders) {
            Gun g = guns.get(a.get(2).getAsString());
            int min = a.get(3).getAsInt();
            String s = a.get(4).getAsString();
            LocalDateTime t = s.equals("charging") ? startTime.minusMinutes(min) : at(a.get(0).getAsInt(), a.get(1).getAsString());
            Order o = newOrder(m, g, 0, 0, t);
            o.start = t;
            mine.add(o);
            if (s.equals("charging")) {
                o.step = 3;
                o.status = 2;
                g.work = 2;
                continue;
            }
            close(o, t.plusMinutes(min), s.equals("failed") ? 5 : 0);
            o.remaining = m.balance;
            if (s.equals("paid")) paid(o);
            else {
                o.status = s.equals("failed") ? -1 : 0;
                o.step = s.equals("failed") ? 5 : 4;
            }
        }
        for (JsonArray a : m.wallet) {
            LocalDateTime t = at(a.get(0).getAsInt(), a.get(1).getAsString());
            entry(m, a.get(2).getAsInt(), a.get(3).getAsDouble(), t, "CZ" + t.format(NF) + seq++, null);
        }
        for (InvoiceSeed is : m.invoices) {
            Invoice inv = invoice(m, is.form, startTime.minusDays(is.days));
            inv.status = is.status;
            for (int i : is.orders) inv.orders.add(mine.get(i - 1));
            finishInvoice(inv);
        }
    }

    LocalDateTime now() {
        return LocalDateTime.now().plus(offset).truncatedTo(ChronoUnit.SECONDS);
    }

    LocalDateTime at(int daysAgo, String hhmm) {
        return startTime.toLocalDate().minusDays(daysAgo).atTime(LocalTime.parse(hhmm));
    }

    static String fmt(LocalDateTime t) { return t == null ? null : t.format(TF); }

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    static double pay(double[] b) { return r2(r2(b[1]) + r2(b[2])); }

    Member member(String mobile) {
        for (Member m : seed.members) if (m.mobile.equals(mobile)) return m;
        Member m = new Member();
        m.mobile = mobile;
        m.memberName = "用户" + mobile.substring(mobile.length() - 4);
        m.id = seq++;
        m.created = now();
        seed.members.add(m);
        return m;
    }

    Station station(long id) {
        return seed.stations.stream().filter(s -> s.id == id).findFirst().orElse(null);
    }

    List<Period> periods(Station st, int type) {
        Plan p = seed.plans.get(st.plan);
        return type == 1 ? p.dc : p.ac;
    }

    static int secs(String hhmm) {
        String[] a = hhmm.split(":");
        return Integer.parseInt(a[0]) * 3600 + Integer.parseInt(a[1]) * 60;
    }

    static Period period(List<Period> ps, int sec) {
        for (Period p : ps) if (secs(p.startTime) <= sec && sec < secs(p.endTime)) return p;
        throw new IllegalStateException("price periods leave a gap at second " + sec);
    }

    Period price(Station st, int type) {
        return period(periods(st, type), now().toLocalTime().toSecondOfDay());
    }

    Map<String, Object> count(Station st, int type) {
        int total = 0, free = 0;
        for (Gun g : guns.values())
            if (g.pile.st == st && g.pile.type == type) {
                total++;
                if (!g.offline && g.work == 1) free++;
            }
        return Api.m("pileType", type, "pileTotal", total, "freeCount", free);
    }

    /** kWh, electricity fee and service fee of a charge from its start to t, split at the price periods. */
    double[] bill(Order o, LocalDateTime to) {
        List<Period> ps = periods(o.gun.pile.st, o.gun.pile.type);
        double[] b = new double[3];
        LocalDateTime t = o.start;
        while (t.isBefore(to)) {
            Period p = period(ps, t.toLocalTime().toSecondOfDay());
            LocalDateTime bound = t.toLocalDate().atStartOfDay().plusSeconds(secs(p.endTime));
            LocalDateTime e = bound.isBefore(to) ? bound : to;
            double k = o.gun.pile.power * Duration.between(t, e).getSeconds() / 3600.0;
            b[0] += k;
            b[1] += k * p.singlePrice;
            b[2] += k * p.servicePrice;
            t = e;
        }
        return b;
    }

    private double value(Order o, LocalDateTime t) {
        double[] b = bill(o, t);
        return o.mode == 1 ? pay(b) : o.mode == 2 ? b[0] : Duration.between(o.start, t).getSeconds() / 60.0;
    }

    /** Ends every running charge whose limit has been reached, at the last second within the limit. */
    void tick() {
        LocalDateTime now = now();
        for (Order o : orders) {
            if (o.step != 3 || o.mode == 0 || value(o, now) < o.limit) continue;
            long lo = 0, hi = Duration.between(o.start, now).getSeconds();
            while (lo < hi) {
                long mid = (lo + hi) / 2;
                if (value(o, o.start.plusSeconds(mid)) >= o.limit) hi = mid;
                else lo = mid + 1;
            }
            if (lo > 0 && value(o, o.start.plusSeconds(lo)) > o.limit) lo--;
            end(o, o.start.plusSeconds(lo), o.mode + 1);
        }
    }

    Order newOrder(Member m, Gun g, int mode, double limit, LocalDateTime t) {
        Order o = new Order();
        o.id = seq++;
        o.num = "NT" + t.format(NF) + o.id;
        o.m = m;
        o.gun = g;
        o.mode = mode;
        o.limit = limit;
        o.created = t;
        orders.add(o);
        return o;
    }

    private void close(Order o, LocalDateTime t, int cause) {
        double[] b = bill(o, t);
        o.kwh = b[0];
        o.elec = b[1];
        o.serv = b[2];
        o.end = t;
        o.cause = cause;
        if (o.step == 3) o.gun.work = 1;
    }

    /** Ends a running charge: billed, and paid from the wallet when the balance covers it. */
    void end(Order o, LocalDateTime t, int cause) {
        close(o, t, cause);
        double pay = o.pay();
        if (o.m.balance >= pay) {
            o.m.balance = r2(o.m.balance - pay);
            paid(o);
            o.remaining = o.m.balance;
        } else {
            o.status = 0;
            o.step = 4;
            o.remaining = r2(o.m.balance - pay);
        }
    }

    private void paid(Order o) {
        o.status = 1;
        o.step = 5;
        entry(o.m, 2, o.pay(), o.end, o.num, o.gun.pile.st.name);
    }

    private void entry(Member m, int type, double amount, LocalDateTime t, String num, String station) {
        Entry e = new Entry();
        e.m = m;
        e.type = type;
        e.amount = amount;
        e.time = t;
        e.num = num;
        e.station = station;
        entries.add(e);
    }

    Invoice invoice(Member m, Map<String, String> form, LocalDateTime t) {
        Invoice inv = new Invoice();
        inv.id = seq++;
        inv.m = m;
        inv.form = form;
        inv.created = t;
        invoices.add(inv);
        return inv;
    }

    void finishInvoice(Invoice inv) {
        double sum = 0;
        for (Order o : inv.orders) {
            o.invoice = inv;
            sum += o.pay();
        }
        inv.amount = r2(sum);
    }

    /** The member's order on that gun that is not finished (created or charging), or null. */
    Order active(Member m, Gun g) {
        Order last = null;
        for (Order o : orders) if (o.m == m && o.gun == g && o.step <= 3) last = o;
        return last;
    }

    static double dist(double lng1, double lat1, double lng2, double lat2) {
        double r = Math.PI / 180, a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
