/*
 * Shows staff attendance in three tabs (total, online and absent), with a count above each tab and
 * a sortable name list below. Every load posts mac and oid, read once from shared preferences, to
 * the same endpoint. The type argument only decides which arrays of the response are parsed into
 * the shared list field. The parsers both fill that list and write counts into the tab text views,
 * so the order of clear and parse calls in loadData decides which numbers appear. onCreate marks
 * the online tab and loads type 100, which fills all three counts and leaves the online entries
 * showing; pull-to-refresh reloads the tab held in mType.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.rallazo.MinciAdapter;
import cn.jalnenex.Minci;
import cn.caltarel.CharacterParser;
import cn.caltarel.PinyinComparator;
import cn.caltarel.SideBar;
import cn.beldelix.MySwipeRefreshLayout;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工上班人数
 */

public class ShangBrsActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout linearLayout_shang_brs_always;
    private LinearLayout linearLayout_shang_brs_on_line;
    private LinearLayout linearLayout_shang_brs_off_line;
    private TextView text_shang_brs_always;
    private TextView text_shang_brs_always_below;
    private TextView text_shang_brs_on_line;
    private TextView text_shang_brs_on_line_below;
    private TextView text_shang_brs_off_line;
    private TextView text_shang_brs_off_line_below;
    private ListView listView;
    private ImageView imageView; //返回
    private MinciAdapter adapter;
    //汉字转换成拼音的类
    private CharacterParser characterParser;
    //根据拼音来排列ListView里面的数据类
    private PinyinComparator pinyinComparator;
    private SideBar sideBar;
    private TextView dialog;
    private HttpUtils httpUtils;
    /**
     * Both are read in getOidMac with an empty-string default, and each request sends them both in
     * the URL and as POST body fields.
     */
    private String mac;
    private String oid;
    /**
     * Cleared and refilled in place by the parsers and never reassigned, because the adapter is
     * built on this object and notifyDataSetChanged only tells it to redraw.
     */
    private List<Minci> list = new ArrayList<>();
    private MySwipeRefreshLayout mySwipeRefreshLayout_shang_brs;
    /**
     * Selected tab: 1 is total, 2 is online and 3 is absent; it stays 100 until the first tap, so
     * a refresh before any tap reloads all three counts. It also decides whether the online and
     * absent parsers write their counts.
     */
    private int mType = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shang_brs);

        httpUtils = new HttpUtils();
        // Must run before the first loadData, which reads mac and oid.
        getOidMac();
        initView();
        // The request is asynchronous and its callback arrives later on the UI thread, by which
        // time setAdapter below has created the adapter that onSuccess notifies.
        loadData(100);
        // Highlights the online tab to match type 100, whose last parse leaves the online entries
        // in the list.
        linearLayoutOnLineCheck();
        setAdapter();
        setListener();
    }

    //获取Oid和Mac
    private void getOidMac() {
        mac = (String) SharedPreferencesUtils.get(this, "mac", "");
        oid = (String) SharedPreferencesUtils.get(this, "oid", "");
    }

    private void setAdapter() {
        adapter = new MinciAdapter(getApplicationContext(),list);
        listView.setAdapter(adapter);
    }

    private void setListener() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        linearLayout_shang_brs_always.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mType is set before loadData so that the online and absent parsers, called by
                // jsonShangBrsAlways, skip their count updates while the total tab is selected;
                // otherwise the absent count would show online plus absent.
                mType = 1;
                linearLayoutAlwaysCheck();
                loadData(1);
                // Offset 0 with a 1 ms duration, so the list jumps back to its first row for the
                // newly chosen tab.
                listView.smoothScrollToPositionFromTop(0,-0,1);
            }
        });

        linearLayout_shang_brs_on_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mType = 2;
                linearLayoutOnLineCheck();
                loadData(2);
                listView.smoothScrollToPositionFromTop(0,-0,1);
            }
        });

        linearLayout_shang_brs_off_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mType = 3;
                linearLayoutOffLineCheck();
                loadData(3);
                listView.smoothScrollToPositionFromTop(0,-0,1);
            }
        });
    }

    private void initView() {
        linearLayout_shang_brs_always = (LinearLayout) findViewById(R.id.linearLayout_shang_brs_always);
        linearLayout_shang_brs_on_line = (LinearLayout) findViewById(R.id.linearLayout_shang_brs_on_line);
        linearLayout_shang_brs_off_line = (LinearLayout) findViewById(R.id.linearLayout_shang_brs_off_line);
        text_shang_brs_always = (TextView) findViewById(R.id.text_shang_brs_always);
        text_shang_brs_always_below = (TextView) findViewById(R.id.text_shang_brs_always_below);
        text_shang_brs_on_line = (TextView) findViewById(R.id.text_shang_brs_on_line);
        text_shang_brs_on_line_below = (TextView) findViewById(R.id.text_shang_brs_on_line_below);
        text_shang_brs_off_line = (TextView) findViewById(R.id.text_shang_brs_off_line);
        text_shang_brs_off_line_below = (TextView) findViewById(R.id.text_shang_brs_off_line_below);
        listView = (ListView) findViewById(R.id.listView_renshu);

        mySwipeRefreshLayout_shang_brs = (MySwipeRefreshLayout) findViewById(R.id.mySwipeRefreshLayout_shang_brs);
        mySwipeRefreshLayout_shang_brs.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mySwipeRefreshLayout_shang_brs.setOnRefreshListener(this);

        imageView = (ImageView) findViewById(R.id.imageView_renshu_top);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                //该字母首次出现的位置
                int position;
                if(letter.equals("#")){
                    // The side bar's "#" entry is looked up under the '|' character rather than
                    // under '#' itself.
                    position = adapter.getPositionForSection("|".charAt(0));
                }else{
                    position = adapter.getPositionForSection(letter.charAt(0));
                }

                // -1 means no row starts with that section, and the list stays where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
    }

    //加载数据
    private void loadData(final int type) {
        // The type is captured by the callback, so a reply is parsed by the type of the tap that
        // sent it, even if mType has changed since.
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("mac",mac);
        params.addBodyParameter("oid",oid);

        // All three tabs use this one URL; the response carries both an online and an offline
        // array.
        httpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.getShangbanAlways(oid,mac), params,
                new RequestCallBack<String>() {
                    // A failed request changes nothing: the list, the counts and the adapter keep
                    // their previous contents.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Cleared first because every parser appends to list.
                        list.clear();
                        //获得请求数据
                        String json = responseInfo.result;

                        if(type == 1){
                            jsonShangBrsAlways(json);
                        }else if(type == 2){
                            jsonShangBrsOnLine(json);
                        }else if(type == 3){
                            jsonShangBrsOffLine(json);
                        }else {
                            // Type 100, and any other value, fills all three counts. Example with
                            // 3 online and 2 absent: jsonShangBrsAlways sets online to 3, absent
                            // to 5 and total to 5. After a clear, the absent parse corrects absent
                            // to 2. After another clear, the online parse leaves the 3 online
                            // entries in the list, unsorted.
                            jsonShangBrsAlways(json);
                            list.clear();
                            jsonShangBrsOffLine(json);
                            list.clear();
                            jsonShangBrsOnLine(json);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // loadData runs 2000 ms after the pull, and the spinner is stopped right after the request
        // is sent, not when the response arrives.
        mySwipeRefreshLayout_shang_brs.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(mType);
                mySwipeRefreshLayout_shang_brs.setRefreshing(false);
            }
        }, 2000);
    }


    private void setTextColorOn(TextView textViewTop, TextView textViewBelow) {
        // setTextSize(float) uses sp, so the selected count grows from 17 to 21 sp, and both of
        // its lines take the selected color.
        textViewTop.setTextSize((float) 21.0);
        textViewTop.setTextColor(getResources().getColor(R.color.on_line_select_true));
        textViewBelow.setTextColor(getResources().getColor(R.color.on_line_select_true));
    }

    private void setTextColorOff(TextView textViewTop, TextView textViewBelow) {
        textViewTop.setTextSize((float) 17.0);
        textViewTop.setTextColor(getResources().getColor(R.color.on_line_select_false));
        textViewBelow.setTextColor(getResources().getColor(R.color.on_line_select_false));
    }

    private void linearLayoutAlwaysCheck() {
        setTextColorOff(text_shang_brs_off_line,text_shang_brs_off_line_below);
        setTextColorOff(text_shang_brs_on_line,text_shang_brs_on_line_below);
        setTextColorOn(text_shang_brs_always,text_shang_brs_always_below);
    }

    private void linearLayoutOnLineCheck() {
        setTextColorOff(text_shang_brs_off_line,text_shang_brs_off_line_below);
        setTextColorOff(text_shang_brs_always,text_shang_brs_always_below);
        setTextColorOn(text_shang_brs_on_line,text_shang_brs_on_line_below);
    }

    private void linearLayoutOffLineCheck() {
        setTextColorOff(text_shang_brs_on_line,text_shang_brs_on_line_below);
        setTextColorOn(text_shang_brs_off_line,text_shang_brs_off_line_below);
        setTextColorOff(text_shang_brs_always,text_shang_brs_always_below);
    }

    /**
     * 在线
     * @param json
     */
    private void jsonShangBrsOnLine(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getJSONArray and each getString throw JSONException when the key is missing; the
            // catch then keeps the entries already appended and skips the count update.
            JSONArray jsonArray = jsonObject.getJSONArray("online");
            for(int i=0; i<jsonArray.length(); i++){
                Minci minci  = new Minci();
                JSONObject jsonObject_user = jsonArray.getJSONObject(i);
                minci.setName(jsonObject_user.getString("uname"));
                minci.setJos(jsonObject_user.getString("jos"));
                minci.setImg(jsonObject_user.getString("img"));
                minci.setTime(jsonObject_user.getString("ctime"));
                minci.setDepartment(jsonObject_user.getString("department"));
                minci.setDevname(jsonObject_user.getString("devname"));
                minci.setFirst_char_by_uname(jsonObject_user.getString("first_char_by_uname"));

                list.add(minci);
            }
            // list.size() is the online count only when the list was empty before this parse;
            // while mType is 1 the count is not written.
            if(mType != 1){
                text_shang_brs_on_line.setText(""+list.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缺勤
     * @param json
     */
    private void jsonShangBrsOffLine(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("offline");
            for(int i=0; i<jsonArray.length(); i++){
                Minci minci  = new Minci();
                JSONObject jsonObject_user = jsonArray.getJSONObject(i);
                minci.setName(jsonObject_user.getString("uname"));
                minci.setJos(jsonObject_user.getString("jos"));
                minci.setImg(jsonObject_user.getString("img"));
                minci.setTime(jsonObject_user.getString("ctime"));
                minci.setDepartment(jsonObject_user.getString("department"));
                minci.setDevname(jsonObject_user.getString("devname"));
                minci.setFirst_char_by_uname(jsonObject_user.getString("first_char_by_uname"));

                list.add(minci);
            }
            // Under mType 1 the list already holds the online entries here, so list.size() would
            // be online plus absent; the count is written only on the other tabs.
            if(mType != 1){
                text_shang_brs_off_line.setText(""+list.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 总数
     * @param json
     */
    private void jsonShangBrsAlways(String json) {
        // Online entries go first, then absent ones, and the pinyin sort reorders the merged list.
        // Only this path sorts, so the online and absent tabs keep the server's order.
        jsonShangBrsOnLine(json);
        jsonShangBrsOffLine(json);
        Collections.sort(list,pinyinComparator);
        text_shang_brs_always.setText(""+list.size());
    }

}
