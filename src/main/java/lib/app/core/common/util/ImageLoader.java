package lib.app.core.common.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoader {
    /** Loads the URL into the view with rounded corners of the given radius (px). */
    public static void load(Activity activity, ImageView view, int radius, String url) {
        Glide.with(activity).load(url).transform(new RoundedCorners(radius)).into(view);
    }
}
