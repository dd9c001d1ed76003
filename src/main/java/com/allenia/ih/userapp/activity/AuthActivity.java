/*
 * Collects a doctor's certification request: eight document images, typed identity fields, and
 * sex, department and title picked from bottom dialogs. The form is then checked and posted to the
 * submitaudit endpoint. Every reply comes back through the single uploadHandler, which tells apart
 * upload results, failures, department lists, title lists and the submit reply by msg.what.
 * Department and title lists are fetched on the first tap and kept, and the matching dialog opens
 * when the reply arrives. A submit reply that parses opens SubSuccessActivity and closes this
 * screen. The eight image URLs and deptId are state shared between the upload callbacks, the
 * dialogs and submitAudit.
 */
package com.allenia.ih.userapp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenia.ih.userapp.BaseActivity;
import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.bean.CommentJsonBean;
import com.allenia.ih.userapp.bean.Dept;
import com.allenia.ih.userapp.bean.LevelList;
import com.allenia.ih.userapp.bean.UploadResult;

import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.app.core.common.util.CollectionUtils;
import lib.app.core.common.adapter.DeptAdapter;
import lib.app.core.common.adapter.LevelAdapter;
import lib.app.core.common.adapter.SexAdapter;
import lib.app.core.common.http.HttpRequest;
import lib.app.core.common.util.ActivityHandler;
import lib.app.core.common.util.ApiUrls;
import lib.app.core.common.util.ClickGuard;
import lib.app.core.common.util.DialogUtils;
import lib.app.core.common.util.GsonUtils;
import lib.app.core.common.util.ImageLoader;
import lib.app.core.common.util.PhoneUtils;
import lib.app.core.common.util.ToastUtil;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 认证
 */

