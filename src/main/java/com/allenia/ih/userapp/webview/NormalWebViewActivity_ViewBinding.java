/*
 * Binds NormalWebViewActivity's fields to views in its layout through ButterKnife, and forwards
 * clicks on back, cancel, save, addLayout and bianji to the activity's onViewClicked. Construction
 * looks up every view by id below a root view and casts it to the field's type. For the five
 * clickable views it also holds the view here and adds a debouncing click listener. unbind undoes
 * all of it in one call: it nulls the activity's fields, then removes the listeners, and it throws
 * if called a second time.
 */
package com.allenia.ih.userapp.webview;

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

public class NormalWebViewActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; null after unbind, which lets a repeated unbind be caught.
     */
    public NormalWebViewActivity target;

    /**
     * Kept apart from the activity's fields so the listener can still be removed once unbind has
     * nulled target.back and the others.
     */
    public View backView;

    public View cancelView;

    public View saveView;

    public View addLayoutView;

    public View bianjiView;

    @UiThread
    public NormalWebViewActivity_ViewBinding(NormalWebViewActivity target) {
        // Uses the window's decor view as the search root, so setContentView must have run before
        // this constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NormalWebViewActivity_ViewBinding(final NormalWebViewActivity target, View source) {
        this.target = target;

        View view;
        // Throws if R.id.back is not found under source; the text only labels the field and method
        // in the error message.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // Debouncing drops extra clicks until its posted re-enable runs, so rapid taps call
        // onViewClicked a single time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Non-clickable views are found and cast together, with no View field stored here.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.addText = Utils.findRequiredViewAsType(source, R.id.add_text, "field 'addText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.add_layout, "field 'addLayout' and method 'onViewClicked'");
        target.addLayout = Utils.castView(view, R.id.add_layout, "field 'addLayout'", LinearLayout.class);
        addLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bianji, "field 'bianji' and method 'onViewClicked'");
        target.bianji = Utils.castView(view, R.id.bianji, "field 'bianji'", TextView.class);
        bianjiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.headNormalLayout = Utils.findRequiredViewAsType(source, R.id.head_normal_layout, "field 'headNormalLayout'", LinearLayout.class);
        target.webBrigeView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webBrigeView'", WebBrigeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalWebViewActivity target = this.target;
        // this.target is cleared on the next line, so any later unbind lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.cancel = null;
        target.title = null;
        target.save = null;
        target.addText = null;
        target.addLayout = null;
        target.bianji = null;
        target.line = null;
        target.headNormalLayout = null;
        target.webBrigeView = null;

        // Removing each listener releases its captured reference to the activity held through
        // these views.
        backView.setOnClickListener(null);
        backView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        addLayoutView.setOnClickListener(null);
        addLayoutView = null;
        bianjiView.setOnClickListener(null);
        bianjiView = null;
    }
}
