/*
 * Builds the home screen fragment. It reads oid and mac from shared preferences and puts them into
 * every request: work times and rank, badge counts for mail and notices, and the work-circle feed.
 * Feed items are parsed from one JSON shape in four places: the cached copy, a background fetch,
 * pull-down refresh, and paged load. Each turns them into Gzlist objects appended to
 * list_gongzuoquan, which GZListAdapter shows once myHandler gets message 1. The page field tracks
 * the feed page: pull-down, gong and deletegzq reset it to 0, and pull-up increments it. The
 * fragment stores itself in static fields so other code can call back into it.
 */
package cn.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.Ralbebex.DeleteGongZQ;
import cn.Ralbebex.GongZuoQ;
import cn.Ralbebex.MailState;
import cn.Ralbebex.NetCall;
import cn.Ralbebex.NotticState;
import cn.rallazo.GZListAdapter;
import cn.jalnenex.Commit;
import cn.jalnenex.Gzlist;
import cn.quarevex.wanpan.WanPanActivity;
import cn.gzlist.AnnounceActivity;
import cn.allerex.BoKeLieBiaoActivity;
import cn.allerex.CustomerActivity;
import cn.allerex.MailActivity;
import cn.allerex.MainActivity;
import cn.allerex.MinCiActivity;
import cn.allerex.PayrollActivity;
import cn.allerex.ProjectActivity;
import cn.allerex.R;
import cn.allerex.ShangBrsActivity;
import cn.allerex.TongzhiActivity;
import cn.allerex.TouyingActivity;
import cn.allerex.WaichuQiandaoActivity;
import cn.allerex.kaoqing.Kaoqing_rukou_Activity;
import cn.swiperfreshlayoutscrollview.MyFreshScrollview;
import cn.swiperfreshlayoutscrollview.RefreshScrollviewLayout;
import cn.beldelix.HttpUtil;
import cn.beldelix.ListViewForScrollView;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class Fragment_rukou extends Fragment implements View.OnClickListener, NotticState,
		SwipeRefreshLayout.OnRefreshListener, RefreshScrollviewLayout.OnLoadListener, MailState, NetCall, GongZuoQ,
		DeleteGongZQ {
	/**
	 * Read once in getMacOid. They are empty strings when the preference is absent and are passed
	 * as they are into every request URL.
	 */
	private String oid;
	private String mac;
	/**
	 * Each of these static fields is set to this in onCreateView, so it holds the most recently
	 * created view of this fragment. Callers reach mails, nottic, gong, deletegzq and getNet
	 * through them.
	 */
	public static NetCall netCall;
	public static NotticState notticState;
	public static MailState callState;
	public static GongZuoQ gongZuoQ;
	public static DeleteGongZQ deleteGongZQ;

	private TextView text_jinri;

	/**
	 * Work-start and work-end times from loadData. They stay null until that request succeeds, and
	 * onClick forwards whatever they hold at tap time.
	 */
	private String am;
	private String pm;
	/**
	 * Rank string from the second loadData request, forwarded to MinCiActivity together with am.
	 */
	private String order;
	/**
	 * Written by the background thread in setState before it sends message 3. myHandler then reads
	 * notice and mail from here to set the badges.
	 */
	private String approve;
	private String notice;
	private String mail;

	private LinearLayout linearLayout_internetInfo_rukou;
	private TextView textView_owifi_main_shangban;
	private TextView textView_owifi_main_xiaban;
	private TextView textView_owifi_main_zaixian;
	private TextView textView_owifi_main_mingci;
	private ImageView imageView_tongzhi;
	private TextView textView_owifi_main_tongxunlu;
	private TextView textView_owifi_main_youjian;
	private TextView textView_owifi_main_sign;
	private TextView textView_owifi_main_gongzuoquan;
	private TextView textView_owifi_main_myshenqing;
	private TextView textView_owifi_main_mushengpi;
	private TextView textView_owifi_main_wangpan;
	private TextView textView_owifi_main_touyin;
	private TextView textView_mail;

	private ListViewForScrollView listView_gongzuoquan;
	private MyFreshScrollview scrollView_refresh;
	private RelativeLayout relativeLayout_fragment_rukou;

	private ImageButton imageButton;


	/**
	 * Built at the end of onCreateView over the same list_gongzuoquan instance. Every clear or add
	 * on that list is what the adapter shows after notifyDataSetChanged.
	 */
	private GZListAdapter adapter;

	/**
	 * Single xUtils client shared by all asynchronous requests here. Its callbacks touch views
	 * directly.
	 */
	private HttpUtils httpUtils = new HttpUtils();

	private TextView textView_notice;

	private RefreshScrollviewLayout swipeRefreshLayout;
	// 封装的数据
	private List<Gzlist> list_gongzuoquan = new ArrayList<Gzlist>();
	/*
	 * 封装数据变量
	 */
	private String id;
	/**
	 * Scratch fields overwritten for every parsed feed item. commits, listname and listworkid get
	 * new lists per item, and imgnum, listUrl and thumb_imgs are reset to null per item. Because
	 * of this, each Gzlist keeps its own values rather than sharing the previous item's.
	 */
	private String imgnum;
	private String[] listUrl;
	private String[] thumb_imgs;
	private List<Commit> commits;
	private List<String> listname;
	private List<String> listworkid;

	/**
	 * Zero-based feed page used in the feed URLs. onLoad raises it by one per pull-up, and a
	 * failed loadPage lowers it again, but never below 0.
	 */
	private int page = 0;// 页数

	/**
	 * The call order matters. netCall is set first, and getMacOid must run before any request
	 * because the URLs use oid and mac. initView must run before setState, gonzuoquan and
	 * loadData, because their callbacks touch the views. Message 1 from the cache path is only
	 * queued here and handled after this method returns, when adapter has been assigned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_owifi_main, container, false);
		netCall = this;
		getMacOid();
		initView(view);
		setState();
		gonzuoquan();
		loadData();
		setListener();
		getPhoneModle();
		notticState = this;
		callState = this;
		gongZuoQ = this;
		deleteGongZQ=this;
		adapter = new GZListAdapter(list_gongzuoquan, getActivity(), listView_gongzuoquan);
		listView_gongzuoquan.setAdapter(adapter);
		return view;
	}

	/**
	 * 获取手机型号
	 */
	private void getPhoneModle() {
	}

	/**
	 * 获取mac,oid
	 */
	private void getMacOid() {
		// The utility returns an Object, cast to String here. The default "" is returned when the
		// key was never stored.
		oid = (String) SharedPreferencesUtils.get(this.getActivity(), "oid", "");
		mac = (String) SharedPreferencesUtils.get(this.getActivity(), "mac", "");
	}

	/**
	 * 初始化View
	 */
	private void initView(View view) {
		// Looks up every view used later and wires the refresh layout. This object serves as both
		// the pull-down listener and the pull-up listener.
		linearLayout_internetInfo_rukou = (LinearLayout) view.findViewById(R.id.linearLayout_internetInfo_rukou);
		swipeRefreshLayout = (RefreshScrollviewLayout) view.findViewById(R.id.swipeRefreshLayout);
		// The given layout is the footer the refresh layout uses while a pull-up load is in
		// progress.
		swipeRefreshLayout.setLoadingLayout((LinearLayout) view.findViewById(R.id.listLayouthhhhh));
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setOnLoadListener(this);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_dark,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);

		scrollView_refresh = (MyFreshScrollview) view.findViewById(R.id.scrollView_refresh);
		imageView_tongzhi = (ImageView) view.findViewById(R.id.imageView_tongzhi);
		textView_owifi_main_shangban = (TextView) view.findViewById(R.id.textView_owifi_main_shangban);
		textView_owifi_main_xiaban = (TextView) view.findViewById(R.id.textView_owifi_main_xiaban);
		textView_owifi_main_zaixian = (TextView) view.findViewById(R.id.textView_owifi_main_zaixian);
		textView_owifi_main_mingci = (TextView) view.findViewById(R.id.textView_owifi_main_mingci);
		textView_owifi_main_tongxunlu = (TextView) view.findViewById(R.id.textView_owifi_main_tongxunlu);
		textView_owifi_main_youjian = (TextView) view.findViewById(R.id.textView_owifi_main_youjian);
		textView_owifi_main_sign = (TextView) view.findViewById(R.id.textView_owifi_main_sign);
		textView_owifi_main_gongzuoquan = (TextView) view.findViewById(R.id.textView_owifi_main_gongzuoquan);
		textView_owifi_main_myshenqing = (TextView) view.findViewById(R.id.textView_owifi_main_myshenqing);
		textView_owifi_main_mushengpi = (TextView) view.findViewById(R.id.textView_owifi_main_mushengpi);
		textView_owifi_main_wangpan = (TextView) view.findViewById(R.id.textView_owifi_main_wangpan);
		textView_owifi_main_touyin = (TextView) view.findViewById(R.id.textView_owifi_main_touyin);
		textView_mail = (TextView) view.findViewById(R.id.textView_new_mail);
		text_jinri = (TextView) view.findViewById(R.id.text_jinri);
		listView_gongzuoquan = (ListViewForScrollView) view.findViewById(R.id.listView_gongzuoquan);
		relativeLayout_fragment_rukou = (RelativeLayout) view.findViewById(R.id.relativeLayout_fragment_rukou);
		textView_notice = (TextView) view.findViewById(R.id.textView_new_notice);
		imageButton = (ImageButton) view.findViewById(R.id.imageButton1);

		/*
		 * 加载之后上拉fragment不回到顶部
		 */
		relativeLayout_fragment_rukou.setFocusable(true);
		relativeLayout_fragment_rukou.setFocusableInTouchMode(true);
		relativeLayout_fragment_rukou.requestFocus();
		relativeLayout_fragment_rukou.requestFocusFromTouch();
	}

	/**
	 * 加载上下班时间
	 */
	private void loadData() {
		// Two independent GET requests that may finish in either order. Each failure handler only
		// stops the pull-down spinner. A success stores the values and writes them straight into
		// the views.
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getShangxiaban(oid, mac), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// Keys s, e and devnum must all be present. If any getString throws, the
					// exception is printed and none of the three views change.
					am = jsonObject.getString("s");
					pm = jsonObject.getString("e");
					String devnum = jsonObject.getString("devnum");
					textView_owifi_main_shangban.setText(am);
					textView_owifi_main_xiaban.setText(pm);
					// Shows the count with a fixed prefix. For example, devnum "12" shows as
					// 在线:12.
					textView_owifi_main_zaixian.setText("在线:" + devnum);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		// 取得自己的顺序
		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getShangbanmingci(oid, mac), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					order = jsonObject.getString("order");
					textView_owifi_main_mingci.setText(order);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 取得工作圈列表，存入List中
	 */
	private void gonzuoquan() {
		// Two phases. If a cached feed JSON exists, it is parsed synchronously so the list can
		// show at once. A background thread then always fetches the current page, which is 0 on
		// first creation.
		if (SharedPreferencesUtils.contains(this.getActivity(), "json")) {
			// 将缓存中的数据显示出来
			String jString = (String) SharedPreferencesUtils.get(this.getActivity(), "json", "");
			try {
				JSONArray jsonArray = new JSONArray(jString);
				// Each item requires addr, myinfo with uname, img, mac and department, topic,
				// mtime, comments and Id. A missing one throws and ends the loop through the outer
				// catch. Items already added stay in the list, but message 1 is not sent.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String address = jsonObject.getString("addr");
					JSONObject myinfo = jsonObject.getJSONObject("myinfo");
					String uname = myinfo.getString("uname");
					String img = myinfo.getString("img");
					String Umac = myinfo.getString("mac");
					String department = myinfo.getString("department");
					String topic = jsonObject.getString("topic");
					String mtime = jsonObject.getString("mtime");
					JSONArray comments = jsonObject.getJSONArray("comments");
					commits = new ArrayList<Commit>();
					// Comments without a myinfo object are skipped. For those kept, optString
					// gives "" for a missing topic, uname or img.
					if (comments.length() != 0) {
						for (int j = 0; j < comments.length(); j++) {
							JSONObject jsonObject2 = comments.getJSONObject(j);
							String commitstr = jsonObject2.optString("topic");
							boolean has = jsonObject2.has("myinfo");
							if (has) {
								JSONObject commentInfo = jsonObject2.getJSONObject("myinfo");
								String name = commentInfo.optString("uname");
								String codeurl = commentInfo.optString("img");
								Commit commit = new Commit(commitstr, name, codeurl);
								commits.add(commit);
							}
						}
					}
					// points is optional. listname and listworkid hold its names and worker ids at
					// matching positions, and are empty without it.
					boolean has = jsonObject.has("points");
					listname = new ArrayList<String>();
					listworkid = new ArrayList<String>();
					if (has) {
						JSONArray points = jsonObject.getJSONArray("points");
						if (points.length() != 0) {
							for (int j = 0; j < points.length(); j++) {

								JSONObject jsonObject2 = points.getJSONObject(j);
								String pointUname = jsonObject2.optString("uname");
								String workerid = jsonObject2.optString("workerid");
								listname.add(pointUname);
								listworkid.add(workerid);
							}
						}
					}
					id = jsonObject.getString("Id");
					imgnum = null; listUrl = null; thumb_imgs = null;// 没有图片的条目不沿用上一条的图片
					boolean hasImgnum = jsonObject.has("imgnum");
					if (hasImgnum) {
						imgnum = jsonObject.getString("imgnum");
						// imgnum arrives as a string and sets both array sizes. For example,
						// imgnum "2" reads keys img0 and img1 into listUrl, and thumb_img0 and
						// thumb_img1 into thumb_imgs. A missing key, or an imgnum that is not a
						// number, is caught by the catch below.
						listUrl = new String[Integer.valueOf(imgnum)];
						thumb_imgs = new String[Integer.valueOf(imgnum)];
						for (int j = 0; j < Integer.parseInt(imgnum); j++) {
							listUrl[j] = jsonObject.getString("img" + j);
						}
						for (int j = 0; j < Integer.parseInt(imgnum); j++) {
							thumb_imgs[j] = jsonObject.getString("thumb_img" + j);
						}
					}
					// from is optional and stays null for items that lack it.
					String from = null;
					boolean hasFrom = jsonObject.has("from");
					if (hasFrom) {
						from = jsonObject.getString("from");
					}
					/*
					 * 处理完毕
					 */
					Gzlist gzlist = new Gzlist(uname, img, topic, mtime, department, imgnum, listUrl, thumb_imgs, id,
							commits, listname, listworkid, address, Umac, from);
					list_gongzuoquan.add(gzlist);
				}

				// 数据封装完毕
				myHandler.sendEmptyMessage(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The network call blocks, so it runs on a new thread. HttpUtil.getEntity fetches the body
		// there, and all parsing and list changes are posted back through myHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					HttpEntity httpEntity = HttpUtil.getEntity(0,
							PathUtils.getGongzuoquangData(oid, mac, page), null);
					String result = EntityUtils.toString(httpEntity);
					// 列表只在主线程改（它是列表视图的数据）
					myHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
					/*
					 * 替换缓存中的数据
					 */
					if (result != null) {
						// A non-null response replaces the cache. If a cached copy existed, the
						// list currently holds its items, so it is cleared first to avoid showing
						// them twice. Without a cache, nothing is cleared and the fresh items are
						// appended.
						if (SharedPreferencesUtils.contains(Fragment_rukou.this.getActivity(), "json")) {
							list_gongzuoquan.clear();
							SharedPreferencesUtils.remove(Fragment_rukou.this.getActivity(), "json");
						}
						// The raw response text is stored, so the next creation of this fragment
						// can show it before the network answers.
						SharedPreferencesUtils.put(Fragment_rukou.this.getActivity(), "json", result);
					}
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String address = jsonObject.getString("addr");
						JSONObject myinfo = jsonObject.getJSONObject("myinfo");
						String uname = myinfo.getString("uname");
						String img = myinfo.getString("img");
						String Umac = myinfo.getString("mac");
						String department = myinfo.getString("department");
						String topic = jsonObject.getString("topic");
						String mtime = jsonObject.getString("mtime");
						JSONArray comments = jsonObject.getJSONArray("comments");
						commits = new ArrayList<Commit>();
						if (comments.length() != 0) {
							for (int j = 0; j < comments.length(); j++) {
								JSONObject jsonObject2 = comments.getJSONObject(j);
								String commitstr = jsonObject2.optString("topic");
								boolean has = jsonObject2.has("myinfo");
								if (has) {
									JSONObject commentInfo = jsonObject2.getJSONObject("myinfo");
									String name = commentInfo.optString("uname");
									String codeurl = commentInfo.optString("img");
									Commit commit = new Commit(commitstr, name, codeurl);
									commits.add(commit);
								}
							}
						}
						boolean has = jsonObject.has("points");
						listname = new ArrayList<String>();
						listworkid = new ArrayList<String>();
						if (has) {
							JSONArray points = jsonObject.getJSONArray("points");
							if (points.length() != 0) {
								for (int j = 0; j < points.length(); j++) {
									JSONObject jsonObject2 = points.getJSONObject(j);
									String pointUname = jsonObject2.optString("uname");
									String workerid = jsonObject2.optString("workerid");
									listname.add(pointUname);
									listworkid.add(workerid);
								}
							}
						}
						id = jsonObject.getString("Id");
						imgnum = null; listUrl = null; thumb_imgs = null;// 没有图片的条目不沿用上一条的图片
						boolean hasImgnum = jsonObject.has("imgnum");
						if (hasImgnum) {
							imgnum = jsonObject.getString("imgnum");
							listUrl = new String[Integer.valueOf(imgnum)];
							for (int j = 0; j < Integer.parseInt(imgnum); j++) {
								listUrl[j] = jsonObject.getString("img" + j);
							}
							thumb_imgs = new String[Integer.valueOf(imgnum)];
							for (int j = 0; j < Integer.parseInt(imgnum); j++) {
								thumb_imgs[j] = jsonObject.getString("thumb_img" + j);
							}

						}
						String from = null;
						boolean hasFrom = jsonObject.has("from");
						if (hasFrom) {
							from = jsonObject.getString("from");
						}
						/*
						 * 处理完毕
						 */
						Gzlist gzlist = new Gzlist(uname, img, topic, mtime, department, imgnum, listUrl, thumb_imgs,
								id, commits, listname, listworkid, address, Umac, from);
						list_gongzuoquan.add(gzlist);
					}
					// 数据封装完毕
					myHandler.sendEmptyMessage(1);
							} catch (Exception e) {
								e.printStackTrace();
								myHandler.sendEmptyMessage(1);// 列表可能已清空，也要通知适配器
							}
						}
					});
				} catch (Exception e) {
					// A network or read failure here only prints the trace. Nothing is posted to
					// the handler, so the list keeps whatever the cache path loaded.
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 获取新的通知，新的邮件
	 */
	private void setState() {
		// Requests the same state URL twice. The background thread stores approve, mail and notice
		// in fields and signals message 3, and the handler updates the badges. The xUtils request
		// updates the same badges directly. Whichever finishes last decides what the badges show.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpEntity httpEntity = HttpUtil.getEntity(0, PathUtils.getSTATE(oid, mac), null);
					String result = EntityUtils.toString(httpEntity);
					// The body is parsed only when an entity came back. Message 3 is sent only
					// after all three fields parsed.
					if (httpEntity != null) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							approve = jsonObject.getString("approval_count");
							mail = jsonObject.getString("new_mail_count");
							// These keys must match the server JSON exactly as spelled here. A
							// missing key throws before message 3 is sent, leaving the badges as
							// they were.
							notice = jsonObject.getString("new_notice_connt");
							myHandler.sendEmptyMessage(3);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getSTATE(oid, mac), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> re) {
				// Any successful answer means the server was reached, so the no-network banner is
				// hidden even if parsing fails afterwards.
				linearLayout_internetInfo_rukou.setVisibility(View.GONE);
				String result = re.result;
				try {
					if (result != null) {
						JSONObject jsonObject = new JSONObject(re.result);
						// The value is discarded, but getString still throws if the key is
						// missing. That skips both badge updates below.
						jsonObject.getString("approval_count");
						String mail = jsonObject.getString("new_mail_count");
						String notice = jsonObject.getString("new_notice_connt");
						// A count of "0" hides the badge. Any other string, for example "3", shows
						// it with that text.
						if (mail.equals("0")) {
							textView_mail.setVisibility(View.GONE);
						} else {
							textView_mail.setVisibility(View.VISIBLE);
							textView_mail.setText(mail);
						}
						if (notice.equals("0")) {
							textView_notice.setVisibility(View.GONE);
						} else {
							textView_notice.setVisibility(View.VISIBLE);
							textView_notice.setText(notice);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Every entry view except the image button is handled by this fragment's onClick. The image
	 * button gets its own listener that opens AnnounceActivity.
	 */
	private void setListener() {
		imageView_tongzhi.setOnClickListener(this);
		textView_owifi_main_mingci.setOnClickListener(this);
		textView_owifi_main_zaixian.setOnClickListener(this);
		text_jinri.setOnClickListener(this);
		textView_owifi_main_tongxunlu.setOnClickListener(this);
		textView_owifi_main_youjian.setOnClickListener(this);
		textView_owifi_main_sign.setOnClickListener(this);
		textView_owifi_main_gongzuoquan.setOnClickListener(this);
		textView_owifi_main_myshenqing.setOnClickListener(this);
		textView_owifi_main_mushengpi.setOnClickListener(this);
		textView_owifi_main_wangpan.setOnClickListener(this);
		textView_owifi_main_touyin.setOnClickListener(this);
		textView_owifi_main_shangban.setOnClickListener(this);
		textView_owifi_main_xiaban.setOnClickListener(this);
		imageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(),AnnounceActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Before any branch runs, this builds a transaction that hides the first four fragments of
		// MainActivity.fragmentList and stores it in MainActivity.fragmentTransaction. It is not
		// committed in this method. fragmentList must hold at least four entries.
		MainActivity.fragmentTransaction = MainActivity.fragmentManager.beginTransaction()
				.hide(MainActivity.fragmentList[0]).hide(MainActivity.fragmentList[1])
				.hide(MainActivity.fragmentList[2]).hide(MainActivity.fragmentList[3]);
		switch (v.getId()) {
		case R.id.text_jinri:
			// Tapping the today label scrolls the page back to the top instead of opening a
			// screen.
			scrollView_refresh.smoothScrollTo(0, 0);
			break;
		case R.id.imageView_tongzhi:
			Intent intent1 = new Intent(getActivity(), TongzhiActivity.class);
			startActivity(intent1);
			break;
		case R.id.textView_owifi_main_shangban:
			// Start and end times open the same activity. The amorpm extra tells it which time it
			// was given. am or pm may still be null if loadData has not succeeded yet.
			Intent intent8 = new Intent(getActivity(), Kaoqing_rukou_Activity.class);
			intent8.putExtra("am", am);
			intent8.putExtra("amorpm", "am");
			startActivity(intent8);
			break;
		case R.id.textView_owifi_main_xiaban:
			Intent intent9 = new Intent(getActivity(), Kaoqing_rukou_Activity.class);
			intent9.putExtra("pm", pm);
			intent9.putExtra("amorpm", "pm");
			startActivity(intent9);
			break;
		case R.id.textView_owifi_main_mingci:
			// The rank screen receives both the start time and the rank. Either can be null before
			// its request returns.
			Intent intent7 = new Intent(getActivity(), MinCiActivity.class);
			intent7.putExtra("am", am);
			intent7.putExtra("order", order);
			startActivity(intent7);
			break;
		case R.id.textView_owifi_main_zaixian:
			Intent intent6 = new Intent(getActivity(), ShangBrsActivity.class);
			startActivity(intent6);
			break;
		case R.id.textView_owifi_main_tongxunlu:
			Intent intentp = new Intent();
			intentp.setClass(getActivity(), ProjectActivity.class);
			startActivity(intentp);
			break;
		case R.id.textView_owifi_main_youjian:
			Intent intent3 = new Intent(getActivity(), MailActivity.class);
			startActivity(intent3);
			break;
		case R.id.textView_owifi_main_sign:
			Intent intent = new Intent(getActivity(), WaichuQiandaoActivity.class);
			startActivity(intent);
			break;
		case R.id.textView_owifi_main_gongzuoquan:
			Intent intent2 = new Intent(getActivity(), BoKeLieBiaoActivity.class);
			startActivity(intent2);
			break;
		case R.id.textView_owifi_main_myshenqing:
			Intent intent5 = new Intent(getActivity(), PayrollActivity.class);
			startActivity(intent5);
			break;
		case R.id.textView_owifi_main_mushengpi:
			Intent intentC = new Intent();
			intentC.setClass(getActivity(), CustomerActivity.class);
			startActivity(intentC);
			break;
		case R.id.textView_owifi_main_wangpan:
			Intent intent10 = new Intent(getActivity(), WanPanActivity.class);
			startActivity(intent10);
			break;
		case R.id.textView_owifi_main_touyin:
			Intent intent4 = new Intent(getActivity(), TouyingActivity.class);
			startActivity(intent4);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs after a 1000 ms delay. It empties the list, reloads badges and times, and refetches
	 * page 0. The clear only becomes visible when message 1 reaches the adapter. page must be
	 * reset before the URL on the next line is built, or an older page would be fetched into the
	 * empty list.
	 */
	@Override
	public void onRefresh() {
		swipeRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				list_gongzuoquan.clear();
				setState();
				loadData();
				page = 0;
				httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getGongzuoquangData(oid, mac, page),
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error, String msg) {
								swipeRefreshLayout.setRefreshing(false);
								myHandler.sendEmptyMessage(1);// 列表已清空，也要通知适配器
							}

							@SuppressWarnings("null")
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// Same item layout as in gonzuoquan. Here only JSONException is
								// caught, and it still sends message 1 so the view matches the
								// cleared list.
								String result = responseInfo.result;
								try {
									JSONArray jsonArray = new JSONArray(result);
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject = jsonArray.getJSONObject(i);
										String address = jsonObject.getString("addr");
										JSONObject myinfo = jsonObject.getJSONObject("myinfo");
										String uname = myinfo.getString("uname");
										String img = myinfo.getString("img");
										String Umac = myinfo.getString("mac");
										String department = myinfo.getString("department");
										String topic = jsonObject.getString("topic");
										String mtime = jsonObject.getString("mtime");
										JSONArray comments = jsonObject.getJSONArray("comments");
										commits = new ArrayList<Commit>();
										if (comments.length() != 0) {
											for (int i1 = 0; i1 < comments.length(); i1++) {
												JSONObject jsonObject2 = comments.getJSONObject(i1);
												String commitstr = jsonObject2.optString("topic");
												boolean has = jsonObject2.has("myinfo");
												if (has) {
													JSONObject commentInfo = jsonObject2.getJSONObject("myinfo");
													String name = commentInfo.optString("uname");
													String codeurl = commentInfo.optString("img");
													Commit commit = new Commit(commitstr, name, codeurl);
													commits.add(commit);
												}
											}
										}
										boolean has = jsonObject.has("points");
										listname = new ArrayList<String>();
										listworkid = new ArrayList<String>();
										if (has) {
											JSONArray points = jsonObject.getJSONArray("points");
											if (points.length() != 0) {
												for (int j = 0; j < points.length(); j++) {

													JSONObject jsonObject2 = points.getJSONObject(j);
													String pointUname = jsonObject2.optString("uname");
													String workerid = jsonObject2.optString("workerid");
													listname.add(pointUname);
													listworkid.add(workerid);
												}
											}
										}
										id = jsonObject.getString("Id");
										imgnum = null; listUrl = null; thumb_imgs = null;// 没有图片的条目不沿用上一条的图片
										boolean hasImgnum = jsonObject.has("imgnum");
										if (hasImgnum) {
											imgnum = jsonObject.getString("imgnum");
											listUrl = new String[Integer.valueOf(imgnum)];
											for (int j = 0; j < Integer.parseInt(imgnum); j++) {
												listUrl[j] = jsonObject.getString("img" + j);
											}
											thumb_imgs = new String[Integer.valueOf(imgnum)];
											for (int j = 0; j < Integer.parseInt(imgnum); j++) {
												thumb_imgs[j] = jsonObject.getString("thumb_img" + j);
											}

										}
										String from = null;
										boolean hasFrom = jsonObject.has("from");
										if (hasFrom) {
											from = jsonObject.getString("from");
										}
										/*
										 * 处理完毕
										 */
										Gzlist gzlist = new Gzlist(uname, img, topic, mtime, department, imgnum,
												listUrl, thumb_imgs, id, commits, listname, listworkid, address, Umac,
												from);
										list_gongzuoquan.add(gzlist);
									}
									// 数据封装完毕
									myHandler.sendEmptyMessage(1);
								} catch (JSONException e) {
									e.printStackTrace();
									myHandler.sendEmptyMessage(1);
								}
							}
						});

			}
		}, 1000);
	}

	@Override
	public void onLoad() {
		// Stops both the loading footer and the refresh spinner before the request goes out. New
		// items appear when loadPage sends message 1.
		swipeRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setLoading(false);
				swipeRefreshLayout.setRefreshing(false);
				// Moves to the next page before loading it. For example, after page 0 a pull-up
				// sets page to 1. If that request fails, loadPage returns page to 0, so the next
				// pull-up asks for 1 again.
				page++;
				loadPage();
			}
		}, 1000);
	}

	@SuppressWarnings("null")
	public void loadPage() {
		// Appends the items of the page currently held in page to the list. A failed request
		// leaves the list as it was, and the adapter is still told (gong may have emptied it);
		// a failed later page is asked for again on the next pull-up.
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://vpn.app.example:8080/appagent/api-app-get-share.php?oid=" + oid
				+ "&mac=" + mac + "&page=" + page, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// Guards against going below zero. For example, after gong resets page to
						// 0, a failed load keeps it at 0 instead of -1.
						if (page > 0) {
							page--;
						}
						myHandler.sendEmptyMessage(1);
					}

					@SuppressWarnings("null")
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Items are appended after whatever the list already holds. Only gong and
						// deletegzq clear the list before calling here. onLoad does not.
						String result = responseInfo.result;
						try {
							JSONArray jsonArray = new JSONArray(result);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								String address = jsonObject.getString("addr");
								JSONObject myinfo = jsonObject.getJSONObject("myinfo");
								String uname = myinfo.getString("uname");
								String img = myinfo.getString("img");
								String Umac = myinfo.getString("mac");
								String department = myinfo.getString("department");
								String topic = jsonObject.getString("topic");
								String mtime = jsonObject.getString("mtime");
								JSONArray comments = jsonObject.getJSONArray("comments");
								commits = new ArrayList<Commit>();
								if (comments.length() != 0) {
									for (int i1 = 0; i1 < comments.length(); i1++) {
										JSONObject jsonObject2 = comments.getJSONObject(i1);
										String commitstr = jsonObject2.optString("topic");
										boolean has = jsonObject2.has("myinfo");
										if (has) {
											JSONObject commentInfo = jsonObject2.getJSONObject("myinfo");
											String name = commentInfo.optString("uname");
											String codeurl = commentInfo.optString("img");
											Commit commit = new Commit(commitstr, name, codeurl);
											commits.add(commit);
										}
									}
								}
								boolean has = jsonObject.has("points");
								listname = new ArrayList<String>();
								listworkid = new ArrayList<String>();
								if (has) {
									JSONArray points = jsonObject.getJSONArray("points");
									if (points.length() != 0) {
										for (int j = 0; j < points.length(); j++) {

											JSONObject jsonObject2 = points.getJSONObject(j);
											String pointUname = jsonObject2.optString("uname");
											String workerid = jsonObject2.optString("workerid");
											listname.add(pointUname);
											listworkid.add(workerid);
										}
									}
								}
								id = jsonObject.getString("Id");
								imgnum = null; listUrl = null; thumb_imgs = null;// 没有图片的条目不沿用上一条的图片
								boolean hasImgnum = jsonObject.has("imgnum");
								if (hasImgnum) {
									imgnum = jsonObject.getString("imgnum");
									listUrl = new String[Integer.valueOf(imgnum)];
									for (int i2 = 0; i2 < Integer.parseInt(imgnum); i2++) {
										listUrl[i2] = jsonObject.getString("img" + i2);
									}
									thumb_imgs = new String[Integer.valueOf(imgnum)];
									for (int i2 = 0; i2 < Integer.parseInt(imgnum); i2++) {
										thumb_imgs[i2] = jsonObject.getString("thumb_img" + i2);
									}

								}
								String from = null;
								boolean hasFrom = jsonObject.has("from");
								if (hasFrom) {
									from = jsonObject.getString("from");
								}
								/*
								 * 处理完毕
								 */
								Gzlist gzlist = new Gzlist(uname, img, topic, mtime, department, imgnum, listUrl,
										thumb_imgs, id, commits, listname, listworkid, address, Umac, from);
								list_gongzuoquan.add(gzlist);
							}
							// 数据封装完毕
							myHandler.sendEmptyMessage(1);
						} catch (JSONException e) {
							e.printStackTrace();
							myHandler.sendEmptyMessage(1);
						}

					}
				});

	}

	// 接口回调更新数据
	@Override
	public void mails() {
		// Mail callback. Badge counts are fetched again through setState rather than changed
		// locally.
		setState();
	}

	/*
	 * 更新提示红点
	 * 
	 * @see cn.Ralbebex.NotticState#nottic()
	 */
	@Override
	public void nottic() {
		// Notice callback, handled the same way as mails: setState fetches fresh counts.
		setState();
	}

	// 网络监听
	@Override
	public void getNet(Boolean internet) {
		// False shows the no-network banner and true hides it. A successful setState response also
		// hides it.
		if (internet == false) {
			// 当无网络时
			linearLayout_internetInfo_rukou.setVisibility(View.VISIBLE);
		} else if (internet == true) {
			linearLayout_internetInfo_rukou.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新列表与通知、邮件数量
	 */
	private Handler myHandler = new Handler() {
		// Created when the fragment is constructed and bound to that thread's looper. Messages and
		// posted runnables run there. Message 1 is sent by the feed paths and message 3 by the
		// setState thread.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Refreshes the list from list_gongzuoquan and stops the pull-down spinner, whatever
			// the parse outcome was.
			if (msg.what == 1) {
				adapter.notifyDataSetChanged();
				swipeRefreshLayout.setRefreshing(false);
			} else if (msg.what == 3) {
				swipeRefreshLayout.setRefreshing(false);
				// notice and mail were both assigned before message 3 was sent, so neither is null
				// here.
				if (notice.equals("0")) {
					textView_notice.setVisibility(View.GONE);
				} else {
					textView_notice.setVisibility(View.VISIBLE);
					textView_notice.setText(notice);
				}

				if (mail.equals("0")) {
					textView_mail.setVisibility(View.GONE);

				} else {
					textView_mail.setVisibility(View.VISIBLE);
					textView_mail.setText(mail);
				}
			}
		}
	};

	/*
	 * 刷新动态
	 * @see cn.Ralbebex.GongZuoQ#gong()
	 */
	@Override
	public void gong() {
		// Empties the list and reloads from the first page, as a pull-down does; later pull-ups
		// continue from there.
		list_gongzuoquan.clear();
		page = 0;
		loadPage();
	}

	@Override
	public void deletegzq() {
		// Does the same as gong: empties the list, resets page to 0 and reloads the first page, so
		// the list matches the server's current first page.
		list_gongzuoquan.clear();
		page = 0;
		loadPage();
	}
}
