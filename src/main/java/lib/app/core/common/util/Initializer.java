/*
 * Tracks live activities by adding each one as it is created and removing it when it is destroyed.
 * The stack's last element is therefore the newest activity still alive.
 */
package lib.app.core.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.allenia.ih.userapp.BaseApplication;

import java.util.Stack;

/** Keeps BaseApplication's activity stack, so currentActivity() is the screen on top. */
public class Initializer {
    public static void init(Application application) {
        // Replaces any earlier stack, so init must run before any activity is created, or those
        // activities go untracked.
        BaseApplication.activityStack = new Stack<>();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                BaseApplication.activityStack.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removal works by equality wherever the activity sits, since an activity below
                // the top can be destroyed first.
                BaseApplication.activityStack.remove(activity);
            }

            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        });
    }
}
