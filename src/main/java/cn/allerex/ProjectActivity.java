/*
 * Shows a list of projects next to a pie chart of their status counts, loading both with HTTP GET
 * requests whose URLs PathUtils builds from the oid and mac kept in shared preferences. setdata
 * fetches the counts, fills the three count views and the chart, and then calls getListData, which
 * fetches one page of rows into the list that the adapter displays. page is shared state: a full
 * reload resets it to 0 and each load-more raises it by one. A response for page 0 replaces the
 * list, while later pages append to it. Row buttons open the detail or edit screen or delete a
 * project on the server, and pull-to-refresh, load-more and the bianji and xinjian callbacks all
 * run the loads again.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.Ralbebex.BianJi;
import cn.Ralbebex.XinJian;
import cn.rallazo.ProjectAdapter;
import cn.jalnenex.Projec;
import cn.swiperfreshlayoutscrollview.MyScrollListView;
import cn.swiperfreshlayoutscrollview.RefreshScrollviewLayout;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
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

public class ProjectActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener,
		RefreshScrollviewLayout.OnLoadListener, BianJi, XinJian {
	private ProgressBar loadingDialog;
	private PieChart mChart;
	private HttpUtils httputil = new HttpUtils();
	private MyScrollListView listView;
	private TextView wksView, jxzView, ywcView;
	/**
	 * Counts from the last status response: wating feeds the not-started view and the first slice,
	 * start feeds in-progress and stop feeds finished.
	 */
	private int wating, stop, start;
	private ImageView back, news;

	/**
	 * Page index sent with each list request; 0 is the first page, whose response clears list
	 * before rows are added.
	 */
	private int page = 0;// 计数 加载更多
	private String post_key, oid, mac;
	/**
	 * The adapter wraps list itself, so edits to list appear after notifyDataSetChanged.
	 */
	public static ProjectAdapter adapter;// 适配器
	private List<Projec> list = new ArrayList<Projec>();// 项目列表

	private RefreshScrollviewLayout mRefreshScrollviewLayout;// 自定义的 刷新/加载
																// viewgroup布局
	private RelativeLayout rLayout;
	public static BianJi bj;
	public static XinJian xJian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_project);
		initView();
		setAdapter();
		getOidMac();
		setdata();
		click();
		bj = this;
		xJian = this;
	}

	private void getOidMac() {
		oid = SharedPreferencesUtils.get(this, "oid", "").toString();
		mac = SharedPreferencesUtils.get(this, "mac", "").toString();
	}

	private void initView() {
		loadingDialog = (ProgressBar) findViewById(R.id.loading_progressBar);
		mChart = (PieChart) findViewById(R.id.spread_pie_chart);
		listView = (MyScrollListView) findViewById(R.id.listView_project_list);
		wksView = (TextView) findViewById(R.id.textView_project_wei);
		jxzView = (TextView) findViewById(R.id.textView_project_jin);
		ywcView = (TextView) findViewById(R.id.textView_project_ywc);
		back = (ImageView) findViewById(R.id.imageview_project_fanhui);
		news = (ImageView) findViewById(R.id.imageview_project_tianjia);
		mRefreshScrollviewLayout = (RefreshScrollviewLayout) findViewById(R.id.refreshScrollViewLayout_project_activity);
		mRefreshScrollviewLayout.setOnRefreshListener(this);
		mRefreshScrollviewLayout
				.setLoadingLayout((LinearLayout) findViewById(R.id.linearlayout_project1));
		mRefreshScrollviewLayout.setOnLoadListener(this);
		/** 设置刷新样式 **/
		mRefreshScrollviewLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_dark,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Gives focus to the root RelativeLayout at startup, both normally and in touch mode.
		rLayout = (RelativeLayout) findViewById(R.id.relative_projextactivty);
		rLayout.setFocusable(true);
		rLayout.setFocusableInTouchMode(true);
		rLayout.requestFocus();
		rLayout.requestFocusFromTouch();
	}

	private void setAdapter() {
		adapter = new ProjectAdapter(list, this);
		listView.setAdapter(adapter);
	}

	private void setdata() {
		// Resets paging so that the getListData call at the end fetches page 0 and its response
		// replaces the list.
		page = 0;
		httputil.send(HttpRequest.HttpMethod.GET, PathUtils.getProjectNum(oid, mac),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The progress bar is hidden only on success, because onFailure does
						// nothing.
						loadingDialog.setVisibility(View.GONE);
						if (arg0.result != null) {
							try {
								JSONObject jsonObject = new JSONObject(
										arg0.result);
								JSONObject data = jsonObject
										.getJSONObject("data");
								// getInt throws JSONException if data or any of these keys is
								// missing; the exception is caught below, and the views and chart
								// are left unchanged.
								wating = data.getInt("wating");
								stop = data.getInt("stop");
								start = data.getInt("start");
								wksView.setText(wating + "");
								jxzView.setText(start + "");
								ywcView.setText(stop + "");
								PieData mPieData = getPieData(3, 100, wating,
										start, stop);
								showChart(mChart, mPieData);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

				});
		// Sent right after the counts request without waiting for it, so the two responses may
		// arrive in either order.
		getListData();
	}

	private void click() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				intent.setClass(ProjectActivity.this,
						ProjectDetilsActivity.class);
				Bundle bundle = new Bundle();
				// The detail screen gets only the project id, under the key id.
				bundle.putInt("id", list.get(position).getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		news.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Sends flag 1 and nothing else, while the edit button opens the same activity
				// with flag 2 and the row's fields.
				bundle.putInt("flag", 1);
				intent.putExtras(bundle);
				intent.setClass(ProjectActivity.this, NewProjectActivity.class);
				startActivity(intent);
			}
		});

		listView.setDelButtonClickListener(new MyScrollListView.DelButtonClickListener() {

			@Override
			public void clickHappend(int pos) {
				// Captures id and position before the request, because the callback runs later;
				// the row is removed only after the server call succeeds.
				final int id = list.get(pos).getId();
				final int postion = pos;
				httputil.send(HttpRequest.HttpMethod.GET,
						PathUtils.getDeleteProject(oid, mac, id),
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {

							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								// remove(Object) drops the first element equal to the one found at
								// the saved position.
								list.remove(list.get(postion));
								adapter.notifyDataSetChanged();
							}

						});
			}
		});

		listView.setBianJiBtnClickListener(new MyScrollListView.BianJiBtnClickListener() {

			@Override
			public void clickBianji(int pos) {
				// Copies the tapped row's fields into the bundle under title, content, stime,
				// etime, uname and unames, with id and flag 2.
				String title = list.get(pos).getTitle();
				String stime = list.get(pos).getTime_s();
				String etime = list.get(pos).getTime_e();
				String uname = list.get(pos).getUname();
				String unames = list.get(pos).getUnames();
				int id = list.get(pos).getId();
				Intent intent = new Intent();
				intent.setClass(ProjectActivity.this, NewProjectActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", title);
				bundle.putString("content", list.get(pos).getContent());
				bundle.putString("stime", stime);
				bundle.putString("etime", etime);
				bundle.putString("uname", uname);
				bundle.putString("unames", unames);
				bundle.putInt("id", id);
				bundle.putInt("flag", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * Runs each time counts arrive and sets a 40 percent hole with a matching translucent ring, a
	 * starting rotation of 90 degrees and percent values, then the data.
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleColorTransparent(true);
		pieChart.setHoleRadius(40f); // 半径
		pieChart.setTransparentCircleRadius(40f); // 半透明圈

		pieChart.setDescriptionColor(getResources().getColor(
				R.color.transparent));
		pieChart.setDrawCenterText(true); // 饼状图中间可以添加文字
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90); // 初始旋转角度
		// 可以手动旋转
		pieChart.setRotationEnabled(true);
		// With percent values, slices of 2, 5 and 3 show as 20, 50 and 30 percent.
		pieChart.setUsePercentValues(true); // 显示成百分比
		pieChart.setCenterTextRadiusPercent(50);
		// 添加数据
		pieChart.setData(pieData);

		// 比例图标示
		Legend mLegend = pieChart.getLegend();
		mLegend.setEnabled(false); // 不显示
	}

	/**
	 * 构造饼状图数据：未开始、进行中、已完成三块
	 * 
	 * @param count
	 * @param range
	 * @return
	 */
	private PieData getPieData(int count, float range, float waiting,
			float inProgress, float finished) {
		// Labels, entries and colors are matched by index: 0 is waiting with red, 1 is in progress
		// with purple, and 2 is finished with green.
		ArrayList<String> xValues = new ArrayList<String>(); // xVals用来表示每个饼块上的内容

		xValues.add("未开始");
		xValues.add("进行中");
		xValues.add("已完成");

		ArrayList<Entry> yValues = new ArrayList<Entry>(); // yVals用来表示封装每个饼块的实际数据

		// 饼图数据
		yValues.add(new Entry(waiting, 0));// 设置每个饼状图百分比
		yValues.add(new Entry(inProgress, 1));
		yValues.add(new Entry(finished, 2));

		// y 轴的集合
		PieDataSet pieDataSet = new PieDataSet(yValues, "");

		pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离

		pieDataSet.setValueTextColor(getResources().getColor(
				R.color.transparent));

		ArrayList<Integer> colors = new ArrayList<Integer>();
		// 饼图颜色
		colors.add(Color.rgb(255, 66, 72));
		colors.add(Color.rgb(113, 87, 161));
		colors.add(Color.rgb(120, 170, 109));

		pieDataSet.setColors(colors);

		// 选中态多出的长度
		float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
		pieDataSet.setSelectionShift(px);

		return new PieData(xValues, pieDataSet);
	}

	@Override
	public void onRefresh() {
		// After a 2000 ms delay the reload runs; setRefreshing(false) is called as soon as the
		// requests are sent, not when their responses come back.
		mRefreshScrollviewLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				// setdata resets page to 0 and calls getListData itself, so together with the next
				// line two page-0 requests go out, and each response clears list first.
				setdata();
				getListData();
				mRefreshScrollviewLayout.setRefreshing(false);
			}
		}, 2000);
	}

	@Override
	public void onLoad() {
		mRefreshScrollviewLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Each load-more raises page by one; after two loads page is 2, and its rows are
				// appended after those of pages 0 and 1. The increment happens before the request,
				// so it stays even if the request fails.
				page++;
				getListData();
				mRefreshScrollviewLayout.setRefreshing(false);
				mRefreshScrollviewLayout.setLoading(false);
			}
		}, 2000);
	}

	private void getListData() {

		post_key = "project_plan";
		httputil.send(HttpRequest.HttpMethod.GET,
				PathUtils.getProject(post_key, page, oid, mac),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(ProjectActivity.this, "正在加载中...",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						// page is read when the response arrives, not when the request was sent,
						// so a reset or increment in between decides whether rows replace or
						// append.
						if (page == 0) {
							list.clear();
						}

						JSONObject jsonRows = null;
						String result = arg0.result;

						try {
							if (result != null) {
								JSONObject jsonObject = new JSONObject(
										arg0.result);
								JSONArray jsonArray = jsonObject
										.getJSONArray("rows");
								for (int i = 0; i < jsonArray.length(); i++) {

									jsonRows = jsonArray.getJSONObject(i);
									String title = jsonRows
											.optString("projects_title");
									String content = jsonRows
											.optString("projects_content");
									String time_s, time_e;
									// A row without projects_time_s takes the first eight
									// characters of _ctime, and projects_time_e falls back to
									// _mtime the same way. If a fallback key is also missing, the
									// JSONException ends the loop and the rows already added are
									// kept.
									if (!jsonRows.has("projects_time_s")) {
										String ctime = jsonRows
												.getString("_ctime");
										time_s = ctime.substring(0, 8);
									} else
										time_s = jsonRows
												.getString("projects_time_s");
									if (!jsonRows.has("projects_time_e")) {
										String mtime = jsonRows
												.getString("_mtime");
										time_e = mtime.substring(0, 8);
									} else
										time_e = jsonRows
												.getString("projects_time_e");
									// Id is required and its absence ends parsing, while the text
									// fields use optString and become empty strings when absent.
									int id = jsonRows.getInt("Id");
									String uname = jsonRows.optString("admin");
									String unames = jsonRows
											.optString("users_list");
									Projec projec = new Projec(title, content,
											time_s, time_e, uname, unames, id);
									list.add(projec);
								}
								// Runs only after every row has parsed; if parsing stops early,
								// the rows added so far stay in list without this notification.
								listView.requestLayout();
								adapter.notifyDataSetChanged();

							} else {
								// A null result leaves list as it is, except that a page-0
								// response has already cleared it.
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});

	}

	@Override
	public void bianji() {
		list.clear();
		setdata();
		getListData();
	}

	@Override
	public void xinjian() {
		list.clear();
		setdata();
		getListData();
	}
}
