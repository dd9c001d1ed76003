/*
 * Connects ChangePasswordActivity to its layout. Each bound field is looked up by id in a root
 * view and cast to its declared type, and the two clickable views get listeners that forward to
 * the activity's onViewClicked. unbind reverses this by clearing the fields and detaching both
 * listeners, and it may run only once per instance.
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

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  public ChangePasswordActivity target;

  /**
   * The two clickable views are kept here so that unbind can still detach their listeners after
   * the activity's own fields have been cleared.
   */
  public View viewGetVcode;

  public View viewResetPassword;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type fails here instead of
    // leaving a null field.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
    target.textView21 = Utils.findRequiredViewAsType(source, R.id.textView21, "field 'textView21'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_vcode, "field 'tvGetVcode' and method 'onViewClicked'");
    target.tvGetVcode = Utils.castView(view, R.id.tv_get_vcode, "field 'tvGetVcode'", TextView.class);
    viewGetVcode = view;
    // Both clickable views share onViewClicked, which tells them apart by view id.
    // DebouncingOnClickListener drops clicks that follow each other too quickly, on top of the
    // ClickGuard check inside the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
    target.textView18 = Utils.findRequiredViewAsType(source, R.id.textView18, "field 'textView18'", TextView.class);
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
    target.imageView12 = Utils.findRequiredViewAsType(source, R.id.imageView12, "field 'imageView12'", ImageView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etRePassword = Utils.findRequiredViewAsType(source, R.id.et_re_password, "field 'etRePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "field 'btnResetPassword' and method 'onViewClicked'");
    target.btnResetPassword = Utils.castView(view, R.id.btn_reset_password, "field 'btnResetPassword'", Button.class);
    viewResetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShowRePassword = Utils.findRequiredViewAsType(source, R.id.iv_show_re_password, "field 'ivShowRePassword'", ImageView.class);
    target.ivShowPassword = Utils.findRequiredViewAsType(source, R.id.iv_show_password, "field 'ivShowPassword'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.textView13 = null;
    target.textView21 = null;
    target.tvGetVcode = null;
    target.imageView5 = null;
    target.textView18 = null;
    target.etVcode = null;
    target.imageView12 = null;
    target.textView2 = null;
    target.etPassword = null;
    target.etRePassword = null;
    target.btnResetPassword = null;
    target.ivShowRePassword = null;
    target.ivShowPassword = null;
    target.imageView3 = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    viewGetVcode.setOnClickListener(null);
    viewGetVcode = null;
    viewResetPassword.setOnClickListener(null);
    viewResetPassword = null;
  }
}
