/*
 * Shows a paging banner of images, one page per bean, built once in the constructor and reused as
 * pages are added and removed. Each image view carries its bean as its tag. One click handler
 * opens an article screen for category "1" or a news page for category "2", copying fields from
 * the bean into the intent. Clicks on pages of any other category do nothing.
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
import com.syvodex.android.bean.PushNewsViewPagerBean;
import com.syvodex.android.ui.activity.KuaiBoPushActivity;
import com.syvodex.android.ui.activity.PushNewsActivity;
import com.syvodex.android.utils.PushConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PushNewsBannerAdapter extends PagerAdapter implements View.OnClickListener {

	/**
	 * One view per bean, in bean order, so page position n shows imageViews at n.
	 */
	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	private ArrayList<PushNewsViewPagerBean> beans;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	/**
	 * beans must not be null, because the loop walks it and only getCount checks for null.
	 */
	public PushNewsBannerAdapter(Context context, ArrayList<PushNewsViewPagerBean> beans) {
		this.beans = beans;
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		// Banner pages use PushConfig's home display options, not the list rows' default options.
		this.displayOptions = PushConfig.homeDisplayOptions();
		for (PushNewsViewPagerBean resultsBean : beans) {
			ImageView imageView = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// A category outside "1" to "4" keeps this empty value, so no resolved address is
			// loaded for that page.
			String imgUrl = "";
			/**
			 * 图片的显示路径必须有IP或者域名加工程名
			 */
			if(resultsBean.getRotateImageCategory().equals("1")){
				imgUrl = PushConfig.resolveUrl(resultsBean.getRotateImageAddress(), "http://news.example/cms/");
			}else if(resultsBean.getRotateImageCategory().equals("2")){
				imgUrl = PushConfig.resolveUrl(resultsBean.getRotateImageAddress(), "http://news.example/cms/");
			}else if(resultsBean.getRotateImageCategory().equals("3")){
				imgUrl = PushConfig.resolveUrl(resultsBean.getRotateImageAddress(), "http://news.example/cms/");
			}else if(resultsBean.getRotateImageCategory().equals("4")){
				imgUrl = PushConfig.resolveUrl(resultsBean.getRotateImageAddress(), "http://news.example/cms/");
			}
			imageLoader.displayImage(imgUrl, imageView, displayOptions);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(this);
			// The bean is stored on the view so onClick can tell which page was tapped.
			imageView.setTag(resultsBean);
			imageViews.add(imageView);
		}
	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its own view, since instantiateItem returns the view it adds.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detaching is enough. The view stays in imageViews and is added again when its page
		// returns.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Reuses the prebuilt view, which is valid only because destroyItem removed it from the
		// container before.
		container.addView(imageViews.get(position));
		return imageViews.get(position);
	}

	@Override
	public void onClick(View v) {
		PushNewsViewPagerBean bean = (PushNewsViewPagerBean) v.getTag();
		// Category "1" wraps the bean's fields in a KuaiboMsgsBean. Category "2" passes them as
		// separate extras.
		if (bean.getRotateImageCategory().equals("1")) {
			Intent intent = new Intent(context, KuaiBoPushActivity.class);
			KuaiboMsgsBean kuaiboMsgsBean = new KuaiboMsgsBean();
			kuaiboMsgsBean.setClickCount(bean.getClickCount());//点击量
			kuaiboMsgsBean.setFileExpandCode(bean.getArticleCode());//文章编号
			// The content field is filled with the article title, the same as the title field
			// below.
			kuaiboMsgsBean.setFileContent(bean.getArticleTitle());
			kuaiboMsgsBean.setCreateTime(bean.getPublishTime());//发布时间
			kuaiboMsgsBean.setFileTitle(bean.getArticleTitle());//文章标题
			kuaiboMsgsBean.setHtmlUrl(bean.getHtmlUrl());//Html路径
			kuaiboMsgsBean.setInscribe(bean.getAuthor());//作者
			// Putting the bean in an extra requires KuaiboMsgsBean to be Serializable or
			// Parcelable.
			intent.putExtra("KuaiboMsgsBean", kuaiboMsgsBean);
			context.startActivity(intent);
		} else if (bean.getRotateImageCategory().equals("2")) {
			Intent intent = new Intent(context, PushNewsActivity.class);
			// The same extra keys as NewsItemClickListener, except that no praise count is sent
			// here.
			intent.putExtra("NEWS", bean.getHtmlUrl());//公告Url
			intent.putExtra("CODE", bean.getArticleCode());
			intent.putExtra("TITLE", bean.getArticleTitle());//公告标题
			intent.putExtra("clickCount", bean.getClickCount());//点击量
			context.startActivity(intent);
		}
	}

}
