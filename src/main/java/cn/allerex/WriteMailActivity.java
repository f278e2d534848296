package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beldelix.PathUtils;
import cn.beldelix.PopupWindowContacts;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 文件名：WriteMailActivity<br>
 * 功能描述：写邮件<br>
 */
public class WriteMailActivity extends Activity{
	private EditText unameEditText;			//收件人
	private EditText subjectEditText;		//邮件主题
	private EditText contentEditText;		//邮件内容
	private TextView sendmail;				//发送邮件
	private String unames;
	private String subject;
	private String content;
	private ImageView backImageView;
    private HttpUtils httpUtils;
    private PopupWindowContacts mPopupWindowContacts;//联系人列表
    private ImageView imageView_add;						//添加收件人按钮
    /**
     * 1 means a send may start. 2 means a request is pending, so repeated taps do not post the
     * mail twice. Only a failure sets it back to 1. Success closes the screen instead.
     */
    private int tag=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_write_mail);
		httpUtils = new HttpUtils();
		mPopupWindowContacts = new PopupWindowContacts(this);
		 initView();
		 init();
	}
	
	private void initView() {	//初始化控件
		unameEditText = (EditText) findViewById(R.id.editText_name);
		subjectEditText = (EditText) findViewById(R.id.editText_zhuti);
		contentEditText = (EditText) findViewById(R.id.editText_content);
		sendmail = (TextView) findViewById(R.id.textView_sendmail);
		backImageView = (ImageView) findViewById(R.id.imageView_back2);
		imageView_add = (ImageView) findViewById(R.id.imageview_add);
	}
	
	private void init(){  //设置监听
		 imageView_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The chosen contact is written into the recipient field.
				mPopupWindowContacts.showPop(v,unameEditText);
			}
		});
	
		//点击发送
		sendmail.setOnClickListener(new View.OnClickListener() {		//发送邮件
			
			@Override
			public void onClick(View v) {
				subject = subjectEditText.getText().toString();
				unames = unameEditText.getText().toString();
				content = contentEditText.getText().toString();
				// Body parameters are encoded as UTF-8 so Chinese text in the fields arrives
				// intact.
				RequestParams parame = new RequestParams("UTF-8");
				// The combined message appears only when all three fields are empty. Otherwise
				// only the recipient is required. Subject and content are sent even when empty.
				if(subject.isEmpty()&&unames.isEmpty()&&content.isEmpty()){
					Toast.makeText(WriteMailActivity.this, "请输入收件人及发送内容", Toast.LENGTH_SHORT).show();
				}else if(unames.isEmpty()){
					Toast.makeText(WriteMailActivity.this, "请输入收件人", Toast.LENGTH_SHORT).show();
				}else{
					parame.addBodyParameter("unames", unames);
					if(subject!=null){
						parame.addBodyParameter("subject", subject);
					}
					if(content!=null){
						parame.addBodyParameter("content", content);
					}
					// imgnum is always "0" from this screen.
					parame.addBodyParameter("imgnum", "0");
					// If nothing is stored, oid and mac fall back to the text "null", and that
					// text is sent in the URL.
					String oid = (String)SharedPreferencesUtils.get(WriteMailActivity.this, "oid", "null");
					String mac = (String)SharedPreferencesUtils.get(WriteMailActivity.this, "mac", "null");
					if(tag==1){
						tag = 2;
						httpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.getMAIL(oid,mac), parame, new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								tag = 1;	//允许重新发送
								Toast.makeText(WriteMailActivity.this, "发送失败！", Toast.LENGTH_LONG).show();
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								finish();
							}
						});
					}
				}
			}
		});
		
		backImageView.setOnClickListener(new View.OnClickListener() {			//返回按钮
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
