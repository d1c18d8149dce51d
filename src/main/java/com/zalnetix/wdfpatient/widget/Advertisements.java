/*
 * Drives a ViewPager carousel. The constructor adds one dot per ADBean to points, installs
 * AdAdapter, registers itself as page listener and marks page 0. startViewPager schedules next,
 * which moves one page forward and reposts itself every period milliseconds until destroyView
 * removes it. onPageSelected keeps the dots and the optional ad name in step with the visible
 * page, whether a timer tick or a swipe changed it.
 */
package com.zalnetix.wdfpatient.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetix.wdfpatient.R;
import com.zalnetix.wdfpatient.activity.common.ArticleDetailActivity;
import com.zalnetix.wdfpatient.entity.ADBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 轮播图：ViewPager 的每一页为一个 ADBean，ll_points 中的圆点标记当前页
 */
public class Advertisements extends ViewPager.SimpleOnPageChangeListener {
	private ViewPager viewPager;
	private TextView adName;
	private LinearLayout points;
	private Context mContext;
	private List<ADBean> list;
	private long period;
	/**
	 * Created on the constructing thread's looper, normally the main thread, so next may touch the
	 * ViewPager.
	 */
	private Handler handler = new Handler();
	private Runnable next = new Runnable() {
		@Override
		public void run() {
			// Wraps from the last page to the first: with 3 ads, page 2 becomes (2 + 1) % 3 = 0.
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size());
			handler.postDelayed(this, period);
		}
	};

	/**
	 * Expects a non-empty list. Page 0 is marked at once, which reads the first item's name when
	 * adName is set.
	 */
	public Advertisements(ViewPager viewPager, TextView adName, LinearLayout points, Context context, List<ADBean> list) {
		this.viewPager = viewPager;
		this.adName = adName;
		this.points = points;
		this.mContext = context;
		this.list = list;
		for (int i = 0; i < list.size(); i++) {
			View point = new View(context);
			// Dot size and margins are raw pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
			params.setMargins(8, 0, 8, 0);
			point.setBackgroundResource(R.drawable.ad_point);
			points.addView(point, params);
		}
		viewPager.setAdapter(new AdAdapter());
		viewPager.setOnPageChangeListener(this);
		onPageSelected(0);
	}

	public void startViewPager(long period) {
		this.period = period;
		handler.postDelayed(next, period);
	}

	/**
	 * Call this when the carousel leaves the screen; otherwise next keeps reposting itself.
	 */
	public void destroyView() {
		handler.removeCallbacks(next);
	}

	@Override
	public void onPageSelected(int position) {
		// Selects only the dot at position and clears all the others.
		for (int i = 0; i < points.getChildCount(); i++) {
			points.getChildAt(i).setSelected(i == position);
		}
		if (adName != null) {
			adName.setText(list.get(position).getAdName());
		}
	}

	class AdAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so an identity comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ADBean bean = list.get(position);
			ImageView image = new ImageView(mContext);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Every page first gets the drawable from imgPath. Server ads then also load imgUrl
			// into the same view.
			image.setImageResource(bean.getImgPath());
			// 服务器的广告：加载其图片，点击打开其文章
			if (bean.getImgUrl() != null) {
				ImageLoader.getInstance().displayImage(bean.getImgUrl(), image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, ArticleDetailActivity.class);
						intent.putExtra("aid", bean.getArticle_id());
						intent.putExtra("type", bean.getType());
						intent.putExtra("title", bean.getTitle());
						intent.putExtra("from", bean.getHospital_name());
						mContext.startActivity(intent);
					}
				});
			}
			// The page must be added to the container before it is returned. destroyItem later
			// removes that same view.
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
