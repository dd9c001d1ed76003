/*
 * Wires an AuthActivity to its layout through Butter Knife. The constructor looks up each required
 * view by resource id and stores it in a field of the activity. It also attaches a debouncing
 * click listener to twenty of those views, and every listener forwards to the activity's single
 * onViewClicked(View). The binder keeps its own references to those twenty clickable views so that
 * unbind() can detach their listeners and null every activity field. The expected order is to
 * construct once after the content view exists, use the activity, then call unbind() exactly once,
 * because a second unbind() throws.
 */
package com.allenia.ih.userapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenia.ih.userapp.R;

/**
 * Holds the bound activity plus one View reference per clickable view. Those references exist so
 * unbind() can remove listeners after it has already nulled the activity's own fields.
 */
public class AuthActivity_ViewBinding implements Unbinder {
  /**
   * Assigned in the constructor and nulled at the start of unbind(). A null value therefore marks
   * a binding that has already been cleared.
   */
  public AuthActivity target;

  /**
   * Same object as target.ivPhoto. It is kept here because unbind() nulls the activity field first
   * and still needs this view afterwards to remove its listener.
   */
  public View viewIvPhoto;

  public View viewTvPhotoExample;

  public View viewIvJobTitle;

  public View viewTvJobTitleExample;

  public View viewIvCertificate;

  public View viewTvCertificateExample;

  public View viewIvVocationalCertificate;

  public View viewTvVocationalCertificateExample;

  public View viewIvVocational;

  public View viewTvVocationalExample;

  public View viewIvVocationalBack;

  public View viewTvVocationalBackExample;

  public View viewIvIdCard;

  public View viewTvIdCardExample;

  public View viewIvIdCardBack;

  public View viewTvIdCardBackExample;

  /**
   * This field and the three after it belong to the form rows and the submit button rather than to
   * the image slots. They follow the same listener-clearing rule in unbind().
   */
  public View viewTvSex;

  public View viewTvDept;

  public View viewTvPosition;

  public View viewBtnAuth;

  /**
   * Convenience form that searches the whole window.
   */
  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    // The decor view holds the activity's views only after the content view has been set. Binding
    // earlier makes the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredView throws IllegalStateException, naming the field, when an id is absent
   * from source. castView and findRequiredViewAsType throw when the found view has the wrong
   * class. A layout mismatch therefore fails here instead of surfacing later as a
   * NullPointerException.
   */
  @UiThread
  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    // Stored before any lookup so that unbind() can reach the activity. The listeners below do not
    // use this field; they capture the final parameter directly.
    this.target = target;

