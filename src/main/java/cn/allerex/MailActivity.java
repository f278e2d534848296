/*
 * Shows the user's inbox or outbox in one list, filled first from a local SQLite cache and
 * otherwise from a POST to the mail server, with each fetched row saved back to the cache. Cache
 * reads and network callbacks fill list_mail or list_sendMail and then post a message to the
 * handler. The handler swaps in the box's adapter when mTag is 1, toggles the empty text and stops
 * the spinners. mType picks the box for every refresh, load, search and item tap, isDelete marks
 * when the next response replaces a cached table, and mPage tracks the outbox page. Pull-down
 * refresh, pull-up load and coming back to the activity all refetch from the server.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.rallazo.MailListAdapter;
import cn.rallazo.SendMailListAdapter;
import cn.jalnenex.Mail_list;
import cn.jalnenex.SendMail;
import cn.beldelix.ActionItem;
import cn.beldelix.CallBackInt;
import cn.beldelix.MySwipeRefreshLayout;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;
import cn.beldelix.TitlePopup;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MailActivity extends Activity implements CallBackInt,
		SwipeRefreshLayout.OnRefreshListener, MySwipeRefreshLayout.OnLoadListener {

	private ImageButton imageButton;
	private LinearLayout linear_youjian;
	private TitlePopup titlePopup;
	private ImageView imageView;
	private TextView textView;
	private ImageView backImageView;
	private MySwipeRefreshLayout mSwipeRefreshLayout;
	private ListView mListView_mail;
	private MailListAdapter mMailListAdapter;
	/**
	 * Inbox rows shared with mMailListAdapter; the list is cleared and refilled in place, so the
	 * adapter sees the change after notifyDataSetChanged.
	 */
	private List<Mail_list> list_mail;
	private String oid;
	private String mac;
	private DbUtils.DaoConfig config;
	private File file;
	private DbUtils mDbUtils;
	private HttpUtils mHttpUtils;
	private RequestParams mParams;
	private ProgressBar linear_download;
	private TextView textView_mail_null;
	private String work;
	private SendMailListAdapter mSendMailListAdapter;
	/**
	 * Outbox rows shared with mSendMailListAdapter in the same in-place way.
	 */
	private List<SendMail> list_sendMail;
	private EditText mEditText_search_mail;
	private View footer_mail;
	private int footerViewsCount;

	private int mType = 1;//收件箱1，发件箱2
	private int mTag = -1;//为1时在数据返回后重新设置列表的adapter
	/**
	 * 2 makes the next server response with a rows array delete that box's cached table before
	 * saving new rows; it drops back to 1 only if the delete succeeds.
	 */
	private int isDelete = 1;//删除sqlite表1,不删除，2删除
	/**
	 * Filtered lists built by getSearchData; they are rebuilt on each text change and hold the
	 * same bean objects as the full lists.
	 */
	private List<Mail_list> list_mail_search = new ArrayList<Mail_list>();
	private List<SendMail> list_sendMail_search = new ArrayList<SendMail>();
	/**
	 * Outbox page last requested; page 0 replaces the list, and higher pages append to it.
	 */
	private int mPage = 0;

	/**
	 * Every list redraw goes through this handler: what 0 redraws the inbox, 1 redraws the outbox,
	 * and 2 reruns the search with the current text.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {

				// onRestart sets mTag to 1, so once fresh data is in, the full adapter replaces
				// any search adapter; the reset means later redraws keep whatever adapter is
				// showing.
				if (mTag == 1) {
					mTag = -1;
					mListView_mail.setAdapter(mMailListAdapter);
				}

				if (list_mail.size() == 0) {
					textView_mail_null.setText("当前收件箱为空");
					textView_mail_null.setVisibility(View.VISIBLE);
				}else{
					textView_mail_null.setVisibility(View.GONE);
				}
				mMailListAdapter.notifyDataSetChanged();// 通知adapter 数据有变化
				mSwipeRefreshLayout.setRefreshing(false);
				linear_download.setVisibility(View.GONE);
				} else if (msg.what == 1) {
						if (mTag == 1) {
							mTag = -1;
							mListView_mail.setAdapter(mSendMailListAdapter);
						}

						if (list_sendMail.size() == 0) {
							textView_mail_null.setText("当前发件箱为空");
							textView_mail_null.setVisibility(View.VISIBLE);
						}else{
							textView_mail_null.setVisibility(View.GONE);
						}
						
					mSendMailListAdapter.notifyDataSetChanged();
					mSwipeRefreshLayout.setRefreshing(false);
					linear_download.setVisibility(View.GONE);
				} else if (msg.what == 2) {
					getSearchData(mEditText_search_mail.getText().toString());
				}
			};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mail);
		footer_mail = LayoutInflater.from(this).inflate(R.layout.footer_mail, null);
		// Missing preferences fall back to the string "null", which is then passed to the URL
		// builders.
		work = (String) SharedPreferencesUtils.get(this, "workid", "null");
		oid = (String) SharedPreferencesUtils.get(this, "oid", "null");
		mac = (String) SharedPreferencesUtils.get(this, "mac", "null");
		list_mail = new ArrayList<Mail_list>();
		list_sendMail = new ArrayList<SendMail>();

		config = new DbUtils.DaoConfig(this);
		config.setDbName("xUtils_mail");
		config.setDbVersion(1);
		// The cache database is kept in app-private storage, in "owifi_db".
		file = new File(getFilesDir() + "/owifi_db");
		config.setDbDir(file.toString());
		mDbUtils = DbUtils.create(config);

		mHttpUtils = new HttpUtils();
		// Both the socket and connect timeouts are 10000 ms, and a request that exceeds them ends
		// in onFailure.
		mHttpUtils.configSoTimeout(10000);// 超时时间10秒
		mHttpUtils.configTimeout(10000);
		// Every request reuses this one RequestParams with no entries; oid, mac and the other
		// values go to the PathUtils URL builders instead.
		mParams = new RequestParams("UTF-8");

		// initView must run first because init attaches listeners to the views it finds, and init
		// must create titlePopup before initPopupData adds the two box items.
		initView();
		init();
		initPopupData();
		mMailListAdapter = new MailListAdapter(this, list_mail);
		mListView_mail.setAdapter(mMailListAdapter);
		// The outbox adapter is built now but is attached only when the outbox is chosen.
		mSendMailListAdapter = new SendMailListAdapter(this, list_sendMail);
		mSwipeRefreshLayout.setRefreshing(true);
		// The spinner shows while the inbox loads from the cache, or from the server when findAll
		// gives null; the page argument is used only for the outbox.
		getSQLiteData(1, 1);

	}

	private void initView() {

		imageButton = (ImageButton) findViewById(R.id.imageButton1);
		linear_youjian = (LinearLayout) findViewById(R.id.linear_youjian);
		textView = (TextView) findViewById(R.id.textView_youjian);
		backImageView = (ImageView) findViewById(R.id.imageView_back);
		mSwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.mySwippeRefreshLayout);
		mSwipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_dark,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setOnLoadListener(this);
		
		mListView_mail = (ListView) findViewById(R.id.listView_mail_);
		footerViewsCount = mListView_mail.getFooterViewsCount();
		linear_download = (ProgressBar) findViewById(R.id.lineaer_download);
		textView_mail_null = (TextView) findViewById(R.id.textView_mail_null);
		mEditText_search_mail = (EditText) findViewById(R.id.editText_search_mail);
		
	}

	public void initMailData() {
		
		// Fetches the whole inbox in one request; there is no page, so each success replaces
		// list_mail.
		mHttpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.getMAILLIST(oid,mac),
				mParams, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// The inbox list is cleared once the response has its "rows" array, so an
						// empty array shows the empty message.
						linear_download.setVisibility(View.GONE);

						String result = response.result;

						try {
							JSONObject o = new JSONObject(result);
							JSONArray jsonArray = o.getJSONArray("rows");
							list_mail.clear();
							// Because the table is cleared only after the rows array has parsed, a
							// response that is not valid JSON leaves the old cached mail in place.
							if (isDelete == 2) {
								try {
									mDbUtils.deleteAll(Mail_list.class);
									isDelete = 1;
								} catch (DbException e) {
									e.printStackTrace();
								}
							}
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								Mail_list bean = new Mail_list();
								bean.setContent(jsonObject.getString("content"));
								bean.setSubject(jsonObject.getString("subject"));
								bean.setId(jsonObject.getString("Id"));
								bean.setCtime(jsonObject.getString("ctime"));

								// read is optional; when it is absent, the bean keeps its default.
								if (jsonObject.has("read")) {
									bean.setRead(jsonObject.getString("read"));
								}
								
								JSONObject from = jsonObject.getJSONObject("from");
								bean.setUname(from.getString("uname"));
								bean.setImg(from.getString("img"));
								list_mail.add(bean);
								try {
									// A failed save is logged and the row still shows; it is
									// simply not cached.
									mDbUtils.save(bean);
								} catch (DbException e) {
									e.printStackTrace();
								}
							}
							handler.sendEmptyMessage(0);
						} catch (JSONException e) {
							e.printStackTrace();
							// The rows parsed so far are shown and the spinner stops.
							handler.sendEmptyMessage(0);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						mSwipeRefreshLayout.setRefreshing(false);
						linear_download.setVisibility(View.GONE);
						Toast.makeText(MailActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Page 0 is the first page. onLoad passes mPage + 1 and onFailure steps mPage back, so if
	 * mPage is 2 and page 3 fails, mPage returns to 2 and the next pull-up asks for 3 again.
	 */
	public void initSendMailData(final int page) {
		mPage = page;
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				PathUtils.getSendMAIL(work, mPage,oid,mac), mParams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						linear_download.setVisibility(View.GONE);
						String result = response.result;
						try {
							JSONObject o = new JSONObject(result);
							JSONArray jsonArray = o.getJSONArray("rows");
							// The cached table is cleared before any row is saved, so after a
							// refresh it holds only this response; later pages add to it because
							// onLoad leaves isDelete at 3.
							if (isDelete == 2) {
								try {
									mDbUtils.deleteAll(SendMail.class);
									isDelete = 1;
								} catch (DbException e) {
									e.printStackTrace();
								}
							}
							// Only a non-empty first page replaces the list; an empty first page
							// leaves the shown rows, and later pages always append, so page 1 with
							// 10 rows after 20 shown gives 30.
							if (jsonArray.length() > 0 && mPage == 0) {
								list_sendMail.clear();
							}
							for (int i = 0; i < jsonArray.length(); i++) {
								SendMail bean = new SendMail();

								JSONObject jsonObject = jsonArray.getJSONObject(i);
								bean.setUnames(jsonObject.getString("unames"));
								bean.setContent(jsonObject.getString("content"));
								bean.setSubject(jsonObject.getString("subject"));
								bean.setCtime(jsonObject.getString("ctime"));
								bean.setId(jsonObject.getString("Id"));

								JSONObject from = jsonObject.getJSONObject("from");
								String img = from.getString("img");
								bean.setImg(img);
								list_sendMail.add(bean);
								try {
									mDbUtils.save(bean);
								} catch (DbException e) {
									e.printStackTrace();
								}

							}
							handler.sendEmptyMessage(1);

						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(1);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The page that failed is asked for again on the next pull-up.
						if (mPage > 0) {
							mPage--;
						}
						mSwipeRefreshLayout.setRefreshing(false);
						linear_download.setVisibility(View.GONE);
						Toast.makeText(MailActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}
				});

	}

	private void init() {
		// The compose button opens WriteMailActivity.
		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MailActivity.this, WriteMailActivity.class);
				startActivity(intent);
			}
		});

		// Tapping the title shows the box chooser under the title text and flips the arrow icon;
		// imageView is stored so the dismiss listener can flip it back.
		linear_youjian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View anchor = v.findViewById(R.id.textView_youjian);
				imageView = (ImageView) v.findViewById(R.id.imageview_main_send);
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.zhensanjiao));
				titlePopup.show(anchor, MailActivity.this);
			}
		});

		// 创建PopupWindow窗口
		titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				imageView.setImageDrawable(getResources().getDrawable(
						R.drawable.daosanjiao));
			}
		});

		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mListView_mail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				  // Rows whose id is -1 are made unclickable and open nothing.
				  if (id == -1) {
					  view.setClickable(false);
				  }else {
					  Intent intent=new Intent(MailActivity.this, MailContentActivity.class);
						Bundle bundle=new Bundle();
						// Both boxes open the same content screen and pass the mail id as the "id"
						// extra.
						if (mType == 1) {
							// The tapped row's mail, from whichever adapter (full or search) is showing.
							String mailId=((Mail_list) parent.getItemAtPosition(position)).getId();
							intent.putExtra("id",mailId);
							intent.putExtras(bundle);
							startActivity(intent);
						}else if (mType == 2) {
							String sendmailId=((SendMail) parent.getItemAtPosition(position)).getId();
							intent.putExtra("id",sendmailId);
							startActivity(intent);
						}
				  }
			}
		});
		
		mEditText_search_mail.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Every edit, including clearing the text, reruns the filter through the handler.
				handler.sendEmptyMessage(2);
			}
		});
		
	}

	private void initPopupData() {
		titlePopup.addAction(new ActionItem(this, "收件箱"));
		titlePopup.addAction(new ActionItem(this, "发件箱"));
	}

	/**
	 * Receives the chooser's pick: 1 shows the inbox and 2 the outbox, and any other value is
	 * ignored. Each box loads from the cache first and falls back to the server, with the outbox
	 * starting at page 0.
	 */
	@Override
	public void getIntValue(int value) {

		switch (value) {
		case 1:
			mType = 1;
			getSQLiteData(mType, 1);
			mListView_mail.setAdapter(mMailListAdapter);
			break;
		case 2:
			mType = 2;
			getSQLiteData(mType, 0);
			mListView_mail.setAdapter(mSendMailListAdapter);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		// Coming back from another screen refetches the shown box: isDelete 2 replaces its cached
		// table, and mTag 1 restores the full adapter if a search result was showing.
		isDelete = 2;
		mTag = 1;
		
		if (mType == 1) {
			initMailData();
		} else if (mType == 2) {
			initSendMailData(0);
		}
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Closes the cache database opened in onCreate.
		mDbUtils.close();
		super.onDestroy();
	}
	
	/**
	 * Reads the whole cached table for type 1 (inbox) or 2 (outbox). When findAll gives null the
	 * server is asked instead, with page used only for the outbox, and a read error is only
	 * logged.
	 */
	private void getSQLiteData(int type,int page) {

		try {
			if (type == 1) {
				List<Mail_list> list = mDbUtils.findAll(Mail_list.class);
				if (list == null) {
					initMailData();
				} else {
					list_mail.clear();
					list_mail.addAll(list);
					handler.sendEmptyMessage(0);
				}
			}else if (type == 2) {
				List<SendMail> list = mDbUtils.findAll(SendMail.class);
				if (list == null) {
					initSendMailData(page);
				} else {
					list_sendMail.clear();
					list_sendMail.addAll(list);
					handler.sendEmptyMessage(1);
				}
			}
		}  catch (DbException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onLoad() {
		// After a 1000 ms delay both indicators stop before any request is made. In the inbox,
		// which has no pages, a pull-up only marks the next inbox response to replace the cache,
		// while the outbox asks for the next page with isDelete left at 3.
		mSwipeRefreshLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(false);
				mSwipeRefreshLayout.setLoading(false);
				isDelete = 3;
				if (mType == 1) {
					isDelete = 2;
				} else if (mType == 2) {
					mPage = mPage + 1;
					initSendMailData(mPage);
				}
				
			}
		}, 1000);
	}

	@Override
	public void onRefresh() {
		// Waits 1000 ms, then refetches the first page of the shown box and replaces its cache;
		// the spinner stops when the handler redraws or the request fails.
		mSwipeRefreshLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				isDelete = 2;
				if (mType == 1) {
					initMailData();
				} else if (mType == 2) {
					initSendMailData(0);
				}
			}
		}, 1000);
	}
	
	
	/**
	 * Filters the box that mType picks by case-sensitive substring match on the subject and shows
	 * the matches through a new adapter, leaving the full lists untouched. For example, "eet"
	 * keeps "Meeting" but not "Hi", an empty string keeps every row that has a subject, and rows
	 * with a null subject never match.
	 */
	private void getSearchData(String data) {
		
		System.out.println("data==" + data);
		if (mType == 1) {
			list_mail_search.clear();
			Mail_list mail_list;
			for (int i = 0; i < list_mail.size(); i++) {
				String subject = list_mail.get(i).getSubject();
				System.out.println("=======mail===" + subject);
				if (data != null && subject != null) {
					if (subject.contains(data)) {
						mail_list = list_mail.get(i);
						list_mail_search.add(mail_list);
					}
				}
			}
			MailListAdapter searchMailListAdapter = new MailListAdapter(this,
					list_mail_search);
			mListView_mail.setAdapter(searchMailListAdapter);
			System.out.println(list_mail.toString());
		} else if (mType == 2) {
			list_sendMail_search.clear();
			SendMail sendMail;
			for (int i = 0; i < list_sendMail.size(); i++) {
				String subject = list_sendMail.get(i).getSubject();
				System.out.println("=======send===" + subject);
				if (data != null && subject != null) {
					if (subject.contains(data)) {
						sendMail = list_sendMail.get(i);
						list_sendMail_search.add(sendMail);
					}
				}
			}
			SendMailListAdapter searchSendMailListAdapter = new SendMailListAdapter(
					this, list_sendMail_search);
			mListView_mail.setAdapter(searchSendMailListAdapter);
			System.out.println(list_sendMail.toString());
		}
	}
}
