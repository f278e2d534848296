/*
 * Lets a user file a reimbursement request against one approval template, chosen by its index in a
 * list. onCreate reads that index, binds the views, fetches the device mac and oid, takes the
 * template id and shows its approvers from GeLeiShengqingActivity.shengpiInfos, then wires the
 * click handlers. The submit button checks both text fields, encodes each attached bitmap in
 * yuanImage as Base64 and POSTs everything to the upload path. A reply with error "0" closes the
 * screen. The attachment screen is opened for a result, and the static image lists are cleared
 * when the activity is destroyed.
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.allerex.R;
import cn.beldelix.BitmapToBase64Utils;
import cn.beldelix.GetMacOidUtils;
import cn.beldelix.PathUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请报销的界面
 *
 */
public class BaoxiaoShenqingActivity extends Activity {
    private RelativeLayout rlayout_baoxiaoshenqing_tupian;
    private RelativeLayout rlayout_baoxiaoshenqing_shengpiren;
    private TextView tv_baoxiaoshenqing_tupiancount;
    private TextView tv_baoxiaoshenqing_shengpiren;
    private ImageButton ib_biaoxiaoshenqing_tianjia;
    private EditText et_baoxiaoshenqing_baoxiaoshuoming;
    private EditText tv_baoxiaoshenqing_baoxiaojine;
    private ImageView imageview_baoxiaoshenqing_back;
    /**
     * Index into GeLeiShengqingActivity.shengpiInfos, read from the "position" extra. It is used
     * for the template id, the approver text and the approver list screen.
     */
    private int position;
    /**
     * Template id, sent as the "mouldid" body parameter.
     */
    private String Id;
    /**
     * 设备的mac，oid
     */
    private String mac;
    private String oid;
    /**
     * 发送网络请求的框架
     */
    private HttpUtils httpUtils = new HttpUtils();
    /**
     * 源数组
     */
    public static ArrayList<HashMap<String, Object>> yuanImage = new ArrayList<HashMap<String, Object>>();
    /**
     * 界面给用户显示的数据源
     */
    public static ArrayList<HashMap<String, Object>> imageItem = new ArrayList<HashMap<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_baoxiao_shenqing);
        // Must run before getDetailData and setData, which both index shengpiInfos with it. A
        // missing extras bundle throws here.
        position = getIntent().getExtras().getInt("position");
        initView();
        getMacOid();
        getDetailData();
        setData();
        setListener();
    }

    private void setData() {
        System.out.println("-----------------" + GeLeiShengqingActivity.shengpiInfos.get(position));
        // An empty approver list shows a fixed "no approver" text instead of calling ShenpiUtils.
        if (GeLeiShengqingActivity.shengpiInfos.get(position).getLists().size() == 0) {
            tv_baoxiaoshenqing_shengpiren.setText("无审批人");
        } else {
            String name = ShenpiUtils.getShenpiRen(GeLeiShengqingActivity.shengpiInfos.get(position).getLists());
            tv_baoxiaoshenqing_shengpiren.setText(name);
        }
    }

    private void getDetailData() {
        Id = GeLeiShengqingActivity.shengpiInfos.get(position).getId();
    }

    private void getMacOid() {
        mac = GetMacOidUtils.getMac(this);
        oid = GetMacOidUtils.getOid(this);
    }

    private void setListener() {
        imageview_baoxiaoshenqing_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlayout_baoxiaoshenqing_tupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult checks for request code 1. The attachment screen receives flag
                // 1.
                Intent intent = new Intent(BaoxiaoShenqingActivity.this, ShengqingFujianActivity.class);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, 1);
            }
        });


        rlayout_baoxiaoshenqing_shengpiren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same index so the approver list screen can look up the same template.
                Intent intent = new Intent(BaoxiaoShenqingActivity.this, ShengpizheListActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        ib_biaoxiaoshenqing_tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shuoming = et_baoxiaoshenqing_baoxiaoshuoming.getText().toString();
                String jine = tv_baoxiaoshenqing_baoxiaojine.getText().toString();
                // The amount is checked first, so if both fields are empty only the amount message
                // shows. Only emptiness is checked, and the amount text is sent as typed.
                if (tv_baoxiaoshenqing_baoxiaojine.length() != 0) {
                    if (et_baoxiaoshenqing_baoxiaoshuoming.length() != 0) {
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("num", jine);
                        params.addBodyParameter("mac", mac);
                        params.addBodyParameter("oid", oid);
                        params.addBodyParameter("mouldid", Id);
                        params.addBodyParameter("approval_note", shuoming);
                        // With no images, the "plugs" parameter is left out entirely.
                        if (yuanImage.size() != 0) {
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < yuanImage.size(); i++) {
                                Bitmap bitmap = (Bitmap) BaoxiaoShenqingActivity.yuanImage.get(i)
                                        .get("itemImage");
                                String string = BitmapToBase64Utils.Bitmap2StrByBase64(bitmap);
                                // Each encoded image is followed by a semicolon, so two images
                                // give "A;B;".
                                sb.append(string + ";");
                            }
                            String result = sb.toString();
                            // Cuts the trailing separator, turning "A;B;" into "A;B". The loop
                            // always appends at least one semicolon here, so lastIndexOf never
                            // returns -1.
                            result = result.substring(0, sb.lastIndexOf(";"));
                            params.addBodyParameter("plugs", result);
                        }
                        // The request is asynchronous, and its outcome is handled only in the
                        // callbacks below.
                        httpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.uploadShengpi(), params, new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException e, String s) {
                                Toast.makeText(BaoxiaoShenqingActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                                    String error = jsonObject.getString("error");
                                    // Only error "0" shows the success toast and closes the
                                    // screen. Any other value leaves the screen open with no
                                    // message. A missing key or a body that is not JSON ends in
                                    // the catch.
                                    if (error.equals("0")) {
                                        Toast.makeText(BaoxiaoShenqingActivity.this, "审批提交成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(BaoxiaoShenqingActivity.this, "报销说明不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaoxiaoShenqingActivity.this, "报销金额不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {
        tv_baoxiaoshenqing_baoxiaojine = (EditText) findViewById(R.id.tv_baoxiaoshenqing_baoxiaojine);
        et_baoxiaoshenqing_baoxiaoshuoming = (EditText) findViewById(R.id.et_baoxiaoshenqing_baoxiaoshuoming);
        imageview_baoxiaoshenqing_back = (ImageView) findViewById(R.id.imageview_baoxiaoshenqing_back);
        ib_biaoxiaoshenqing_tianjia = (ImageButton) findViewById(R.id.ib_biaoxiaoshenqing_tianjia);
        rlayout_baoxiaoshenqing_tupian = (RelativeLayout) findViewById(R.id.rlayout_baoxiaoshenqing_tupian);
        tv_baoxiaoshenqing_tupiancount = (TextView) findViewById(R.id.tv_baoxiaoshenqing_tupiancount);
        rlayout_baoxiaoshenqing_shengpiren = (RelativeLayout) findViewById(R.id.rlayout_baoxiaoshenqing_shengpiren);
        tv_baoxiaoshenqing_shengpiren = (TextView) findViewById(R.id.tv_baoxiaoshenqing_shengpiren);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to the screen started with request code 1 and a result code of 0, which
        // equals Activity.RESULT_CANCELED.
        if (requestCode == 1 && resultCode == 0) {
            // Both branches set the label to the current size of yuanImage, whether or not data
            // came back.
            if (data != null) {
                tv_baoxiaoshenqing_tupiancount.setText(yuanImage.size() + "");
            } else {
                tv_baoxiaoshenqing_tupiancount.setText(yuanImage.size() + "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These lists are static and outlive the activity, so clearing them here makes the next
        // request start with no attachments.
        yuanImage.clear();
        imageItem.clear();
    }
}
