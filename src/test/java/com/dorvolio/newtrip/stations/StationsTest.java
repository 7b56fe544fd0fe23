/*
 * Robolectric tests that drive the charging-station screens against the test server's stations:
 * the nearby list and map with search, station details and price details, the terminal tabs,
 * favourites, frequently used stations and the navigation dialog. Before each test, the shared
 * position in MyApplication is set to one point, so the distances, the nearby results and the
 * route start all follow from it. The helpers read list rows by binding every adapter position
 * into a fresh holder. They find map markers as MapView children tagged with a Marker, and open
 * the details screen by passing a station id in the DATA extra. Screens load asynchronously, so
 * each check on fetched content first waits for it with waitFor.
 */
package com.dorvolio.newtrip.stations;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.dorvolio.newtrip.AppTest;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.ui.MyViewPager;
import com.dorvolio.newtrip.main.activity.order.ElectricityPriceDetailsActivity;
import com.dorvolio.newtrip.main.activity.pile.FrequentlyUsedSitesActivity;
import com.dorvolio.newtrip.main.activity.pile.MyCollectionActivity;
import com.dorvolio.newtrip.main.activity.pile.PileDetailsActivity;
import com.dorvolio.newtrip.main.activity.pile.PileListActivity;
import com.dorvolio.newtrip.main.fragment.pile.TerminalListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11-16: find stations, station details and prices, terminals, favourites, frequently used, navigation. */
public class StationsTest extends AppTest {

    /**
     * Station 1 is WEST_LAKE and station 2 is QIANJIANG, as the details and list tests show by
     * their DATA ids.
     */
    private static final String WEST_LAKE = "西湖文化广场充电站", QIANJIANG = "钱江新城充电站", PEOPLES_SQUARE = "人民广场充电站";

    /**
     * MyApplication's position fields are static and outlive a test, so they are set again before
     * every test. The distance on the details screen and the route start's latitude of 30.27 are
     * both checked against this point.
     */
    @Before
    public void inHangzhou() {
        MyApplication.latitude = 30.27;
        MyApplication.longitude = 120.16;
        MyApplication.adcode = "330100";
    }

