/*
 * Shows one full-size image whose URL comes from the static plugs list of one of four screens. The
 * "type" and "flag" extras choose the list, and "position" picks the entry. A progress dialog is
 * shown first and a GET is sent to the URL. On success, BitmapUtils puts the image into the
 * ImageView and the dialog closes. A failure closes the dialog and shows a toast.
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import cn.allerex.R;
import cn.beldelix.BitmapHelper;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 显示大图的界面
 *
 */
public class DaTuActivity extends Activity {
    private ImageView imageView_da_tu;
    private ProgressDialog progressDialog;
    /**
     * 显示大图的flag :baoxiao jiaokuan
     */
    private String flag;
    /**
     * 请求过来是哪一个Activity :myshenqing daiwoshenpi
     */
    private String type;
    private int position;
    /**
     * 图片的路径
     */
    private String img;
    /**
     * 发送网络请求的框架类
     */
    private HttpUtils httpUtils = new HttpUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_da_tu);
        flag = getIntent().getExtras().getString("flag");
        type = getIntent().getExtras().getString("type");

        // Shown before the lookup so it covers the whole request. Both callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();

        // Must be a valid index into whichever plugs list is chosen below, or the get call throws.
        position = getIntent().getExtras().getInt("position");
        imageView_da_tu = (ImageView) findViewById(R.id.imageView_da_tu);
        // myshenqing daiwoshenpi
        if (type.equals("myshenqing")) {
            if (flag.equals("baoxiao")) {
                img = MyBaoxiaoShenqingActivity.plugs.get(position);
            } else if (flag.equals("jiaokuan")) {
                img = MyJiaokuangShenqingActivity.plugs.get(position);
            }
        } else if (type.equals("daiwoshenpi")) {
            if (flag.equals("baoxiao")) {
                img = DaiwoshenpiBaoxiaoActivity.plugs.get(position);
            } else if (flag.equals("jiaokuan")) {
                img = DaiwoshenpiJiaokuanActivity.plugs.get(position);
            }
        }



        // The GET response body is never used. On success, BitmapUtils loads the same URL again
        // for display. A failure dismisses the progress dialog too.
        httpUtils.send(HttpRequest.HttpMethod.GET, img, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                progressDialog.dismiss();
                Toast.makeText(DaTuActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BitmapUtils bitmapUtils = BitmapHelper.getBitmapUtils();
                // Uses the same img string that the GET was sent to.
                bitmapUtils.display(imageView_da_tu, img);
                progressDialog.dismiss();
            }
        });


    }
}
