/*
 * Binds ChangePwdInputPhoneActivity's views by id from a root view and casts each one to its
 * field's type. It also attaches a click listener to btn_get_vcode that forwards to onViewClicked.
 * unbind clears every bound field and that listener, and it throws if called a second time.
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
import com.allenia.ih.userapp.widght.AgreementView;
import com.allenia.ih.userapp.widght.PhoneEditText;

public class ChangePwdInputPhoneActivity_ViewBinding implements Unbinder {
  public ChangePwdInputPhoneActivity target;

  /**
   * Kept only so that unbind can remove the listener set on btn_get_vcode after the activity's
   * field is cleared.
   */
  public View viewGetVcode;

  @UiThread
  public ChangePwdInputPhoneActivity_ViewBinding(ChangePwdInputPhoneActivity target) {
    // Defaults to the window's decor view, which holds the layout only after setContentView, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdInputPhoneActivity_ViewBinding(final ChangePwdInputPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field textView9 is bound as an ImageView to match its declared type, so a layout view of
    // another type fails here.
    target.textView9 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'textView9'", ImageView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.textView10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_vcode, "field 'btnGetVcode' and method 'onViewClicked'");
    target.btnGetVcode = Utils.castView(view, R.id.btn_get_vcode, "field 'btnGetVcode'", Button.class);
    viewGetVcode = view;
    // The listener captures target, so it has to be removed in unbind to release the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agreementView = Utils.findRequiredViewAsType(source, R.id.agreementView, "field 'agreementView'", AgreementView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PhoneEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdInputPhoneActivity target = this.target;
    // A cleared target marks an instance that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.textView9 = null;
    target.textView4 = null;
    target.textView10 = null;
    target.btnGetVcode = null;
    target.agreementView = null;
    target.etPhone = null;

    viewGetVcode.setOnClickListener(null);
    viewGetVcode = null;
  }
}
