/*
 * Connects the four view fields of PagerActivity to their layout ids when constructed, and clears
 * them on unbind.
 */
package com.allenia.ih.userapp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenia.ih.userapp.R;

public class PagerActivity_ViewBinding implements Unbinder {
  public PagerActivity target;

  @UiThread
  public PagerActivity_ViewBinding(PagerActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PagerActivity_ViewBinding(PagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout change fails at bind time.
    target.clickLyt = Utils.findRequiredViewAsType(source, R.id.clickLyt, "field 'clickLyt'", RelativeLayout.class);
    target.pager1 = Utils.findRequiredViewAsType(source, R.id.pager1, "field 'pager1'", ViewPager.class);
    target.txtPager = Utils.findRequiredViewAsType(source, R.id.txt_pager, "field 'txtPager'", TextView.class);
    target.clickButton = Utils.findRequiredViewAsType(source, R.id.tapbutton, "field 'clickButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagerActivity target = this.target;
    // Allows only one unbind: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickLyt = null;
    target.pager1 = null;
    target.txtPager = null;
    target.clickButton = null;
  }
}
