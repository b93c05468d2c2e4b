/*
 * Reads the history once in onCreate, so words stored while the screen is open don't appear. The
 * tap handler branches on the static Config.ishomePage, which the opening screen must set before
 * it starts this one.
 */
package com.cloud.soupanqi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cloud.soupanqi.APP.Config;
import com.cloud.soupanqi.R;
import com.cloud.soupanqi.SQL.HistorySQLiteOpenHelper;
import com.cloud.soupanqi.event.HistoryEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The words searched before, newest first. A picked word is searched: from home in a new results
 * screen, from the results screen (Config.ishomePage false) in that screen.
 */
public class HistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        super.Immersion();
        List<String> words = new HistorySQLiteOpenHelper(this).queryData();
        ListView listView = findViewById(R.id.history_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, words));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter shows this same list, so position indexes it directly.
            String word = words.get(position);
            if (Config.ishomePage) {
                startActivity(new Intent(this, SearchActivitry.class).putExtra("key", word));
            } else {
                // Subscribers registered on the default EventBus get the word, and finish() then
                // returns to the screen that opened this one.
                EventBus.getDefault().post(new HistoryEvent(word));
                finish();
            }
        });
    }
}
