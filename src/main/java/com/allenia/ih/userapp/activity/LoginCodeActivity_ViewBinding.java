/*
 * Attaches LoginCodeActivity's annotated fields to views under a root view, makes taps on the
 * seconds view call onViewClicked through a debouncing listener, and reverses both in unbind. The
 * one-argument constructor uses the window's decor view as the root. The seconds view is also held
 * in viewSeconds so its listener can be removed after the activity's fields are cleared. A second
 * unbind throws, because target is nulled on the first call.
 */
package com.allenia.ih.userapp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.widght.passwordinput.PasswordInputView;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  public LoginCodeActivity target;

  public View viewSeconds;

  @UiThread
  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView11 = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'textView11'", TextView.class);
    target.textView12 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
    target.VCodeView = Utils.findRequiredViewAsType(source, R.id.VCodeView, "field 'VCodeView'", PasswordInputView.class);
    // The raw view is looked up once and reused for both the cast field and the listener; the
    // description names the field and the method for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.seconds, "field 'seconds' and method 'onViewClicked'");
    target.seconds = Utils.castView(view, R.id.seconds, "field 'seconds'", TextView.class);
    viewSeconds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.textView11 = null;
    target.textView12 = null;
    target.VCodeView = null;
    target.seconds = null;

    viewSeconds.setOnClickListener(null);
    viewSeconds = null;
  }
}
