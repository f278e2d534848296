/*
 * Shows the attachments of an item awaiting my approval in a grid, and opens the tapped one on
 * DaTuActivity. The intent extra "type" chooses which screen's static plugs list feeds the grid.
 * The same value is forwarded as "flag", together with the tapped position.
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.rallazo.ShenqingGridviewAdapter;
import cn.allerex.R;

/**
 * 待我审批的附件：type为baoxiao或jiaokuan，选用对应界面的静态plugs
 */
public class MyShengpiFujianActivity extends Activity {
	private GridView gridView_myshengpi_fujian_shuju;
	private ImageView imageview_myshengpi_fujian_back;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_shengpi_fujian);
		type = this.getIntent().getExtras().getString("type");
		gridView_myshengpi_fujian_shuju = (GridView) findViewById(R.id.gridView_myshengpi_fujian_shuju);
		imageview_myshengpi_fujian_back = (ImageView) findViewById(R.id.imageview_myshengpi_fujian_back);
		// A type other than the two handled values sets no adapter, so the grid stays empty while
		// both listeners are still attached.
		if (type.equals("baoxiao")) {
			gridView_myshengpi_fujian_shuju.setAdapter(new ShenqingGridviewAdapter(DaiwoshenpiBaoxiaoActivity.plugs, this));
		} else if (type.equals("jiaokuan")) {
			gridView_myshengpi_fujian_shuju.setAdapter(new ShenqingGridviewAdapter(DaiwoshenpiJiaokuanActivity.plugs, this));
		}
		gridView_myshengpi_fujian_shuju.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyShengpiFujianActivity.this, DaTuActivity.class);
				// The position indexes the plugs list chosen above; "type" is always
				// "daiwoshenpi", and the list choice travels as "flag".
				intent.putExtra("position", position);
				intent.putExtra("flag", type);
				intent.putExtra("type", "daiwoshenpi");
				startActivity(intent);
			}
		});
		imageview_myshengpi_fujian_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
