/*
 * Builds a form for creating or editing a project, with a name, a description, start and end
 * dates, a leader and participants. onCreate finds the views, attaches listeners, writes today's
 * date, reads oid and mac from shared preferences and then loads the intent extras, in that order.
 * The leader is picked in MemberActivity (request 2) and the participants in ParticiPator_Activity
 * (request 1), and their ids come back through onActivityResult into uid and uids. Saving requires
 * both ids. It compares the two dates as digit-only numbers and posts the form to the create or
 * edit URL built by PathUtils from oid and mac. On success it signals ProjectActivity and closes.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.evteto.DatePickerPopWindow;
import cn.evteto.DatePickerPopWindow2;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for creating (flag 1) or editing (flag 2) a project. The launching intent must carry
 * extras with "flag", and for editing also id, title, content, stime, etime, uname and unames.
 */
public class NewProjectActivity extends Activity {
	private HttpUtils httpUtils = new HttpUtils();
	private RelativeLayout starttime, endtime, fuzeren, chengyue;
	/**
	 * Public and static, so code outside this class can reach the two date labels without holding
	 * this activity.
	 */
	public static TextView kaiView, jieView;
	private TextView baocun;
	private ImageView back;
	private EditText editText, editText2;
	private TextView fname, chengys;
	/**
	 * uid and uids hold the ids posted as admin and users_list; oid and mac come from shared
	 * preferences and go into every request URL.
	 */
	private String nameString, uids, name, uid, etime, oid, mac, title, stime;
	private String unames, uname;
	/**
	 * flag picks the save branch: 1 creates, and any other value takes the edit branch. id is only
	 * set when editing.
	 */
	private int flag, id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_project);
		// 初始化
		initview();
		// 点击事件
		click();
		// 时间
		getData();
		// 获取OID和MAC
		getOidMac();
		// 1是新建2是编辑
		init();
	}

	// 获取OID和MAC
	private void getOidMac() {
		oid = SharedPreferencesUtils.get(NewProjectActivity.this, "oid", "")
				.toString();
		mac = SharedPreferencesUtils.get(NewProjectActivity.this, "mac", "")
				.toString();

	}

	// 1是新建2是编辑
	private void init() {
		// 1新建    2编辑
		flag = getIntent().getExtras().getInt("flag");
		// The launching intent must carry extras, or getExtras() is null; only flag 2 reads the
		// remaining project values.
		if (flag == 2) {
			// 项目ID
			id = getIntent().getExtras().getInt("id");
			// 项目名称
			title = getIntent().getExtras().getString("title");
			// 开始时间
			stime = getIntent().getExtras().getString("stime");
			// 结束时间
			etime = getIntent().getExtras().getString("etime");
			// 项目负责人
			uname = getIntent().getExtras().getString("uname");
			// 参与人
			unames = getIntent().getExtras().getString("unames");
			// 不再选择负责人或参与人时，保存原来的
			uid = uname;
			// uname is later matched against each member's Id, so it holds the leader's id, and
			// uids holds the comma-separated participant ids. Presetting both lets an unchanged
			// edit pass the save check.
			uids = unames;
			editText.setText(title);
			editText2.setText(getIntent().getExtras().getString("content"));
			kaiView.setText(stime);
			jieView.setText(etime);
			// The count is taken by splitting on commas, so "a,b,c" shows 3, while an empty string
			// still shows 1, because split returns one empty element.
			String[] words = unames.trim().split(",");
			chengys.setText(words.length + "");
			// Fetches the member list only to turn the leader's id into a display name; a failed
			// request leaves the leader label as the layout set it.
			httpUtils.send(HttpMethod.GET,
					PathUtils.getProjectMember(oid, mac),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							try {
								// The response must be a top-level JSON array; any parse error is
								// printed and the label stays unchanged.
								JSONArray jsonArray = new JSONArray(arg0.result);
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray
											.getJSONObject(i);

									// Only an exact Id match sets the label; if no entry matches,
									// nothing is shown.
									if (jsonObject.getString("Id").equals(uname)) {
										fname.setText(jsonObject
												.getString("uname"));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

					});
		}
	}

	// 初始化
	private void initview() {
		editText2 = (EditText) findViewById(R.id.editText_newproject_gaishu);
		editText = (EditText) findViewById(R.id.editText_newproject_xiangmum);
		baocun = (TextView) findViewById(R.id.textView_newproject_baocun);
		starttime = (RelativeLayout) findViewById(R.id.linear_project_starttime);
		endtime = (RelativeLayout) findViewById(R.id.linear_project_endtime);
		kaiView = (TextView) findViewById(R.id.textView_newproject_kaishi);
		jieView = (TextView) findViewById(R.id.textView_newproject_jieshu);
		back = (ImageView) findViewById(R.id.imageView_newproject_back);
		fuzeren = (RelativeLayout) findViewById(R.id.linear_project_fuzeren);
		chengyue = (RelativeLayout) findViewById(R.id.linear_project_chengyuan);
		chengys = (TextView) findViewById(R.id.textView_newproject_rensu);
		fname = (TextView) findViewById(R.id.textView_newproject_fuzeren);
	}

	// 获取时间
	private void getData() {
		// Builds today's date as yyyy-MM-dd. Calendar months start at 0, hence the +1.
		Calendar ca = Calendar.getInstance();
		int year = ca.get(Calendar.YEAR);// 获取年份
		int month = ca.get(Calendar.MONTH) + 1;// 获取月份
		String mt;
		int day = ca.get(Calendar.DATE);// 获取日
		String dt;
		// Zero-padding keeps the text fixed-width: month 3 becomes "03" and day 12 stays "12", so
		// the digits later compare as one yyyyMMdd number.
		if (month < 10) {
			mt = "0" + month;
		} else {
			mt = month + "";
		}
		if (day < 10) {
			dt = "0" + day;
		} else {
			dt = day + "";
		}
		String shijian = year + "-" + mt + "-" + dt;
		// onCreate calls this before init(), so flag is still 0 here and today's date is always
		// written; in edit mode init() then overwrites both labels.
		if (flag != 2) {
			kaiView.setText(shijian);
			jieView.setText(shijian);
		}
	}

	// 点击事件
	private void click() {
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		fuzeren.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(NewProjectActivity.this, MemberActivity.class);
				// The request codes must match the ones onActivityResult checks: 2 for the leader,
				// 1 for participants.
				startActivityForResult(intent, 2);
			}
		});
		chengyue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(NewProjectActivity.this,
						ParticiPator_Activity.class);
				startActivityForResult(intent, 1);
			}
		});
		starttime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Date date = new Date();
				// The picker is seeded with today's date as yyyyMMdd, not with the date already
				// shown in the label.
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
				final DatePickerPopWindow popWindow = new DatePickerPopWindow(
						NewProjectActivity.this, df.format(date));

				final WindowManager.LayoutParams lp = getWindow()
						.getAttributes();
				// Dims the activity to half opacity while the popup is open; the dismiss listener
				// restores full opacity.
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);

				// Shown at the bottom of the screen, anchored to the end-time row.
				popWindow.showAtLocation(
						(View) findViewById(R.id.linear_project_endtime),
						Gravity.BOTTOM, 0, 0);

				/** 设置窗口消失监听 */
				popWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								WindowManager.LayoutParams lp = getWindow()
										.getAttributes();
								lp.alpha = 1.0f;
								getWindow().setAttributes(lp);
							}
						});

			}
		});
		endtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Date date = new Date();
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
				final DatePickerPopWindow2 popWindow = new DatePickerPopWindow2(
						NewProjectActivity.this, df.format(date));

				final WindowManager.LayoutParams lp = getWindow()
						.getAttributes();
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);

				popWindow.showAtLocation(
						(View) findViewById(R.id.linear_project_endtime),
						Gravity.BOTTOM, 0, 0);

				/** 设置窗口消失监听 */
				popWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								WindowManager.LayoutParams lp = getWindow()
										.getAttributes();
								lp.alpha = 1.0f;
								getWindow().setAttributes(lp);
							}
						});
			}
		});
		baocun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 项目名称
				RequestParams params = new RequestParams("UTF-8");
				String title = editText.getText().toString();
				String gaishu = editText2.getText().toString();
				// 1是创建
				if (flag == 1) {
					// Creation needs a leader, participants, a name and a description; otherwise a
					// toast is shown and nothing is sent.
					if (uid != null && uids != null && !title.isEmpty()
							&& !gaishu.isEmpty()) {
						params.addBodyParameter("admin", uid);
						params.addBodyParameter("users_list", uids);
						params.addBodyParameter("projects_title", title);
						params.addBodyParameter("projects_content", gaishu);
						// 暂无信息
						params.addBodyParameter("unames", "");
						params.addBodyParameter("customer", "");
						String stime = kaiView.getText().toString();
						String etime = jieView.getText().toString();
						// Removes every non-digit character, so the text "yyyy-MM-dd" becomes the
						// integer yyyyMMdd, which orders dates the same way the calendar does.
						String regEx = "[^0-9]";
						Pattern p = Pattern.compile(regEx);
						Matcher m = p.matcher(stime);
						Matcher m2 = p.matcher(etime);
						String timeS = m.replaceAll("").trim();
						String timeE = m2.replaceAll("").trim();
						int s = Integer.parseInt(timeS);
						int e = Integer.parseInt(timeE);
						// Equal dates are accepted; only an end date earlier than the start blocks
						// the request.
						if (e < s) {
							Toast.makeText(NewProjectActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
						} else {
							// The labels are sent as displayed, separators included, not as the
							// stripped digits.
							params.addBodyParameter("projects_time_s", stime);
							params.addBodyParameter("projects_time_e", etime);
							httpUtils
									.send(HttpMethod.POST,
											PathUtils
													.getNewProgect(oid, mac),
											params,
											new RequestCallBack<String>() {

												// A failed request does nothing, so the screen stays
												// open with its input.
												@Override
												public void onFailure(
														HttpException arg0,
														String arg1) {

												}

												@Override
												public void onSuccess(
														ResponseInfo<String> arg0) {
													// Notifies ProjectActivity through its static bj
													// field before closing.
													ProjectActivity.bj
															.bianji();
													finish();
												}

											});
						}
					} else {
						Toast.makeText(NewProjectActivity.this,
								"项目名称及项目概述和负责人及参与人不能为空", Toast.LENGTH_SHORT).show();
					}
					// 2是编辑
				} else {
					// Unlike creation, editing does not require a description.
					if (uid != null && uids != null && !title.isEmpty()) {
						params.addBodyParameter("admin", uid);
						params.addBodyParameter("users_list", uids);
						params.addBodyParameter("projects_title", title);
						// 暂无信息
						params.addBodyParameter("unames", "");
						params.addBodyParameter("customer", "");

						String stime = kaiView.getText().toString();
						String etime = jieView.getText().toString();
						String regEx = "[^0-9]";
						Pattern p = Pattern.compile(regEx);
						// Dates read from the project may carry a time part: only the date counts.
						Matcher m = p.matcher(stime.split(" ")[0]);
						Matcher m2 = p.matcher(etime.split(" ")[0]);
						String timeS = m.replaceAll("").trim();
						String timeE = m2.replaceAll("").trim();
						int s = Integer.parseInt(timeS);
						int e = Integer.parseInt(timeE);
						if (e < s) {
							Toast.makeText(NewProjectActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
						} else {
							// The full label texts are posted, including any time part that was
							// ignored in the comparison.
							params.addBodyParameter("projects_time_s", stime);
							params.addBodyParameter("projects_time_e", etime);
							// Editing posts the description as the form shows it.
							params.addBodyParameter("projects_content", gaishu);
							httpUtils
									.send(HttpMethod.POST,
											PathUtils.getBianJiProject(oid,
													mac, id),
											params,
											new RequestCallBack<String>() {

												@Override
												public void onFailure(
														HttpException arg0,
														String arg1) {

												}

												@Override
												public void onSuccess(
														ResponseInfo<String> arg0) {
													// The edit path notifies ProjectActivity through
													// xJian instead of bj.
													ProjectActivity.xJian
															.xinjian();
													finish();
												}

											});
						}
					} else {
						Toast.makeText(NewProjectActivity.this,
								"项目名称及负责人和参与人不能为空", Toast.LENGTH_SHORT).show();
					}

				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent, as when the picker returns without a result, changes nothing.
		if (data != null) {
			// Result code 1 is read as the participant picker's reply; otherwise a request code of
			// 2 is read as the leader picker's reply.
			if (resultCode == 1) {
				Bundle bundle = data.getExtras();
				nameString = bundle.getString("string");
				uids = bundle.getString("uids");
				int len = bundle.getInt("len");
				// The count comes from the picker's "len" extra, not from counting the ids.
				chengys.setText(len + "人");
			} else if (requestCode == 2) {
				Bundle bundle = data.getExtras();
				name = bundle.getString("name");
				uid = bundle.getString("uid");
				fname.setText(name);
			}
		}
	}

}
