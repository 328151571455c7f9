/*
 * Pages through the template images in SetTemplateActivity.templateImage, one page per array
 * entry, so the page count follows that array's length. instantiateItem inflates a page, loads its
 * image with Glide, adds the page to the container and returns the view itself as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes the view again.
 */
package com.ralvilia.resumebuilder.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvilia.resumebuilder.R;
import com.ralvilia.resumebuilder.activities.SetTemplateActivity;
import com.ralvilia.resumebuilder.utils.TouchImageView;

public class TemplatePagerAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;

    public TemplatePagerAdapter(Context context){
        mContext=context;
        mLayoutInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return SetTemplateActivity.templateImage.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView=mLayoutInflater.inflate(R.layout.template_pager_item,container,false);

        TouchImageView imageView=itemView.findViewById(R.id.imageView);
        // fitCenter scales the image to fit the view without cropping, and DiskCacheStrategy.ALL
        // keeps both the source and the resized image in Glide's disk cache.
        Glide.with(mContext).load(SetTemplateActivity.templateImage[position]).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((LinearLayout)object);
    }
}
