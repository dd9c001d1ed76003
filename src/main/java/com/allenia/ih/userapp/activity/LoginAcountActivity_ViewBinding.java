/*
 * Connects LoginAcountActivity's @BindView fields and its onViewClicked handler to the views of a
 * layout. The one-argument constructor searches the window's decor view, so setContentView must
 * already have run. Every lookup is required, so a missing id or a view of another type throws
 * with the field named in the message. The four clickable views are kept here so unbind can detach
 * their listeners, and unbind clears every bound field and may run only once.
 */
package com.allenia.ih.userapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.widght.PhoneEditText;

public class LoginAcountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already released.
   */
  public LoginAcountActivity target;

  /**
   * Kept only so unbind can remove this view's listener after the activity's fields are cleared.
   */
  public View nextStepView;

  public View selectImageView;

  public View unselectImageView;

  public View yhxyView;

  @UiThread
  public LoginAcountActivity_ViewBinding(LoginAcountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAcountActivity_ViewBinding(final LoginAcountActivity target, View source) {
    this.target = target;

    // view is reused for each clickable: it is found once, cast into the field, kept, and then
    // given the listener.
    View view;
    target.tellphone = Utils.findRequiredViewAsType(source, R.id.tellphone, "field 'tellphone'", PhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'onViewClicked'");
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", TextView.class);
    nextStepView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables, then calls
    // onViewClicked, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.addText = Utils.findRequiredViewAsType(source, R.id.add_text, "field 'addText'", TextView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'addLayout'", LinearLayout.class);
    target.bianji = Utils.findRequiredViewAsType(source, R.id.bianji, "field 'bianji'", TextView.class);
    target.headNormalLayout = Utils.findRequiredViewAsType(source, R.id.head_normal_layout, "field 'headNormalLayout'", LinearLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.xiaLine = Utils.findRequiredViewAsType(source, R.id.xia_line, "field 'xiaLine'", TextView.class);
    // The line field is declared as a plain View, so it is looked up without a type cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.loginlogo = Utils.findRequiredViewAsType(source, R.id.loginlogo, "field 'loginlogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_image, "field 'selectImage' and method 'onViewClicked'");
    target.selectImage = Utils.castView(view, R.id.select_image, "field 'selectImage'", ImageView.class);
    selectImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unselect_image, "field 'unselectImage' and method 'onViewClicked'");
    target.unselectImage = Utils.castView(view, R.id.unselect_image, "field 'unselectImage'", ImageView.class);
    unselectImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yhxy, "field 'yhxy' and method 'onViewClicked'");
    target.yhxy = Utils.castView(view, R.id.yhxy, "field 'yhxy'", TextView.class);
    yhxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.backActivity = Utils.findRequiredViewAsType(source, R.id.backActivity, "field 'backActivity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAcountActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity stops holding references to its views.
    target.tellphone = null;
    target.nextStep = null;
    target.back = null;
    target.cancel = null;
    target.title = null;
    target.save = null;
    target.addText = null;
    target.addLayout = null;
    target.bianji = null;
    target.headNormalLayout = null;
    target.text = null;
    target.xiaLine = null;
    target.line = null;
    target.loginlogo = null;
    target.selectImage = null;
    target.unselectImage = null;
    target.yhxy = null;
    target.backActivity = null;

    // The listeners are removed through the views kept here, because the activity's own fields
    // were nulled above.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    selectImageView.setOnClickListener(null);
    selectImageView = null;
    unselectImageView.setOnClickListener(null);
    unselectImageView = null;
    yhxyView.setOnClickListener(null);
    yhxyView = null;
  }
}
