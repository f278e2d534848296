/*
 * Lets the user pick a project member. loadData GETs the member list once and adds one Information
 * per JSON object to list. filter copies the members whose uname contains the search text into
 * list_sousuo, which is the list the adapter displays. Every edit in the search box re-runs
 * filter, and tapping a row returns that member's uname and Id.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.rallazo.ParticPatorAdapter;
import cn.jalnenex.Information;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择项目负责人：项目成员列表（可按姓名搜索），点一行即返回 name 和 uid（成员 Id），
 * 结果码 2（NewProjectActivity 把结果码 1 当作参与人）。
 */
public class MemberActivity extends Activity {
	private ListView listView;
	private EditText sousuo;
	private ProgressBar loadingDialog;
	private List<Information> list = new ArrayList<Information>();// 全部成员
	/**
	 * This is the adapter's own list instance, so filter has to clear and refill it in place
	 * instead of assigning a new list.
	 */
	private List<Information> list_sousuo = new ArrayList<Information>();// 显示的成员
	private ParticPatorAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_member);
		listView = (ListView) findViewById(R.id.listView_member);
		sousuo = (EditText) findViewById(R.id.editText_member_sousuo);
		loadingDialog = (ProgressBar) findViewById(R.id.loading_progressBar_member);
		adapter = new ParticPatorAdapter(this, list_sousuo);
		listView.setAdapter(adapter);
		findViewById(R.id.imageView_member_bark).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sousuo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				filter();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("name", list_sousuo.get(position).getUname());
				// position indexes list_sousuo, the filtered rows on screen, not the full list.
				intent.putExtra("uid", list_sousuo.get(position).getId());
				setResult(2, intent);
				finish();
			}
		});
		loadData();
	}

	private void loadData() {
		String oid = SharedPreferencesUtils.get(this, "oid", "").toString();
		String mac = SharedPreferencesUtils.get(this, "mac", "").toString();
		new HttpUtils().send(HttpRequest.HttpMethod.GET, PathUtils.getProjectMember(oid, mac),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// The progress bar is hidden before parsing, so it disappears even when
						// the body is not valid JSON.
						loadingDialog.setVisibility(View.GONE);
						try {
							JSONArray jsonArray = new JSONArray(info.result);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject o = jsonArray.getJSONObject(i);
								// Each object needs Id, department, uname and jos. A missing key
								// throws JSONException, which ends the loop; members parsed before
								// that point are kept and still shown.
								list.add(new Information(o.getString("Id"), o.getString("department"),
										o.getString("uname"), o.getString("jos")));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						filter();
					}
				});
	}

	// 按姓名过滤
	private void filter() {
		// Matching is a case-sensitive substring test. An empty box matches every member, because
		// contains("") is always true. A search for 张 matches 张三 and 小张.
		String s = sousuo.getText().toString();
		list_sousuo.clear();
		for (Information information : list) {
			if (information.getUname().contains(s)) {
				list_sousuo.add(information);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
