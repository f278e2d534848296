package cn.allerex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;
import cn.beldelix.WangpanUtils;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名：WangPanPagerActivity<br>
 * 功能描述：个人网盘里点击图片进入的activity。<br>
 */
public class WangPanPagerActivity extends Activity {
	private	 	AlertDialog.Builder				mDialog;
	private List<View>							mList_Views		= new ArrayList<View>();		//筛选出来的图片集
	
	private ProgressDialog						mProgressDialog;	//进度条
	private List<String>						mList_urls		= new ArrayList<String>();
	private ViewPager							mViewPager;				//滑动控件
	private MyViewPagerAdapter					myViewPagerAdapter;		///适配器
	private TextView							mTextView_count;		///当前图片位置
	private ImageView							mImageView;				//imageView控件
	private BitmapUtils							mBitmapUtils;			//xUtils
	private View								mTopView;				//顶部点集合
	private ImageView				mImageView_back;						//返回
	private	HttpUtils				mHttpUtils		= new HttpUtils();	//xutils
	
	private	int 					mCount		= 1;		//当前图片位置
	private String							mOid;
	private String							mMac;
	private int 				mPictureSize	=0;		//数据集数量
	/**
	 * Order matters: mac and oid are read before any request URL is built, init creates the
	 * dialogs and BitmapUtils that loadData uses, and the adapter is set before loadData calls
	 * notifyDataSetChanged on it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wang_pan_pager);
		getMacOid();
		initView();
		init();
		myViewPagerAdapter	=	new MyViewPagerAdapter();
		mViewPager.setAdapter(myViewPagerAdapter);
		loadData();
		initListener();
	}
	
	
	/**
	 * 函数名：init<br>
	 * 功能描述：各种初始化<br>
	 */
	private void init(){
		mProgressDialog	=	new ProgressDialog(this);
		mProgressDialog.setMessage("正在加载...");
		mBitmapUtils	=	new BitmapUtils(this);
		// Shown by sendPicture when its request fails or the reply's "error" is not "0". Both
		// buttons only close the dialog. Each show() builds a new dialog from this builder.
		mDialog	=	new AlertDialog.Builder(this);
		mDialog.setTitle("上传失败");
		mDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
	}
	
	private void getMacOid() {
		// Both values are put into every request URL on this screen.
		mMac		=	(String) SharedPreferencesUtils.get(WangPanPagerActivity.this, "mac", "");
		mOid		=	(String) SharedPreferencesUtils.get(WangPanPagerActivity.this, "oid", "");
	}


	/**
	 * 函数名：initView<br>
	 * 功能描述：初始化控件<br>
	 */
	private void initView() {
		mViewPager					=	(ViewPager) findViewById(R.id.viewPager_touYing_wangpan_activity);
		mImageView_back				=	(ImageView) findViewById(R.id.imageView_wangPanPager_back);
		mTextView_count				=	(TextView) findViewById(R.id.textView_wangPanPager_title);
	}



