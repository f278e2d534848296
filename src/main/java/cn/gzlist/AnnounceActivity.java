package cn.gzlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.allerex.MyShareActivity;
import cn.allerex.R;
import cn.beldelix.BitmapToBase64Utils;
import cn.beldelix.HttpUtil;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;
import cn.quarevex.Fragment_rukou;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 发表分享：文字和最多 9 张图片（有定位时带上位置）。图片逐张上传（uploadTuPian），再发表（getSHARE），
 * 成功后刷新我的分享和工作圈并关闭
 */
public class AnnounceActivity extends Activity {

	public interface Callback1 {
		void click();
	}

	private EditText editText;
	private GridView noScrollgridview;
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private boolean sending;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			sending = false;
			if (msg.what == 1) {
				Toast.makeText(AnnounceActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
				if (MyShareActivity.announceCallback != null) {
					MyShareActivity.announceCallback.click();
				}
				Fragment_rukou.gongZuoQ.gong();
				finish();
			} else {
				Toast.makeText(AnnounceActivity.this, "发表失败", Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_selectimg);
		editText = (EditText) findViewById(R.id.editText);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 最后一格为添加图片，点已选的图片则移除
				if (position == bitmaps.size()) {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					startActivityForResult(intent, 1);
				} else {
					bitmaps.remove(position);
					adapter.notifyDataSetChanged();
				}
			}
		});
		findViewById(R.id.imageView_announce_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.activity_selectimg_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editText.getText().toString().trim().isEmpty() && bitmaps.isEmpty()) {
					Toast.makeText(AnnounceActivity.this, "请输入分享内容", Toast.LENGTH_SHORT).show();
				} else if (!sending) {
					sending = true;
					send(editText.getText().toString());
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
				if (bitmap != null) {
					bitmaps.add(bitmap);
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void send(final String topic) {
		final String oid = (String) SharedPreferencesUtils.get(this, "oid", "");
		final String mac = (String) SharedPreferencesUtils.get(this, "mac", "");
		final List<NameValuePair> share = new ArrayList<NameValuePair>();
		share.add(new BasicNameValuePair("topic", topic));
		share.add(new BasicNameValuePair("addr", (String) SharedPreferencesUtils.get(this, "location", "")));
		share.add(new BasicNameValuePair("x", (String) SharedPreferencesUtils.get(this, "x", "")));
		share.add(new BasicNameValuePair("y", (String) SharedPreferencesUtils.get(this, "y", "")));
		share.add(new BasicNameValuePair("imgnum", String.valueOf(bitmaps.size())));
		final List<Bitmap> pictures = new ArrayList<Bitmap>(bitmaps);
		new Thread(new Runnable() {
			public void run() {
				try {
					for (int i = 0; i < pictures.size(); i++) {
						Bitmap b = pictures.get(i);
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("oid", oid));
						params.add(new BasicNameValuePair("mac", mac));
						params.add(new BasicNameValuePair("img", BitmapToBase64Utils.Bitmap2StrByBase64(b)));
						params.add(new BasicNameValuePair("thumb", BitmapToBase64Utils.Bitmap2StrByBase64(
								Bitmap.createScaledBitmap(b, 100, Math.max(1, 100 * b.getHeight() / b.getWidth()), true))));
						JSONObject o = new JSONObject(EntityUtils.toString(HttpUtil.getEntity(1,
								PathUtils.uploadTuPian(), params)));
						share.add(new BasicNameValuePair("img" + i, o.getString("img")));
						share.add(new BasicNameValuePair("thumb_img" + i, o.getString("thumb_img")));
					}
					JSONObject o = new JSONObject(EntityUtils.toString(HttpUtil.getEntity(1,
							PathUtils.getSHARE(oid, mac), share)));
					handler.sendEmptyMessage(o.getString("error").equals("0") ? 1 : 2);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	private BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return bitmaps.size() < 9 ? bitmaps.size() + 1 : 9;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_published_grida, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			if (position == bitmaps.size()) {
				image.setImageResource(R.drawable.icon_addpic);
			} else {
				image.setImageBitmap(bitmaps.get(position));
			}
			return convertView;
		}
	};
}
