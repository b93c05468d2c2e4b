/*
 * Runs the launch path end to end under Robolectric. The launcher must ask for MainActivity, which
 * shows the installed version, then asks for HomeActivity and finishes.
 */
package com.cloud.soupanqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cloud.soupanqi.activity.HomeActivity;
import com.cloud.soupanqi.activity.MainActivity;
import com.e4a.runtime.android.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheLaunchScreenWhichShowsTheVersionAndOpensHome() throws Exception {
        // A fresh StandInServer, so the launch reads the data files as they ship.
        Waits.server();
        Robolectric.setupActivity(StartActivity.class);
        Intent intent = Waits.nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        MainActivity main = Waits.start(MainActivity.class, intent);
        assertEquals("版本号:1.0.0", ((TextView) main.findViewById(R.id.version_number_tail)).getText().toString());

        Intent[] home = new Intent[1];
        // Each nextStarted call takes the intent off the queue, so the array keeps the one that
        // ended the wait.
        Waits.until(() -> (home[0] = Waits.nextStarted()) != null);
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
