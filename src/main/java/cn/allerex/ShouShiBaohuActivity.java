/*
 * Settings screen for gesture unlock. A switch stores whether gesture unlock is on under the
 * shifoujiazaijiesuo preference, and one row opens CreateGesturePasswordActivity to draw a
 * pattern. initView sets the switch from the saved value before setLisener attaches its listener,
 * so restoring the state at start-up does not write the preference back.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import cn.shoushibaohu.CreateGesturePasswordActivity;
import cn.beldelix.SharedPreferencesUtils;

/**
 * 手势解锁设置
 * 开关记录是否启用手势解锁
 */

public class ShouShiBaohuActivity extends Activity {
    private RelativeLayout relativeLayout_activity_shoushi;
    private RelativeLayout relativeLayout_activity_shoushi_xiugai;
    private ImageView imageview_shoushi_back;
    /**
     * Mirrors the boolean preference shifoujiazaijiesuo, whose default is false.
     */
    private Switch switch_shoushi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shou_shi_baohu);

        initView();
        // Must follow initView: the listeners need the views found there, and attaching the switch
        // listener after setChecked keeps the start-up state from firing it.
        setLisener();
    }

    private void setLisener() {
        relativeLayout_activity_shoushi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShouShiBaohuActivity.this, CreateGesturePasswordActivity.class);
                startActivity(intent);
            }
        });

        relativeLayout_activity_shoushi_xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO 重新设置手势解锁
            }
        });

        imageview_shoushi_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        switch_shoushi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is written at once, so the choice persists even if the user leaves
                // without any other action.
                if(isChecked){
                    //switch on
                    SharedPreferencesUtils.put(ShouShiBaohuActivity.this,"shifoujiazaijiesuo",true);
                }else {
                    //switch off
                    SharedPreferencesUtils.put(ShouShiBaohuActivity.this, "shifoujiazaijiesuo",false);
                }
            }
        });

    }

    private void initView() {
        relativeLayout_activity_shoushi = (RelativeLayout) findViewById(R.id.relativeLayout_activity_shoushi);
        relativeLayout_activity_shoushi_xiugai = (RelativeLayout) findViewById(R.id.relativeLayout_activity_shoushi_xiugai);
        imageview_shoushi_back = (ImageView) findViewById(R.id.imageview_shoushi_back);
        switch_shoushi = (Switch) findViewById(R.id.switch_shoushi);
        // Read with a Boolean default so that the cast holds when the key was never written; an
        // unset value means off.
        Boolean shifoujiazaijiesuo = (Boolean) SharedPreferencesUtils.get(this,"shifoujiazaijiesuo",false);
        if(!shifoujiazaijiesuo){
            switch_shoushi.setChecked(false);
        }else {
            switch_shoushi.setChecked(true);
        }


    }
}
