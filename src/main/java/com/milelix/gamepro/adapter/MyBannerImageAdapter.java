package com.milelix.gamepro.adapter;

import a7.z_2;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.milelix.gamepro.HallActivity;
import com.milelix.gamepro.bean.BannerBean;
import com.milelix.gamepro.util.ActivityManager;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import j7.e_2;

import java.util.List;

public class MyBannerImageAdapter extends BannerImageAdapter<BannerBean> {

    public MyBannerImageAdapter(List<BannerBean> bannerBeans) {
        super(bannerBeans);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // -1 is MATCH_PARENT for width and height, so each image fills the banner page while
        // FIT_CENTER keeps its aspect ratio.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
        // Exact class comparison, so a subclass of HallActivity takes the other branch;
        // getCurrentActivity() must return a non-null activity here or this throws.
        if (ActivityManager.INSTANCE.getCurrentActivity().getClass() == HallActivity.class) {
            b_2.e(holder.itemView).d(data.getImage()).B(holder.imageView);
        } else {
            b_2.e(holder.itemView).d(data.getImage())
                    .a(new e_2().v(new z_2(), true))
                    .B(holder.imageView);
        }
    }

}
