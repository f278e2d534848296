/*
 * Lists one user's shares page by page, with that user's head image in a header row. The Smac,
 * Sname and img_head extras pick the user. init fetches one page on a background thread, parses it
 * into a fresh list and posts it to myHandler. The handler appends it to list on the main thread,
 * notifies the adapter and stops the spinner. Pull-down and click() reset page to 0 and clear the
 * list before reloading, while pull-up advances page and appends; page, type and list are shared
 * between these callbacks and the handler.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.rallazo.MyShareAdapter;
import cn.jalnenex.Commit;
import cn.jalnenex.Gzlist;
import cn.gzlist.AnnounceActivity;
import cn.beldelix.BitmapHelper;
import cn.beldelix.CallBackInt;
import cn.beldelix.HttpUtil;
import cn.beldelix.MySwipeRefreshLayout;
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
import org.json.JSONObject;

/**
 * 我的分享布局界面
 */

public class MyShareActivity extends Activity implements AnnounceActivity.Callback1,SwipeRefreshLayout.OnRefreshListener,MySwipeRefreshLayout.OnLoadListener
{

    /**
     * Static, so other classes can reach the adapter of the most recently created instance; it
     * wraps the same list that myHandler fills.
     */
    public static MyShareAdapter adapter;
    private String[] listUrl;
    private List<Gzlist> list;
    private String img;
    private String[] thumb_imgs;
    /**
     * Set to this activity in onCreate, so a holder of this static reference can call click() to
     * reload the list.
     */
    public static AnnounceActivity.Callback1 announceCallback;
    public static CallBackInt callBackInt;
    /**
     * Overwritten by the loader thread for every parsed item, so after a load it holds the Id of
     * the page's last item.
     */
    public static String id;
    /**
     * commits, listname and listworkid are reassigned to newly made lists for each parsed item, so
     * every Gzlist is built with lists of its own.
     */
    private List<Commit> commits;
    private ImageView imageView;

