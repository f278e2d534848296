/*
 * Shows a list of notices fetched from the server. onCreate reads the stored mac and oid, finds
 * the views, then sends one GET request whose URL PathUtils builds from those two values. On
 * success the JSON body is parsed into Tongzhi objects appended to list_tongzhi, which is then
 * wrapped in a TongzhiAdapter and bound to the list view; on failure only a toast is shown. The
 * top image acts as a back button that finishes the activity.
 */
package cn.allerex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.rallazo.TongzhiAdapter;
import cn.jalnenex.Tongzhi;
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
 * 通知公告界面
 */

public class TongzhiActivity extends Activity {

    private ListView listView_tongzhi;
    /**
     * Filled only by jsonParse and never cleared, so it holds the items of the single request made
     * per onCreate; the adapter is built over this same list object.
     */
    private List<Tongzhi> list_tongzhi = new ArrayList<Tongzhi>();
    private HttpUtils httpUtils = new HttpUtils();
    private String mac,oid,id;
    private ImageView imageView_owifi_main_top;
    private TongzhiAdapter adapter;
    private ProgressDialog progressDialog;

    /**
     * The dialog is shown before the request starts and is dismissed in onSuccess once the list is
     * bound, or in onFailure. getMacOid must run before loadData because the request URL is built
     * from oid and mac. initView must also run first because the callback sets the adapter on
     * listView_tongzhi.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tongzhi);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
        getMacOid();
        initView();
        loadData();
        setListener();
    }

    private void getMacOid() {
        // Both values fall back to an empty string when nothing is stored, and the request is
        // still sent with them.
        mac = (String) SharedPreferencesUtils.get(this, "mac", "");
        oid = (String) SharedPreferencesUtils.get(this, "oid", "");
    }

    private void initView() {
        listView_tongzhi = (ListView) findViewById(R.id.listView_tongzhi);
        imageView_owifi_main_top = (ImageView) findViewById(R.id.imageView_owifi_main_top);
    }

    private void loadData() {
        httpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getTongzhi(oid, mac), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                Toast.makeText(TongzhiActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Parsing runs before the adapter is created, so the list view receives whatever
                // items jsonParse managed to add, possibly none.
                jsonParse(responseInfo.result);
                adapter = new TongzhiAdapter(list_tongzhi, TongzhiActivity.this);
                listView_tongzhi.setAdapter(adapter);
                progressDialog.dismiss();
            }
        });
    }

    private void jsonParse(String result) {
        System.out.println("-------tongzhi------" + result);
        try {
            // Expects a top-level object holding a "data" array; each element must carry the eight
            // string keys read below.
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray_data = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray_data.length(); i++) {
                JSONObject jsonObject_data = jsonArray_data.getJSONObject(i);
                Tongzhi tongzhi = new Tongzhi();
                // getString throws when a key is absent, which jumps to the catch and leaves the
                // items of earlier elements in the list, so a malformed fifth element yields four
                // notices.
                tongzhi.setCtime(jsonObject_data.getString("ctime"));
                tongzhi.setTitle(jsonObject_data.getString("title"));
                tongzhi.setUname(jsonObject_data.getString("uname"));
                tongzhi.setDepartment(jsonObject_data.getString("department"));
                tongzhi.setJos(jsonObject_data.getString("jos"));
                tongzhi.setNotice(jsonObject_data.getString("notice"));
                tongzhi.setExptime(jsonObject_data.getString("exptime"));
                tongzhi.setId(jsonObject_data.getString("Id"));
                list_tongzhi.add(tongzhi);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        imageView_owifi_main_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
