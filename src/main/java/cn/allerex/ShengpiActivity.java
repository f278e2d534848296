/*
 * Lists the current user's approval items. They are fetched by GET with mac and oid from shared
 * preferences, then parsed from JSON into a static list that the adapter displays. loadData runs
 * once from onCreate and again 2000 ms after each pull-to-refresh; every reply, success or
 * failure, stops the refresh spinner. A successful reply first empties the list. It then either
 * shows the empty-state hint for an empty data array or hands the text to jsonParse, which builds
 * each item with its attachments and its chain of approvers.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rallazo.MyShengpiAdapter;
import cn.jalnenex.MyShengpi;
import cn.jalnenex.ShengpiPeople;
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

/**
 * 审批
 */

public class ShengpiActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    private ListView listView_myshengpi;
    private HttpUtils httpUtils;
    /**
     * Public and static, so every instance of this activity shares one list, which outlives the
     * activity. It is cleared and refilled in place, never reassigned, because the adapter is
     * built on this object.
     */
    public static List<MyShengpi> myShengpis = new ArrayList<>();
    private MyShengpiAdapter adapter;
    private MySwipeRefreshLayout mySwipeRefreshLayout_myshengpi;
    private TextView textView_myshengpi_tishi;
    private String oid;
    private String mac;
    private ImageView imageview_shengpi_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_myshengpi);
        httpUtils = new HttpUtils();

        // Runs before loadData so that the request URL gets mac and oid.
        getMacOid();
        initView();
        loadData();
        setAdapter();
        setListener();
    }

    private void getMacOid() {
        oid = (String) SharedPreferencesUtils.get(this,"oid","");
        mac = (String) SharedPreferencesUtils.get(this,"mac","");
    }


    private void initView() {
        listView_myshengpi = (ListView) findViewById(R.id.listView_myshengpi);
        mySwipeRefreshLayout_myshengpi = (MySwipeRefreshLayout) findViewById(R.id.mySwipeRefreshlayout_myshengpi);
        mySwipeRefreshLayout_myshengpi.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mySwipeRefreshLayout_myshengpi.setOnRefreshListener(this);
        textView_myshengpi_tishi = (TextView) findViewById(R.id.textView_myshengpi_tishi);
        imageview_shengpi_back = (ImageView) findViewById(R.id.imageview_shengpi_back);
        imageview_shengpi_back.setVisibility(View.VISIBLE);


    }


    private void setAdapter() {
        adapter = new MyShengpiAdapter(myShengpis, this);
        listView_myshengpi.setAdapter(adapter);
    }

    private void loadData() {
        // The path helper takes mac then oid here, the reverse of the oid, mac order used for the
        // attendance endpoint.
        httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getMyShengpi(mac ,oid),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Stopping the spinner here as well as on success is what ends a
                        // pull-to-refresh, since onRefresh itself never stops it.
                        mySwipeRefreshLayout_myshengpi.setRefreshing(false);
                        Toast.makeText(ShengpiActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        myShengpis.clear();
                        mySwipeRefreshLayout_myshengpi.setRefreshing(false);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // getString turns the data array into its text form, so an empty array
                            // compares equal to "[]". A missing data key throws here and leaves
                            // the list cleared.
                            if(jsonObject.getString("data").equals("[]")){
                                textView_myshengpi_tishi.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }else {
                                jsonParse(responseInfo.result);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void jsonParse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing required key throws JSONException; items parsed before it stay in
            // myShengpis and the rest are dropped.
            JSONArray jsonArray_data = jsonObject.getJSONArray("data");
            //for every data ,jsonobject_data
            for (int i = 0; i < jsonArray_data.length(); i++) {
                JSONObject jsonObject_data = jsonArray_data.getJSONObject(i);
                MyShengpi myShengpi = new MyShengpi();

                //id ,mould_node,approval_type,approval_stat,num
                myShengpi.setId(jsonObject_data.getString("Id"));
                myShengpi.setMould_node(jsonObject_data.getString("mould_node"));
                myShengpi.setApproval_type(jsonObject_data.getString("approval_type"));
                myShengpi.setApproval_stat(jsonObject_data.getString("approval_stat"));
                myShengpi.setNum(jsonObject_data.getString("num"));

                //approval_note_json
                myShengpi.setApproval_note_json(jsonObject_data.getJSONObject("json").getString("approval_note"));

                //plugs
                JSONArray jsonArray_plugs = jsonObject_data.getJSONObject("json").getJSONArray("plugs");
                List<String> list_plugs = new ArrayList<>();
                for (int k = 0; k < jsonArray_plugs.length(); k++) {
                    // Each plugs element must be a JSON string; any other value makes this cast
                    // throw ClassCastException, which the JSONException handler does not catch.
                    String plugs_item = (String) jsonArray_plugs.get(k);
                    list_plugs.add(plugs_item);
                }
                myShengpi.setPlugs(list_plugs);

                //ShengpiPeople : uname , department , img , pass
                JSONArray jsonArray_approval_mould = jsonObject_data.getJSONArray("approval_mould");
                List<ShengpiPeople> shenpipeoples = new ArrayList<>();
                for (int j = 0; j < jsonArray_approval_mould.length(); j++) {
                    JSONObject jsonObject_approval_mould = jsonArray_approval_mould.getJSONObject(j);
                    ShengpiPeople shengpiPeople = new ShengpiPeople();
                    shengpiPeople.setUname(jsonObject_approval_mould.getString("uname"));
                    shengpiPeople.setDepartment(jsonObject_approval_mould.getString("department"));
                    shengpiPeople.setAdmin_list_img(jsonObject_approval_mould.getString("img"));
                    // pass is optional, and optString yields an empty string when it is absent,
                    // while uname, department and img are required.
                    shengpiPeople.setPass(jsonObject_approval_mould.optString("pass"));
                    shenpipeoples.add(shengpiPeople);
                }
                myShengpi.setShengpiPeoples(shenpipeoples);
                // An item is added only after all its fields and approvers have parsed, so a
                // failure inside one item never adds it half-built.
                myShengpis.add(myShengpi);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        imageview_shengpi_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads after 2000 ms, and the spinner is stopped when the response or the failure
        // arrives.
        mySwipeRefreshLayout_myshengpi.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 2000);
    }
}
