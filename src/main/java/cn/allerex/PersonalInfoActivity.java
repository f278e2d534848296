/*
 * First registration step. The static bitmap starts as the layout's default image and is replaced
 * when a gallery pick decodes. The next button checks the trimmed name and phone, passes them as
 * extras to PersonalNextActivity, and leaves bitmap here for that screen to read.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileNotFoundException;

/**
 * 注册第一步：姓名、手机号和头像；PersonalNextActivity 填好部门和职位后一起上传
 */
public class PersonalInfoActivity extends Activity {
	/** 头像，PersonalNextActivity 上传时编码 */
	public static Bitmap bitmap;
	private EditText editText_person_name;
	private EditText editText_person_phone;
	private ImageView imageView_personalinfo_head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_info);
		editText_person_name = (EditText) findViewById(R.id.editText_person_name);
		editText_person_phone = (EditText) findViewById(R.id.editText_person_phone);
		imageView_personalinfo_head = (ImageView) findViewById(R.id.imageView_personalinfo_head);
		// 没选头像时上传默认头像
		bitmap = ((BitmapDrawable) imageView_personalinfo_head.getDrawable()).getBitmap();
		// Request code 1 ties the gallery pick to the check in onActivityResult.
		findViewById(R.id.frameLayout_personalifo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 从相册选头像
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
			}
		});
		findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = editText_person_name.getText().toString().trim();
				String tel = editText_person_phone.getText().toString().trim();
				// Both values are trimmed first, so input made only of spaces counts as empty.
				if (name.isEmpty() || tel.isEmpty()) {
					Toast.makeText(PersonalInfoActivity.this, "姓名和手机号不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(PersonalInfoActivity.this, PersonalNextActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("tel", tel);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick returns a code other than RESULT_OK, so the previous avatar is kept.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			try {
				// BitmapFactory.decodeStream returns null when the data cannot be decoded as an
				// image, and the static bitmap then holds that null.
				bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
				imageView_personalinfo_head.setImageBitmap(bitmap);
			} catch (FileNotFoundException e) {
				Log.e("Exception", e.getMessage(), e);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
