/*
 * Starts every activity declared in the app's manifest under Robolectric, with a stored user and a
 * phone extra. The test fails with one line per activity that threw while being created, started
 * and resumed.
 */
package com.allenia.ih.userapp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest extends AppTest {
    @Test
    public void everyActivityOfTheManifestStarts() throws Exception {
        backend.Backend.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        // Stores the same user JSON as LaunchTest, so each screen starts as a logged-in user.
        com.renvovik.android.utils.SPUtils.putString(app, "user", LaunchTest.USER);
        for (ActivityInfo info : activities) {
            // Throwable is caught rather than only Exception, so errors such as a missing class or
            // a failed asSubclass cast are collected and the loop goes on to the next activity.
            try {
                android.content.Intent intent = new android.content.Intent(app, Class.forName(info.name)).putExtra("phone", "13800138000");
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
            } catch (Throwable t) {
                failed.add(info.name + ": " + t);
            }
        }
        // The message joins all failures, so one run lists every screen that failed.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
