/*
 * Looks up five required views by id in a root view and stores them in an RTCActivity's @BindView
 * fields; unbind clears those fields and the stored target.
 */
package com.allenia.ih.userapp.liteav;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenia.ih.userapp.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class RTCActivity_ViewBinding implements Unbinder {
  public RTCActivity target;

  @UiThread
  public RTCActivity_ViewBinding(RTCActivity target) {
    // With no root given, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RTCActivity_ViewBinding(RTCActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the text
    // names the field in that error.
    target.trtc1 = Utils.findRequiredViewAsType(source, R.id.trtc1, "field 'trtc1'", TXCloudVideoView.class);
    target.rlRemote = Utils.findRequiredViewAsType(source, R.id.rl_remote, "field 'rlRemote'", RelativeLayout.class);
    target.trtc2 = Utils.findRequiredViewAsType(source, R.id.trtc2, "field 'trtc2'", TXCloudVideoView.class);
    target.rlLocal = Utils.findRequiredViewAsType(source, R.id.rl_local, "field 'rlLocal'", RelativeLayout.class);
    target.small_view = Utils.findRequiredViewAsType(source, R.id.small_view, "field 'small_view'", TXCloudVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RTCActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trtc1 = null;
    target.rlRemote = null;
    target.trtc2 = null;
    target.rlLocal = null;
    target.small_view = null;
  }
}