	/**
	 * 函数名：loadData<br>
	 * 功能描述：加载数据<br>
	 */
	private void loadData() {
		mProgressDialog.show();
		mList_Views.clear();
		// If the shared picture list is already filled, the pages are built from it straight away.
		// Otherwise the whole listing is fetched and parsed first.
		mPictureSize			=	WangpanUtils.list_wangpan_tupians.size();
		
		if(WangpanUtils.list_wangpan_tupians.size()!=0){
			for(int i=0;i<WangpanUtils.list_wangpan_tupians.size();i++){
				mImageView	=	(ImageView) LayoutInflater.from(this).inflate(R.layout.viewpager_item, null).findViewById(R.id.imageView_touying_layout);
				mBitmapUtils.display(mImageView, WangpanUtils.list_wangpan_tupians.get(i).getUrl());
				mList_Views.add(mImageView);
			}
			// The shown picture is sent at once, because onPageSelected does not fire for the page
			// the pager is on: page 0 when it opens, the page left off on when onRestart reloads.
			sendPicture(mViewPager.getCurrentItem());
			// The counter is 1-based, so with 5 pictures it starts at "1/5".
			mTextView_count.setText((mViewPager.getCurrentItem()+1)+"/"+mPictureSize);
			myViewPagerAdapter.notifyDataSetChanged();
			mProgressDialog.dismiss();
		}else{
			mHttpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getwangpanInfo(mMac,mOid), new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Toast.makeText(WangPanPagerActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
					mProgressDialog.dismiss();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					// All six category lists are emptied first, so they hold only what jsonParse
					// takes from this response.
					WangpanUtils.list_wangpan_zuijins.clear();
					WangpanUtils.list_wangpan_wendans.clear();
					WangpanUtils.list_wangpan_tupians.clear();
					WangpanUtils.list_wangpan_shipins.clear();
					WangpanUtils.list_wangpan_yinyues.clear();
					WangpanUtils.list_wangpan_qitas.clear();

					WangpanUtils.jsonParse(arg0.result);
					for(int i=0;i<WangpanUtils.list_wangpan_tupians.size();i++){
						View inflate	=	LayoutInflater.from(WangPanPagerActivity.this).inflate(R.layout.viewpager_item, null);
						mImageView	=	(ImageView) inflate.findViewById(R.id.imageView_touying_layout);
						mBitmapUtils.display(mImageView, WangpanUtils.list_wangpan_tupians.get(i).getUrl());
						mList_Views.add(mImageView);
					}
					// This is taken again after parsing, since the value set before the request
					// came from the empty list (0).
					mPictureSize			=	WangpanUtils.list_wangpan_tupians.size();
					if(mPictureSize>0)
					sendPicture(0);
					mTextView_count.setText(1+"/"+mPictureSize);
					myViewPagerAdapter.notifyDataSetChanged();
					mProgressDialog.dismiss();
				}
			});	
		}
		
	}


	/**
	 * 函数名：initListener<br>
	 * 功能描述：设置监听<br>
	 */
	private void initListener() {
		mImageView_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
				public void onPageSelected(int position) {
				myHandler.sendEmptyMessage(1);
				// position is the page just selected, counted from 0. The title shows it from
				// 1, so index 2 of 5 reads "3/5". mCount keeps the 0-based value.
				mTextView_count.setText((position+1)+"/"+mPictureSize);
				mCount			=	position;	//将滑动的位置赋给全局变量
					sendPicture(position);	//找总线
				}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}


	/**
	 * 类名：MyViewPagerAdapter<br>
	 * 类描述：图片滑动适配器.<br>
	 */
	class MyViewPagerAdapter extends PagerAdapter{

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached. It stays in mList_Views and is reused by instantiateItem.
			container.removeView(mList_Views.get(position));
		}

		@Override
		public int getCount() {
			return mList_Views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its view, so identity is enough.
			return arg0==arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A view can have only one parent, and addView throws if it still has one. Note that
			// removeAllViews empties that whole parent, not just this view.
			ViewGroup parent = (ViewGroup) mList_Views.get(position).getParent();
		    if (parent != null) {
		        parent.removeAllViews();
		    }
		    View view	=	mList_Views.get(position);
			container.addView(view);
			return view;
		}
		
	}
	
	

	@SuppressLint("HandlerLeak")
	private Handler	myHandler	=	new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			
			}
		}

	};

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop drops the page list, so a new one is made here before loadData fills it again.
		mList_Views		=	new ArrayList<View>();
		loadData();
	}

	@Override
	protected void onStop() {
		// The pages are dropped here and rebuilt by onRestart. The list stays empty, not null,
		// for a listing that arrives in between.
		mList_Views.clear();
		mList_Views	=	new ArrayList<View>();
		super.onStop();
	}
	
	/**
	 * 函数名：sendPicture<br>
	 * 功能描述：发送图片名到总线<br>
	 * @param position	图片位置
	 */
	private void sendPicture(int position){
		// The picture is named by getF() of the entry at the given index, so the index must be
		// within list_wangpan_tupians. A reply counts as success only when "error" is the string
		// "0". A reply that is not valid JSON is only logged, and no dialog is shown.
		String picture		=	WangpanUtils.list_wangpan_tupians.get(position).getF();
		mHttpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getTouYingPicture(mOid, mMac, picture), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				mDialog.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String	json	=	arg0.result;
				try {
					JSONObject	jsonObj	=	new JSONObject(json);
					String	returns		=	(String) jsonObj.get("error");
					if(!"0".equals(returns)){
						mDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
