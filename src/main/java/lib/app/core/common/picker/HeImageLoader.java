package lib.app.core.common.picker;

import com.renvovik.widget.WeChatPresenter;

/** The picker's presenter under the name NormalWebViewActivity uses. */
public class HeImageLoader extends WeChatPresenter {
}
