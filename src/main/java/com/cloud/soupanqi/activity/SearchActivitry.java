/*
 * Shows search results for one keyword from several remote sources, each in its own tab of a
 * ViewPager. search() clears the tabs and resets every source adapter and page counter. It then
 * shows a loading popup, starts six source fetches at once, and starts a countdown that fetches
 * two more sources about four seconds later; finally it records the keyword in the history
 * database. Each get_*_Data callback lazily builds its adapter and a cached page view, wires
 * pull-to-refresh and load-more to refetch with its own page counter, and appends a tab the first
 * time that source returns a non-empty list. viewList and titles are the lists TabAdapter is built
 * with; callbacks append to them and then call mAdapter.notifyDataSetChanged(). A search starts
 * from the launching intent's "key" extra, from a HistoryEvent posted on EventBus, or from the
 * keyboard's search action, which restarts the activity.
 */
package com.cloud.soupanqi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.cloud.soupanqi.APP.Config;
import com.cloud.soupanqi.R;
import com.cloud.soupanqi.SQL.HistorySQLiteOpenHelper;
import com.cloud.soupanqi.adapters.ListViewAdapter;
import com.cloud.soupanqi.adapters.TabAdapter;
import com.cloud.soupanqi.event.HistoryEvent;
import com.cloud.soupanqi.util.SearchDataParse;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivitry extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SearchActivitry";
    /**
     * Points to the most recently created instance; it is assigned in onCreate and cleared when
     * that instance is destroyed.
     */
    public static SearchActivitry searchActivitry;
    private View root;

    private TabLayout tabLayout;
    private TabAdapter mAdapter;
    private ViewPager viewPager;
    /**
     * Tab titles, index-aligned with viewList: each callback appends to both together, and
     * search() clears both together.
     */
    private List<String> titles;
    /**
     * Pages shown by the pager, one per source that has returned results for the current keyword.
     */
    private final List<View> viewList = new ArrayList<>();
    private final List<ListViewAdapter> listViewAdapters = new ArrayList<>();
    /**
     * Caches each source's page layout by a string key, so one page per source is inflated for the
     * activity's life. search() does not clear this map, so later searches reuse the same pages
     * and their adapters.
     */
    private final Map<String, View> viewHashMap = new HashMap<>();


    private SmartRefreshLayout refreshLayout1, refreshLayout2, refreshLayout3;
    private ImageButton search_return, search_history;
    private TextView search_center;
    private ImageView search_search;
    private EditText search_editor;
    /**
     * Popup from the latest load() call; the countdown ticks in starTimer dismiss whichever popup
     * this holds.
     */
    private LoadingPopupView loading;

    /**
     * Countdown ticks left before the delayed sources run. search() resets it to 3, which gives
     * four one-second ticks before starTimer sees a value below zero.
     */
    private int timer = 3;
    /** Runs the countdown ticks; search() drops the ticks of the search before it. */
    private final Handler timerHandler = new Handler();

    /**
     * Next page to request per source. Load-more bumps a counter; refresh and clear() reset it.
     * pandaPage starts at 10 and steps by 10, so its requests go 10, 20, 30, while the others go
     * 1, 2, 3.
     */
    int up1Page = 1, up2Page = 1, catPage = 1, brotherPage = 1, easoPage = 1, yapanPage = 1, pansosoPage = 1, searchcloudPage = 1, superPage = 1, pandaPage = 10, degreePage = 1, pickupPage = 1, quarkPage = 1, lzyPage = 1, aliy2Page = 1;

    /**
     * One adapter per source, created lazily inside that source's first callback, which is why
     * clear() null-checks each one.
     */
    ListViewAdapter upAdapter, up2Adapter, 小纸条Adapter, catAdapter, brotherAdapter, easoAdapter, YAPANAdapter, pansosoAdapter, searchcloudAdapter, superAdapter, pandaAdapter, degreeAdapter, pickupAdapter, quarkAdapter, lzyAdapter, aliy2Adapter;


    /**
     * Current keyword, read from the intent in initView or set by a HistoryEvent. Among the
     * fetchers, only get_scrip_Data's refresh handler reads this field; the others capture the key
     * passed to the call that set up their listeners.
     */
    String key;


    /**
     * initTabLayout has to run before initView, because initView calls search(), which uses
     * mAdapter, titles and tabLayout created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchActivitry = this;
        setContentView(R.layout.activity_search);
        // Subscribes onMessageEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        super.Immersion();
        initTabLayout();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The keyboard search restarts this activity, so the old instance's onDestroy can run
        // after the new one's onCreate has already set the static reference. This check keeps the
        // old instance from clearing the new one's reference.
        if (searchActivitry == this) {
            searchActivitry = null;
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so it can touch views directly. It runs a
     * full search for the event's title and also writes that title into the editor, which search()
     * itself does not do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HistoryEvent historyEvent) {
        key = historyEvent.getTitle();
        search(key);
        search_editor.setText(key);
    }

    private void initView() {

        // The value is null when the launching intent has no "key" extra; it is passed to search()
        // unchanged.
        key = getIntent().getStringExtra("key");
        search_return = findViewById(R.id.search_return);
        search_return.setOnClickListener(this);
        search_center = findViewById(R.id.search_center);
        search_center.setOnClickListener(this);
        search_history = findViewById(R.id.search_history);
        search_history.setOnClickListener(this);
        search_search = findViewById(R.id.search_search);
        search_search.setOnClickListener(this);
        search_editor = findViewById(R.id.search_editor);
        // The first search runs as soon as the views are bound; unlike onMessageEvent, this path
        // does not write the key into the editor.
        search(key);
        EditTextEnter();
    }

    /**
     * Builds and shows a new popup on each call and stores it in loading, so the countdown
     * dismisses the popup of the latest search.
     */
    public void load() {

        loading = new XPopup.Builder(this)
                .asLoading("正在加载,请稍等...");
        loading.show();

    }


    public void search(String key) {
        // Jumps back to the first page only when pages exist, before the lists backing the pager
        // are emptied.
        if (mAdapter.getCount() != 0) {
            viewPager.setCurrentItem(0);
        }
        // Empties the lists TabAdapter was built with and the tab strip, then notifies, so no tab
        // from the previous keyword stays visible while new results arrive.
        viewList.clear();
        titles.clear();
        tabLayout.removeAllTabs();
        mAdapter.notifyDataSetChanged();
        // Only the new search's countdown runs: the previous chain's pending tick is dropped.
        timerHandler.removeCallbacksAndMessages(null);
        timer = 3;
        load();
        // Clears every adapter and resets the page counters before any fetch starts, so the first
        // callbacks append to empty adapters and request page 1 (10 for the panda source).
        clear();
        // These six fetches start together. Each source's tab appears when its callback first
        // brings a non-empty list, so tab order follows the order in which the callbacks deliver
        // results.
        get_quark_Data(key);
        get_Up_Data(key);
        get_up2_Data(key);
        get_brother_Data(key);
        get_laz_Data(key);
        get_aliy2_Data(key);
        // Two more sources are fetched only once the countdown runs out; see starTimer.
        starTimer(key);
        // History is written only here, so refresh and load-more on a tab add no entries; a new
        // helper object is created for each search.
        new HistorySQLiteOpenHelper(this).insertData(key);

    }

    /**
     * Re-posts itself every second until timer drops below zero, then fetches the two delayed
     * sources once.
     */
    public void starTimer(String key) {
        // Trace from search() with timer at 3: this call posts a tick, and the ticks lower it to
        // 2, 1, 0, then -1. The call made by the fourth tick takes this branch, about four seconds
        // after the search started.
        if (timer < 0) {
            get_super_Data(key);
            get_degree_Data(key);
        } else {
            // timerHandler was created without a Looper, so it uses the main thread's Looper, on
            // which the activity is built; the ticks and the fetches they start run there.
            timerHandler.postDelayed(() -> {
                // Decrementing before the recursive call is what ends the chain; each tick either
                // posts the next tick or runs the two fetches.
                timer--;
                starTimer(key);
                // Dismiss runs on every tick, so the popup closes at the first tick, about one
                // second in, rather than when the delayed fetches start.
                loading.dismiss();
            }, 1000);
        }

    }


    /**
     * Adapters stay null until their source's first callback, hence each null check. The page
     * counters return to their starting values; for pandaPage that is 10, matching its field
     * initializer and its refresh handler.
     */
    public void clear() {
        if (upAdapter != null) {
            upAdapter.clear();
        }
        if (up2Adapter != null) {
            up2Adapter.clear();
        }
        if (小纸条Adapter != null) {
            小纸条Adapter.clear();
        }
        if (catAdapter != null) {
            catAdapter.clear();
        }
        if (brotherAdapter != null) {
            brotherAdapter.clear();
        }
        if (easoAdapter != null) {
            easoAdapter.clear();
        }
        if (YAPANAdapter != null) {
            YAPANAdapter.clear();
        }
        if (searchcloudAdapter != null) {
            searchcloudAdapter.clear();
        }
        if (superAdapter != null) {
            superAdapter.clear();
        }
        if (pandaAdapter != null) {
            pandaAdapter.clear();
        }
        if (degreeAdapter != null) {
            degreeAdapter.clear();
        }
        if (pickupAdapter != null) {
            pickupAdapter.clear();
        }
        if (quarkAdapter != null) {
            quarkAdapter.clear();
        }
        if (lzyAdapter != null) {
            lzyAdapter.clear();
        }
        if (aliy2Adapter != null) {
            aliy2Adapter.clear();
        }

        up1Page = 1;
        up2Page = 1;
        catPage = 1;
        brotherPage = 1;
        easoPage = 1;
        yapanPage = 1;
        pansosoPage = 1;
        searchcloudPage = 1;
        superPage = 1;
        pandaPage = 10;
        degreePage = 1;
        pickupPage = 1;
        quarkPage = 1;
        lzyPage = 1;
        aliy2Page = 1;

    }


    /**
     * Inflates one result page from search_list without a parent and without attaching it; the
     * page reaches the pager through viewList. The given adapter is placed in its RecyclerView
     * under a two-column vertical staggered grid.
     */
    private LinearLayout initLinearLayout(ListViewAdapter adapter) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.search_list, null, false);
        RecyclerView recyclerView = linearLayout.findViewById(R.id.recycler_view);
        //创建布局管理器
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        recyclerView.setAdapter(adapter);
        return linearLayout;
    }


    /***********************    数据解析开始     ***********************/
    final void get_scrip_Data(String key) {
        // Unlike the other fetchers, it sends no page number and its load-more handler is empty. A
        // refresh therefore clears the list and fetches the same single batch again rather than
        // extending it.
        SearchDataParse.get小纸条(key, list -> {
            Log.d(TAG, "get小纸条搜索完成:  " + list.size());
            for (ListViewAdapter.ListData 小纸条 : list) {
                Log.d(TAG, "get_小纸条: " + 小纸条.toString());
            }
            if (小纸条Adapter == null) {
                小纸条Adapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            // The page view is created once and cached under this map key, so later callbacks for
            // the same source, from refresh or a new search, reuse it together with its adapter.
            if (viewHashMap.containsKey("小纸条")) {
                linearLayout = (LinearLayout) viewHashMap.get("小纸条");
            } else {
                linearLayout = initLinearLayout(小纸条Adapter);
                viewHashMap.put("小纸条", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            // Both listeners are set again on every callback of this source.
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {

                }
            });
            // Refresh reads the key field, which initView and onMessageEvent set before they
            // search, instead of the key this call received.
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    小纸条Adapter.clear();
                    get_scrip_Data(SearchActivitry.this.key);
                }
            });
            // finishRefresh takes a delay in milliseconds, so the pull-to-refresh header closes
            // one second later, while the load-more footer closes at once. Both run even for an
            // empty list, so an empty batch still stops the spinner.
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }


            // An empty list adds no tab and no data. The titles check keeps the tab from being
            // added twice when later pages or a refresh arrive, while the data is appended each
            // time.
            if (list.size() > 0) {
                if (!titles.contains("小纸条")) {
                    viewList.add(linearLayout);
                    titles.add("小纸条");
                }
                mAdapter.notifyDataSetChanged();
                小纸条Adapter.add(list);
            }
        });
    }


    /*
     * 获取Up主搜索数据
     * */
    final void get_Up_Data(String key) {
        // Sends the keyword and up1Page, then follows the shared pattern: lazy adapter, cached
        // page, listeners, finish animations, then tab and data. The page is cached under "Up1"
        // but titled "up云搜", so the map and the titles are checked with different strings.
        SearchDataParse.get_Up_Data(key, up1Page, list -> {
            Log.d(TAG, "get_Up_Data搜索完成:  " + list.size());
            for (ListViewAdapter.ListData up : list) {
                Log.d(TAG, "get_Up_Data: " + up.toString());
            }
            if (upAdapter == null) {
                upAdapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            if (viewHashMap.containsKey("Up1")) {
                linearLayout = (LinearLayout) viewHashMap.get("Up1");
            } else {
                linearLayout = initLinearLayout(upAdapter);
                viewHashMap.put("Up1", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    // Load-more bumps the counter and refetches with the key this call received;
                    // the callback appends the new batch. Example: after the first page, up1Page
                    // becomes 2 and the next callback adds page 2's items after page 1's.
                    up1Page++;
                    get_Up_Data(key);
                }
            });
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Refresh resets to page 1 and empties the adapter before refetching, so the
                    // refreshed results replace the old ones instead of extending them.
                    up1Page = 1;
                    upAdapter.clear();
                    get_Up_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }
            // notifyDataSetChanged lets the pager pick up a tab just appended to viewList and
            // titles; it runs on every non-empty batch, even when the tab already exists.
            if (list.size() > 0) {
                if (!titles.contains("up云搜")) {
                    viewList.add(linearLayout);
                    titles.add("up云搜");
                }
                mAdapter.notifyDataSetChanged();
                upAdapter.add(list);
            }


        });

    }

    /**
     * Same flow as get_Up_Data against getUp2 with up2Page; its page is cached under "Up2" and
     * titled "up云搜2".
     */
    final void get_up2_Data(String key) {
        SearchDataParse.getUp2(key, up2Page, list -> {
            Log.d(TAG, "get_Up_Data2搜索完成:  " + list.size());
            for (ListViewAdapter.ListData up : list) {
                Log.d(TAG, "get_Up_Data2: " + up.toString());
            }
            if (up2Adapter == null) {
                up2Adapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            if (viewHashMap.containsKey("Up2")) {
                linearLayout = (LinearLayout) viewHashMap.get("Up2");
            } else {
                linearLayout = initLinearLayout(up2Adapter);
                viewHashMap.put("Up2", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    up2Page++;
                    get_up2_Data(key);
                }
            });

            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    up2Page = 1;
                    up2Adapter.clear();
                    get_up2_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }
            if (list.size() > 0) {
                if (!titles.contains("up云搜2")) {
                    viewList.add(linearLayout);
                    titles.add("up云搜2");
                }
                mAdapter.notifyDataSetChanged();
                up2Adapter.add(list);
            }


        });

    }

    /*
     * 获取猫狸云搜数据
     * */
    final void get_cat_Data(String key) {
        // Same shared pattern for the get_cat source with catPage; one string serves as both map
        // key and tab title.
        SearchDataParse.get_cat(key, catPage, list -> {
            Log.d(TAG, "get_cat_Data搜索完成:  " + list.size());
            for (ListViewAdapter.ListData cat : list) {
                Log.d(TAG, "get_cat_Data: " + cat.toString());
            }
            if (catAdapter == null) {
                catAdapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            if (viewHashMap.containsKey("猫狸云搜")) {
                linearLayout = (LinearLayout) viewHashMap.get("猫狸云搜");
            } else {
                linearLayout = initLinearLayout(catAdapter);
                viewHashMap.put("猫狸云搜", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    catPage++;
                    get_cat_Data(key);
                }
            });
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    catPage = 1;
                    catAdapter.clear();
                    get_cat_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }
            if (list.size() > 0) {
                if (!titles.contains("猫狸云搜")) {
                    viewList.add(linearLayout);
                    titles.add("猫狸云搜");
                }
                mAdapter.notifyDataSetChanged();
                catAdapter.add(list);
            }
        });

    }


    /*
     * 获取兄弟盘数据
     * */
    final void get_brother_Data(String key) {
        // Same shared pattern with brotherPage; started directly by search() among the first six
        // sources.
        SearchDataParse.get_brother(key, brotherPage, list -> {
            Log.d(TAG, "get_brother_Data搜索完成:  " + list.size());
            for (ListViewAdapter.ListData brother : list) {
                Log.d(TAG, "get_brother_Data: " + brother.toString());
            }
            if (brotherAdapter == null) {
                brotherAdapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            if (viewHashMap.containsKey("兄弟盘")) {
                linearLayout = (LinearLayout) viewHashMap.get("兄弟盘");
            } else {
                linearLayout = initLinearLayout(brotherAdapter);
                viewHashMap.put("兄弟盘", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    brotherPage++;
                    get_brother_Data(key);
                }
            });
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    brotherPage = 1;
                    brotherAdapter.clear();
                    get_brother_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }
            if (list.size() > 0) {
                if (!titles.contains("兄弟盘")) {
                    viewList.add(linearLayout);
                    titles.add("兄弟盘");
                }
                mAdapter.notifyDataSetChanged();
                brotherAdapter.add(list);
            }

        });

    }


    /*
     * 获取易搜数据
     * */
    final void get_easo_Data(String key) {
        // Same shared pattern with easoPage; map key and tab title are the same string.
        SearchDataParse.get_easo(key, easoPage, list -> {
            Log.d(TAG, "get_easo_Data搜索完成:  " + list.size());
            for (ListViewAdapter.ListData easo : list) {
                Log.d(TAG, "get_easo_Data: " + easo.toString());
            }
            if (easoAdapter == null) {
                easoAdapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            if (viewHashMap.containsKey("易搜")) {
                linearLayout = (LinearLayout) viewHashMap.get("易搜");
            } else {
                linearLayout = initLinearLayout(easoAdapter);
                viewHashMap.put("易搜", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    easoPage++;
                    get_easo_Data(key);
                }
            });
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    easoPage = 1;
                    easoAdapter.clear();
                    get_easo_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }
            if (list.size() > 0) {
                if (!titles.contains("易搜")) {
                    viewList.add(linearLayout);
                    titles.add("易搜");
                }
                mAdapter.notifyDataSetChanged();
                easoAdapter.add(list);
            }

        });

    }

    /*
     * 获取YAPAN数据
     * */
    final void get_YAPAN_Data(String key) {
        // Same shared pattern with yapanPage and the YAPANAdapter field; map key and tab title are
        // both "YAPAN".
        SearchDataParse.get_YaPan_Data(key, yapanPage, list -> {
            Log.d(TAG, "get_YAPAN_Data搜索完成:  " + list.size());
            for (ListViewAdapter.ListData yapan : list) {
                Log.d(TAG, "get_YAPAN_Data: " + yapan.toString());
            }
            if (YAPANAdapter == null) {
                YAPANAdapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            if (viewHashMap.containsKey("YAPAN")) {
                linearLayout = (LinearLayout) viewHashMap.get("YAPAN");
            } else {
                linearLayout = initLinearLayout(YAPANAdapter);
                viewHashMap.put("YAPAN", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    yapanPage++;
                    get_YAPAN_Data(key);
                }
            });
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    yapanPage = 1;
                    YAPANAdapter.clear();
                    get_YAPAN_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }
            if (list.size() > 0) {
                if (!titles.contains("YAPAN")) {
                    viewList.add(linearLayout);
                    titles.add("YAPAN");
                }
                mAdapter.notifyDataSetChanged();
                YAPANAdapter.add(list);
            }

        });

    }


    /*
     * 获取盘搜搜数据
     * */
    final void get_pansoso_Data(String key) {
        // Same shared pattern with pansosoPage; map key and tab title are the same string.
        SearchDataParse.get_盘搜搜_Data(key, pansosoPage, list -> {
            Log.d(TAG, "get_pansoso_Data搜索完成:  " + list.size());
            for (ListViewAdapter.ListData pansoso : list) {
                Log.d(TAG, "get_pansoso_Data: " + pansoso.toString());
            }
            if (pansosoAdapter == null) {
                pansosoAdapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            if (viewHashMap.containsKey("盘搜搜")) {
                linearLayout = (LinearLayout) viewHashMap.get("盘搜搜");
            } else {
                linearLayout = initLinearLayout(pansosoAdapter);
                viewHashMap.put("盘搜搜", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    pansosoPage++;
                    get_pansoso_Data(key);
                }
            });
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    pansosoPage = 1;
                    pansosoAdapter.clear();
                    get_pansoso_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }
            if (list.size() > 0) {
                if (!titles.contains("盘搜搜")) {
                    viewList.add(linearLayout);
                    titles.add("盘搜搜");
                }
                mAdapter.notifyDataSetChanged();
                pansosoAdapter.add(list);
            }

        });

    }


    /*
     * 获取我搜云盘数据
     * */
    final void get_searchcloud_Data(String key) {
        // Same shared pattern with searchcloudPage; map key and tab title are the same string.
        SearchDataParse.get_我搜云盘_Data(key, searchcloudPage, list -> {
            Log.d(TAG, "get_searchcloud_Data搜索完成:  " + list.size());
            for (ListViewAdapter.ListData searchcloud : list) {
                Log.d(TAG, "get_searchcloud_Data: " + searchcloud.toString());
            }
            if (searchcloudAdapter == null) {
                searchcloudAdapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            if (viewHashMap.containsKey("我搜云盘")) {
                linearLayout = (LinearLayout) viewHashMap.get("我搜云盘");
            } else {
                linearLayout = initLinearLayout(searchcloudAdapter);
                viewHashMap.put("我搜云盘", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    searchcloudPage++;
                    get_searchcloud_Data(key);
                }
            });
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    searchcloudPage = 1;
                    searchcloudAdapter.clear();
                    get_searchcloud_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }


            if (list.size() > 0) {
                if (!titles.contains("我搜云盘")) {
                    viewList.add(linearLayout);
                    titles.add("我搜云盘");
                }
                mAdapter.notifyDataSetChanged();
                searchcloudAdapter.add(list);
            }

        });

    }

    /*
     * 获取学霸盘数据
     * */
    final void get_super_Data(String key) {
        // Started by starTimer after the countdown rather than by search() directly, so its tab
        // can appear only about four seconds after a search begins. Apart from that, it follows
        // the shared pattern with superPage.
        SearchDataParse.get_superbody_Data(key, superPage, list -> {
            Log.d(TAG, "get_super_Data搜索完成:  " + list.size());
            for (ListViewAdapter.ListData super1 : list) {
                Log.d(TAG, "get_super_Data: " + super1.toString());
            }
            if (superAdapter == null) {
                superAdapter = new ListViewAdapter(this);
            }

            LinearLayout linearLayout;
            if (viewHashMap.containsKey("学霸盘")) {
                linearLayout = (LinearLayout) viewHashMap.get("学霸盘");
            } else {
                linearLayout = initLinearLayout(superAdapter);
                viewHashMap.put("学霸盘", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    superPage++;
                    get_super_Data(key);
                }
            });
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    superPage = 1;
                    superAdapter.clear();
                    get_super_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();

            }

            if (list.size() > 0) {
                if (!titles.contains("学霸盘")) {
                    viewList.add(linearLayout);
                    titles.add("学霸盘");
                }
                mAdapter.notifyDataSetChanged();
                superAdapter.add(list);
            }

        });

    }


    /*
     * 获取熊猫盘数据
     * */
    final void get_pandar_Data(String key) {
        // Same shared pattern, but the counter steps by 10: it starts at 10 and each load-more
        // adds 10, so requests go 10, 20, 30. Refresh and clear() both return it to 10.
        SearchDataParse.get_pandapansearch_Data(key, pandaPage, list -> {
            Log.d(TAG, "get_pandar_Data搜索完成:  " + list.size());
            for (ListViewAdapter.ListData panda : list) {
                Log.d(TAG, "get_pandar_Data: " + panda.toString());
            }
            if (pandaAdapter == null) {
                pandaAdapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            if (viewHashMap.containsKey("熊猫盘搜")) {
                linearLayout = (LinearLayout) viewHashMap.get("熊猫盘搜");
            } else {
                linearLayout = initLinearLayout(pandaAdapter);
                viewHashMap.put("熊猫盘搜", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    pandaPage += 10;
                    get_pandar_Data(key);
                }
            });
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    pandaPage = 10;
                    pandaAdapter.clear();
                    get_pandar_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }

            if (list.size() > 0) {
                if (!titles.contains("熊猫盘搜")) {
                    viewList.add(linearLayout);
                    titles.add("熊猫盘搜");
                }
                mAdapter.notifyDataSetChanged();
                pandaAdapter.add(list);
            }

        });

    }


    /*
     * 获取搜度数据
     * */
    final void get_degree_Data(String key) {
        // Like get_super_Data, it is started by starTimer once the countdown falls below zero;
        // otherwise it follows the shared pattern with degreePage.
        SearchDataParse.get_degreesearch_Data(key, degreePage, list -> {
            Log.d(TAG, "get_degree_Data搜索完成:  " + list.size());
            for (ListViewAdapter.ListData degree : list) {
                Log.d(TAG, "get_degree_Data: " + degree.toString());
            }
            if (degreeAdapter == null) {
                degreeAdapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            if (viewHashMap.containsKey("搜度")) {
                linearLayout = (LinearLayout) viewHashMap.get("搜度");
            } else {
                linearLayout = initLinearLayout(degreeAdapter);
                viewHashMap.put("搜度", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    degreePage++;
                    get_degree_Data(key);
                }
            });
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    degreePage = 1;
                    degreeAdapter.clear();
                    get_degree_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }

            if (list.size() > 0) {
                if (!titles.contains("搜度")) {
                    viewList.add(linearLayout);
                    titles.add("搜度");
                }
                mAdapter.notifyDataSetChanged();
                degreeAdapter.add(list);
            }

        });

    }


    /*
     * 获取PICKUP数据
     * */
    final void get_pickup_Data(String key) {
        // Same shared pattern with pickupPage; map key and tab title are the same string.
        SearchDataParse.get_Pickup(key, pickupPage, list -> {
            Log.d(TAG, "get_pickup_Data搜索完成:  " + list.size());
            for (ListViewAdapter.ListData pickup : list) {
                Log.d(TAG, "get_pickup_Data: " + pickup.toString());
            }
            if (pickupAdapter == null) {
                pickupAdapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            if (viewHashMap.containsKey("皮卡搜索")) {
                linearLayout = (LinearLayout) viewHashMap.get("皮卡搜索");
            } else {
                linearLayout = initLinearLayout(pickupAdapter);
                viewHashMap.put("皮卡搜索", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    pickupPage++;
                    get_pickup_Data(key);
                }
            });
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    pickupPage = 1;
                    pickupAdapter.clear();
                    get_pickup_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }
            if (list.size() > 0) {
                if (!titles.contains("皮卡搜索")) {
                    viewList.add(linearLayout);
                    titles.add("皮卡搜索");
                }
                mAdapter.notifyDataSetChanged();
                pickupAdapter.add(list);
            }

        });

    }

    /*
     * 获取聚合搜数据
     * */
    final void get_quark_Data(String key) {
        // The first of the six sources search() starts; it follows the shared pattern with
        // quarkPage.
        SearchDataParse.getquark(key, quarkPage, list -> {
            Log.d(TAG, "get_quark_Data搜索完成:  " + list.size());
            for (ListViewAdapter.ListData quark : list) {
                Log.d(TAG, "get_quark_Data: " + quark.toString());
            }
            if (quarkAdapter == null) {
                quarkAdapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            if (viewHashMap.containsKey("聚合搜索")) {
                linearLayout = (LinearLayout) viewHashMap.get("聚合搜索");
            } else {
                linearLayout = initLinearLayout(quarkAdapter);
                viewHashMap.put("聚合搜索", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    quarkPage++;
                    get_quark_Data(key);
                }
            });
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    quarkPage = 1;
                    quarkAdapter.clear();
                    get_quark_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }
            if (list.size() > 0) {
                if (!titles.contains("聚合搜索")) {
                    viewList.add(linearLayout);
                    titles.add("聚合搜索");
                }
                mAdapter.notifyDataSetChanged();
                quarkAdapter.add(list);
            }

        });

    }

    /*
     * 获取lzy数据
     * */
    final void get_laz_Data(String key) {
        // Same shared pattern with lzyPage; started by search(), with one string serving as both
        // map key and tab title.
        SearchDataParse.getlzy(key, lzyPage, list -> {
            Log.d(TAG, "get_laz_Data搜索完成:  " + list.size());
            for (ListViewAdapter.ListData lzy : list) {
                Log.d(TAG, "get_laz_Data: " + lzy.toString());
            }
            if (lzyAdapter == null) {
                lzyAdapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            if (viewHashMap.containsKey("蓝奏云")) {
                linearLayout = (LinearLayout) viewHashMap.get("蓝奏云");
            } else {
                linearLayout = initLinearLayout(lzyAdapter);
                viewHashMap.put("蓝奏云", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    lzyPage++;
                    get_laz_Data(key);
                }
            });
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    lzyPage = 1;
                    lzyAdapter.clear();
                    get_laz_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }
            if (list.size() > 0) {
                if (!titles.contains("蓝奏云")) {
                    viewList.add(linearLayout);
                    titles.add("蓝奏云");
                }
                mAdapter.notifyDataSetChanged();
                lzyAdapter.add(list);
            }

        });

    }

    /*
     * 获取aliy2数据
     * */
    final void get_aliy2_Data(String key) {
        // Same shared pattern with aliy2Page; started by search(), with "ALIY2" as both map key
        // and tab title.
        SearchDataParse.alipan2(key, aliy2Page, list -> {
            Log.d(TAG, "get_aliy2_Data搜索完成:  " + list.size());
            for (ListViewAdapter.ListData aliy2 : list) {
                Log.d(TAG, "get_aliy2_Data: " + aliy2.toString());
            }
            if (aliy2Adapter == null) {
                aliy2Adapter = new ListViewAdapter(this);
            }
            LinearLayout linearLayout;
            if (viewHashMap.containsKey("ALIY2")) {
                linearLayout = (LinearLayout) viewHashMap.get("ALIY2");
            } else {
                linearLayout = initLinearLayout(aliy2Adapter);
                viewHashMap.put("ALIY2", linearLayout);
            }
            SmartRefreshLayout smartRefreshLayout = linearLayout.findViewById(R.id.refreshLayout);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    aliy2Page++;
                    get_aliy2_Data(key);
                }
            });
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    aliy2Page = 1;
                    aliy2Adapter.clear();
                    get_aliy2_Data(key);
                }
            });
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(1000);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore();
            }
            if (list.size() > 0) {
                if (!titles.contains("ALIY2")) {
                    viewList.add(linearLayout);
                    titles.add("ALIY2");
                }
                mAdapter.notifyDataSetChanged();
                aliy2Adapter.add(list);
            }

        });

    }


    /***********************    数据解析结束     ***********************/


    /*
     * 搜索事件
     * */
    private void EditTextEnter() {

        // The three watcher callbacks are empty, so typing alone starts no search; only the
        // keyboard's search action below does.
        search_editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search_editor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; any other action falls through to return
                // false, leaving it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty editor shows a toast and returns true, consuming the action, so no
                    // search and no restart happen.
                    if (search_editor.length() == 0) {
                        Toast.makeText(SearchActivitry.this, "关键字不能为空", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // A new keyword is searched by finishing this activity and starting it again
                    // with the same intent carrying the new "key" extra. The fresh instance then
                    // runs initView and search() from scratch, and overridePendingTransition(0, 0)
                    // suppresses the switch animation.
                    finish();
                    Intent intent = getIntent();
                    intent.putExtra("key", search_editor.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
                // Returns false even after restarting, so the search action is not reported as
                // consumed.
                return false;
            }
        });
    }
    /**
     * 初始化指示器
     */
    private void initTabLayout() {
        // Runs from onCreate before initView. It creates titles and builds mAdapter over viewList
        // and titles; every later tab change goes through those two lists plus
        // notifyDataSetChanged.
        tabLayout = findViewById(R.id.search_tab);
        viewPager = findViewById(R.id.search_pager);
        titles = new ArrayList<>();
        mAdapter = new TabAdapter(viewList, titles);
        viewPager.setAdapter(mAdapter);
        // Each override only calls super, so page changes trigger no extra work here.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // setupWithViewPager fills the tab strip from the pager adapter and refreshes it when that
        // adapter is notified, which is how appended titles become tabs.
        tabLayout.setupWithViewPager(viewPager);
        // The indicator and selected tab text share one color; unselected tab text uses the other.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#8977f6"));
        tabLayout.setTabTextColors(Color.parseColor("#bdc3c7"), Color.parseColor("#8977f6"));
        // Clears any tabs left from setup; with viewList still empty, the strip stays blank until
        // the first non-empty result.
        tabLayout.removeAllTabs();
    }

    /**
     * Acts on two of the views registered in initView: the return button finishes the activity,
     * and the history button opens HistoryActivity.
     */
    @Override
    public void onClick(View v) {
        if (v == search_return) {
            finish();
        }
        if (v == search_history) {
            // Sets the shared Config.ishomePage flag to false before HistoryActivity starts, so
            // that activity opens with the flag already false.
            Config.ishomePage = false;
            startActivity(new Intent(this, HistoryActivity.class));
        }


    }
}
