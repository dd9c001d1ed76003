/*
 * Drives the doctor certification screen through Robolectric and checks the toasts, dialogs and
 * the audit the backend records. Each test opens a fresh AuthActivity with the backend running and
 * fills it through taps, pickers and text fields. pick feeds a picture to one upload slot, by
 * camera or album depending on the intent the screen started, and waits until the matching private
 * URL field holds an uploaded address. choose opens an option dialog and clicks one row. The main
 * test answers each of submit's checks in the order the screen makes them before moving to the
 * next.
 */
package com.allenia.ih.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenia.ih.userapp.activity.AuthActivity;
import com.allenia.ih.userapp.activity.SubSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

/** Doctor certification against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest extends AppTest {
    Backend backend;
    AuthActivity auth;

    @Before
    public void open() throws Exception {
        // Each test builds its own backend and screen before any tap.
        backend = Backend.start();
        auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    void pick(int slot, String field) throws Exception {
        Ui.tap(auth.findViewById(slot));
        // The slot tap starts either a capture or a pick intent, and the next activity started for
        // result is taken as that slot's request.
        Intent request = shadowOf(auth).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("doc", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2});
        // A capture returns no data intent, because the screen reads the picture from its
        // EXTRA_OUTPUT URI, so the test writes a byte there before reporting RESULT_OK. The album
        // path instead returns the temp file's URI as data.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.write(new File(out.getPath()).toPath(), new byte[]{3});
            shadowOf(auth).receiveResult(request, Activity.RESULT_OK, null);
        } else {
            shadowOf(auth).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        // The uploaded address is kept in the private field named by field, read by reflection.
        // Polling ends once it starts with the upload host's files path.
        java.lang.reflect.Field url = AuthActivity.class.getDeclaredField(field);
        url.setAccessible(true);
        Ui.until(field + " to be uploaded", () -> {
            try {
                return url.get(auth) != null && ((String) url.get(auth)).startsWith("https://dc.vendor.example/files/");
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    void choose(int field, int position) {
        Ui.tap(auth.findViewById(field));
        // Waits until the latest dialog is showing and its list has items, since the options may
        // arrive after the dialog opens.
        Ui.until("the options", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // The dialog's RecyclerView gets no layout pass in the test, so it is measured and laid
        // out at 1000 by 2000 to create view holders; without this
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs pending main-thread work so the chosen option reaches its field before the caller
        // reads it.
        Ui.idle();
    }

    void submitSays(String message) {
        Ui.tap(auth.findViewById(R.id.btn_auth));
        // The given message must be the latest toast shown after the submit tap.
        assertEquals(message, Ui.toast());
    }

    @Test
    public void theAvatarAsksForTheCameraFirstAndResumesAfterTheGrant() {
        Ui.tap(auth.findViewById(R.id.iv_photo));
        ShadowActivity.PermissionsRequest request = shadowOf(auth).getLastRequestedPermission();
        // 1000 is the request code the avatar asks with. Robolectric does not deliver a permission
        // result itself, so the test calls onRequestPermissionsResult by hand.
        assertEquals(1000, request.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array holds zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission is reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        auth.onRequestPermissionsResult(1000, request.requestedPermissions, granted);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(auth).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void examplesAndTheOptionListsShow() {
        Ui.tap(auth.findViewById(R.id.tv_id_card_example));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Options are picked by position (sex row 1, department row 2, position row 0), so the
        // order of each list is part of what is checked.
        choose(R.id.tv_sex, 1);
        assertEquals("女", ((TextView) auth.findViewById(R.id.tv_sex)).getText().toString());
        choose(R.id.tv_dept, 2);
        assertEquals("儿科", ((TextView) auth.findViewById(R.id.tv_dept)).getText().toString());
        choose(R.id.tv_position, 0);
        assertEquals("主任医师", ((TextView) auth.findViewById(R.id.tv_position)).getText().toString());
    }

    @Test
    public void submitChecksEachFieldInOrderThenSendsTheAudit() throws Exception {
        // Granting camera and storage up front lets every pick go straight to its intent without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With nothing filled in, submit stops at the avatar first.
        submitSays("请上传头像");
        pick(R.id.iv_photo, "photoUrl");
        // Once the avatar is uploaded, the job-title certificate is the next complaint.
        submitSays("请上传医师职称证");
        pick(R.id.iv_job_title, "jobTitleUrl");
        pick(R.id.iv_certificate, "certificateUrl");
        pick(R.id.iv_vocational_certificate, "vocationalCertificateUrl");
        pick(R.id.iv_vocational, "vocationalUrl");
        pick(R.id.iv_vocational_back, "vocationalBackUrl");
        pick(R.id.iv_id_card, "idCardUrl");
        // Every picture except the back of the ID card is now uploaded, so that back is the one
        // reported.
        submitSays("请上传身份证反面");
        pick(R.id.iv_id_card_back, "idCardBackUrl");
        submitSays("姓名不能为空");
        ((TextView) auth.findViewById(R.id.editName)).setText("张医生");
        submitSays("身份证号不能为空");
        ((TextView) auth.findViewById(R.id.et_id_card)).setText("110105194912310021");
        // This number differs from the next one only in its last character; it must be refused as
        // wrong, while the one ending in X passes.
        submitSays("身份证号有误");
        ((TextView) auth.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        submitSays("请选择性别");
        choose(R.id.tv_sex, 0);
        submitSays("请选择科室");
        choose(R.id.tv_dept, 0);
        submitSays("请选择职位");
        choose(R.id.tv_position, 1);
        ((TextView) auth.findViewById(R.id.et_description)).setText("太短");
        // A two-character description is refused with the same message as an empty one;
        // description and specialty each need at least ten characters.
        submitSays("简介不能为空至少十个字");
        ((TextView) auth.findViewById(R.id.et_description)).setText("从事内科临床工作二十年，经验丰富");
        submitSays("擅长不能为空至少十个字");
        ((TextView) auth.findViewById(R.id.et_specialty)).setText("高血压、糖尿病等慢性病的诊治");
        // The audit count is read before the final tap, so the new entry is found by index even if
        // the backend already holds audits.
        int before = backend.audits().size();
        Ui.tap(auth.findViewById(R.id.btn_auth));
        // Submission finishes off the test thread, so the test polls until the screen is
        // finishing.
        Ui.until("the submission", auth::isFinishing);
        assertEquals(SubSuccessActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        // The sent audit must carry the chosen values: the first sex row as 男, the first
        // department row as id 101, and hisName 互联网医院.
        java.util.Map<String, String> audit = backend.audits().get(before);
        assertEquals("101", audit.get("deptId"));
        assertEquals("男", audit.get("sex"));
        assertEquals("互联网医院", audit.get("hisName"));
    }
}
