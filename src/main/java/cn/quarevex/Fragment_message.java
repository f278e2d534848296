/*
 * Shows a searchable contact list, first filled from a JSON string cached in shared preferences
 * under "jsonLxr" and then replaced by a GET request whose response is cached again. All contacts
 * live in the static list. The adapter shows list_sousuo, a filtered copy that the search box
 * rebuilds by matching on uname. Text changes and pull-to-refresh results both go through
 * myHandler, which notifies the adapter and updates the footer count on the main looper. The
 * footer showing that count is added only after the first successful network load.
 */
package cn.quarevex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.rallazo.MessageAdapter;
import cn.jalnenex.Information;
import cn.allerex.R;
import cn.beldelix.MySwipeRefreshLayout;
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

public class Fragment_message extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private ListView listView;
    //默认为零
    private int flag=0;
    /**
     * Holds every parsed contact; it is static, so it outlives this view and is shared with any
     * other code that reads Fragment_message.list.
     */
    public static List<Information> list=new ArrayList<Information>();
    /**
     * The list the adapter actually displays, so each change to it needs
     * adapter.notifyDataSetChanged to reach the screen.
     */
    private List<Information> list_sousuo=new ArrayList<Information>();
    private MessageAdapter adapter;
    private EditText editText_sousuo;
    private String mac;
    private String oid;
    private HttpUtils httpUtils = new HttpUtils();
    /**
     * Stays null until loadData's network success inflates the footer, which is why the handler
     * checks it before writing the count.
     */
    private TextView textView_messsage_bottom;

    //搜索的文本编辑框信息通过Handler来传递
    private Handler myHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                //搜索联系人
                String string = editText_sousuo.getText().toString();
                // Clear first because getmDataSub only appends; for example, with contacts "Zhang
                // San" and "Li Si" and text "San", only "Zhang San" remains, and an empty text
                // keeps every contact whose uname is non-null.
                list_sousuo.clear();
                getmDataSub(list, string);
                adapter.notifyDataSetChanged();
                if (textView_messsage_bottom != null) {
                    // The count is of filtered rows, so typing narrows it, for example "1位联系人" in
                    // the example above.
                    textView_messsage_bottom.setText(list_sousuo.size()+"位联系人");
                }
            }
            //通过监听mySwipeRefreshLayout_news的方法的刷新状态，来刷新UI
            if (msg.what==2){
                adapter.notifyDataSetChanged();
                // Ends the spinner started by the swipe gesture once the new data is on screen.
                mySwipeRefreshLayout_news.setRefreshing(false);
                if (textView_messsage_bottom != null) {
                    textView_messsage_bottom.setText(list_sousuo.size()+"位联系人");
                }
            }
        }
    };
    private ProgressBar loadingDialog;
    private MySwipeRefreshLayout mySwipeRefreshLayout_news;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meaasge, container, false);
        initView(view);
        // Must precede loadData, since the request URL is built from mac and oid.
        getMacOid();
        //设置listView的尾
        loadData();
        // The adapter is created after loadData, so rows parsed from the cache are already in
        // list_sousuo when it first binds.
        setAdapter();
        setListener();
        return view;
    }

    private void loadData() {
        // 静态list可能还留着上一个视图的联系人，先清空再加载
        list.clear();
        // Cached contacts appear right away; if any element lacks one of the eight keys, getString
        // throws, the elements parsed before it stay in list, and list_sousuo is not filled.
        if (SharedPreferencesUtils.contains(getActivity(), "jsonLxr")) {
            String jString = (String)SharedPreferencesUtils.get(getActivity(),
                    "jsonLxr", "");
            try {
                JSONArray jsonArray = new JSONArray(jString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Information information = null;
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String uname = jsonObject.getString("uname");
                    String department = jsonObject.getString("department");
                    String img = jsonObject.getString("img");
                    String mac = jsonObject.getString("mac");
                    String id = jsonObject.getString("Id");
                    String userId = jsonObject.getString("userId");
                    String jos=jsonObject.getString("jos");
                    String tel=jsonObject.getString("tel");
                    information = new Information(id, mac, department, uname,
                            img,userId,jos,tel);
                    list.add(information);
                }
                list_sousuo.addAll(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 联网请求
        httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getLIEBAO(mac, oid), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // 页面已离开（碎片已脱离Activity）时不再处理
                if (getActivity() == null) {
                    return;
                }
                // The progress bar is hidden only on success.
                loadingDialog.setVisibility(View.GONE);
                if (arg0.result!=null){
                    //如果缓存中有旧数据，则清空缓存
                    if (SharedPreferencesUtils.contains(getActivity(), "jsonLxr")) {
                        list.clear();
                        list_sousuo.clear();
                        SharedPreferencesUtils.remove(getActivity(), "jsonLxr");
                    }
                    // 联系人列表的缓存
                    SharedPreferencesUtils.put(getActivity(), "jsonLxr", arg0.result);
                }
                if (arg0.result != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(arg0.result);
                        for (int i=0;i<jsonArray.length();i++){
                        	Information information=null;
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            String uname=jsonObject.getString("uname");
                            String department=jsonObject.getString("department");
                            String img=jsonObject.getString("img");
                            String mac=jsonObject.getString("mac");
                            String id=jsonObject.getString("Id");
                            String userId=jsonObject.getString("userId");
                            String jos=jsonObject.getString("jos");
                            String tel=jsonObject.getString("tel");
                            information=new Information(id, mac, department, uname, img,userId,jos,tel);
                            list.add(information);
                        }
                        list_sousuo.addAll(list);
                        // Inflating with listView as parent but attach false gives the footer
                        // correct sizing, and the AbsListView params are the kind a ListView child
                        // needs.
                        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
                        View layout = LayoutInflater
                                .from(getActivity()).inflate(
                                        R.layout.message_bottom, listView, false);
                        textView_messsage_bottom = (TextView)layout.findViewById(R.id.textView_messsage_bottom);
                        layout.setLayoutParams(layoutParams);
                        // Each successful first load adds one footer; refreshes only update its
                        // text through the handler.
                        listView.addFooterView(layout);
                        textView_messsage_bottom.setText(list_sousuo.size()+"位联系人");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void getMacOid() {
        // Both default to an empty string when the preference has not been saved.
        oid =  (String) SharedPreferencesUtils
                .get(getActivity(), "oid", "");
        mac = (String) SharedPreferencesUtils
                .get(getActivity(), "mac", "");
    }

    private void initView(View view) {
        mySwipeRefreshLayout_news = (MySwipeRefreshLayout)view.findViewById(R.id.mySwipeRefreshLayout_news);
        // Pull gestures call this fragment's onRefresh.
        mySwipeRefreshLayout_news.setOnRefreshListener(this);
        mySwipeRefreshLayout_news.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        listView = (ListView)view.findViewById(R.id.listView_fragmentmessage);
        loadingDialog = (ProgressBar) view.findViewById(R.id.loading_progressBar);
        editText_sousuo= (EditText) view.findViewById(R.id.editText_sousuo);
    }

    private void setAdapter() {
        // Binding list_sousuo rather than list makes the list view show only search results.
        adapter=new MessageAdapter(getActivity(),list_sousuo);
        listView.setAdapter(adapter);
    }

    //editText_sousuo的监听事件
    private void setListener() {
        // Every edit posts message 1, so filtering runs on the handler's looper with the text read
        // at that moment.
        editText_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                //通过Handler来实现文本编辑框信息的传递
                myHandler.sendEmptyMessage(1);
            }
        });

    }

    /**
     * The parameter shadows the static list; matches are appended to list_sousuo, so the caller
     * must clear it first, and contains is case-sensitive.
     */
    private void getmDataSub(List<Information> list, String string) {
        for (int i = 0; i < list.size(); i++) {
            String uname=list.get(i).getUname();
            if (uname!=null&&uname.contains(string)){
                list_sousuo.add(list.get(i));
            }
        }
    }

    @Override
    public void onRefresh() {
        //延时刷新，在线程里开启联网获取联系人的方法
        mySwipeRefreshLayout_news.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the 2000 ms delay the same GET runs again; unlike loadData, this response
                // is not written to the cache.
                httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getLIEBAO(mac, oid), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        //先清空原来的列表
                        list.clear();
                        list_sousuo.clear();
                        try {
                            JSONArray jsonArray=new JSONArray(arg0.result);
                            for (int i=0;i<jsonArray.length();i++){
                                Information information=null;
                                JSONObject jsonObject=jsonArray.getJSONObject(i);
                                String uname=jsonObject.getString("uname");
                                String department=jsonObject.getString("department");
                                String img=jsonObject.getString("img");
                                String mac=jsonObject.getString("mac");
                                String id=jsonObject.getString("Id");
                                String userId=jsonObject.getString("userId");
                                String jos=jsonObject.getString("jos");
                                String tel=jsonObject.getString("tel");
                                information=new Information(id, mac, department, uname, img,userId,jos,tel);
                                list.add(information);
                            }
                            list_sousuo.addAll(list);
                            // Posted only when the whole array parsed; case 2 then notifies the
                            // adapter, stops the spinner and refreshes the count.
                            myHandler.sendEmptyMessage(2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        },2*1000);
    }
}
