/*
 * Lists the approvers of one of the user's own applications, under a header showing the user's own
 * profile. The "position" extra indexes Fragment_myshenqing.shenqingInfos, and that entry's
 * ShengpiPeople list feeds the adapter. onCreate's order matters: getMyInfo fills the fields and
 * initView finds the header views before setData writes into them, and getData fills lists before
 * setAdapter uses it.
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rallazo.ShengpiPeopleAdapter;
import cn.jalnenex.ShengpiPeople;
import cn.quarevex.Fragment_myshenqing;
import cn.allerex.R;
import cn.beldelix.BitmapHelper;
import cn.beldelix.RoundImageView;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class ShengqingrenListActivity extends Activity {
	private String img;
	private ListView listview_shengpizhe;
	private List<ShengpiPeople> lists;
	private String department;
	private String jos;
	private String uname;
	private RelativeLayout headerview;
	private RoundImageView imageView_shenqing_head_img;
	private TextView textView_shenqing_head_uname;
	private TextView textView_shenqing_head_department;
	private TextView textView_shenqing_head_jos;
	private ImageView imageview_shengpizhe_list_back;
	/**
	 * A single HttpUtils instance serves the avatar request for this screen.
	 */
	private HttpUtils httpUtils  = new HttpUtils();
	private int position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shengpizhe_list);
		// Must be a valid index into Fragment_myshenqing.shenqingInfos, because getData reads that
		// entry directly.
		position = this.getIntent().getExtras().getInt("position");
		getMyInfo();
		initView();
		setData();
		getData();
		setAdapter();
		setListener();
	}

	private void initView() {
		listview_shengpizhe = (ListView) this.findViewById(R.id.listview_shengpizhe);
		imageview_shengpizhe_list_back = (ImageView) this.findViewById(R.id.imageview_shengpizhe_list_back);
		headerview = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.shenqing_headview, null);
		textView_shenqing_head_uname = (TextView)headerview.findViewById(R.id.textView_shenqing_head_uname);
		textView_shenqing_head_department = (TextView)headerview.findViewById(R.id.textView_shenqing_head_department);
		textView_shenqing_head_jos = (TextView)headerview.findViewById(R.id.textView_shenqing_head_jos);
		imageView_shenqing_head_img = (RoundImageView)headerview.findViewById(R.id.imageView_shenqing_head_img);
		// Makes the header avatar draw as a round image.
		imageView_shenqing_head_img.setType(RoundImageView.TYPE_ROUND);
	}

	private void getMyInfo() {
		// Each profile value falls back to an empty string when nothing is stored under its key.
		uname = (String)SharedPreferencesUtils.get(this, "uname", "");
		department = (String)SharedPreferencesUtils.get(this, "department", "");
		jos = (String)SharedPreferencesUtils.get(this, "jos", "");
		img = (String)SharedPreferencesUtils.get(this, "img", "");		
	}

	private void setData() {
		textView_shenqing_head_uname.setText(uname);
		textView_shenqing_head_department.setText(department);
		textView_shenqing_head_jos.setText(jos);
		// Sends a GET to the stored avatar URL first and, only on success, has BitmapHelper
		// display that same URL. On failure nothing happens and the avatar keeps its layout
		// default.
		httpUtils.send(HttpRequest.HttpMethod.GET, img, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						BitmapHelper.getBitmapUtils().display(
								imageView_shenqing_head_img, img);
					}
				});
	}

	private void getData() {
		lists = Fragment_myshenqing.shenqingInfos.get(position)
				.getShengpiPeoples();
	}

	private void setAdapter() {
		ShengpiPeopleAdapter adapter = new ShengpiPeopleAdapter(
				ShengqingrenListActivity.this, lists);
		// The header is added before setAdapter, which older Android versions require for ListView
		// headers. It appears as row 0 above the approvers.
		listview_shengpizhe.addHeaderView(headerview);
		listview_shengpizhe.setAdapter(adapter);
	}

	private void setListener() {
		imageview_shengpizhe_list_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