    // One scratch variable reused for every clickable view. It carries the found view from the
    // lookup to the cast, to the binder's keep-field and to the listener.
    View view;
    // Non-clickable fields use findRequiredViewAsType, which does the lookup and the type check in
    // one call.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // Bound as plain View with no type check, so any widget class placed under these ids is
    // accepted.
    target.vPhoto = Utils.findRequiredView(source, R.id.v_photo, "field 'vPhoto'");
    target.vGreenPhoto = Utils.findRequiredView(source, R.id.v_green_photo, "field 'vGreenPhoto'");
    target.ivGreenPhoto = Utils.findRequiredViewAsType(source, R.id.iv_green_photo, "field 'ivGreenPhoto'", ImageView.class);
    target.tvPhotoHit = Utils.findRequiredViewAsType(source, R.id.tv_photo_hit, "field 'tvPhotoHit'", TextView.class);
    // The description names both the field and the handler, so an error for this id points at both
    // of its uses.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
    // The cast is done separately from the lookup because the same untyped view is also needed for
    // the keep-field and the listener.
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    // Recorded on the binder as well as the activity. See the field comments for why unbind()
    // needs this copy.
    viewIvPhoto = view;
    // The library's debounce disables clicks after one is handled and re-enables them through a
    // post to the main thread. Its flag is static, so a quick tap on one bound view also
    // suppresses a tap on any other bound view until that post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twenty listeners call this same method with the clicked view. onViewClicked must
        // therefore tell the sources apart from v itself, for example by its id.
        target.onViewClicked(v);
      }
    });
    // The example pair repeats for each slot: a hint TextView bound only as a field, followed by a
    // clickable TextView wired to the shared handler.
    target.tvPhotoExampleHit = Utils.findRequiredViewAsType(source, R.id.tv_photo_example_hit, "field 'tvPhotoExampleHit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_photo_example, "field 'tvPhotoExample' and method 'onViewClicked'");
    target.tvPhotoExample = Utils.castView(view, R.id.tv_photo_example, "field 'tvPhotoExample'", TextView.class);
    viewTvPhotoExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same seven-view shape as the photo slot above. It has two plain views, a green ImageView, a
    // hint TextView, the clickable ImageView, then the example hint and the clickable example
    // text.
    target.vJobTitle = Utils.findRequiredView(source, R.id.v_job_title, "field 'vJobTitle'");
    target.vGreenJobTitle = Utils.findRequiredView(source, R.id.v_green_job_title, "field 'vGreenJobTitle'");
    target.ivGreenJobTitle = Utils.findRequiredViewAsType(source, R.id.iv_green_job_title, "field 'ivGreenJobTitle'", ImageView.class);
    target.tvJobTitleHit = Utils.findRequiredViewAsType(source, R.id.tv_job_title_hit, "field 'tvJobTitleHit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_job_title, "field 'ivJobTitle' and method 'onViewClicked'");
    target.ivJobTitle = Utils.castView(view, R.id.iv_job_title, "field 'ivJobTitle'", ImageView.class);
    viewIvJobTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the example text below gets a listener; this hint view is bound as a field only.
    target.tvJobTitleExampleHit = Utils.findRequiredViewAsType(source, R.id.tv_job_title_example_hit, "field 'tvJobTitleExampleHit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_job_title_example, "field 'tvJobTitleExample' and method 'onViewClicked'");
    target.tvJobTitleExample = Utils.castView(view, R.id.tv_job_title_example, "field 'tvJobTitleExample'", TextView.class);
    viewTvJobTitleExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Third repetition of the slot shape, for the certificate ids. Each slot contributes two of
    // the twenty listener fields.
    target.vCertificate = Utils.findRequiredView(source, R.id.v_certificate, "field 'vCertificate'");
    target.vGreenCertificate = Utils.findRequiredView(source, R.id.v_green_certificate, "field 'vGreenCertificate'");
    target.ivGreenCertificate = Utils.findRequiredViewAsType(source, R.id.iv_green_certificate, "field 'ivGreenCertificate'", ImageView.class);
    target.tvCertificateHit = Utils.findRequiredViewAsType(source, R.id.tv_certificate_hit, "field 'tvCertificateHit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_certificate, "field 'ivCertificate' and method 'onViewClicked'");
    target.ivCertificate = Utils.castView(view, R.id.iv_certificate, "field 'ivCertificate'", ImageView.class);
    viewIvCertificate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCertificateExampleHit = Utils.findRequiredViewAsType(source, R.id.tv_certificate_example_hit, "field 'tvCertificateExampleHit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_certificate_example, "field 'tvCertificateExample' and method 'onViewClicked'");
    target.tvCertificateExample = Utils.castView(view, R.id.tv_certificate_example, "field 'tvCertificateExample'", TextView.class);
    viewTvCertificateExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fourth repetition of the slot shape, for the vocational-certificate ids. The field names and
    // ids must stay paired exactly as the unbind() list expects.
    target.vVocationalCertificate = Utils.findRequiredView(source, R.id.v_vocational_certificate, "field 'vVocationalCertificate'");
    target.vGreenVocationalCertificate = Utils.findRequiredView(source, R.id.v_green_vocational_certificate, "field 'vGreenVocationalCertificate'");
    target.ivGreenVocationalCertificate = Utils.findRequiredViewAsType(source, R.id.iv_green_vocational_certificate, "field 'ivGreenVocationalCertificate'", ImageView.class);
    target.tvVocationalCertificateHit = Utils.findRequiredViewAsType(source, R.id.tv_vocational_certificate_hit, "field 'tvVocationalCertificateHit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vocational_certificate, "field 'ivVocationalCertificate' and method 'onViewClicked'");
    target.ivVocationalCertificate = Utils.castView(view, R.id.iv_vocational_certificate, "field 'ivVocationalCertificate'", ImageView.class);
    viewIvVocationalCertificate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVocationalCertificateExampleHit = Utils.findRequiredViewAsType(source, R.id.tv_vocational_certificate_example_hit, "field 'tvVocationalCertificateExampleHit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vocational_certificate_example, "field 'tvVocationalCertificateExample' and method 'onViewClicked'");
    target.tvVocationalCertificateExample = Utils.castView(view, R.id.tv_vocational_certificate_example, "field 'tvVocationalCertificateExample'", TextView.class);
    viewTvVocationalCertificateExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fifth repetition of the slot shape, using the vocational ids.
    target.vVocational = Utils.findRequiredView(source, R.id.v_vocational, "field 'vVocational'");
    target.vGreenVocational = Utils.findRequiredView(source, R.id.v_green_vocational, "field 'vGreenVocational'");
    target.ivGreenVocational = Utils.findRequiredViewAsType(source, R.id.iv_green_vocational, "field 'ivGreenVocational'", ImageView.class);
    target.tvVocationalHit = Utils.findRequiredViewAsType(source, R.id.tv_vocational_hit, "field 'tvVocationalHit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vocational, "field 'ivVocational' and method 'onViewClicked'");
    target.ivVocational = Utils.castView(view, R.id.iv_vocational, "field 'ivVocational'", ImageView.class);
    viewIvVocational = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVocationalExampleHit = Utils.findRequiredViewAsType(source, R.id.tv_vocational_example_hit, "field 'tvVocationalExampleHit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vocational_example, "field 'tvVocationalExample' and method 'onViewClicked'");
    target.tvVocationalExample = Utils.castView(view, R.id.tv_vocational_example, "field 'tvVocationalExample'", TextView.class);
    viewTvVocationalExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Sixth repetition, using the vocational-back ids. It is the last slot with green and hit
    // views.
    target.vVocationalBack = Utils.findRequiredView(source, R.id.v_vocational_back, "field 'vVocationalBack'");
    target.vGreenVocationalBack = Utils.findRequiredView(source, R.id.v_green_vocational_back, "field 'vGreenVocationalBack'");
    target.ivGreenVocationalBack = Utils.findRequiredViewAsType(source, R.id.iv_green_vocational_back, "field 'ivGreenVocationalBack'", ImageView.class);
    target.tvVocationalBackHit = Utils.findRequiredViewAsType(source, R.id.tv_vocational_back_hit, "field 'tvVocationalBackHit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vocational_back, "field 'ivVocationalBack' and method 'onViewClicked'");
    target.ivVocationalBack = Utils.castView(view, R.id.iv_vocational_back, "field 'ivVocationalBack'", ImageView.class);
    viewIvVocationalBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVocationalBackExampleHit = Utils.findRequiredViewAsType(source, R.id.tv_vocational_back_example_hit, "field 'tvVocationalBackExampleHit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vocational_back_example, "field 'tvVocationalBackExample' and method 'onViewClicked'");
    target.tvVocationalBackExample = Utils.castView(view, R.id.tv_vocational_back_example, "field 'tvVocationalBackExample'", TextView.class);
    viewTvVocationalBackExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id-card slots bind a background ImageView in place of the green view, green image and
    // hit views. They still have a clickable image and a clickable example text, so each adds two
    // listeners.
    target.vIdCard = Utils.findRequiredView(source, R.id.v_id_card, "field 'vIdCard'");
    target.ivIdCardBg = Utils.findRequiredViewAsType(source, R.id.iv_id_card_bg, "field 'ivIdCardBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_id_card, "field 'ivIdCard' and method 'onViewClicked'");
    target.ivIdCard = Utils.castView(view, R.id.iv_id_card, "field 'ivIdCard'", ImageView.class);
    viewIvIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIdCardExampleHit = Utils.findRequiredViewAsType(source, R.id.tv_id_card_example_hit, "field 'tvIdCardExampleHit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_id_card_example, "field 'tvIdCardExample' and method 'onViewClicked'");
    target.tvIdCardExample = Utils.castView(view, R.id.tv_id_card_example, "field 'tvIdCardExample'", TextView.class);
    viewTvIdCardExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back side has the same five-view shape as the front.
    target.vIdCardBack = Utils.findRequiredView(source, R.id.v_id_card_back, "field 'vIdCardBack'");
    target.ivIdCardBackBg = Utils.findRequiredViewAsType(source, R.id.iv_id_card_back_bg, "field 'ivIdCardBackBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_id_card_back, "field 'ivIdCardBack' and method 'onViewClicked'");
    target.ivIdCardBack = Utils.castView(view, R.id.iv_id_card_back, "field 'ivIdCardBack'", ImageView.class);
    viewIvIdCardBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIdCardBackExampleHit = Utils.findRequiredViewAsType(source, R.id.tv_id_card_back_example_hit, "field 'tvIdCardBackExampleHit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_id_card_back_example, "field 'tvIdCardBackExample' and method 'onViewClicked'");
    target.tvIdCardBackExample = Utils.castView(view, R.id.tv_id_card_back_example, "field 'tvIdCardBackExample'", TextView.class);
    viewTvIdCardBackExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here the bindings cover form rows. Only tv_sex, tv_dept, tv_position and btn_auth get
    // listeners; the EditTexts, labels and divider views are bound as fields only.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.uselessName = Utils.findRequiredViewAsType(source, R.id.uselessName, "field 'uselessName'", TextView.class);
    // The EditText rows take typed input directly and have no click wiring in this binding.
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.tvIdCardName = Utils.findRequiredViewAsType(source, R.id.tv_id_card_name, "field 'tvIdCardName'", TextView.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.line12 = Utils.findRequiredView(source, R.id.line12, "field 'line12'");
    target.tvSexName = Utils.findRequiredViewAsType(source, R.id.tv_sex_name, "field 'tvSexName'", TextView.class);
    // The sex row is a TextView wired to the shared handler, so it reacts to taps rather than
    // accepting typed input.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    viewTvSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.forwardIndustry1 = Utils.findRequiredViewAsType(source, R.id.forwardIndustry1, "field 'forwardIndustry1'", ImageView.class);
    target.line11 = Utils.findRequiredView(source, R.id.line11, "field 'line11'");
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    // tvHospital is bound without a listener, unlike the dept and position rows, so taps on it
    // never reach onViewClicked through this binding.
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.forwardIndustry = Utils.findRequiredViewAsType(source, R.id.forwardIndustry, "field 'forwardIndustry'", ImageView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dept, "field 'tvDept' and method 'onViewClicked'");
    target.tvDept = Utils.castView(view, R.id.tv_dept, "field 'tvDept'", TextView.class);
    viewTvDept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivDept = Utils.findRequiredViewAsType(source, R.id.iv_dept, "field 'ivDept'", ImageView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.tvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_position_name, "field 'tvPositionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_position, "field 'tvPosition' and method 'onViewClicked'");
    target.tvPosition = Utils.castView(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
    viewTvPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPosition = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'ivPosition'", ImageView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.tvDescriptionName = Utils.findRequiredViewAsType(source, R.id.tv_description_name, "field 'tvDescriptionName'", TextView.class);
    // The description and specialty rows are EditTexts like the name and id-card rows, with no
    // listeners.
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
    target.tvSpecialtyName = Utils.findRequiredViewAsType(source, R.id.tv_specialty_name, "field 'tvSpecialtyName'", TextView.class);
    target.etSpecialty = Utils.findRequiredViewAsType(source, R.id.et_specialty, "field 'etSpecialty'", EditText.class);
    target.view6 = Utils.findRequiredView(source, R.id.view6, "field 'view6'");
    // Last binding. The submit button also goes through onViewClicked, and its debouncing listener
    // keeps a quick double tap from producing two calls.
    view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btnAuth' and method 'onViewClicked'");
    target.btnAuth = Utils.castView(view, R.id.btn_auth, "field 'btnAuth'", Button.class);
    viewBtnAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is nulled two lines down while the rest of the method
    // still needs the activity.
    AuthActivity target = this.target;
    // Guards against a second call. That call finds target null and throws with a clear message
    // instead of a NullPointerException on the already-cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step. Even if a later line threw, a repeat call would still stop at
    // the guard above.
    this.target = null;

    // Each field the constructor assigned is set back to null. A field added to the constructor
    // must also be added here, or the activity keeps holding that view after unbinding.
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.textView = null;
    target.vPhoto = null;
    target.vGreenPhoto = null;
    target.ivGreenPhoto = null;
    target.tvPhotoHit = null;
    target.ivPhoto = null;
    target.tvPhotoExampleHit = null;
    target.tvPhotoExample = null;
    target.vJobTitle = null;
    target.vGreenJobTitle = null;
    target.ivGreenJobTitle = null;
    target.tvJobTitleHit = null;
    target.ivJobTitle = null;
    target.tvJobTitleExampleHit = null;
    target.tvJobTitleExample = null;
    target.vCertificate = null;
    target.vGreenCertificate = null;
    target.ivGreenCertificate = null;
    target.tvCertificateHit = null;
    target.ivCertificate = null;
    target.tvCertificateExampleHit = null;
    target.tvCertificateExample = null;
    target.vVocationalCertificate = null;
    target.vGreenVocationalCertificate = null;
    target.ivGreenVocationalCertificate = null;
    target.tvVocationalCertificateHit = null;
    target.ivVocationalCertificate = null;
    target.tvVocationalCertificateExampleHit = null;
    target.tvVocationalCertificateExample = null;
    target.vVocational = null;
    target.vGreenVocational = null;
    target.ivGreenVocational = null;
    target.tvVocationalHit = null;
    target.ivVocational = null;
    target.tvVocationalExampleHit = null;
    target.tvVocationalExample = null;
    target.vVocationalBack = null;
    target.vGreenVocationalBack = null;
    target.ivGreenVocationalBack = null;
    target.tvVocationalBackHit = null;
    target.ivVocationalBack = null;
    target.tvVocationalBackExampleHit = null;
    target.tvVocationalBackExample = null;
    target.vIdCard = null;
    target.ivIdCardBg = null;
    target.ivIdCard = null;
    target.tvIdCardExampleHit = null;
    target.tvIdCardExample = null;
    target.vIdCardBack = null;
    target.ivIdCardBackBg = null;
    target.ivIdCardBack = null;
    target.tvIdCardBackExampleHit = null;
    target.tvIdCardBackExample = null;
    target.line = null;
    target.uselessName = null;
    target.editName = null;
    target.line1 = null;
    target.tvIdCardName = null;
    target.etIdCard = null;
    target.line12 = null;
    target.tvSexName = null;
    target.tvSex = null;
    target.forwardIndustry1 = null;
    target.line11 = null;
    target.tvHospitalName = null;
    target.tvHospital = null;
    target.forwardIndustry = null;
    target.line2 = null;
    target.tvDeptName = null;
    target.tvDept = null;
    target.ivDept = null;
    target.line3 = null;
    target.tvPositionName = null;
    target.tvPosition = null;
    target.ivPosition = null;
    target.line4 = null;
    target.tvDescriptionName = null;
    target.etDescription = null;
    target.line5 = null;
    target.tvSpecialtyName = null;
    target.etSpecialty = null;
    target.view6 = null;
    target.btnAuth = null;

    // Each anonymous listener captures the activity. Removing the listeners stops views that
    // outlive the activity from keeping it reachable.
    viewIvPhoto.setOnClickListener(null);
    viewIvPhoto = null;
    viewTvPhotoExample.setOnClickListener(null);
    viewTvPhotoExample = null;
    viewIvJobTitle.setOnClickListener(null);
    viewIvJobTitle = null;
    viewTvJobTitleExample.setOnClickListener(null);
    viewTvJobTitleExample = null;
    viewIvCertificate.setOnClickListener(null);
    viewIvCertificate = null;
    viewTvCertificateExample.setOnClickListener(null);
    viewTvCertificateExample = null;
    viewIvVocationalCertificate.setOnClickListener(null);
    viewIvVocationalCertificate = null;
    viewTvVocationalCertificateExample.setOnClickListener(null);
    viewTvVocationalCertificateExample = null;
    viewIvVocational.setOnClickListener(null);
    viewIvVocational = null;
    viewTvVocationalExample.setOnClickListener(null);
    viewTvVocationalExample = null;
    viewIvVocationalBack.setOnClickListener(null);
    viewIvVocationalBack = null;
    viewTvVocationalBackExample.setOnClickListener(null);
    viewTvVocationalBackExample = null;
    viewIvIdCard.setOnClickListener(null);
    viewIvIdCard = null;
    viewTvIdCardExample.setOnClickListener(null);
    viewTvIdCardExample = null;
    viewIvIdCardBack.setOnClickListener(null);
    viewIvIdCardBack = null;
    viewTvIdCardBackExample.setOnClickListener(null);
    viewTvIdCardBackExample = null;
    viewTvSex.setOnClickListener(null);
    viewTvSex = null;
    viewTvDept.setOnClickListener(null);
    viewTvDept = null;
    viewTvPosition.setOnClickListener(null);
    viewTvPosition = null;
    // The twenty removals here match the twenty setOnClickListener calls in the constructor. A new
    // clickable view needs a pair of lines in both places.
    viewBtnAuth.setOnClickListener(null);
    viewBtnAuth = null;
  }
}
