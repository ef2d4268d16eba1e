/*
 * Feeds a ViewPager with one page per product banner; each page is an inflated image view filled
 * from the banner's URL. Images load through a single Picasso instance that every slider shares.
 * instantiateItem adds each page to the container and destroyItem removes it. The page view itself
 * serves as the key object, which isViewFromObject checks by identity.
 */
package com.daldevex.storeharmony.stocker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.daldevex.storeharmony.api.model.ProductBanner;
import com.daldevex.storeharmony.stocker.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageSliderAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Static so every slider reuses one Picasso instance, which the first constructor builds
     * lazily.
     */
    private static Picasso sliderPicasso;
    private Picasso picasso;
    private List<ProductBanner> imageList;

    public ImageSliderAdapter(Context context, List<ProductBanner> imageList){
        mContext = context;
        this.imageList = imageList;
        inflater = LayoutInflater.from(mContext);
        // Builds one Picasso instance for all sliders instead of the global one, so the indicator
        // setting below applies only here.
        if (sliderPicasso == null) {
            sliderPicasso = new Picasso.Builder(mContext.getApplicationContext()).build();
        }
        picasso = sliderPicasso;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.slider_home, collection, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

        // A failed load falls back to the placeholder through error(). Exceptions thrown while
        // building the request are printed and swallowed, so the page is still added, just without
        // a loaded image.
        try {
            picasso.load(imageList.get(position).getBannerUrl())
                    .placeholder(R.drawable.image_placehoder)
                    .centerCrop()
                    .error(R.drawable.image_placehoder)
                    .into(imageView);
            picasso.setIndicatorsEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        collection.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so an empty list gives a slider with no pages.
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets the same title, whatever its position.
        return "Welcome";
    }
}
