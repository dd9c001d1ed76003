/*
 * Binds the activity's view fields to views found in the layout by id and routes clicks on the
 * seconds label to onViewClicked. unbind undoes all of this, clearing the fields and removing the
 * click listener.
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

public class GetVCodeActivity_ViewBinding implements Unbinder {
    public GetVCodeActivity target;

    public View viewSeconds;

    @UiThread
    public GetVCodeActivity_ViewBinding(GetVCodeActivity target) {
        // Uses the window's decor view as the search root, so views are looked up across the whole
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetVCodeActivity_ViewBinding(final GetVCodeActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or a wrong type throws, and the message names the field that failed.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textView11 = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'textView11'", TextView.class);
        target.textView12 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
        target.VCodeView = Utils.findRequiredViewAsType(source, R.id.VCodeView, "field 'VCodeView'", PasswordInputView.class);
        view = Utils.findRequiredView(source, R.id.seconds, "field 'seconds' and method 'onViewClicked'");
        target.seconds = Utils.castView(view, R.id.seconds, "field 'seconds'", TextView.class);
        // Kept so that unbind can detach the listener from the same view.
        viewSeconds = view;
        // DebouncingOnClickListener ignores clicks that arrive right after another, on top of the
        // check in ClickGuard.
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
        GetVCodeActivity target = this.target;
        // A second unbind throws because target is already null. target is cleared before the
        // fields, so this check catches repeat calls.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbinding.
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
