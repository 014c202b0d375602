/*
 * Shows a swipeable row of banner images and opens a detail screen when one is tapped. The
 * constructor builds one full-size ImageView per banner up front, starts its network image load
 * and stores the banner in the view's tag. The pager then only attaches and detaches these
 * prebuilt views by position, and onClick reads the tag back to choose a screen from the banner's
 * category.
 */
package com.syvodex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvodex.android.bean.KuaiboMsgsBean;
import com.syvodex.android.bean.RotateImagesBean;
import com.syvodex.android.ui.activity.KuaiBoPushActivity;
import com.syvodex.android.ui.activity.PushNewsActivity;
import com.syvodex.android.utils.PushConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private ArrayList<RotateImagesBean> rotateImages;
    /**
     * Holds one view per banner in the same order as rotateImages, so position i in the pager
     * refers to the same entry in both lists.
     */
    private ArrayList<ImageView> images = new ArrayList<ImageView>();
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private Context context;

    public BannerPagerAdapter(Context context, ArrayList<RotateImagesBean> rotateImages) {
        this.rotateImages = rotateImages;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        displayOptions = PushConfig.homeDisplayOptions();
        for (RotateImagesBean banner : rotateImages) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            // Categories "1" to "4" each resolve the banner's image address against the same base;
            // any other category keeps this initial value.
            String url ="";
            if(banner.getRotateImageCategory().equals("1")){
                url = PushConfig.resolveUrl(banner.getRotateImageAddress(), "http://news.example/cms/");
            }else if(banner.getRotateImageCategory().equals("2")){
                url = PushConfig.resolveUrl(banner.getRotateImageAddress(), "http://news.example/cms/");
            }else if(banner.getRotateImageCategory().equals("3")){
                url = PushConfig.resolveUrl(banner.getRotateImageAddress(), "http://news.example/cms/");
            }else if(banner.getRotateImageCategory().equals("4")){
                url = PushConfig.resolveUrl(banner.getRotateImageAddress(), "http://news.example/cms/");
            }

            //加载网络图片
            imageLoader.displayImage(url, imageView, displayOptions);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(this);
            // The banner travels with its view so onClick can recover it without knowing the
            // position.
            imageView.setTag(banner);
            images.add(imageView);
        }
    }

    @Override
    public int getCount() {
        // Counts rotateImages only; images was filled from the same list in the constructor, so
        // the two sizes match as long as that list is not changed afterward.
        return rotateImages == null ? 0 : rotateImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Nothing is inflated here: the same prebuilt ImageView is added again each time the pager
        // brings this position back after destroyItem removed it.
        container.addView(images.get(position));
        return images.get(position);
    }

    @Override
    public void onClick(View v) {
        RotateImagesBean banner = (RotateImagesBean) v.getTag();



        // Category "1" repackages the banner as a KuaiboMsgsBean, with the article title filling
        // both content and title, and passes it as one extra. Category "2" passes separate fields
        // instead. Any other category does nothing on tap.
        if(banner.getRotateImageCategory().equals("1")){
            Intent intent = new Intent(context, KuaiBoPushActivity.class);
            KuaiboMsgsBean bean = new KuaiboMsgsBean();
            bean.setClickCount(banner.getClickCount());
            bean.setFileExpandCode(banner.getArticleCode());
            bean.setFileContent(banner.getArticleTitle());
            bean.setCreateTime(banner.getPublishTime());
            bean.setFileTitle(banner.getArticleTitle());
            bean.setHtmlUrl(banner.getHtmlUrl());
            bean.setInscribe(banner.getAuthor());
            intent.putExtra("KuaiboMsgsBean", bean);
            context.startActivity(intent);
        }else if(banner.getRotateImageCategory().equals("2")){
            Intent intent = new Intent(context, PushNewsActivity.class);
            intent.putExtra("NEWS", banner.getHtmlUrl());
            intent.putExtra("CODE", banner.getArticleCode());
            intent.putExtra("TITLE",banner.getArticleTitle());
            intent.putExtra("clickCount",banner.getClickCount());
            intent.putExtra("praiseCount",banner.getPraiseCount());
            context.startActivity(intent);
        }
    }
}
