/*
 * Hands a ViewPager a fixed list of ImageViews. Each page's key object is the view itself, added
 * to the container when the page is instantiated and removed when it is destroyed, which is why
 * isViewFromObject compares identity.
 */
package lib.app.core.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/** Pages that are the given pictures. */
public class ImagePagerAdapter extends PagerAdapter {
    private final ArrayList<ImageView> views;

    public ImagePagerAdapter(ArrayList<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view may have only one parent, so addView throws if this view is still attached from
        // an earlier instantiation.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