    private List<String> listname;
    private List<String> listworkid;
    private int ids;
    private String oid;
    private String Smac;
    private String Sname;
    private String imgnum;
    private ImageView textView_back;
    private ImageButton imageButton;
    private ListView listView;
    private ImageView imageView2_myshare;
    private String img_head;
    private HttpUtils httpUtils;
    private MySwipeRefreshLayout mySwipeRefreshLayout_myShare;
    private RelativeLayout relativeLayout_fragment_share_isempty;
    private ProgressBar loading_progressBar;
    // 页码
    private int page=0;
    //刷新type
    private String type="on";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_share);
        imageView = (ImageView) findViewById(R.id.imageView2_myshare);
        listView = (ListView) findViewById(R.id.listView_myshare);
        mySwipeRefreshLayout_myShare=(MySwipeRefreshLayout) findViewById(R.id.mySwipeRefreshLayout_myShare);
        mySwipeRefreshLayout_myShare.setOnRefreshListener(this);
        mySwipeRefreshLayout_myShare.setOnLoadListener(this);
        mySwipeRefreshLayout_myShare.setColorSchemeResources(android.R.color.holo_blue_bright,
						android.R.color.holo_green_dark, android.R.color.holo_orange_light,
						android.R.color.holo_red_light);
        loading_progressBar=(ProgressBar) findViewById(R.id.loading_progressBar);
        relativeLayout_fragment_share_isempty=(RelativeLayout) findViewById(R.id.relativeLayout_fragment_share_isempty);

        // Created before the adapter, which is given this same list; myHandler later appends to
        // it, and the adapter shows the new rows once notified.
        list = new ArrayList<Gzlist>();
        // 实现头布局一起滑动
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(
						R.layout.first_layout, listView, false);
        imageView2_myshare = (ImageView) view.findViewById(R.id.imageView2_myshare);
        view.setLayoutParams(lp);

        // The header is added before setAdapter, which older Android versions require for header
        // views.
        listView.addHeaderView(view);
        // The extras bundle and Smac must both be present; otherwise getExtras() or Smac.equals
        // below throws a NullPointerException.
        Smac = getIntent().getExtras().getString("Smac");
        Sname = getIntent().getExtras().getString("Sname");

        // 获取保存的mac的值
        String mac = (String) SharedPreferencesUtils.get(this, "mac", "");

        // Mode 1 is chosen when the viewed user's mac equals the one saved for this device, and
        // mode 2 for anyone else.
        if (Smac.equals(mac))
        {
            adapter = new MyShareAdapter(list, MyShareActivity.this, listView, 1);
        }
        else
        {
            adapter = new MyShareAdapter(list, MyShareActivity.this, listView, 2);
        }
        listView.setAdapter(adapter);

        imageButton = (ImageButton) findViewById(R.id.imageButton1);
        announceCallback = this;

        textView_back = (ImageView) findViewById(R.id.textView_back);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                ids = (int) id;
            }
        });
        textView_back.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();

            }
        });

        // 前往发布分享
        imageButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(MyShareActivity.this, AnnounceActivity.class);
                startActivity(intent);
            }
        });

        img_head = getIntent().getExtras().getString("img_head");
        httpUtils = new HttpUtils();
        // The body of this GET is not read; success only makes BitmapHelper display the same URL
        // in the header image, and a failure leaves the header as laid out.
        httpUtils.send(HttpRequest.HttpMethod.GET, img_head, new RequestCallBack<String>()
        {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                BitmapHelper.getBitmapUtils().display(imageView2_myshare, img_head);
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

            }
        });
        init();
    }

    @Override
    public void onResume()
    {

        super.onResume();
    }

    // 从网络加载数据
    private void init()
    {

        oid = (String) SharedPreferencesUtils.get(this, "oid", "");

        // The page is fetched off the main thread; results and errors reach the UI only as
        // myHandler messages 1, 2 and 3.
        new Thread(new Runnable()
        {
            public void run()
            {

                try
                {
                    // The query carries oid, the viewed user's Smac and Sname, and the current
                    // page, concatenated as they stand.
                    HttpEntity entity = HttpUtil.getEntity(0, "http://vpn.company.example:8080/appagent/api-app-get-share-by-uname.php?oid="
                                    + oid + "&mac=" + Smac + "&uname=" + Sname + "&page=" + page,
                                    null);

                    String json = EntityUtils.toString(entity);
                    JSONObject jObject = new JSONObject(json);

                    JSONArray jsonArray = jObject.getJSONArray("data");
                    final List<Gzlist> loaded = new ArrayList<Gzlist>();// 在主线程里再加进列表

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject myJO = jsonArray.getJSONObject(i);
                        String addr = myJO.getString("addr");
                        JSONObject myJO_myinfo = myJO.getJSONObject("myinfo");
                        String name = myJO_myinfo.getString("uname");
                        String image = myJO_myinfo.getString("img");
                        String Umac = myJO_myinfo.getString("mac");
                        String job = myJO_myinfo.getString("department");

                        String content = myJO.getString("topic");
                        String time = myJO.getString("mtime");
                        JSONArray jsonArray_comments = myJO.getJSONArray("comments");
                        // Comments without a "myinfo" object are skipped; a missing topic, uname
                        // or img becomes an empty string through optString.
                        commits = new ArrayList<Commit>();
                        if (jsonArray_comments.length() != 0)// 判断评论是否为空，
                        {
                            for (int j = 0; j < jsonArray_comments.length(); j++)
                            {
                                JSONObject myJO_comment = jsonArray_comments.getJSONObject(j);
                                String commentTopic = myJO_comment.optString("topic");
                                if (myJO_comment.has("myinfo"))
                                {
                                    JSONObject myJO_commenter = myJO_comment.getJSONObject("myinfo");

                                    String commentName = myJO_commenter.optString("uname");
                                    String commentImage = myJO_commenter.optString("img");

                                    Commit commit = new Commit(commentTopic, commentName, commentImage);
                                    commits.add(commit);
                                }

                            }

                        }

                        listname = new ArrayList<String>();
                        listworkid = new ArrayList<String>();
                        // The "points" key is optional; without it both lists stay empty, and
                        // entries at the same index in listname and listworkid come from the same
                        // point object.
                        if (myJO.has("points"))
                        {
                            JSONArray jsonArray_points = myJO.getJSONArray("points");
                            if (jsonArray_points.length() != 0)
                            {
                                for (int s = 0; s < jsonArray_points.length(); s++)
                                {
                                    JSONObject myJO_point = jsonArray_points.getJSONObject(s);
                                    String uname = myJO_point.optString("uname");
                                    String workid = myJO_point.optString("workerid");
                                    listname.add(uname);
                                    listworkid.add(workid);


                                }
                            }
                        }

                        id = myJO.getString("Id");



                        imgnum = null; listUrl = null; thumb_imgs = null;// 没有图片的分享不沿用上一条的图片
                        if (myJO.has("imgnum"))
                        {
                            imgnum = myJO.getString("imgnum");

                            // imgnum sets how many image keys are read; "3" reads img0 to img2 and
                            // thumb_img0 to thumb_img2, and an absent key gives an empty string.
                            listUrl = new String[Integer.valueOf(imgnum)];
                            for (int j = 0; j < Integer.parseInt(imgnum); j++)
                            {
                                listUrl[j] = myJO.optString("img" + j);
                            }

                            thumb_imgs = new String[Integer.valueOf(imgnum)];
                            for (int k = 0; k < Integer.parseInt(imgnum); k++)
                            {
                                thumb_imgs[k] = myJO.optString("thumb_img" + k);
                            }
                        }

                        String from;
                        // from stays null when the share has no "from" key.
                        if (!myJO.has("from"))
                        {
                            from = null;
                        }
                        else
                        {

                            from = myJO.getString("from");
                        }

                        Gzlist gzlist = new Gzlist(name, image, content, time, job, imgnum, listUrl, thumb_imgs, id,
							commits, listname, listworkid, addr, Umac, from);// 添加分享内容类的对象
			loaded.add(gzlist);	
                        // Logs the shared list, which this thread has not changed; the new items
                        // exist only in loaded until myHandler adds them.
                        Log.i("info", "---------list" + list);

                    }
                    // Message 2 is sent only when nothing is shown yet and the page came back
                    // empty, which reveals the empty-state layout; message 1 still follows, so the
                    // handler adds nothing, hides the progress bar and stops the spinner.
                    if(list.size()==0 && loaded.size()==0){
                    	myHandler.sendEmptyMessage(2);
                    }
                    myHandler.obtainMessage(1, loaded).sendToTarget();
                }
                catch (Exception e)
                {
                    // Any exception ends the whole load, including a missing required key or an
                    // imgnum that is not an integer. Items parsed so far are dropped; message 3
                    // tells the adapter (a pull-down has emptied the list), hides the progress bar,
                    // stops the spinner and tells the user.
                    e.printStackTrace();
                    myHandler.sendEmptyMessage(3);
                }
            }

        }).start();

    }
    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main thread's looper and changes list there.
     */
    Handler myHandler=new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if (msg.what==1) {
				list.addAll((List<Gzlist>) msg.obj);
				// Both branches notify the adapter; a pull-down or pull-up sets type to "off", and
				// this branch puts it back to "on".
				if (type.equals("on")) {
					adapter.notifyDataSetChanged();
				} else {
					adapter.notifyDataSetChanged();
					type="on";
				}
				//将progressBar隐藏
				loading_progressBar.setVisibility(View.GONE);
			}else if (msg.what==2) {
				relativeLayout_fragment_share_isempty.setVisibility(View.VISIBLE);
			}else if (msg.what==3) {
				// A failed later page is asked for again on the next pull-up.
				if (page > 0) {
					page--;
				}
				adapter.notifyDataSetChanged();
				loading_progressBar.setVisibility(View.GONE);
				Toast.makeText(MyShareActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
			}
			// Every message ends the pull-down spinner, including the empty-state message 2.
			mySwipeRefreshLayout_myShare.setRefreshing(false);
		}
	};
	

    private void setPullToRefreshLable()
    {
    }

    @Override
    public void click()
    {
        // Clears and reloads from the first page, as a pull-down does.
        page=0;
        list.clear();
        init();
    }
	@Override
	public void onRefresh() {
		// Waits 2000 ms, then clears the list and reloads from page 0; the spinner keeps running
		// until myHandler handles the result.
		mySwipeRefreshLayout_myShare.postDelayed(new Runnable() {
			@Override
			public void run() {
				page=0;
				type="off";
				list.clear();
				init();
			}
		}, 2000);
	}
	//上拉加载
	@Override
	public void onLoad() {
		mySwipeRefreshLayout_myShare.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Both indicators stop before the request starts, then page advances; after page 0
				// is shown a pull-up requests page 1, and if that fails, message 3 sets page back
				// to 0.
				mySwipeRefreshLayout_myShare.setRefreshing(false);
				mySwipeRefreshLayout_myShare.setLoading(false);
				page++;
				type="off";
				init();
			}
		}, 2000);
	}

}
