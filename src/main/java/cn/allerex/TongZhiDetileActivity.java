/*
 * Shows one notice's title, publish time and body, all passed in as string extras of the launching
 * intent, and closes from its back button.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quarevex.Fragment_rukou;

/**
 * 显示通知的详细信息
 */

public class TongZhiDetileActivity extends Activity {
    private String title;
    private String ctime;
    private String notice;
    private ImageView imageView;
    private TextView tv_tongzhidetail_title;
    private TextView tv_tongzhidetail_fabushijian;
    private TextView tv_tongzhidetail_neirong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tong_zhi_detile);

        //获取传递过来的值
        title = getIntent().getExtras().getString("title");
        // The intent must carry extras, because getExtras() returns null otherwise and these
        // lookups throw; a missing key only gives null text.
        notice = getIntent().getExtras().getString("notice");
        ctime = getIntent().getExtras().getString("ctime");

        initView();
        setListener();
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.imageView_tongzhidetile_back);
        tv_tongzhidetail_title = (TextView) findViewById(R.id.tv_tongzhidetail_title);
        tv_tongzhidetail_fabushijian = (TextView) findViewById(R.id.tv_tongzhidetail_fabushijian);
        tv_tongzhidetail_neirong = (TextView) findViewById(R.id.tv_tongzhidetail_neirong);

        tv_tongzhidetail_title.setText(title);
        tv_tongzhidetail_fabushijian.setText(ctime);
        tv_tongzhidetail_neirong.setText(notice);

    }

    private void setListener() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls nottic on the static notticState held by Fragment_rukou before closing.
                // Only this button makes that call; the system back key finishes the activity
                // without it.
                Fragment_rukou.notticState.nottic();
                finish();
            }
        });
    }
}