    /** The text of one view in each row of the list, bound by its adapter (the screen shows only the first rows). */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list, int id) {
        // With no adapter set this throws; with an empty adapter the result is an empty list.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is made for each position with that position's view type, so rows that
            // are off screen are read too, and no holder the list is showing gets rebound.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(text(row.itemView, id));
        }
        return texts;
    }

    /**
     * The result includes the user's own position marker, which is why the first test counts three
     * markers for two stations.
     */
    private static List<View> markers(MapView map) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker) {
                views.add(map.getChildAt(i));
            }
        }
        return views;
    }

    /**
     * Only titled markers are kept. Station markers carry the station id as their title ("1",
     * "2"), while the marker left after a search that matches nothing has no title and opens
     * nothing.
     */
    private static List<String> stationMarkers(MapView map) {
        List<String> titles = new ArrayList<>();
        for (View marker : markers(map)) {
            String title = ((Marker) marker.getTag()).getTitle();
            if (title != null) {
                titles.add(title);
            }
        }
        return titles;
    }

    /**
     * The wait for two laid-out rows is the nearby result for the position set before each test;
     * searches and marker clicks start from this state.
     */
    private PileListActivity stationList() {
        PileListActivity list = start(PileListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.pile_list_recycler);
        waitFor(() -> rows.getChildCount() == 2);
        return list;
    }

    /**
     * Setting the text is enough to run the filter. The wait checks both the adapter count and the
     * laid-out children, so later getChildAt calls see the filtered rows; with hits 0 both must
     * drop to zero.
     */
    private void search(PileListActivity list, String name, int hits) {
        RecyclerView rows = list.findViewById(R.id.pile_list_recycler);
        ((EditText) list.findViewById(R.id.search_content_edit)).setText(name);
        waitFor(() -> rows.getAdapter().getItemCount() == hits && rows.getChildCount() == hits);
    }

    /**
     * DATA is the same extra key the list puts on the intent it starts when a row is clicked. A
     * non-empty name shows that the details have been fetched.
     */
    private PileDetailsActivity details(String id) {
        Bundle extras = new Bundle();
        extras.putString("DATA", id);
        PileDetailsActivity details = start(PileDetailsActivity.class, new Intent().putExtras(extras));
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.pile_name_text).length() > 0);
        return details;
    }

    /** The parking fee that a row shows once the list reuses it for the station at another position. */
    private String feeOnReuse(RecyclerView list, int from, int to) {
        // The row at index from must be laid out first. Binding position to into that same holder
        // is what scrolling does, so the result shows whether binding clears the fee text for a
        // station that has none.
        waitFor(() -> list.getChildCount() > from);
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(from));
        list.getAdapter().bindViewHolder(row, to);
        return text(row.itemView, R.id.preferential_information_text);
    }

    /**
     * Robolectric's drawable shadow records the resource id a drawable was created from, so the
     * favourite star's state can be compared with mipmap ids.
     */
    private static int icon(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void stationsNearbyAreOnTheMapAndInTheListAndASearchNarrowsThem() {
        PileListActivity list = stationList();
        RecyclerView rows = list.findViewById(R.id.pile_list_recycler);
        MapView map = list.findViewById(R.id.seek_pile_map);
        assertEquals(List.of(WEST_LAKE, QIANJIANG), rows(rows, R.id.site_name_text));
        assertEquals(List.of("1", "2"), stationMarkers(map));
        // Two station markers plus the user's own marker make three.
        assertEquals(3, markers(map).size());

        assertEquals("充电期间停车免费2小时", text(rows.getChildAt(0), R.id.preferential_information_text));

        // Only QIANJIANG matches "钱江", so one row and one laid-out child remain.
        search(list, "钱江", 1);
        assertEquals(List.of(QIANJIANG), rows(rows, R.id.site_name_text));
        assertEquals("运营中", text(rows.getChildAt(0), R.id.site_state_text));
        // the row that showed 西湖's parking fee now shows 钱江, which has none
        assertEquals("", text(rows.getChildAt(0), R.id.preferential_information_text));
        // The map follows the search: only station 2's marker keeps a title.
        assertEquals(List.of("2"), stationMarkers(map));

        // getNextStartedActivity removes the intent it returns, so the row click is checked
        // without actually starting the details screen.
        rows.getChildAt(0).findViewById(R.id.pile_item_linear).performClick();
        Intent row = shadowOf(list).getNextStartedActivity();
        assertEquals(QIANJIANG, row.getStringExtra("TITLE"));
        assertEquals("2", row.getStringExtra("DATA"));

        // After the search, markers(map) holds two views, and the one at index 1 opens QIANJIANG's
        // details. Its name arrives asynchronously, hence the wait.
        markers(map).get(1).performClick();
        PileDetailsActivity details = next(list, PileDetailsActivity.class);
        waitFor(() -> QIANJIANG.equals(text(details.getWindow().getDecorView(), R.id.pile_name_text)));
    }

    @Test
    public void aSearchThatMatchesNothingEmptiesListAndMapAndTheUsersOwnMarkerOpensNothing() {
        PileListActivity list = stationList();
        MapView map = list.findViewById(R.id.seek_pile_map);
        search(list, "不存在的站", 0);
        assertEquals(List.of(), stationMarkers(map));
        // Only the untitled marker stays on the map.
        assertEquals(1, markers(map).size());

        markers(map).get(0).performClick();
        // Null means the click started no activity at all.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void stationDetailsShowTheStationItsDistanceAndItsPrices() {
        PileDetailsActivity details = details("1");
        View screen = details.getWindow().getDecorView();
        assertEquals(WEST_LAKE, text(screen, R.id.top_title_text));
        assertEquals("运营中", text(screen, R.id.operation_state_text));
        assertEquals("杭州市下城区中山北路西湖文化广场地下一层", text(screen, R.id.pile_address_text));
        // from (30.27, 120.16) to (30.2772, 120.1655): 959.13 m on the great circle
        assertEquals("959.13m", text(screen, R.id.pile_distance_text));
        assertEquals("空闲1", text(screen, R.id.dc_online_text));
        assertEquals("共4", text(screen, R.id.total_dc_text));
        assertEquals("空闲2", text(screen, R.id.ac_free_text));
        assertEquals("共3", text(screen, R.id.ac_total_text));
        ImageView picture = details.findViewById(R.id.pile_icon_image);
        // The station picture loads asynchronously and is shown as a RoundedBitmapDrawable once
        // loaded.
        waitFor(() -> picture.getDrawable() instanceof RoundedBitmapDrawable);

        // These patterns accept several prices, so the check holds whichever of them the screen
        // shows.
        assertTrue(text(screen, R.id.direct_current_price_text).matches("￥(0\\.6|1\\.0|0\\.8|1\\.1)/度"));
        assertTrue(text(screen, R.id.exchange_service_price_text).matches("(0\\.3|0\\.5)元/度"));
        assertEquals("00:00-24:00", text(screen, R.id.open_time_text));
        assertEquals("充电期间停车免费2小时", text(screen, R.id.park_fee_text));
        // the pager fills the screen under the status bar, the title bar and the action bar, measured once laid out
        DisplayMetrics dm = new DisplayMetrics();
        details.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // bars adds the heights of the top title bar and the bottom action bar. The display height
        // minus these, minus the status bar and one more pixel, must equal the pager's height.
        int bars = details.findViewById(R.id.top_view_bar).getHeight() + details.findViewById(R.id.action_bottom_linear).getHeight();
        assertEquals(dm.heightPixels - MyApplication.status_bar_height - bars - 1,
                details.findViewById(R.id.pile_details_pager).getLayoutParams().height);

        click(details, R.id.price_details_text);
        ElectricityPriceDetailsActivity prices = next(details, ElectricityPriceDetailsActivity.class);
        RecyclerView dc = prices.findViewById(R.id.direct_current_recycler);
        RecyclerView ac = prices.findViewById(R.id.alternating_current_recycler);
        // The price lists are fetched after the screen opens: six direct-current rows and three
        // alternating-current rows.
        waitFor(() -> dc.getChildCount() == 6 && ac.getChildCount() == 3);
        // rows() binds every position, so all three periods are read even if the screen lays out
        // fewer.
        assertEquals(List.of("00:00 - 08:00", "08:00 - 22:00", "22:00 - 24:00"), rows(ac, R.id.time_interval_text));
        assertEquals(List.of("0.55", "0.95", "0.55"), rows(ac, R.id.electricity_price_text));
        assertEquals("0.4", text(dc.getChildAt(0), R.id.service_charge_text));
    }

    /**
     * The TerminalListFragment must already be attached, which callers do by clicking
     * pile_list_frame first; if several are found, the last one is used. The method clicks a tab
     * and checks that the pager moved to that tab's page. It then gets that page's fragment
     * through the pager adapter, and waits until its list has items.
     */
    private RecyclerView terminals(PileDetailsActivity details, int tab, int position) {
        TerminalListFragment fragment = null;
        for (Object f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof TerminalListFragment) {
                fragment = (TerminalListFragment) f;
            }
        }
        fragment.getView().findViewById(tab).performClick();
        MyViewPager pager = fragment.getView().findViewById(R.id.terminal_list_pager);
        assertEquals(position, pager.getCurrentItem());
        RecyclerView list = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, position))
                .getView().findViewById(R.id.terminal_list_recycler);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void theStationsTerminalsAreListedWithTheirState() {
        PileDetailsActivity details = details("1");
        click(details, R.id.pile_list_frame);
        // Tab "all" is page 0 of the terminal pager.
        RecyclerView all = terminals(details, R.id.all_list_text, 0);
        assertEquals(List.of("桩标识：HZ01-01", "桩标识：HZ01-02", "桩标识：HZ02-01", "桩标识：HZ02-02", "桩标识：HZ03-01",
                "桩标识：HZ04-01", "桩标识：HZ04-02"), rows(all, R.id.identification_number_text));
        assertEquals(List.of("充电中", "空闲中", "充电中", "离线", "空闲中", "空闲中", "充电中"), rows(all, R.id.state_text));
        // Index 1 is HZ01-02, an idle fast-charge pile, so its gun, power and standard texts are
        // checked on the same row.
        assertEquals("枪号：2号枪", rows(all, R.id.number_text).get(1));
        assertEquals("快充 | 功率：60.0KW 电压：200.0V", rows(all, R.id.power_text).get(1));
        assertEquals("慢充 | 功率：7.0KW 电压：220.0V", rows(all, R.id.power_text).get(4));
        assertEquals("国标2015", rows(all, R.id.national_standard_text).get(1));
    }

    /**
     * The seven piles split by type into four direct-current piles (HZ01, HZ02) and three
     * alternating-current piles (HZ03, HZ04). By state, the idle rows at positions 1, 4 and 5 of
     * the "all" list form the free tab, and the charging rows at positions 0, 2 and 6 form the
     * in-use tab. HZ02-02 is offline, so it is in neither of those two.
     */
    @Test
    public void eachTerminalTabFiltersThePiles() {
        PileDetailsActivity details = details("1");
        click(details, R.id.pile_list_frame);
        assertEquals(List.of("桩标识：HZ01-01", "桩标识：HZ01-02", "桩标识：HZ02-01", "桩标识：HZ02-02"),
                rows(terminals(details, R.id.direct_list_text, 1), R.id.identification_number_text));
        assertEquals(List.of("桩标识：HZ03-01", "桩标识：HZ04-01", "桩标识：HZ04-02"),
                rows(terminals(details, R.id.alternating_list_text, 2), R.id.identification_number_text));
        assertEquals(List.of("桩标识：HZ01-02", "桩标识：HZ03-01", "桩标识：HZ04-01"),
                rows(terminals(details, R.id.free_list_text, 3), R.id.identification_number_text));
        assertEquals(List.of("桩标识：HZ01-01", "桩标识：HZ02-01", "桩标识：HZ04-02"),
                rows(terminals(details, R.id.use_list_text, 4), R.id.identification_number_text));
        // Going back to page 0 after the other tabs still lists all seven piles.
        assertEquals(7, terminals(details, R.id.all_list_text, 0).getAdapter().getItemCount());
    }

    private RecyclerView assertFavourites(String... names) {
        // A new MyCollectionActivity is opened on each call, so each assertion reads the
        // favourites as the server holds them at that moment. The list must match these names
        // exactly and in this order.
        MyCollectionActivity collection = start(MyCollectionActivity.class, null);
        RecyclerView rows = collection.findViewById(R.id.my_collection_recycler);
        waitFor(() -> rows(rows, R.id.site_name_text).equals(List.of(names)));
        return rows;
    }

    /**
     * Both favourite tests expect this member to start with WEST_LAKE and PEOPLES_SQUARE as
     * favourites, so the server's data must be the same at the start of each test.
     */
    @Test
    public void aFavouriteIsToggledOnTheDetailsAndListedInMyCollection() {
        loginAs("13800000001");
        PileDetailsActivity details = details("2");
        ImageView star = details.findViewById(R.id.ccllection_image);
        // Station 2 is not yet a favourite, so the star shows the _w icon, and the click turns it
        // to _y.
        assertEquals(R.mipmap.icon_zz_zdxq_sc_w, icon(star));
        click(details, R.id.ccllection_frame);
        waitFor(() -> icon(star) == R.mipmap.icon_zz_zdxq_sc_y);
        // The new favourite is listed last. Rebinding the first row, which shows WEST_LAKE's fee,
        // to position 2 (QIANJIANG, which has no fee) must leave the fee text empty.
        assertEquals("", feeOnReuse(assertFavourites(WEST_LAKE, PEOPLES_SQUARE, QIANJIANG), 0, 2));
    }

    @Test
    public void togglingAFavouriteAgainTakesItBack() {
        loginAs("13800000001");
        PileDetailsActivity details = details("1");
        ImageView star = details.findViewById(R.id.ccllection_image);
        // Station 1 starts as a favourite, so the first click removes it and the second adds it
        // back. It then comes after PEOPLES_SQUARE, so the collection is ordered by when stations
        // were added.
        assertEquals(R.mipmap.icon_zz_zdxq_sc_y, icon(star));
        click(details, R.id.ccllection_frame);
        waitFor(() -> icon(star) == R.mipmap.icon_zz_zdxq_sc_w);
        assertFavourites(PEOPLES_SQUARE);
        click(details, R.id.ccllection_frame);
        waitFor(() -> icon(star) == R.mipmap.icon_zz_zdxq_sc_y);
        assertFavourites(PEOPLES_SQUARE, WEST_LAKE);
    }

    @Test
    public void frequentlyUsedStationsComeFromTheMembersOrders() {
        loginAs("13800000001");
        FrequentlyUsedSitesActivity often = start(FrequentlyUsedSitesActivity.class, null);
        RecyclerView rows = often.findViewById(R.id.frequently_used_sites_recycler);
        // The frequently used list holds the three stations this member's orders used, in this
        // order.
        waitFor(() -> rows(rows, R.id.site_name_text).equals(List.of(WEST_LAKE, QIANJIANG, PEOPLES_SQUARE)));
        assertEquals("￥0.8/度", rows(rows, R.id.alternating_price_text).get(1));
        // Position 1 must be laid out before getChildAt(1) can be clicked; the click passes
        // station 2's id in DATA.
        waitFor(() -> rows.getChildCount() > 1);
        rows.getChildAt(1).findViewById(R.id.pile_item_linear).performClick();
        assertEquals("2", shadowOf(often).getNextStartedActivity().getStringExtra("DATA"));
        assertEquals("", feeOnReuse(rows, 0, 1));
    }

    /**
     * Each call clicks the navigation icon again, so every choice in a test is made on a newly
     * shown dialog.
     */
    private Dialog navigation(PileDetailsActivity details) {
        click(details, R.id.navigation_image);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void navigationKeepsTheRouteInAppOrOpensAnInstalledMapApp() {
        PileDetailsActivity details = details("2");
        // The in-app choice leaves the route in AmapNaviPage. Its start is the current position
        // (latitude 30.27 from the setup), its end is station 2, and a delta of 0 demands exact
        // coordinates.
        navigation(details).findViewById(R.id.app_map_text).performClick();
        AmapNaviParams route = AmapNaviPage.getInstance().getRouteParams();
        assertEquals("当前位置", route.getStart().getName());
        assertEquals(30.27, route.getStart().getCoordinate().latitude, 0);
        assertEquals(30.246, route.getEnd().getCoordinate().latitude, 0);
        assertEquals(120.212, route.getEnd().getCoordinate().longitude, 0);

        // Registering the package with Robolectric's package manager is what makes the map app
        // count as installed, so the Tencent choice starts an intent for it carrying the
        // destination coordinates.
        PackageInfo tencent = new PackageInfo();
        tencent.packageName = "com.tencent.map";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tencent);
        navigation(details).findViewById(R.id.tencent_map_text).performClick();
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals("com.tencent.map", map.getPackage());
        assertTrue(map.getDataString().contains("tocoord=30.246,120.212"));
    }

    @Test
    public void aMapAppThatIsNotInstalledIsAskedFor() {
        PileDetailsActivity details = details("2");
        navigation(details).findViewById(R.id.baidu_map_text).performClick();
        // The toast is only read after the queued work has run.
        idleFor(100);
        assertEquals("请安装百度地图", ShadowToast.getTextOfLatestToast());
        // Without the Baidu app installed, the choice shows the toast and starts nothing.
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
