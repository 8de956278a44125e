/*
 * Feeds a ViewPager2 one ImagePage fragment per RowImageItem in galleryArrayList. Only the item's
 * url reaches the page, through the fragment's arguments. getItemCount reads the list's size, so
 * callers must fill the list before the pager asks for pages.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bumptech.glide.Glide;
import com.dranomex.leader.eventreg.R;

import java.util.ArrayList;

/**
 * The pages of the gallery screen, one picture (RowImageItem) each; userGuid is the key of the
 * database the pictures were read from.
 */
public final class GalleryPagerAdapter extends FragmentStateAdapter {
    /**
     * Starts empty, so the pager shows no pages until items are added; after a change the adapter
     * must be notified, as with any RecyclerView adapter.
     */
    public ArrayList galleryArrayList = new ArrayList();
    public String userGuid;

    public GalleryPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public final Fragment createFragment(int position) {
        Bundle args = new Bundle();
        // Only the url goes into the arguments, so FragmentStateAdapter can recreate the page from
        // saved state without the list.
        args.putString("url", ((RowImageItem) this.galleryArrayList.get(position)).url);
        ImagePage page = new ImagePage();
        page.setArguments(args);
        return page;
    }

    @Override
    public final int getItemCount() {
        return this.galleryArrayList.size();
    }

    /**
     * One picture, fitted to the page; a url without a scheme is on the API host.
     */
    public static final class ImagePage extends Fragment {
        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = requireArguments().getString("url", "");
            if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                // AppSettings2 is read each time a page is created rather than cached.
                url = AppSettings2.getInstance(inflater.getContext()).getApiHost() + url;
            }
            // Glide.with(this) ties the load to this fragment, so the request is paused and
            // cleared with the page's lifecycle.
            Glide.with(this).load(url).placeholder(R.drawable.no_image).into(imageView);
            return imageView;
        }
    }
}
