/*
 * Shows the approvers of the template at a given position in GeLeiShengqingActivity.shengpiInfos,
 * using ShenpiRenAdapter, with a back icon that closes the screen.
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import cn.rallazo.ShenpiRenAdapter;
import cn.jalnenex.ShengpiPeople;
import cn.allerex.R;

import java.util.List;

public class ShengpizheListActivity extends Activity {
	private ImageView imageview_shengpizhe_list_back;
	private ListView listview_shengpizhe;
	private List<ShengpiPeople> lists;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shengpizhe_list);
		// getExtras() is used directly, so the screen must be started with a "position" extra;
		// getData uses it as the list index.
		position = getIntent().getExtras().getInt("position");
		initView();
		getData();
		setAdapter();
		setListener();
	}


	private void initView() {
		listview_shengpizhe = (ListView) findViewById(R.id.listview_shengpizhe);
		imageview_shengpizhe_list_back = (ImageView) findViewById(R.id.imageview_shengpizhe_list_back);
	}

	private void getData() {
		// Reads the shared static list directly, so the entry at position must exist when this
		// screen opens.
		lists = GeLeiShengqingActivity.shengpiInfos.get(position).getLists();
	}

	private void setAdapter() {
		ShenpiRenAdapter adapter = new ShenpiRenAdapter(this, lists);
		listview_shengpizhe.setAdapter(adapter);
	}

	private void setListener() {

		imageview_shengpizhe_list_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShengpizheListActivity.this.finish();
			}
		});

	}
}
