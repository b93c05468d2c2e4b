/*
 * Checks the home and history screens together. An empty search field is refused with a toast and
 * starts nothing, and a typed word starts SearchActivitry with it as the "key" extra. The history
 * lists each stored word once, newest first, and a word picked from there after coming from home
 * is searched.
 */
package com.cloud.soupanqi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cloud.soupanqi.APP.Config;
import com.cloud.soupanqi.R;
import com.cloud.soupanqi.SQL.HistorySQLiteOpenHelper;
import com.cloud.soupanqi.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeAndHistoryTest {

    @Test
    public void homeSearchesAWordAndRefusesAnEmptyField() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        EditText editor = home.findViewById(R.id.home_editor);

        // The field is still empty here, so the action must show the toast and start no activity.
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(Waits.nextStarted());

        editor.setText("电影");
        editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = Waits.nextStarted();
        assertEquals(SearchActivitry.class.getName(), intent.getComponent().getClassName());
        assertEquals("电影", intent.getStringExtra("key"));
    }

    @Test
    public void historyListsEachWordOnceNewestFirstAndAWordPickedFromHomeIsSearched() {
        HistorySQLiteOpenHelper helper = new HistorySQLiteOpenHelper(RuntimeEnvironment.getApplication());
        // Storing 电影, 音乐, 电影 leaves two rows, with the repeated word moved to the top, which the
        // two item checks below expect.
        helper.insertData("电影");
        helper.insertData("音乐");
        helper.insertData("电影");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.home_history).performClick();
        // The history button must set ishomePage, which decides whether a tap starts a new search.
        assertTrue(Config.ishomePage);

        Intent intent = Waits.nextStarted();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        HistoryActivity history = Waits.start(HistoryActivity.class, intent);
        ListView list = history.findViewById(R.id.history_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("电影", list.getAdapter().getItem(0));
        assertEquals("音乐", list.getAdapter().getItem(1));

        // Clicks row 1, 音乐, with a view built by the adapter, as a real tap would pass it.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        intent = Waits.nextStarted();
        assertEquals(SearchActivitry.class.getName(), intent.getComponent().getClassName());
        assertEquals("音乐", intent.getStringExtra("key"));
    }
}
