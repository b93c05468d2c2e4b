/*
 * Robolectric tests of the search screen SearchActivitry, which is opened on the word "电影" against
 * a local server whose search data a test can replace. setUp waits until six result adapters
 * exist, and each test then drives the screen through its views: the result tabs, the refresh
 * layout inside each pager page, the history button and the search field. The main looper only
 * runs delayed work when a test advances its clock with idleFor, so each test idles it before
 * checking anything that the screen posts later.
 */
package com.cloud.soupanqi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cloud.soupanqi.APP.Config;
import com.cloud.soupanqi.R;
import com.cloud.soupanqi.SQL.HistorySQLiteOpenHelper;
import com.cloud.soupanqi.Waits;
import com.cloud.soupanqi.adapters.ListViewAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivitryTest {

    /**
     * Kept so that backClosesTheScreen can take the screen through pause, stop and destroy itself.
     */
    private ActivityController<SearchActivitry> controller;
    private SearchActivitry search;
    /**
     * Kept so that a test can swap a data file, as aFailedFetchStopsTheRefreshAndShowsNoRows does
     * with search.json.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Waits.server();
        Waits.loadConfig();
        // setup() takes the activity all the way to resumed and visible, so its views and the
        // search for "电影" have already started.
        controller = Robolectric.buildActivity(SearchActivitry.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivitry.class).putExtra("key", "电影")).setup();
        search = controller.get();
        // superAdapter and degreeAdapter are left out because they only appear after the countdown
        // that the first test advances by 4 seconds.
        Waits.until(() -> search.quarkAdapter != null && search.upAdapter != null && search.up2Adapter != null
                && search.brotherAdapter != null && search.lzyAdapter != null && search.aliy2Adapter != null);
    }

    /**
     * Reads the tab labels in display order; a tab without text would throw here.
     */
    private List<String> tabs() {
        TabLayout tabLayout = search.findViewById(R.id.search_tab);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabs.add(tabLayout.getTabAt(i).getText().toString());
        }
        return tabs;
    }

    /** The page whose list shows the adapter, made current. */
    private SmartRefreshLayout page(ListViewAdapter adapter) {
        ViewPager pager = search.findViewById(R.id.search_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Making each item current gets its page laid out as a child, since ViewPager keeps
            // only the pages next to the current one attached; the child loop then finds which
            // attached page holds the adapter.
            pager.setCurrentItem(i);
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                // Assumes every page has a recycler_view; if one doesn't, this fails with a
                // NullPointerException instead of the AssertionError below.
                if (((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter() == adapter) {
                    return page.findViewById(R.id.refreshLayout);
                }
            }
        }
        throw new AssertionError("no page for the adapter");
    }

    @Test
    public void eachSourceWithRowsGetsATabAndTheDelayedSourcesFollowTheCountdown() throws Exception {
        // ali2 has no row for the word, so no tab.
        assertEquals(new HashSet<>(Arrays.asList("聚合搜索", "up云搜", "up云搜2", "兄弟盘", "蓝奏云")), new HashSet<>(tabs()));
        // 3 rows is one full page, which is StandInServer.PAGE_SIZE.
        assertEquals(3, search.upAdapter.getItemCount());
        assertEquals(0, search.aliy2Adapter.getItemCount());
        // The screen stores the word it opened with, so it is the first history row.
        assertEquals("电影", new HistorySQLiteOpenHelper(search).queryData().get(0));

        // Advances the main looper's clock past the countdown so the delayed sources are fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Waits.until(() -> search.superAdapter != null && search.degreeAdapter != null);
        // The delayed tabs come after the five first ones, at positions 5 and 6; comparing them as
        // a set ignores their order.
        assertEquals(new HashSet<>(Arrays.asList("学霸盘", "搜度")), new HashSet<>(tabs().subList(5, 7)));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshBringsBackTheFirst() throws Exception {
        SmartRefreshLayout refreshLayout = page(search.upAdapter);

        // Each poll idles the main looper for 100 ms so that the loaded page gets posted back.
        // Count 5 means 3 from the first page plus 2 from the second, which is a page of up to 3
        // rows starting at the 4th matching row.
        refreshLayout.autoLoadMore();
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return search.upAdapter.getItemCount() == 5;
        });
        assertEquals(2, search.up1Page);

        // A refresh replaces the rows instead of adding to them, so the count falls back to 3 and
        // the page to 1.
        refreshLayout.autoRefresh();
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return search.up1Page == 1 && search.upAdapter.getItemCount() == 3;
        });
    }

    @Test
    public void aFailedFetchStopsTheRefreshAndShowsNoRows() throws Exception {
        SmartRefreshLayout refreshLayout = page(search.upAdapter);
        // With "{}" the server finds no entry for the source's host and answers 404, so the fetch
        // fails.
        server.setData("search.json", "{}");

        refreshLayout.autoRefresh();
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !refreshLayout.isRefreshing();
        });
        assertEquals(0, search.upAdapter.getItemCount());
    }

    @Test
    public void aWordPickedFromHistoryIsSearchedHereWithTheCachedPages() throws Exception {
        new HistorySQLiteOpenHelper(search).insertData("音乐");
        search.findViewById(R.id.search_history).performClick();
        assertFalse(Config.ishomePage);
        Intent intent = Waits.nextStarted();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        HistoryActivity history = Waits.start(HistoryActivity.class, intent);
        ListView list = history.findViewById(R.id.history_list);
        // Row 0 must be "音乐" for the check of the editor text below to hold.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertTrue(history.isFinishing());
        assertEquals("音乐", ((EditText) search.findViewById(R.id.search_editor)).getText().toString());
        // The old tabs are replaced by the tabs for the new word.
        Waits.until(() -> new HashSet<>(Arrays.asList("up云搜2", "ALIY2")).equals(new HashSet<>(tabs())));
        assertEquals(1, search.up2Adapter.getItemCount());

        // Only this search's countdown fetches the delayed sources, which have no row for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Waits.until(() -> search.superAdapter != null && search.degreeAdapter != null);
        // The sleep gives the background fetches time to finish, and idle() then runs what they
        // posted, before the tabs are checked again.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new HashSet<>(Arrays.asList("up云搜2", "ALIY2")), new HashSet<>(tabs()));
    }

    @Test
    public void theFieldSearchesAgainForAWordAndRefusesAnEmptyOne() {
        EditText editor = search.findViewById(R.id.search_editor);
        // The field starts empty, so searching is refused with a toast and the screen stays open.
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());

        editor.setText("音乐");
        // With a word, the screen finishes and starts a new copy of itself with that word as
        // "key".
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        Intent again = Waits.nextStarted();
        assertEquals(SearchActivitry.class.getName(), again.getComponent().getClassName());
        assertEquals("音乐", again.getStringExtra("key"));
    }

    @Test
    public void backClosesTheScreen() {
        search.findViewById(R.id.search_return).performClick();
        assertTrue(search.isFinishing());
        // The static searchActivitry is only checked after destroy, which clears it.
        controller.pause().stop().destroy();
        assertNull(SearchActivitry.searchActivitry);
    }
}
