package cn.gzlist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.allerex.R;
import cn.beldelix.BitmapHelper;

/**
 * 查看大图：bundle "img" 为大图地址数组，"pos" 为先显示的一张，左右滑动翻看，点图片返回
 */
public class LargeActivity extends Activity {
	private String[] imgs;
	private TextView textView_index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_large);
		imgs = getIntent().getExtras().getStringArray("img");
		int pos = getIntent().getExtras().getInt("pos");
		textView_index = (TextView) findViewById(R.id.textView_large_index);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_large);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imgs.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(LargeActivity.this);
				BitmapHelper.getBitmapUtils().display(imageView, imgs[position]);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				textView_index.setText((position + 1) + "/" + imgs.length);
			}
		});
		viewPager.setCurrentItem(pos);
		textView_index.setText((pos + 1) + "/" + imgs.length);
	}
}
