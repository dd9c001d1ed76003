/*
 * Connects LoginActivity's annotated fields to views found under a root view, and routes clicks on
 * the forget, login and register views to onViewClicked. Each required lookup fails with an error
 * quoting its description string if the id is missing or has the wrong type. The three clickable
 * views are also kept in their own fields so that unbind can remove their listeners after it has
 * cleared the activity's fields.
 */
package com.allenia.ih.userapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.widght.EditTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View viewTvForget;

  public View viewBtnBack;

  public View viewTvRegister;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form binds against the window's decor view, so it works only after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    // The untyped lookup is used here because the raw view is needed both for the cast field and
    // for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    viewTvForget = view;
    // DebouncingOnClickListener hands each accepted click to doClick, which forwards the clicked
    // view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivShowRePassword = Utils.findRequiredViewAsType(source, R.id.iv_show_re_password, "field 'ivShowRePassword'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", Switch.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditTextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.textView = null;
    target.textView2 = null;
    target.textView3 = null;
    target.tvForget = null;
    target.btnBack = null;
    target.textView5 = null;
    target.tvRegister = null;
    target.ivShowRePassword = null;
    target.imageView3 = null;
    target.switch1 = null;
    target.etUsername = null;
    target.etPassword = null;

    // Listeners are removed through the saved view fields, since the activity's own view fields
    // were already nulled above; this also drops each listener's reference to the activity.
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
  }
}
