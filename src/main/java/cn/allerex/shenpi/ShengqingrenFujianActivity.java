/*
 * Shows the attachments of one of the user's own applications in a grid. The "flag" extra chooses
 * the source: "baoxiao" uses MyBaoxiaoShenqingActivity.plugs and "jiaokuan" uses
 * MyJiaokuangShenqingActivity.plugs. Tapping an image opens DaTuActivity with its index, the flag
 * and the type "myshenqing".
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

public class ShengqingrenFujianActivity extends Activity {
	private GridView gridView_shengqingren_fujian_shuju;
	private ImageView imageview_shengqingren_fujian_back;
	private ShenqingGridviewAdapter adapter;
	private String flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shengqingren_fujian);
		// The flag extra must be present; initView calls equals on it.
		flag = this.getIntent().getExtras().getString("flag");
		initView();
		setListener();
	}
	private void initView() {
		gridView_shengqingren_fujian_shuju = (GridView) this.findViewById(R.id.gridView_shengqingren_fujian_shuju);
		imageview_shengqingren_fujian_back = (ImageView) this.findViewById(R.id.imageview_shengqingren_fujian_back);
		// Any flag other than the two shown leaves adapter null, so the grid gets no adapter and
		// shows nothing.
		if(flag.equals("baoxiao")){
			adapter = new ShenqingGridviewAdapter(MyBaoxiaoShenqingActivity.plugs,this);	
		}else if(flag.equals("jiaokuan")){
			adapter = new ShenqingGridviewAdapter(MyJiaokuangShenqingActivity.plugs, this);
		}
		gridView_shengqingren_fujian_shuju.setAdapter(adapter);
	}

	private void setListener() {
		gridView_shengqingren_fujian_shuju
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The position is an index into the same static plugs list chosen by flag,
						// so it is forwarded together with that flag.
						Intent intent = new Intent(ShengqingrenFujianActivity.this,DaTuActivity.class);
						intent.putExtra("position", position);
						intent.putExtra("flag", flag);
						intent.putExtra("type", "myshenqing");
						startActivity(intent);
					}
				});
		imageview_shengqingren_fujian_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
