/*
 * Shows the request at a given position in Fragment_daiwoshenpi.myShengpis: a list header holds
 * the applicant's name, department, jos value and avatar, and the approvers are listed below it.
 * onCreate runs initView, getData, setData, setAdapter and setListener in that order. The views
 * must exist before data is written into them, and the header is added just before the adapter is
 * set.
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rallazo.ShengpiPeopleAdapter;
import cn.jalnenex.ShengpiPeople;
import cn.quarevex.Fragment_daiwoshenpi;
import cn.allerex.R;
import cn.beldelix.BitmapHelper;
import cn.beldelix.RoundImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

public class ShengpiRenLiebiaoActivity extends Activity {
	private ImageView imageview_shengpizhe_list_back;
	private ListView listview_shengpizhe;
	private List<ShengpiPeople> lists;
	/**
	 * Index into Fragment_daiwoshenpi.myShengpis, taken from the launching intent's "position"
	 * extra.
	 */
	private int position;
	private RelativeLayout headerview;
	private TextView textView_shenqing_head_uname;
	private TextView textView_shenqing_head_department;
	private TextView textView_shenqing_head_jos;
	private RoundImageView imageView_shenqing_head_img;
	private String shengqingren_uname;
	private String shengqingren_department;
	private String shengqingren_jos;
	private String shengqingren_img;
	/**
	 * Used only to probe the avatar URL before it is loaded.
	 */
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shengpi_ren_liebiao);
		position = getIntent().getExtras().getInt("position");
		initView();
		getData();
		setData();
		setAdapter();
		setListener();
	}

	/**
	 * Fills the header text views from the fields that getData copied.
	 */
	private void setData() {
		textView_shenqing_head_uname.setText(shengqingren_uname);
		textView_shenqing_head_department.setText(shengqingren_department);
		textView_shenqing_head_jos.setText(shengqingren_jos);
		// The avatar URL is first fetched with a plain GET, and only on success is it handed to
		// the shared BitmapUtils for display. A failed request leaves the avatar unset and shows
		// no message.
		httpUtils.send(HttpMethod.GET, shengqingren_img, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				BitmapUtils bitmap = BitmapHelper.getBitmapUtils();
				bitmap.display(imageView_shenqing_head_img, shengqingren_img);

			}
		});
	}

	private void initView() {
		listview_shengpizhe = (ListView) findViewById(R.id.listview_shengpizhe);
		imageview_shengpizhe_list_back = (ImageView) findViewById(R.id.imageview_shengpizhe_list_back);
		
		 // Inflated without a parent; addHeaderView attaches it in setAdapter.
		 headerview = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.shenqing_headview, null);
		textView_shenqing_head_uname = (TextView) headerview
				.findViewById(R.id.textView_shenqing_head_uname);
		textView_shenqing_head_department = (TextView) headerview
				.findViewById(R.id.textView_shenqing_head_department);
		textView_shenqing_head_jos = (TextView) headerview
				.findViewById(R.id.textView_shenqing_head_jos);
		imageView_shenqing_head_img = (RoundImageView) headerview
				.findViewById(R.id.imageView_shenqing_head_img);
		// Draws the avatar in RoundImageView's TYPE_ROUND mode.
		imageView_shenqing_head_img.setType(RoundImageView.TYPE_ROUND);
	}

	private void getData() {
		// lists holds this request's approvers; the other fields describe the applicant.
		lists = Fragment_daiwoshenpi.myShengpis.get(position).getShengpiPeoples();
		
		shengqingren_uname=Fragment_daiwoshenpi.myShengpis.get(position).getUname();
		shengqingren_department=Fragment_daiwoshenpi.myShengpis.get(position).getDepartment();
		shengqingren_jos=Fragment_daiwoshenpi.myShengpis.get(position).getJos();
		shengqingren_img=Fragment_daiwoshenpi.myShengpis.get(position).getImg();

	}

	private void setAdapter() {
		ShengpiPeopleAdapter adapter = new ShengpiPeopleAdapter(this, lists);
		// The header takes list position 0, so the first approver row sits at position 1.
		listview_shengpizhe.addHeaderView(headerview);
		listview_shengpizhe.setAdapter(adapter);
	}

	private void setListener() {

		// The back icon only closes the screen.
		imageview_shengpizhe_list_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShengpiRenLiebiaoActivity.this.finish();
			}
		});

	}
}
