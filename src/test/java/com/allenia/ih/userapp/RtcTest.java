/*
 * Starts a video consultation the way a page script does, calling IH.joinRtc through Page on a
 * BaseOpenNewWebViewActivity's WebView, then builds RTCActivity from the intent that call starts.
 * Tests check what the activity does to the TRTCCloud shared instance, its buttons and the
 * JavaScript it evaluates back into the page. The TRTCCloud used here exposes its state as fields
 * and offers remoteUserVideo and remoteUserLeave, through which a test acts as the remote side.
 * Tests that need a fresh entry destroy the shared instance and build another RTCActivity. Timer
 * tests advance the activity's timerThread looper, then idle the main looper so updates reach the
 * views and the page.
 */
package com.allenia.ih.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.allenia.ih.userapp.liteav.FloatVideoWindowService;
import com.allenia.ih.userapp.liteav.RTCActivity;
import com.allenia.ih.userapp.webview.BaseOpenNewWebViewActivity;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import lib.app.core.common.util.FloatWindowHolder;

/** A video consultation started from a page, over the TRTC stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RtcTest extends AppTest {
    /**
     * org.json accepts unquoted keys and single-quoted strings, so this parses as JSON. It carries
     * inquiryId and userSig, which the failing call later leaves out.
     */
    static final String CALL = "{sdkappid:1400000001,userId:'patient_7',roomId:8801,inquiryId:'Q1',userSig:'sig'}";
    BaseOpenNewWebViewActivity page;
    WebView web;
    String stub;
    RTCActivity rtc;

    @Before
    public void call() throws Exception {
        // The returned handle is not kept; the backend only has to be running for the page.
        backend.Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseOpenNewWebViewActivity.class).putExtra("url", "https://dc.vendor.example/p/1");
        page = Robolectric.buildActivity(BaseOpenNewWebViewActivity.class, intent).setup().get();
        web = page.findViewById(R.id.web_view);
        // The stub names the callback the activity's answer is later matched against.
        stub = Page.call(web, "IH.joinRtc", new JSONObject(CALL));
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(RTCActivity.class.getName(), started.getComponent().getClassName());
        // Granted before RTCActivity is built, so it enters the room without asking for
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rtc = Robolectric.buildActivity(RTCActivity.class, started).setup().get();
    }

    TRTCCloud cloud() {
        // Passing rtc gives the shared instance the activity entered with, unless a test has
        // destroyed it.
        return TRTCCloud.sharedInstance(rtc);
    }

    @Test
    public void enteringTheRoomAnswersThePage() throws Exception {
        // The page is answered with the room-entered text, and the room and user come from CALL.
        assertEquals("进入房间成功", Page.await(web, stub).getString("result"));
        assertEquals(8801, cloud().params.roomId);
        assertEquals("patient_7", cloud().params.userId);
        assertTrue(cloud().audioStarted);
        assertEquals(rtc.findViewById(R.id.small_view), cloud().localView);
    }

    @Test
    public void aFailedEntryLeavesThePageUnanswered() throws Exception {
        // The first call's answer is awaited first, so the later null check concerns only the
        // second stub; Page.answer matches the stub against the last evaluated script.
        Page.await(web, stub);
        TRTCCloud.destroySharedInstance();
        // Without inquiryId and userSig, the activity built from this call finishes and no answer
        // is evaluated for its stub.
        String failing = Page.call(web, "IH.joinRtc", new JSONObject("{sdkappid:1400000001,userId:'patient_7',roomId:8801}"));
        RTCActivity entering = Robolectric.buildActivity(RTCActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Ui.idle();
        assertTrue(entering.isFinishing());
        assertNull(Page.answer(web, failing));
    }

    @Test
    public void withoutPermissionsTheRoomWaitsForTheGrant() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        TRTCCloud.destroySharedInstance();
        // With the camera denied, the new activity requests permissions under
        // REQUEST_CODE_PERMISSIONS and has not entered a room, so params stays null.
        RTCActivity waiting = Robolectric.buildActivity(RTCActivity.class, rtc.getIntent()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(waiting).getLastRequestedPermission();
        assertEquals(RTCActivity.REQUEST_CODE_PERMISSIONS, request.requestCode);
        assertNull(TRTCCloud.sharedInstance(waiting).params);
        // A new int array is filled with zeros, which equals PERMISSION_GRANTED, so every
        // permission reads as granted and the room 8801 is entered.
        waiting.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertEquals(8801, TRTCCloud.sharedInstance(waiting).params.roomId);
    }

    @Test
    public void aRefusedCallSurvivesLeavingAndComingBack() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        org.robolectric.android.controller.ActivityController<RTCActivity> refused = Robolectric.buildActivity(RTCActivity.class, rtc.getIntent()).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(refused.get()).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        // Marking each requested permission denied gives the toast saying the call could not be
        // joined without them.
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        refused.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals("用户没有允许需要的权限，加入通话失败", Ui.toast());
        // A full pause, stop, restart, start and resume after the refusal must leave the activity
        // running.
        refused.pause().stop().restart().start().resume();
        assertFalse(refused.get().isFinishing());
    }

    @Test
    public void theRemoteVideoShowsLargeSwapsOnATapAndEndsTheCallWhenItGoes() {
        // The remote video goes to the large trtc2 view and the local one stays in small_view; a
        // tap on small_view swaps the two. When the remote video goes off, the activity finishes.
        cloud().remoteUserVideo("doctor_1", true);
        assertEquals(rtc.findViewById(R.id.trtc2), cloud().remoteViews.get("doctor_1"));
        assertEquals(rtc.findViewById(R.id.small_view), cloud().localView);
        rtc.findViewById(R.id.small_view).performClick();
        assertEquals(rtc.findViewById(R.id.small_view), cloud().remoteViews.get("doctor_1"));
        assertEquals(rtc.findViewById(R.id.trtc2), cloud().localView);
        cloud().remoteUserVideo("doctor_1", false);
        assertTrue(rtc.isFinishing());
    }

    @Test
    public void theCallsButtonsActOnTheCloudAndShowTheirState() {
        // Mute stops local audio and activates its icon; handsfree routes audio to the speaker;
        // change_video flips the camera; tapping the cloud view sets debug mode 1.
        rtc.findViewById(R.id.iv_mute).performClick();
        assertFalse(cloud().audioStarted);
        assertTrue(rtc.findViewById(R.id.iv_mute).isActivated());
        rtc.findViewById(R.id.iv_handsfree).performClick();
        assertEquals(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER, cloud().audioRoute);
        assertTrue(rtc.findViewById(R.id.iv_handsfree).isActivated());
        boolean front = cloud().frontCamera;
        rtc.findViewById(R.id.change_video).performClick();
        assertEquals(!front, cloud().frontCamera);
        assertTrue(rtc.findViewById(R.id.trtc_tc_cloud_view).isShown());
        rtc.findViewById(R.id.trtc_tc_cloud_view).performClick();
        assertEquals(1, cloud().debugViewMode);
    }

    @Test
    public void theTimerWarnsAtFourteenMinutesAndTellsThePageAtFifteenAndOnHangUp() throws Exception {
        cloud().remoteUserVideo("doctor_1", true);
        // 840 seconds on the timer looper make 14 minutes, shown as 14:00, with the one-minute
        // warning toast.
        shadowOf(rtc.timerThread.getLooper()).idleFor(Duration.ofSeconds(840));
        Ui.idle();
        assertEquals("14:00", ((TextView) rtc.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("视频问诊只剩一分钟，请尽快处理", Ui.toast());
        // 60 more seconds reach 900, where the page is sent a script containing brokeTel and SO.
        shadowOf(rtc.timerThread.getLooper()).idleFor(Duration.ofSeconds(60));
        Ui.idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("brokeTel"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("SO"));
        rtc.findViewById(R.id.iv_hangup).performClick();
        Ui.idle();
        // The quotes are matched backslash-escaped because the hang-up data reaches the page as a
        // JSON string inside the script: time 900, status E.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\\\"time\\\":\\\"900\\\""));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\\\"status\\\":\\\"E\\\""));
        assertTrue(rtc.isFinishing());
    }

    @Test
    public void theSmallWindowAsksForTheOverlayThenFloatsTheVideo() {
        // With overlays not allowed, the first tap starts the overlay-permission settings screen
        // for a result.
        ShadowSettings.setCanDrawOverlays(false);
        rtc.findViewById(R.id.change_small).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(rtc).getNextStartedActivityForResult().intent.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        FloatVideoWindowService service = Robolectric.buildService(FloatVideoWindowService.class).create().get();
        // Registering the service's binder makes the second tap bind to this instance and hand
        // trtc2 over through FloatWindowHolder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(rtc, FloatVideoWindowService.class), service.new LocalBinder());
        rtc.findViewById(R.id.change_small).performClick();
        Ui.idle();
        assertEquals(rtc.findViewById(R.id.trtc2), FloatWindowHolder.videoView);
        android.view.ViewParent inCall = FloatWindowHolder.videoView.getParent();
        // onBind moves the video to another parent, and onUnbind returns it to its in-call parent,
        // attached to the window.
        service.onBind(new Intent());
        assertFalse(FloatWindowHolder.videoView.getParent() == inCall);
        android.view.View video = FloatWindowHolder.videoView;
        service.onUnbind(new Intent());
        Ui.idle();
        assertEquals(inCall, video.getParent());
        assertTrue(video.isAttachedToWindow());
    }

    @Test
    public void aRemoteUserLeavingTellsThePageTheCallsLength() {
        cloud().remoteUserVideo("doctor_1", true);
        // 75 seconds after the remote video starts, the remote user leaving sends the page a time
        // of 75.
        shadowOf(rtc.timerThread.getLooper()).idleFor(Duration.ofSeconds(75));
        cloud().remoteUserLeave("doctor_1", 0);
        Ui.idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\\\"time\\\":\\\"75\\\""));
    }
}
