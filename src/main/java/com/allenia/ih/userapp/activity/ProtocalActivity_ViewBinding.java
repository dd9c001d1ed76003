/*
 * Finds the title text, toolbar and web view of ProtocalActivity by id and assigns them to its
 * fields; unbind clears them.
 */
package com.allenia.ih.userapp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.widght.CustomWebView;

public class ProtocalActivity_ViewBinding implements Unbinder {
  public ProtocalActivity target;

  @UiThread
  public ProtocalActivity_ViewBinding(ProtocalActivity target) {
    // Searches from the window's decor view, so the whole activity layout is in scope.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocalActivity_ViewBinding(ProtocalActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws at bind time rather than at first use.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", CustomWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocalActivity target = this.target;
    // After the first unbind target is null, so repeating the call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.webView = null;
  }
}
