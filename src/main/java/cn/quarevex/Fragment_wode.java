/*
 * Builds the user's side-menu page: it inflates the layout, binds its views, shows the stored user
 * name, fetches the avatar address with an HTTP GET and wires each row to open another activity.
 * onCreateView fixes the order: views are bound first, then the instance is published in the
 * static touxiangCallback, then mac and oid are read, and only then do loadData and setListener
 * use them. Any code holding touxiangCallback can call refreshTouxiang to run loadData again,
 * which rereads the name and requests the avatar again. onDestroyView empties that static slot
 * when this instance's view goes away.
 */
package cn.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Ralbebex.TouxiangCallback;
import cn.allerex.AboutActivity;
import cn.allerex.MyDeviceActivity;
import cn.allerex.MyShareActivity;
import cn.allerex.OdunActivity;
import cn.allerex.R;
import cn.allerex.UserInfoUpdateActivity;
import cn.allerex.WebViewWangyebanActivity;
import cn.beldelix.BitmapHelper;
import cn.beldelix.GetMacOidUtils;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_wode extends Fragment implements TouxiangCallback{
	private RelativeLayout relativeLayout_fragment_wode_shebei;
	private TextView tv_fragment_wode_bianji;
	/**
	 * One client per fragment instance. Each loadData call sends a new request through it, so
	 * repeated refreshes can have several requests in flight at once.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	private String uname;
	/**
	 * Filled by getMacOid from GetMacOidUtils when the view is created and not read again
	 * afterwards. Both build the avatar URL, and mac is also passed to the work-circle screen.
	 */
	private String mac,oid;
	private RelativeLayout relativelayout_fragment_wode_gongzuoquan,relativelayout_fragment_wode_odun;
	private RelativeLayout relativelayout_fragment_wode_about,relativelayout_fragment_wode_wangyeban;
	private TextView textView_left_cehua_uname;
	private ImageView imageView_fragment_wode_touxiang;
	/**
	 * Static, so it can be reached without a reference to this fragment. It holds whichever
	 * instance last ran onCreateView, until that instance's view is destroyed.
	 */
	public static TouxiangCallback touxiangCallback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view=inflater.inflate(R.layout.fragment_left_cehua, container,false);
		initView(view);
		// Published after initView, so a refreshTouxiang call arriving through the static field
		// finds the views already bound.
		touxiangCallback=this;
		getMacOid();
		loadData();
		setListener();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 视图已销毁，不再接收头像刷新
		if (touxiangCallback == this) {
			touxiangCallback = null;
		}
	}

	private void setListener() {
		tv_fragment_wode_bianji.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),UserInfoUpdateActivity.class);
				startActivity(intent);
			}
		});
		relativeLayout_fragment_wode_shebei.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),MyDeviceActivity.class);
				startActivity(intent);
			}
		});
		relativelayout_fragment_wode_gongzuoquan.setOnClickListener(new View.OnClickListener() {  //我的工作圈
			
			@Override
			public void onClick(View v) {
				// Read at click time rather than taken from what loadData showed, so a name or
				// avatar saved later is still passed on. Missing keys give empty strings.
				String img_head = (String) SharedPreferencesUtils.get(getActivity(), "img", "");
				String Sname = (String) SharedPreferencesUtils.get(getActivity(), "uname", "");
				Intent intent=new Intent();
				intent.setClass(getActivity(), MyShareActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("Smac",mac);
				bundle.putString("Sname",Sname);
				bundle.putString("img_head",img_head);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		relativelayout_fragment_wode_odun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), OdunActivity.class);
				startActivity(intent);
			}
		});
		relativelayout_fragment_wode_about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), AboutActivity.class);
				startActivity(intent);
			}
		});
		relativelayout_fragment_wode_wangyeban.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), WebViewWangyebanActivity.class);
				startActivity(intent);
			}
		});
		// A View keeps a single click listener, so this one replaces the listener set on the same
		// edit label at the top of setListener. Both open UserInfoUpdateActivity.
		tv_fragment_wode_bianji.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), UserInfoUpdateActivity.class);
				startActivity(intent);
			}
		});
	}
	private void getMacOid() {
		mac=GetMacOidUtils.getMac(getActivity());
		oid=GetMacOidUtils.getOid(getActivity());
	}
	private void loadData() {
		// The empty default means a missing name shows a blank label instead of a null.
		uname = (String) SharedPreferencesUtils.get(getActivity(), "uname", "");
		textView_left_cehua_uname.setText(uname);
		// The request is asynchronous: the name above appears at once, while the avatar changes
		// only when onSuccess runs later.
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getUserId(mac,oid), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// A null body is skipped. getString throws JSONException when the body is not a
				// JSON object or has no "img" key; that case is only logged, and the avatar stays
				// unchanged.
				if(arg0.result!=null){
					try {
						JSONObject jsonObject=new JSONObject(arg0.result);
						String img=jsonObject.getString("img");
						// img is treated as an image address and handed to the BitmapUtils from
						// BitmapHelper, which loads it into the avatar view.
						BitmapHelper.getBitmapUtils().display(imageView_fragment_wode_touxiang, img);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	/**
	 * Must run before loadData and setListener, which read these fields.
	 */
	private void initView(View view) {
		imageView_fragment_wode_touxiang=(ImageView) view.findViewById(R.id.imageView_fragment_wode_touxiang);//头像
		textView_left_cehua_uname=(TextView) view.findViewById(R.id.textView_left_cehua_uname);//昵称
		tv_fragment_wode_bianji=(TextView) view.findViewById(R.id.tv_fragment_wode_bianji);//编辑
		relativeLayout_fragment_wode_shebei=(RelativeLayout) view.findViewById(R.id.relativeLayout_fragment_wode_shebei);
		relativelayout_fragment_wode_gongzuoquan=(RelativeLayout) view.findViewById(R.id.relativelayout_fragment_wode_gongzuoquan);
		relativelayout_fragment_wode_odun=(RelativeLayout) view.findViewById(R.id.relativelayout_fragment_wode_odun);
		relativelayout_fragment_wode_about=(RelativeLayout) view.findViewById(R.id.relativelayout_fragment_wode_about);
		relativelayout_fragment_wode_wangyeban=(RelativeLayout) view.findViewById(R.id.relativelayout_fragment_wode_wangyeban);
	}

	@Override
	public void refreshTouxiang() {
		loadData();
	}
	
}
