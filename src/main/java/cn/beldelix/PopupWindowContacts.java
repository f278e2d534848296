/*
 * Shows a drop-down popup listing contact user names fetched from the server, and copies the
 * tapped name into a given EditText. The constructor inflates the layout, finds the list view,
 * starts an asynchronous POST and then attaches the adapter. When the response arrives, the parsed
 * names are appended to list_conContacts, which the adapter reads directly, and the adapter is
 * told to refresh. showPop displays the popup under an anchor view and binds the item click that
 * fills the field and closes the popup.
 */
package cn.beldelix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jalnenex.Information;
import cn.allerex.R;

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
 * 联系人弹框
 */
public class PopupWindowContacts extends PopupWindow {
    private Context mContext;
    private ListView listView_contacts;
    private List<Information> list_conContacts;//联系人对象
    private HttpUtils mHttpUtils;
    /**
     * Holds the contact picked most recently in showPop; that is the only place it is written.
     */
    private Information contacts;
    private MyAdapter mAdapter;



    public PopupWindowContacts(Context context) {
        super(context);
        this.mContext = context;
        list_conContacts = new ArrayList<>();
        mHttpUtils = new HttpUtils();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.popupwindow_contacts, null));

        //获取联系人并适配器初始化
        initview();
        // Only starts the request; the names arrive later in the callback, so the list is still
        // empty when the adapter is first attached.
        initData();
        mAdapter = new MyAdapter();
        listView_contacts.setAdapter(mAdapter);
    }

    private void initData() {
        //获取所有服务器数据
        String oid = (String) SharedPreferencesUtils.get(mContext, "oid", "null");
        String mac = (String) SharedPreferencesUtils.get(mContext, "mac", "null");

        mHttpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.getLIEBAO(mac, oid), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result;
                try {
                    // The body must be a JSON array of objects that each carry "uname"; for
                    // example [{"uname":"a"},{"uname":"b"}] adds two Information entries in that
                    // order, appended after anything already in the list.
                    JSONArray jsonArray = new JSONArray(jsonString);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Information contact = new Information();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        contact.setUname(jsonObject.getString("uname"));
                        list_conContacts.add(contact);
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A malformed element stops the loop; entries added before it stay in the
                    // list, but the adapter is not notified of them.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    private void initview() {
        listView_contacts = (ListView) getContentView().findViewById(R.id.listview_contacts);
    }

    //显示popup
    public void showPop(View parent, final EditText editText) {
        showAsDropDown(parent);
        // The listener is set again on every call, replacing the previous one, so clicks write
        // into the EditText passed most recently.
        listView_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemId returns the position, so id indexes list_conContacts directly;
                // setSelection then puts the cursor after the inserted name.
                contacts = list_conContacts.get((int) id);
                String name = contacts.getUname();
                editText.setText(name);
                editText.setSelection(name.length());
                dismiss();
            }
        });
    }
    //适配器
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list_conContacts.size();
        }

        @Override
        public Object getItem(int position) {
            return list_conContacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, which the click handler in showPop relies on.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodler hodler;
            // New rows are inflated once and keep their holder in the view tag; recycled rows
            // reuse that holder and skip findViewById.
            if (convertView == null) {
                hodler = new ViewHodler();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_contacts, null);
                hodler.textView = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHodler) convertView.getTag();
            }
            Information contact = list_conContacts.get(position);
            hodler.textView.setText(contact.getUname());//更改显示的用户名
            return convertView;
        }

        class ViewHodler {
            TextView textView;
        }
    }

}
