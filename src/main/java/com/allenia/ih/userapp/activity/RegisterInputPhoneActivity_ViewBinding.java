/*
 * Binds twelve view fields of RegisterInputPhoneActivity by id and routes taps on the vcode button
 * to onViewClicked. The button view is also kept in a field of its own, so unbind can both clear
 * the fields and detach the listener.
 */
package com.allenia.ih.userapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.widght.PhoneEditText;

public class RegisterInputPhoneActivity_ViewBinding implements Unbinder {
  public RegisterInputPhoneActivity target;

  /**
   * Holds the clickable view so unbind can remove its listener after the activity fields are
   * cleared.
   */
  public View viewGetVcode;

  @UiThread
  public RegisterInputPhoneActivity_ViewBinding(RegisterInputPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterInputPhoneActivity_ViewBinding(final RegisterInputPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
    // Bound as a plain View, so no type check is done for this id.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.imageView15 = Utils.findRequiredViewAsType(source, R.id.imageView15, "field 'imageView15'", ImageView.class);
    target.textView9 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'textView9'", TextView.class);
    target.textView10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
    target.imageView16 = Utils.findRequiredViewAsType(source, R.id.imageView16, "field 'imageView16'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PhoneEditText.class);
    // The one lookup serves both the field and the listener; the description names both so a
    // missing id reports each use.
    view = Utils.findRequiredView(source, R.id.btn_get_vcode, "field 'btnGetVcode' and method 'onViewClicked'");
    target.btnGetVcode = Utils.castView(view, R.id.btn_get_vcode, "field 'btnGetVcode'", Button.class);
    viewGetVcode = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // re-enabled, on top of the activity's own fast-click check.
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
    RegisterInputPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.textView7 = null;
    target.textView8 = null;
    target.imageView6 = null;
    target.view = null;
    target.imageView15 = null;
    target.textView9 = null;
    target.textView10 = null;
    target.imageView16 = null;
    target.etPhone = null;
    target.btnGetVcode = null;

    // Detaches the listener so the button no longer calls into the unbound activity.
    viewGetVcode.setOnClickListener(null);
    viewGetVcode = null;
  }
}
