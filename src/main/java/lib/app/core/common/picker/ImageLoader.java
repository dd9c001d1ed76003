package lib.app.core.common.picker;

import com.renvovik.widget.WeChatPresenter;

/** The picker's presenter under the name BaseOpenNewWebViewActivity uses. */
public class ImageLoader extends WeChatPresenter {
}
