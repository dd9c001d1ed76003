package com.allenia.ih.userapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Test helpers: run the main looper until a condition holds (replies come from the backend's threads). */
final class Ui {
    /**
     * Robolectric's native graphics look up their JNI classes once, on first use; a first use on a
     * background thread (an image decode) can fail to find them and abort the JVM, so the tests make
     * that first use on the test thread.
     */
    static void warmUpNativeGraphics() {
        try {
            java.io.File png = java.io.File.createTempFile("warm", ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            android.graphics.BitmapFactory.decodeFile(png.getPath());
            android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                    .copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** A user's tap, a while after the one before (the older screens ignore taps within a second). */
    static void tap(android.view.View view) {
        try {
            java.lang.reflect.Field last = lib.app.core.common.util.ClickGuard.class.getDeclaredField("lastClick");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        idle();
    }

    /** The user allows, at the prompt, every permission the activity asked for last. */
    static void allowAtPrompt(android.app.Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle();
    }

    /** How many of the screens the activity started for a result (since last asked) are cls. */
    static int startedForResult(android.app.Activity activity, Class<?> cls) {
        int count = 0;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (started.intent.getComponent() != null && started.intent.getComponent().getClassName().equals(cls.getName())) count++;
        }
        return count;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