public class AuthActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * These bound views stay null until ButterKnife.bind runs in onCreate, so no click handler or
     * callback below can touch them earlier. The ones this class reads are the picker tiles, the
     * text fields read by btn_auth and submitAudit, and the toolbar pair.
     */
    @BindView(R.id.iv_green_photo)
    ImageView ivGreenPhoto;
    @BindView(R.id.iv_green_job_title)
    ImageView ivGreenJobTitle;
    @BindView(R.id.iv_green_certificate)
    ImageView ivGreenCertificate;
    @BindView(R.id.iv_green_vocational_certificate)
    ImageView ivGreenVocationalCertificate;
    @BindView(R.id.iv_green_vocational)
    ImageView ivGreenVocational;
    @BindView(R.id.iv_green_vocational_back)
    ImageView ivGreenVocationalBack;
    @BindView(R.id.tv_position_name)
    TextView tvPositionName;
    @BindView(R.id.iv_certificate)
    ImageView ivCertificate;
    @BindView(R.id.iv_vocational_certificate)
    ImageView ivVocationalCertificate;
    @BindView(R.id.iv_vocational)
    ImageView ivVocational;
    @BindView(R.id.iv_vocational_back)
    ImageView ivVocationalBack;
    @BindView(R.id.v_green_vocational)
    View vGreenVocational;
    @BindView(R.id.v_vocational)
    View vVocational;
    @BindView(R.id.v_vocational_certificate)
    View vVocationalCertificate;
    @BindView(R.id.v_green_vocational_certificate)
    View vGreenVocationalCertificate;
    @BindView(R.id.v_vocational_back)
    View vVocationalBack;
    @BindView(R.id.v_green_vocational_back)
    View vGreenVocationalBack;
    @BindView(R.id.tv_id_card_name)
    TextView tvIdCardName;
    @BindView(R.id.iv_id_card)
    ImageView ivIdCard;
    @BindView(R.id.iv_id_card_back)
    ImageView ivIdCardBack;
    @BindView(R.id.iv_id_card_bg)
    ImageView ivIdCardBg;
    @BindView(R.id.iv_id_card_back_bg)
    ImageView ivIdCardBackBg;
    @BindView(R.id.v_id_card)
    View vIdCard;
    @BindView(R.id.v_id_card_back)
    View vIdCardBack;
    @BindView(R.id.tv_sex_name)
    TextView tvSexName;
    @BindView(R.id.tv_dept_name)
    TextView tvDeptName;
    @BindView(R.id.iv_dept)
    ImageView ivDept;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_description_name)
    TextView tvDescriptionName;
    @BindView(R.id.tv_specialty_name)
    TextView tvSpecialtyName;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_job_title)
    ImageView ivJobTitle;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.v_photo)
    View vPhoto;
    @BindView(R.id.view6)
    View view6;
    @BindView(R.id.tv_photo_example)
    TextView tvPhotoExample;
    @BindView(R.id.tv_photo_example_hit)
    TextView tvPhotoExampleHit;
    @BindView(R.id.tv_photo_hit)
    TextView tvPhotoHit;
    @BindView(R.id.v_green_photo)
    View vGreenPhoto;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.v_job_title)
    View vJobTitle;
    @BindView(R.id.tv_job_title_example)
    TextView tvJobTitleExample;
    @BindView(R.id.tv_job_title_example_hit)
    TextView tvJobTitleExampleHit;
    @BindView(R.id.tv_job_title_hit)
    TextView tvJobTitleHit;
    @BindView(R.id.v_green_job_title)
    View vGreenJobTitle;
    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.v_certificate)
    View vCertificate;
    @BindView(R.id.tv_certificate_example)
    TextView tvCertificateExample;
    @BindView(R.id.tv_certificate_example_hit)
    TextView tvCertificateExampleHit;
    @BindView(R.id.tv_certificate_hit)
    TextView tvCertificateHit;
    @BindView(R.id.v_green_certificate)
    View vGreenCertificate;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.tv_vocational_certificate_example)
    TextView tvVocationalCertificateExample;
    @BindView(R.id.tv_vocational_certificate_example_hit)
    TextView tvVocationalCertificateExampleHit;
    @BindView(R.id.tv_vocational_certificate_hit)
    TextView tvVocationalCertificateHit;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.tv_vocational_example)
    TextView tvVocationalExample;
    @BindView(R.id.tv_vocational_example_hit)
    TextView tvVocationalExampleHit;
    @BindView(R.id.tv_vocational_hit)
    TextView tvVocationalHit;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.tv_vocational_back_example)
    TextView tvVocationalBackExample;
    @BindView(R.id.tv_vocational_back_example_hit)
    TextView tvVocationalBackExampleHit;
    @BindView(R.id.tv_vocational_back_hit)
    TextView tvVocationalBackHit;
    @BindView(R.id.line11)
    View line11;
    @BindView(R.id.tv_id_card_example)
    TextView tvIdCardExample;
    @BindView(R.id.tv_id_card_example_hit)
    TextView tvIdCardExampleHit;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_id_card_back_example)
    TextView tvIdCardBackExample;
    @BindView(R.id.tv_id_card_back_example_hit)
    TextView tvIdCardBackExampleHit;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.uselessName)
    TextView uselessName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.forwardIndustry)
    ImageView forwardIndustry;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.forwardIndustry1)
    ImageView forwardIndustry1;
    @BindView(R.id.line12)
    View line12;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.btn_auth)
    Button btnAuth;
    @BindView(R.id.et_specialty)
    EditText etSpecialty;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    /**
     * Rebuilt with the same two entries on every sex tap. Only the list from the first tap reaches
     * the adapter, because the dialog is built once.
     */
    private List<String> sexOptions;
    /**
     * Each of the three dialogs is created on its first show and then reused, so its adapter and
     * click listener are set up only once.
     */
    private Dialog sexDialog;
    /**
     * Stays null until a department reply with data arrives. Once it is non-empty, later taps on
     * the department row open the dialog without a network call.
     */
    private List<Dept.DataBean> deptList;
    private Dialog deptDialog;
    /**
     * Set only by a department dialog pick and sent with the submit. The btn_auth checks test the
     * tvDept text, not this field.
     */
    private String deptId;
    private Dialog levelDialog;
    /**
     * Cached the same way as deptList. An empty or missing title list leaves it unset, so the next
     * tap requests it again.
     */
    private List<LevelList.DataBean.DoctorLevelListBean> levelList;
    /**
     * Each URL starts null and is filled by applyUploadResult for its type tag. btn_auth refuses
     * to submit while any of the eight is empty, and a later upload of the same tag replaces the
     * earlier URL.
     */
    private String photoUrl, jobTitleUrl, certificateUrl, vocationalCertificateUrl, vocationalUrl, vocationalBackUrl, idCardUrl, idCardBackUrl;

    /**
     * These request codes are passed to HttpRequest.request and come back as msg.what in
     * uploadHandler. They must stay distinct from the 201 and -1 codes the handler also switches
     * on.
     */
    public static final int RUZHU_KESHI_LIST = 0x00700001;
    public static final int ZHI_WEI = 0x00700002;
    public static final int DOCTOR_AUTH = 0x00700003;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autth);
        // The binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout; bound too early, every field and @OnClick would find nothing.
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        setViewText(tvToolbarTitle, "医生认证");
        setupToolbar(toolbar, true, R.color.background);
    }


    /**
     * Called only once every btn_auth check has passed, so each URL and the checked text fields
     * are non-empty when the map is built.
     */
    private void submitAudit() {
        Map<String, String> map = new HashMap<>();
        // The token is added only when present, so a logged-out session sends the request without
        // it rather than with an empty value.
        if (!TextUtils.isEmpty(ClickGuard.getToken()))
            map.put("login_access_token", ClickGuard.getToken());
        map.put("hisId", "11113");
        map.put("platformId", "11113");
        map.put("platformSource", "10");
        map.put("imageUpload", photoUrl);/**上传头像*/
        map.put("jobTitileImage", jobTitleUrl);/**上传职称证*/
        map.put("certificateImage", certificateUrl);/*资格证头像页**/
        map.put("vocationalCertificateImageBack", vocationalCertificateUrl);/**资格证信息页**/
        map.put("vocationalImage",vocationalUrl);/**执业证头像页**/
        map.put("vocationalImageBack",vocationalBackUrl);/**执业证信息也**/
        map.put("idCardImage", idCardUrl);/**身份证正面**/
        map.put("idCardImageBack", idCardBackUrl);/**身份证反面**/
        map.put("name", editName.getText().toString().trim());
        map.put("hisName", tvHospital.getText().toString().trim());
        map.put("deptName", tvDept.getText().toString().trim());
        map.put("deptId", deptId);
        map.put("level", tvPosition.getText().toString().trim());
        map.put("introduction", etDescription.getText().toString().trim());
        map.put("idNo", etIdCard.getText().toString().trim());
        // Sex is sent as displayed, without the trim the other text fields get; the btn_auth check
        // does trim it.
        map.put("sex", tvSex.getText().toString());
        map.put("goodAtField", etSpecialty.getText().toString().trim());

        // The reply returns to uploadHandler under DOCTOR_AUTH, where handleSubmitSuccess moves on
        // to the success screen.
        HttpRequest.request(map, ApiUrls.BASE_URL + "/api/doctor/hcsdoctor/submitaudit", 1, uploadHandler, DOCTOR_AUTH);

    }
    /**
     * Every case except btn_auth first asks ClickGuard.isBlocked and returns early when it is
     * true. Picker cases pass a type tag, "1" to "8", that applyUploadResult later maps to one URL
     * field and one preview image.
     */
    @OnClick({R.id.iv_certificate,R.id.iv_vocational_certificate,R.id.iv_vocational_back,R.id.iv_vocational,R.id.tv_vocational_certificate_example,R.id.tv_vocational_example , R.id.tv_vocational_back_example,R.id.iv_id_card_back,R.id.iv_id_card,R.id.tv_id_card_back_example,R.id.tv_id_card_example, R.id.iv_photo, R.id.tv_sex, R.id.tv_dept, R.id.tv_position, R.id.btn_auth, R.id.iv_job_title, R.id.tv_photo_example ,R.id.tv_job_title_example, R.id.tv_certificate_example,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_id_card_back_example:
                if (ClickGuard.isBlocked())
                    return;
                // The front and back ID card example links open the same example layout.
                ClickGuard.showExample(this, R.layout.dialog_id_card_example);
                break;
            case R.id.tv_id_card_example:
                if (ClickGuard.isBlocked())
                    return;
                ClickGuard.showExample(this, R.layout.dialog_id_card_example);
                break;
            case R.id.tv_vocational_back_example:
                if (ClickGuard.isBlocked())
                    return;
                ClickGuard.showExample(this, R.layout.dialog_vocational_certificate_back_example);
                break;
            case R.id.tv_vocational_certificate_example:
                if (ClickGuard.isBlocked())
                    return;
                ClickGuard.showExample(this, R.layout.dialog_vocational_certificate_example);
                break;
            case R.id.tv_vocational_example:
                if (ClickGuard.isBlocked())
                    return;
                ClickGuard.showExample(this, R.layout.dialog_vocational_example);
                break;
            case R.id.iv_certificate:
                if (ClickGuard.isBlocked())
                    return;
                // Tag "3" is the one applyUploadResult maps to certificateUrl and ivCertificate.
                // Each picker case below pairs its tile with its own tag in the same way.
                ClickGuard.openPicker(this,"3",uploadHandler);
                break;
            case R.id.iv_vocational_certificate:
                if (ClickGuard.isBlocked())
                    return;
                ClickGuard.openPicker(this,"4",uploadHandler);
                break;
            case R.id.iv_vocational_back:
                if (ClickGuard.isBlocked())
                    return;
                ClickGuard.openPicker(this,"6",uploadHandler);
                break;
            case R.id.iv_vocational:
                if (ClickGuard.isBlocked())
                    return;
                ClickGuard.openPicker(this,"5",uploadHandler);
                break;
            case R.id.iv_id_card:
                if (ClickGuard.isBlocked())
                    return;
                ClickGuard.openPicker(this,"7",uploadHandler);
                break;
            case R.id.iv_id_card_back:
                if (ClickGuard.isBlocked())
                    return;
                ClickGuard.openPicker(this,"8",uploadHandler);
                break;
            case R.id.btn_auth:
                // The checks run in a fixed order and stop at the first failure, so the user sees
                // one toast at a time. For example, with all images uploaded but the name blank,
                // only the name message appears, even if the ID number is also missing.
                if (TextUtils.isEmpty(photoUrl)) {
                    ToastUtil.show(this, "请上传头像", Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(jobTitleUrl)) {
                    ToastUtil.show(this, "请上传医师职称证", Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(certificateUrl)) {
                    ToastUtil.show(this, "请上传资格证头像页", Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(vocationalCertificateUrl)) {
                    ToastUtil.show(this, "请上传资格证信息页", Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(vocationalUrl)) {
                    ToastUtil.show(this, "请上执业证头像页", Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(vocationalBackUrl)) {
                    ToastUtil.show(this, "请上执业证信息页", Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(idCardUrl)) {
                    ToastUtil.show(this, "请上传身份证正面", Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(idCardBackUrl)) {
                    ToastUtil.show(this, "请上传身份证反面", Toast.LENGTH_LONG);
                    return;
                }

                // The text fields are checked only after all eight uploads, so a missing image is
                // always reported before a missing field.
                if (TextUtils.isEmpty(editName.getText().toString().trim())) {
                    ToastUtil.show(this, "姓名不能为空", Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(etIdCard.getText().toString().trim())) {
                    ToastUtil.show(this, "身份证号不能为空", Toast.LENGTH_LONG);
                    return;
                }
                // The empty check above runs first, so a blank ID number gets its own message
                // rather than the invalid-number one.
                if (!PhoneUtils.isValidIdCard(etIdCard.getText().toString().trim())) {
                    ToastUtil.show(this, "身份证号有误", Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(tvSex.getText().toString().trim())) {
                    ToastUtil.show(this, "请选择性别", Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(tvDept.getText().toString().trim())) {
                    ToastUtil.show(this, "请选择科室", Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(tvHospital.getText().toString().trim())) {
                    ToastUtil.show(this, "请选择医院", Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(tvPosition.getText().toString().trim())) {
                    ToastUtil.show(this, "请选择职位", Toast.LENGTH_LONG);
                    return;
                }
                // The length is counted after trimming. For example, "  abc  " counts as 3
                // characters and is rejected, while any text of 10 or more characters passes.
                if (etDescription.getText().toString().trim().length()<10) {
                    ToastUtil.show(this, "简介不能为空至少十个字", Toast.LENGTH_LONG);
                    return;
                }
                if (etSpecialty.getText().toString().trim().length()<10) {
                    ToastUtil.show(this, "擅长不能为空至少十个字", Toast.LENGTH_LONG);
                    return;
                }
                submitAudit();
                break;
            case R.id.tv_position:
                if (ClickGuard.isBlocked())
                    return;
                // A cached non-empty list opens the dialog at once. Otherwise loadLevels fetches
                // the list, and parseLevelResponse opens the dialog when it arrives.
                if (CollectionUtils.isNotEmpty(levelList))
                    showLevelDialog();
                else
                    loadLevels();
                break;
            case R.id.tv_dept:
                if (ClickGuard.isBlocked())
                    return;
                if (CollectionUtils.isNotEmpty(deptList)) {
                    showDeptDialog();
                } else {
                    loadDepts();
                }
                break;
            case R.id.tv_sex:
                if (ClickGuard.isBlocked())
                    return;
                // The list is rebuilt on each tap, but an existing sexDialog ignores it and shows
                // the options it was built with.
                sexOptions = new ArrayList<>();
                sexOptions.add("男");
                sexOptions.add("女");
                showSexDialog(sexOptions);
                break;
            case R.id.tv_photo_example:
                if (ClickGuard.isBlocked())
                    return;
                ClickGuard.showExample(this, R.layout.dialog_image_example);
                break;
            case R.id.tv_job_title_example:
                if (ClickGuard.isBlocked())
                    return;
                // The job title and qualification certificate links share one example layout.
                ClickGuard.showExample(this, R.layout.dialog_certificate_example);
                break;
            case R.id.tv_certificate_example:
                if (ClickGuard.isBlocked())
                    return;
                ClickGuard.showExample(this, R.layout.dialog_certificate_example);
                break;
            case R.id.iv_photo:
                if (ClickGuard.isBlocked())
                    return;
                // The photo tile uses openPhotoPicker rather than openPicker. onPermissionsGranted
                // repeats this same call with tag "1".
                ClickGuard.openPhotoPicker(this,"1",uploadHandler);
                break;
            case R.id.iv_job_title:
                if (ClickGuard.isBlocked())
                    return;
                ClickGuard.openPicker(this,"2",uploadHandler);
                break;
        }
    }


    /**
     * No dialog opens here. The reply arrives as ZHI_WEI and parseLevelResponse caches the list
     * and shows it.
     */
    private void loadLevels() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(ClickGuard.getToken())) {
            map.put("login_access_token", ClickGuard.getToken());
        }
        HttpRequest.request(map, ApiUrls.BASE_URL + "/api/doctor/health/api/doctor/getdoctorlevel", 1, uploadHandler, ZHI_WEI);
    }

    /**
     * Mirrors loadLevels. The reply arrives as RUZHU_KESHI_LIST and parseDeptResponse caches it
     * and opens the department dialog.
     */
    private void loadDepts() {

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(ClickGuard.getToken())) {
            map.put("login_access_token", ClickGuard.getToken());
        }
        HttpRequest.request(map, ApiUrls.BASE_URL + "/api/doctor/health/api/dept/depts", 1, uploadHandler,  RUZHU_KESHI_LIST);
    }

    /**
     * 性别
     */
    private void showSexDialog(final List<String> options) {
        // The dialog view, adapter and listener are built on the first call only; later calls just
        // show the existing dialog.
        if (sexDialog == null) {
            sexDialog = new Dialog(this, R.style.CustomDialog);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.select_kind_dialog, null);
            RecyclerView recycler = (RecyclerView) dialogView.findViewById(R.id.recycler);
            recycler.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(llm);
            ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
            SexAdapter adapter = new SexAdapter(this, options, new SexAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The listener reads from the options list captured at build time, so the
                    // position matches the row the adapter drew from that same list.
                    tvSex.setText(options.get(position));
                    sexDialog.dismiss();
                }
            });
            recycler.setAdapter(adapter);

            sexDialog.setContentView(dialogView);
            sexDialog.setCanceledOnTouchOutside(true);
            DialogUtils.setDialogLayout(sexDialog, this, 1.0, 0.0, 80);
            sexDialog.show();
        } else {
            sexDialog.show();
        }
    }

    /**
     * 科室
     */
    private void showDeptDialog() {
        // Only called when deptList is non-empty, so the adapter is built over a loaded list. The
        // adapter keeps the list it was given at first build.
        if (deptDialog == null) {
            deptDialog = new Dialog(this, R.style.CustomDialog);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.select_kind_dialog, null);
            RecyclerView recycler = (RecyclerView) dialogView.findViewById(R.id.recycler);
            recycler.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(llm);

            ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
            DeptAdapter adapter = new DeptAdapter(this, deptList, new DeptAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    tvDept.setText(deptList.get(position).getName());
                    // The numeric id is turned into a string for the request map. For example, an
                    // id of 12 becomes "12", which submitAudit sends as deptId.
                    deptId = "" + deptList.get(position).getId();
                    deptDialog.dismiss();
                }
            });
            recycler.setAdapter(adapter);
            deptDialog.setContentView(dialogView);
            deptDialog.setCanceledOnTouchOutside(true);
            // The department dialog passes 0.45 here, while the sex and level dialogs pass 0.0.
            DialogUtils.setDialogLayout(deptDialog, this, 1.0, 0.45, 80);
            deptDialog.show();
        } else {
            deptDialog.show();
        }
    }
    private void showLevelDialog() {
        // Built once, like the other two dialogs. It is reached only when levelList is non-empty,
        // either from the cached tap path or from parseLevelResponse.
        if (levelDialog == null) {
            levelDialog = new Dialog(this, R.style.CustomDialog);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.select_kind_dialog, null);
            RecyclerView recycler = (RecyclerView) dialogView.findViewById(R.id.recycler);
            recycler.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(llm);
            ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
            LevelAdapter adapter = new LevelAdapter(this, levelList, new LevelAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Only the level text is kept. submitAudit sends this displayed text as
                    // "level", with no separate id.
                    tvPosition.setText(levelList.get(position).getLevel());
                    levelDialog.dismiss();
                }
            });
            recycler.setAdapter(adapter);
            levelDialog.setContentView(dialogView);
            levelDialog.setCanceledOnTouchOutside(true);
            DialogUtils.setDialogLayout(levelDialog, this, 1.0, 0.0, 80);
            levelDialog.show();
        } else {
            levelDialog.show();
        }
    }



    /**
     * Created in the field initializer, so it exists before onCreate and before any click can pass
     * it to ClickGuard or HttpRequest.
     */
    private ActivityHandler uploadHandler = new ActivityHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            String json;
            switch (msg.what) {
                // upload finished
                case 201:
                    json = (String) msg.obj;
                    // The parsed result carries both the type tag given to the picker and the
                    // uploaded URL. applyUploadResult routes it by that tag.
                    UploadResult uploadResult = GsonUtils.getInstance().fromJson(json, UploadResult.class);
                    applyUploadResult(uploadResult);
                    break;
                // request failed
                case -1:
                    // The reply is parsed only when ClickGuard.isValid accepts the string;
                    // otherwise the failure is dropped without a toast.
                    if (ClickGuard.isValid((String) msg.obj)) {
                        CommentJsonBean jsonBean1 = GsonUtils.getInstance().fromJson((String) msg.obj, CommentJsonBean.class);
                        ToastUtil.show(AuthActivity.this, jsonBean1.getMsg(), Toast.LENGTH_LONG);
                    }
                    break;
                case RUZHU_KESHI_LIST:
                    json = (String) msg.obj;
                    // A reply that does not parse is logged inside parseDeptResponse, and no
                    // dialog opens.
                    parseDeptResponse(json);
                    break;
                case ZHI_WEI:
                    json = (String) msg.obj;
                    parseLevelResponse(json);
                    break;
                case DOCTOR_AUTH:
                    json = (String) msg.obj;
                    handleSubmitSuccess(json);
                    break;
            }
        }
    };

    /**
     * Compares the type tag against "1" to "8" in turn and stores the URL in the matching field
     * before loading the preview. An unknown tag changes nothing. A null type throws here, because
     * equals is called on it and nothing in this method catches the error.
     */
    private void applyUploadResult(UploadResult result) {
        if (result.getType().equals("1")) {
            photoUrl = result.getUrl();
            // The URL is stored before the preview loads, so submission depends only on the stored
            // field and not on whether the image displays.
            loadImage(result.getUrl(), ivPhoto);
        } else if (result.getType().equals("2")) {
            jobTitleUrl = result.getUrl();
            loadImage(result.getUrl(), ivJobTitle);
        } else if (result.getType().equals("3")) {
            certificateUrl = result.getUrl();
            loadImage(result.getUrl(), ivCertificate);
        } else if (result.getType().equals("4")) {
            vocationalCertificateUrl = result.getUrl();
            loadImage(result.getUrl(), ivVocationalCertificate);
        } else if (result.getType().equals("5")) {
            vocationalUrl = result.getUrl();
            loadImage(result.getUrl(), ivVocational);
        } else if (result.getType().equals("6")) {
            vocationalBackUrl = result.getUrl();
            loadImage(result.getUrl(), ivVocationalBack);
        } else if (result.getType().equals("7")) {
            idCardUrl = result.getUrl();
            loadImage(result.getUrl(), ivIdCard);
        } else if (result.getType().equals("8")) {
            idCardBackUrl = result.getUrl();
            loadImage(result.getUrl(), ivIdCardBack);
        }
    }

    private void handleSubmitSuccess(String json) {
        try {
            // Reaching the next line requires only that the reply parses as CommentJsonBean; its
            // fields are not checked. A malformed reply throws, is caught below, and leaves the
            // form open.
            CommentJsonBean jsonBean1 = GsonUtils.getInstance().fromJson(json, CommentJsonBean.class);
            openActivity(SubSuccessActivity.class);
            // Finishing removes this form from the back stack, so pressing back from the success
            // screen does not return to it.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseLevelResponse(String json) {
        try {
            LevelList jsonBean1 = GsonUtils.getInstance().fromJson(json, LevelList.class);
            // A null data object throws and is caught below. An empty list leaves levelList unset,
            // so the next tap fetches again.
            if (CollectionUtils.isNotEmpty(jsonBean1.getData().getDoctorLevelList())) {
                levelList = jsonBean1.getData().getDoctorLevelList();
                showLevelDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseDeptResponse(String json) {
        try {
            Dept jsonBean = GsonUtils.getInstance().fromJson(json, Dept.class);
            // Only a non-empty list replaces the cache and opens the dialog. An empty reply leaves
            // deptList as it was.
            if (CollectionUtils.isNotEmpty(jsonBean.getData())) {
                deptList = jsonBean.getData();
                showDeptDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadImage(String url, ImageView view) {
        // Every image preview in the form goes through this one call, so a change here affects all
        // eight tiles.
        ImageLoader.load(this, view, 12, url);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity, which is why it is passed as the callback.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request code 1000 is handled. Granting it reopens the photo picker with tag "1",
        // the same call the photo tile makes.
        if (requestCode == 1000) {
            ClickGuard.openPhotoPicker(this,"1",uploadHandler);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Other request codes are ignored when denied, and so are denials of code 1000 beyond
        // showing this toast; no URL or field changes.
        if (requestCode == 1000) {
            ToastUtil.show(this, "写入sd卡和相机权限已禁止，请允许", Toast.LENGTH_LONG);
        }
    }
}
