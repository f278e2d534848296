package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 文件名：XiugaideviceMingziActivity<br>
 * 功能描述：修改设备名字<br>
 */
public class XiugaideviceMingziActivity extends Activity {
	private Button button_xiugaimydevicemingzi;				//确定按钮
	private EditText editText_xiugaimudevice;				//更改的名字
	private ImageView imageview_xiugaimydevice_back;
	private int position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xiugaidevice_mingzi);
		// The caller must pass "position". It is handed back unchanged so the caller knows which
		// device to rename.
		position	=	getIntent().getExtras().getInt("position");
		initView();
		setListener();
	}
	
	/**
	 * 函数名：initView<br>
	 * 功能描述：初始化控件<br>
	 */
	private void initView() {
		imageview_xiugaimydevice_back		=	(ImageView) findViewById(R.id.imageview_xiugaimydevice_back);
		editText_xiugaimudevice				=	(EditText) findViewById(R.id.editText_xiugaimudevice);
		button_xiugaimydevicemingzi			=	(Button) findViewById(R.id.button_xiugaimydevicemingzi);
	}
	
	/**
	 * 函数名：setListener<br>
	 * 功能描述：设置监听<br>
	 */
	private void setListener() {
		imageview_xiugaimydevice_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button_xiugaimydevicemingzi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The name is returned exactly as typed, even if empty, under result code 1. The
				// caller's onActivityResult reads "mingzi" and "position" from this intent.
				Intent intent	=	new Intent(XiugaideviceMingziActivity.this,MyDeviceActivity.class);
				intent.putExtra("mingzi",editText_xiugaimudevice.getText().toString() );
				intent.putExtra("position", position);
				setResult(1, intent);
				finish();
			}
		});
	}
}
