/*
 * Form for submitting a payment approval, with optional attached pictures. Pictures are chosen in
 * ShengqingFujianActivity, started with flag 2 and request code 1, which leaves them in the static
 * yuanImage and imageItem lists. onActivityResult shows their count, and onDestroy clears both
 * lists so the next form starts empty. Submitting checks the amount and description,
 * Base64-encodes every yuanImage bitmap, joins them with ";" as "plugs", and POSTs everything to
 * the approval upload path, closing on an "error" of "0".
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
 * 申请交款的界面
 */
public class JiaoKuangShenqingActivity extends Activity {
    private RelativeLayout rlayout_jiaokuangshenqing_tupian;
    private RelativeLayout rlayout_jiaokuangshenqing_shengpiren;
    private TextView tv_jiaokuangshenqing_tupiancount;
    private TextView tv_jiaokuangshenqing_shengpiren;
    private ImageButton ib_jiaokuangshenqing_tianjia;
    private EditText et_jiaokuangshenqing_jiaokuangjine;
    private EditText et_jiaokuangshenqing_jiaokuangshuoming;
    private ImageView imageview_jiaokuangshenqing_back;
    private int position;
    private String Id;
    private String mac;
    private String oid;
    /**
     * One HttpUtils instance serves every submission from this screen.
     */
    private HttpUtils httpUtils = new HttpUtils();
    /**
     * 源数组（上传用），ShengqingFujianActivity在flag不为1时写入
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
        setContentView(R.layout.activity_jiao_kuang_shenqing);
        // GeLeiShengqingActivity.shengpiInfos的下标
        position = getIntent().getExtras().getInt("position");
        initView();
        mac = GetMacOidUtils.getMac(this);
        oid = GetMacOidUtils.getOid(this);
        // position must index GeLeiShengqingActivity.shengpiInfos, and Id is sent as "mouldid".
        Id = GeLeiShengqingActivity.shengpiInfos.get(position).getId();
        // An empty approver list shows 无审批人 instead of asking ShenpiUtils to build a name string.
        if (GeLeiShengqingActivity.shengpiInfos.get(position).getLists().size() == 0) {
            tv_jiaokuangshenqing_shengpiren.setText("无审批人");
        } else {
            tv_jiaokuangshenqing_shengpiren.setText(ShenpiUtils.getShenpiRen(GeLeiShengqingActivity.shengpiInfos.get(position).getLists()));
        }
        setListener();
    }

    private void setListener() {
        imageview_jiaokuangshenqing_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlayout_jiaokuangshenqing_tupian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiaoKuangShenqingActivity.this, ShengqingFujianActivity.class);
                // Flag 2 is not 1, so according to the note on yuanImage, the picker fills the
                // upload list.
                intent.putExtra("flag", 2);
                // Request code 1 is the one onActivityResult matches.
                startActivityForResult(intent, 1);
            }
        });
        rlayout_jiaokuangshenqing_shengpiren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiaoKuangShenqingActivity.this, ShengpizheListActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        ib_jiaokuangshenqing_tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jine = et_jiaokuangshenqing_jiaokuangjine.getText().toString();
                String shuoming = et_jiaokuangshenqing_jiaokuangshuoming.getText().toString();
                // Only the first empty field is reported; the amount is sent as typed text.
                if (jine.length() == 0) {
                    Toast.makeText(JiaoKuangShenqingActivity.this, "交款金额不能为空", Toast.LENGTH_SHORT).show();
                } else if (shuoming.length() == 0) {
                    Toast.makeText(JiaoKuangShenqingActivity.this, "交款说明不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("num", jine);
                    params.addBodyParameter("mac", mac);
                    params.addBodyParameter("oid", oid);
                    params.addBodyParameter("mouldid", Id);
                    params.addBodyParameter("approval_note", shuoming);
                    // With no pictures, the "plugs" parameter is left out entirely rather than
                    // sent empty.
                    if (yuanImage.size() != 0) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < yuanImage.size(); i++) {
                            // Each entry's "itemImage" value is cast to Bitmap, and a ";" follows
                            // every encoded picture, including the last.
                            sb.append(BitmapToBase64Utils.Bitmap2StrByBase64((Bitmap) yuanImage.get(i).get("itemImage")) + ";");
                        }
                        // Cutting at the last ";" drops the trailing separator; for example,
                        // "A;B;" becomes "A;B". Base64 text contains no ";", so the last one is
                        // always the appended one.
                        params.addBodyParameter("plugs", sb.substring(0, sb.lastIndexOf(";")));
                    }
                    httpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.uploadShengpi(), params, new RequestCallBack<String>() {
                        @Override
                        public void onFailure(HttpException e, String s) {
                            Toast.makeText(JiaoKuangShenqingActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                // Any other "error" value keeps the form open without a message,
                                // and parse errors are only printed.
                                if (new JSONObject(responseInfo.result).getString("error").equals("0")) {
                                    Toast.makeText(JiaoKuangShenqingActivity.this, "审批提交成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    private void initView() {
        imageview_jiaokuangshenqing_back = (ImageView) findViewById(R.id.imageview_jiaokuangshenqing_back);
        ib_jiaokuangshenqing_tianjia = (ImageButton) findViewById(R.id.ib_jiaokuangshenqing_tianjia);
        et_jiaokuangshenqing_jiaokuangjine = (EditText) findViewById(R.id.et_jiaokuangshenqing_jiaokuangjine);
        et_jiaokuangshenqing_jiaokuangshuoming = (EditText) findViewById(R.id.et_jiaokuangshenqing_jiaokuangshuoming);
        rlayout_jiaokuangshenqing_tupian = (RelativeLayout) findViewById(R.id.rlayout_jiaokuangshenqing_tupian);
        tv_jiaokuangshenqing_tupiancount = (TextView) findViewById(R.id.tv_jiaokuangshenqing_tupiancount);
        rlayout_jiaokuangshenqing_shengpiren = (RelativeLayout) findViewById(R.id.rlayout_jiaokuangshenqing_shengpiren);
        tv_jiaokuangshenqing_shengpiren = (TextView) findViewById(R.id.tv_jiaokuangshenqing_shengpiren);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ShengqingFujianActivity的完成按钮返回0，图片在静态列表里
        if (requestCode == 1 && resultCode == 0) {
            // The count is just the list size. Because 0 is also RESULT_CANCELED, leaving the
            // picker with back refreshes it as well.
            tv_jiaokuangshenqing_tupiancount.setText(yuanImage.size() + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists are static and outlive this screen, so without this the pictures would carry
        // over into the next payment form.
        yuanImage.clear();
        imageItem.clear();
    }
}
