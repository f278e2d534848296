/*
 * Shows the customer search layout and inflates the search_customer options menu; returning true
 * makes that menu appear.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

//客户搜索界面

public class SearchCustomerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchcustomer);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_customer, menu);
		return true;
	}
	
}
