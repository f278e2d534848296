/*
 * Shows the projection introduction page, whose close icon finishes it and whose button starts
 * TouyingActivity.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

/**
 * 这是投影介绍界面
 */

public class TouYingJieShaoActivity extends Activity {

    private ImageView imageview_fork;
    private Button button_introduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.touying_introduce);
        initView();
        initEvent();
    }

    private void initEvent() {
        imageview_fork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The button only starts the next screen; this activity ends through onPause rather than
        // here.
        button_introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TouYingJieShaoActivity.this,TouyingActivity.class);
                startActivity(intent);
            }

        });
    }

    private void initView() {
        imageview_fork = (ImageView) findViewById(R.id.imageview_fork);
        button_introduce = (Button) findViewById(R.id.button_introduce);
    }
    /**
     * 重写onPause方法，关闭当前界面
     */
    @Override
    protected void onPause() {
        // Because finishing happens on every pause, starting TouyingActivity also ends this
        // screen, so going back from there does not return to the introduction.
        super.onPause();
        finish();
    }
}
