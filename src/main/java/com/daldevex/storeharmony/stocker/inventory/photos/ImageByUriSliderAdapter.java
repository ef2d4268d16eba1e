/*
 * Feeds a ViewPager with one page per stock photo: each page inflates the slider layout, loads the
 * photo's URI into its image view through Picasso, and is added to the pager's container.
 * instantiateItem returns the inflated layout itself, so isViewFromObject matches pages by
 * identity and destroyItem removes that same view. One Picasso instance, built from the
 * application context, is kept in a static field and reused by every adapter created afterwards.
 */
package com.daldevex.storeharmony.stocker.inventory.photos;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.daldevex.storeharmony.stocker.R;
import com.daldevex.storeharmony.stocker.inventory.models.StockPhoto;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageByUriSliderAdapter extends PagerAdapter{
    private Context mContext;

    private LayoutInflater inflater;

    private Picasso picasso;

    /**
     * Built by the first constructor call and handed to every later instance; it is built from the
     * application context rather than the caller's context.
     */
    private static Picasso sharedPicasso;

    private List<StockPhoto> imageList;

    public ImageByUriSliderAdapter(Context mContext, List<StockPhoto> imageList){
        this.mContext=mContext;
        this.imageList=imageList;
        inflater = LayoutInflater.from(mContext);
        if (sharedPicasso == null) {
            sharedPicasso = (new Picasso.Builder(mContext.getApplicationContext())).build(); // can add network and memory cache here
        }
        picasso = sharedPicasso;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "Picture";
    }

    @Override
    public int getCount() {
        // The page count follows the list passed in, so changes to that list need
        // notifyDataSetChanged on this adapter before the pager sees them.
        return imageList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup imageLayout = (ViewGroup) inflater.inflate(R.layout.slider_home,container, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageView);

        StockPhoto stockPhoto = imageList.get(position);
        // The stored path string is parsed as is, so it must already be a full URI; the
        // placeholder drawable shows while loading and again if loading fails.
        Uri imgUri=Uri.parse(stockPhoto.getPhotoPathUri());
        // Do the image loading using a library here, example picasso
        picasso.load(imgUri).placeholder(R.drawable.image_placehoder).error(R.drawable.image_placehoder).into(imageView);
        // keeps the debug option off
        picasso.setIndicatorsEnabled(false);
        // PagerAdapter requires the page to be added to the container here.
        container.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
