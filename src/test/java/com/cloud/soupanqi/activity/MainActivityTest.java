/*
 * Launches MainActivity against the StandInServer and checks what it does with the config and the
 * lexicon. It covers the values copied into Config, how a different version code is handled in
 * each update mode, and which bad data shows the init-failed toast. Static Config fields are reset
 * before any launch a test waits on, so the wait sees this launch's values.
 */
package com.cloud.soupanqi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cloud.soupanqi.APP.Config;
import com.cloud.soupanqi.Waits;
import com.yfoo.appupdate.WeChatOfficialAccountUpdateActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server serving the shipped data, which serveConfig or setData
        // then changes.
        server = Waits.server();
    }

    /** The shipped config with the installed version 1 replaced by code and the update mode. */
    private void serveConfig(String code, String mode) throws Exception {
        try (InputStream in = StandInServer.class.getResourceAsStream("config.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // isForcedUpdating "1" is why the dialog test expects a dialog that can't be
            // cancelled; the chained puts work because put returns the same JSONObject.
            config.getJSONObject("edition").put("code", code).put("appUpDateMode", mode).put("isForcedUpdating", "1");
            server.setData("config.json", config.toString());
        }
    }

    @Test
    public void theConfigIsReadAndTheSameVersionPromptsNothing() throws Exception {
        // Cleared so the checks below can pass only on values this launch wrote.
        Config.Update_the_type = null;
        Waits.loadConfig();

        assertEquals("http://api.example", Config.HOST);
        assertEquals(1, Config.latest_version);
        assertEquals("0", Config.Update_the_type);
        assertEquals("http://up1.example/search", Config.Up1Url);
        assertEquals("http://quark.example/search", Config.aggregate_index);
        assertEquals("http://panda.example/search", Config.pandaUrl);
        assertTrue(Config.exact);
        // With the shipped code matching the installed version, no update dialog may appear.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anotherVersionInModeZeroShowsTheUpdateDialogWhoseButtonOpensTheLink() throws Exception {
        serveConfig("2", "0");
        Robolectric.setupActivity(MainActivity.class);
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复了一些问题", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // The button must start the download link without closing the dialog, since a forced
        // update keeps it up.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        Intent[] view = new Intent[1];
        // Other started intents are skipped, and the wait ends at the first ACTION_VIEW.
        Waits.until(() -> (view[0] = Waits.nextStarted()) != null && Intent.ACTION_VIEW.equals(view[0].getAction()));
        assertEquals("http://download.example/soupanqi.apk", view[0].getDataString());
    }

    @Test
    public void anotherVersionInModeOneOpensTheOfficialAccountPage() throws Exception {
        serveConfig("2", "1");
        Robolectric.setupActivity(MainActivity.class);
        Intent[] page = new Intent[1];
        Waits.until(() -> (page[0] = Waits.nextStarted()) != null
                && page[0].getComponent().getClassName().equals(WeChatOfficialAccountUpdateActivity.class.getName()));

        WeChatOfficialAccountUpdateActivity activity = Waits.start(WeChatOfficialAccountUpdateActivity.class, page[0]);
        // The page's WebView is taken as the first child of the content view.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://gzh.example/update", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anotherVersionInAnotherModePromptsNothing() throws Exception {
        serveConfig("2", "2");
        Config.Update_the_type = null;
        Robolectric.setupActivity(MainActivity.class);
        // Waiting for "2" ties the checks below to this launch's read of the config.
        Waits.until(() -> "2".equals(Config.Update_the_type));

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Drains every started intent; only HomeActivity may have been asked for, and none at all
        // also passes.
        for (Intent intent; (intent = Waits.nextStarted()) != null; ) {
            assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void aCodeThatIsNoNumberShowsInitFailed() throws Exception {
        // A code that isn't a number must end in the init-failed toast and no dialog.
        serveConfig("new", "0");
        Robolectric.setupActivity(MainActivity.class);
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theBannedWordListsAreRead() throws Exception {
        Config.politicalCi = new ArrayList<>();
        Robolectric.setupActivity(MainActivity.class);
        // politicalCi was replaced with an empty list just before, so its filling marks this
        // launch's read of the lexicon.
        Waits.until(() -> !Config.politicalCi.isEmpty());

        assertEquals(Arrays.asList("色情", "裸聊"), Config.colorWord);
        assertEquals(Arrays.asList("成人"), Config.forbiddenWord);
        assertEquals(Arrays.asList("磁力", "种子"), Config.magneticForbiddenWord);
        assertEquals(Arrays.asList("政治"), Config.politicalCi);
        // tort must hold the same words as magneticForbiddenWord.
        assertEquals(Config.magneticForbiddenWord, Config.tort);
    }

    @Test
    public void anEmptyLexiconShowsInitFailed() throws Exception {
        // An empty lexicon body must also end in the init-failed toast.
        server.setData("lexicon.json", "");
        Robolectric.setupActivity(MainActivity.class);
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
    }
}
