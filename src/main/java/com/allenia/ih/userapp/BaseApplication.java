/*
 * Application object for the whole process. onCreate stores the context and this instance in
 * static fields, which getContext, getAppContext and getInstance then return. It then runs the
 * library initializer, gives WebView a separate data directory in non-main processes, and runs the
 * startup task. It also holds the Umeng push handlers and registers or removes the user's push
 * alias under the "Patient" type. An activity list kept by addActivity and removeActivity is
 * finished newest-first by exit before the process is killed. initBugly configures Bugly's upgrade
 * module and starts it, but onCreate does not call it.
 */
package com.allenia.ih.userapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.multidex.MultiDex;

import com.allenia.ih.userapp.webview.NormalWebViewActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import lib.app.core.common.util.ParamMap;
import lib.app.core.common.util.StartupTask;
import lib.app.core.common.util.Initializer;

public class BaseApplication extends Application {

    /**
     * Null until onCreate assigns it, so every static helper that reads it needs onCreate to have
     * run first.
     */
    public static Context appContext;
    public static BaseApplication gaudetenetApplication;
    public static Stack<Activity> activityStack;
    /**
     * Kept in insertion order; exit finishes activities from the end, newest first.
     */
    public ArrayList<Activity> activities = new ArrayList<Activity>();
    public String defaultScheme = "http";

    public static Context getContext() {
        return appContext;
    }

    /**
     * 获取当前进程的名字
     *
     * @return 进程名字
     */
    private String getCurrentProcessName() {
        String processName = "";
        // Pids are unique, so at most one running process matches; if none does, the empty name is
        // returned.
        int myPid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) gaudetenetApplication
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager
                .getRunningAppProcesses()) {
            if (process.pid == myPid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    /**
     * 判断当前进程是否是主进程
     *
     * @return true 是主进程，false 不是主进程
     */
    private Boolean isMainProcess() {
        // The main process is named after the package, while secondary ones add a ":suffix", so
        // only the main process returns true.
        return gaudetenetApplication.getPackageName().equals(getCurrentProcessName());
    }

    /**
     * 为非主进程的 WebView 设置独立的数据目录后缀
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private void initWebViewProcessSuffix() {
        // WebView.setDataDirectorySuffix exists only from API 28, so this runtime guard protects
        // older devices whatever the annotation says.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // 获取当前进程名
        String ProcessName = Application.getProcessName();
        // 判断是否是主进程
        if (!isMainProcess()) {
            // Android requires each process that uses WebView to have its own data directory, and
            // the suffix must be set before that process creates any WebView. The main process
            // keeps the default directory.
            WebView.setDataDirectorySuffix(ProcessName);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static BaseApplication getInstance() {
        return gaudetenetApplication;
    }

    public UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        @Override
        public void launchApp(Context context, UMessage msg) {
            super.launchApp(context, msg);

            // super.launchApp opens the app first; only messages that carry a targetUrl extra then
            // open it in the web view screen.
            if (msg.extra.containsKey("targetUrl")) {
                Intent intent = new Intent(BaseApplication.getContext(), NormalWebViewActivity.class);
                // The callback context may not be an activity, so NEW_TASK is needed to start an
                // activity from it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", msg.extra.get("targetUrl"));
                context.startActivity(intent);
            }
        }
    };

    public UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public Notification getNotification(Context context, UMessage msg) {
            // The target page opens on a tap on the notification (notificationClickHandler), not on arrival.
            return super.getNotification(context, msg);
        }
    };

    public static boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = appContext.getPackageName();
        /**
         * 获取正在运行的应用进程
         */
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which counts as not in the foreground.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public void addActivity(Activity activity) {
        // Null activities are skipped; adding the same activity twice stores it twice.
        if (activity != null && activities != null)
            activities.add(activity);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs multidex before onCreate, so classes in secondary dex files can load; onCreate
        // installs it again.
        MultiDex.install(this);
    }

    public Activity currentActivity() {
        // Returns the top of the stack, or null when the stack is missing or empty.
        if ((activityStack == null) || (activityStack.empty())) {
            return null;
        }
        Activity activity = activityStack.lastElement();
        return activity;
    }

    public void exit() {
        if (activities != null) {
            try {
                // Each pass removes the last entry and then finishes it, so the list shrinks to
                // empty. An exception stops the remaining finishes, but the process still exits
                // below.
                while (activities.size() > 0) {
                    Activity activityitem = activities.get(activities.size() - 1);
                    activities.remove(activities.size() - 1);
                    activityitem.finish();
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        System.exit(0);
    }

    public void initBugly() {
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = true;
        // 1*60*1000 = 60,000 ms, so upgrade checks run one minute apart; initDelay 4*1000 waits 4
        // seconds after start.
        Beta.upgradeCheckPeriod =1*60*1000;
        Beta.initDelay = 4*1000;
        Beta.largeIconId = R.mipmap.ic_launcher;
        Beta.smallIconId = R.mipmap.ic_launcher;
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        // Downloaded upgrade packages are stored in the public Downloads directory.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = true;
        // Adds the web view screen to the activities Beta may show its upgrade dialog on.
        Beta.canShowUpgradeActs.add(NormalWebViewActivity.class);
        Beta.upgradeDialogLayoutId = com.allenia.ih.userapp.R.layout.upgrade_dialog;
        Beta.tipsDialogLayoutId = com.allenia.ih.userapp.R.layout.tips_dialog;
        Beta.enableNotification= true;
        Beta.autoDownloadOnWifi = true;
        Beta.canShowApkInfo = true;
        Beta.enableHotfix = false;
        // The channel is set before Bugly.init so that init reports it.
        Bugly.setAppChannel(this, "yingyongbao");
        Bugly.init(this, "", false);
    }

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        // The statics are set before Initializer and StartupTask run, so code inside them can use
        // getContext or getInstance.
        appContext = getApplicationContext();
        gaudetenetApplication = this;
        Initializer.init(this);
        // Runs before any WebView can be created in this process, which the data-directory suffix
        // requires.
        initWebViewProcessSuffix();
        StartupTask.run(this);
    }

    public void registerPush(String userId) {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // Binds userId to this device under the "Patient" alias type; the callback ignores its
        // success flag and message.
        mPushAgent.addAlias(userId, "Patient", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
            }
        });
    }

    public void removeActivity(Activity activity) {
        if (activity != null && activities != null) {
            // Removes only the first matching entry.
            activities.remove(activity);
        }
    }

    public void removePush(String userId) {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // Must use the same alias type as registerPush for the binding to be removed.
        mPushAgent.deleteAlias(userId, "Patient", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
            }
        });
    }

    private ParamMap buildDeviceInfo(Context context) {
        ParamMap deviceInfo = new ParamMap();
        // With a null context the map comes back empty. If the mac lookup throws, the map keeps
        // device_id but has no mac entry.
        if (context != null) {
            try {
                deviceInfo.put("device_id",
                        DeviceConfig.getDeviceIdForGeneral(context));
                deviceInfo.put("mac", DeviceConfig.getMac(context));
            } catch (Exception exception) {

            }
        }

        return deviceInfo;
    }
}
