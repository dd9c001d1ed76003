/*
 * Maps a layout resource id and its inflated root view to the matching binding object, which then
 * finds its views inside that root. The id is compared with each supported layout in turn, and any
 * other id throws instead of returning null.
 */
package androidx.databinding;

import android.view.View;

import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.databinding.ActivityLoginBinding;
import com.allenia.ih.userapp.databinding.ActivityMainBinding;
import com.allenia.ih.userapp.databinding.ActivityProtocolBinding;
import com.allenia.ih.userapp.databinding.ActivitySplashBinding;

/** The app's generated mapper, written by hand: one binding class per bound layout. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.activity_splash) return new ActivitySplashBinding(root);
        if (layoutId == R.layout.activity_login) return new ActivityLoginBinding(root);
        if (layoutId == R.layout.activity_main) return new ActivityMainBinding(root);
        if (layoutId == R.layout.activity_protocol) return new ActivityProtocolBinding(root);
        // getResourceName puts the layout's name in the message, but it throws
        // Resources.NotFoundException instead when the id names no resource at all.
        throw new IllegalArgumentException("No binding for layout " + root.getResources().getResourceName(layoutId));
    }
}
