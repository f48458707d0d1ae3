/*
 * Supplies banner slides as full-size ImageViews and loads each slide's image with Glide. The view
 * is built once per holder. Each bind picks how to scale the picture from whichever activity is
 * currently in front, so the same adapter shows images differently on the hall screen and
 * elsewhere.
 */
package com.milelix.gamepro.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.milelix.gamepro.HallActivity;
import com.milelix.gamepro.bean.BannerBean;
import com.milelix.gamepro.util.ActivityManager;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class MyBannerImageAdapter extends BannerImageAdapter<BannerBean> {

    public MyBannerImageAdapter(List<BannerBean> bannerBeans) {
        super(bannerBeans);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // -1 is MATCH_PARENT for width and height, so the image fills the banner page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
        // Compares exact classes, so a subclass of HallActivity would take the center-crop branch.
        if (ActivityManager.INSTANCE.getCurrentActivity().getClass() == HallActivity.class) {
            // No transformation is applied, so the view's FIT_CENTER scaling shows the whole
            // image.
            Glide.with(holder.itemView).load(data.getImage()).into(holder.imageView);
        } else {
            // CenterCrop fills the view and trims the overflowing edges instead of letterboxing.
            Glide.with(holder.itemView).load(data.getImage())
                    .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                    .into(holder.imageView);
        }
    }

}
