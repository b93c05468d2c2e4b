/*
 * Starts a search from the keyboard's search action, passing the text to SearchActivitry as the
 * "key" extra. It opens the history with Config.ishomePage set, so a picked word starts a new
 * results screen.
 */
package com.cloud.soupanqi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import com.cloud.soupanqi.APP.Config;
import com.cloud.soupanqi.R;

/**
 * Home screen: a search field and a history button.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        super.Immersion();
        EditText editor = findViewById(R.id.home_editor);
        editor.setOnEditorActionListener((v, actionId, event) -> {
            // Other actions aren't consumed, so the editor handles them as usual.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            // Only a zero-length field is refused; a field of spaces, such as "  ", is searched as
            // it stands.
            if (editor.length() == 0) {
                Toast.makeText(this, "关键字不能为空", Toast.LENGTH_SHORT).show();
                return true;
            }
            startActivity(new Intent(this, SearchActivitry.class).putExtra("key", editor.getText().toString()));
            return true;
        });
        findViewById(R.id.home_history).setOnClickListener(v -> {
            Config.ishomePage = true;
            startActivity(new Intent(this, HistoryActivity.class));
        });
    }
}
