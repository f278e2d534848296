/*
 * Lets the user submit an approval request based on the template at a chosen position in
 * GeLeiShengqingActivity.shengpiInfos. It shows the template's note and approvers, collects a text
 * note and photos, and posts them with the stored mac and oid. Photos come from the gallery
 * (request code 1) or the camera (request code 2). onActivityResult only records the image path in
 * pathImage, and the next onResume decodes it and appends it to two parallel lists. imageItem
 * holds small thumbnails for the grid; yunaImage holds larger copies at the same indices, which
 * the submit button encodes and uploads.
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import cn.rallazo.ShenpiRenAdapter;
import cn.jalnenex.ShengpiPeople;
import cn.allerex.R;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShengpiPeopleActivity extends Activity {

	private ListView listView_shengpi_people;
	private Button button_shengpi_people_shengqing;
	private EditText editText_shengpi_people_neirong;
	private GridView gridView_shengpi_people_upload;
	private ImageView imageView_shengpi_people_upload;
	private ImageView imageview_shengpi_people_back;
	private SimpleAdapter simpleAdapter;
	/**
	 * One HttpUtils instance serves every submit request from this screen.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * Grid data: one map per attached photo, with key "itemImage" holding a bitmap decoded for
	 * about 100 pixels; its indices match yunaImage.
	 */
	private ArrayList<HashMap<String, Object>> imageItem = new ArrayList<HashMap<String, Object>>();
	private TextView textView_shengpi_people_xuzhiInfo;
	/**
	 * Index into GeLeiShengqingActivity.shengpiInfos, taken from the launching intent's "position"
	 * extra.
	 */
	private int position;
	private String Id;
	private String approval_num;
	private String approval_note;
	private String ctime;
	private List<ShengpiPeople> lists;
	private String oid;
	private String mac;
	private PopupWindow popuWindow;
	private View view;
	private RelativeLayout parent;
	private Button btn_tuku;
	private Button btn_paishe;
	/**
	 * Path of the last picked or captured image; set in onActivityResult, then consumed and reset
	 * to null in onResume.
	 */
	private String pathImage;
	/**
	 * Camera output target, also kept in the saved state so the request code 2 branch can still
	 * find the photo.
	 */
	private File file;
	private Button item_popupwindows_cancel;
	/**
	 * Upload data: bitmaps decoded for about 500 pixels, one per grid entry and in the same order
	 * as imageItem.
	 */
	private ArrayList<HashMap<String, Object>> yunaImage = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shengpi_people);
		// The launching intent must carry extras with a "position" key; getData reads the template
		// at that index.
		position = getIntent().getExtras().getInt("position");
		// The camera writes into file; this screen may have been recreated meanwhile.
		if (savedInstanceState != null) {
			file = (File) savedInstanceState.getSerializable("file");
		}

		// Order matters here: initView must run before getData, which writes the note into a
		// TextView, and getData must run before setData, which hands lists to the adapter.
		getMacOid();
		initView();
		getData();
		setData();
		setListener();
	}

	/**
	 * Both values default to an empty string and are sent unchanged with each submit.
	 */
	private void getMacOid() {
		oid = (String) SharedPreferencesUtils.get(this, "oid", "");
		mac = (String) SharedPreferencesUtils.get(this, "mac", "");

	}

	private void initView() {
		listView_shengpi_people = (ListView) findViewById(R.id.listView_shengpi_people);
		button_shengpi_people_shengqing = (Button) findViewById(R.id.button_shengpi_people_shengqing);
		editText_shengpi_people_neirong = (EditText) findViewById(R.id.editText_shengpi_people_neirong);
		gridView_shengpi_people_upload = (GridView) findViewById(R.id.gridView_shengpi_people_upload);
		imageView_shengpi_people_upload = (ImageView) findViewById(R.id.imageView_shengpi_people_upload);
		imageview_shengpi_people_back = (ImageView) findViewById(R.id.imageview_shengpi_people_back);
		initPopupWindow();
		textView_shengpi_people_xuzhiInfo = (TextView) findViewById(R.id.textView_shengpi_people_xuzhiInfo);

	}

	/**
	 * Copies the fields of the selected template into this screen and shows its note.
	 */
	private void getData() {
		Id = GeLeiShengqingActivity.shengpiInfos.get(position).getId();
		approval_num = GeLeiShengqingActivity.shengpiInfos.get(position).getApproval_num();
		approval_note = GeLeiShengqingActivity.shengpiInfos.get(position).getApproval_note();
		ctime = GeLeiShengqingActivity.shengpiInfos.get(position).getCtime();
		lists = GeLeiShengqingActivity.shengpiInfos.get(position).getLists();
		textView_shengpi_people_xuzhiInfo.setText(approval_note);
		/**
		 * Error=1，弹出提示信息
		 * */
		for (int i = 0; i < lists.size(); i++) {
			// One dialog appears for each approver whose error is "1", so several may stack;
			// confirming any of them closes this screen.
			if (lists.get(i).getError().equals("1")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(lists.get(i).getMessage());
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ShengpiPeopleActivity.this.finish();
					}
				});
				builder.create().show();
			}
		}
	}

	private void setData() {
		// The approvers of a template have no decision yet, so no status is shown (as in
		// ShengpizheListActivity).
		ShenpiRenAdapter adapter = new ShenpiRenAdapter(this, lists);
		listView_shengpi_people.setAdapter(adapter);
		// Binds the "itemImage" value of each map to R.id.imageView1 in the grid cell layout.
		simpleAdapter = new SimpleAdapter(ShengpiPeopleActivity.this, imageItem, R.layout.griditem_addpic,
				new String[] { "itemImage" }, new int[] { R.id.imageView1 });
		simpleAdapter.setViewBinder(new ViewBinder() {
			// SimpleAdapter cannot bind a Bitmap to an ImageView on its own; returning true marks
			// the value as handled, while false leaves it to the default binding.
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				boolean bool = false;
				if (view instanceof ImageView && data instanceof Bitmap) {
					ImageView iv = (ImageView) view;
					iv.setImageBitmap((Bitmap) data);
					bool = true;
				}
				return bool;
			}
		});
		gridView_shengpi_people_upload.setAdapter(simpleAdapter);
	}

	private void setListener() {
		button_shengpi_people_shengqing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				String aproval_note = editText_shengpi_people_neirong.getText().toString();
				// Photos are sent only when at least one is attached; otherwise no "plugs"
				// parameter is added.
				if (imageItem.size() != 0) {
					StringBuffer stringBuffer = new StringBuffer();
					for (int i = 0; i < imageItem.size(); i++) {
						// Takes the larger copy at the same index as the grid thumbnail, so both
						// lists must have the same length.
						Bitmap bitmap = (Bitmap) yunaImage.get(i).get("itemImage");
						String base64 = Bitmap2StrByBase64(bitmap);
						stringBuffer.append(base64 + ";");

					}
					String base64string = stringBuffer.toString();
					// Cuts the trailing separator, so for two photos "A;B;" becomes "A;B". Base64
					// text never contains ";", so the last one is always the trailing one.
					base64string = base64string.substring(0, stringBuffer.lastIndexOf(";"));
					params.addBodyParameter("plugs", base64string);
				}
				params.addBodyParameter("mac", mac);
				params.addBodyParameter("oid", oid);
				params.addBodyParameter("mouldid", Id);
				params.addBodyParameter("num", approval_num);
				params.addBodyParameter("approval_note", aproval_note);
				// The template's ctime is sent as the start date.
				params.addBodyParameter("date_start", ctime);
				// Error "0" (success toast), error "1" (the server's message) and a request failure
				// give feedback. Other codes and unparsable replies show nothing. The screen stays
				// open either way.
				httpUtils.send(HttpMethod.POST, PathUtils.uploadShengpi(), params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(ShengpiPeopleActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							String error = jsonObject.getString("error");
							String message = jsonObject.optString("message");
							if (error.equals("0")) {
								Toast.makeText(ShengpiPeopleActivity.this, "审批提交成功", Toast.LENGTH_SHORT).show();
							} else if (error.equals("1")) {
								Toast.makeText(ShengpiPeopleActivity.this, message, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
			}
		});
		// The add-photo icon opens the source picker popup below itself.
		imageView_shengpi_people_upload.setOnClickListener(new PopuOnClickListener());

		gridView_shengpi_people_upload.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, final int position, long arg3) {

				// Tapping a grid thumbnail asks for confirmation before removing that photo.
				dialog(position);

			}
		});
		imageview_shengpi_people_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShengpiPeopleActivity.this.finish();

			}
		});
	}

	/**
	 * Compresses the bitmap to JPEG at quality 40 and returns it as Base64. Base64.DEFAULT inserts
	 * line breaks into long output.
	 */
	public String Bitmap2StrByBase64(Bitmap bit) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);
		byte[] bytes = bos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	// 打开照相程序
	private void openCamera() {
		// A fixed file name is reused, so each capture replaces the previous one; an existing file
		// is deleted first.
		file = new File(Environment.getExternalStorageDirectory() + "/owifiDownload/paishe.jpg");
		try {
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Uri imageUri = Uri.fromFile(file);
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// Request code 2 routes the result to the camera branch of onActivityResult. The photo
		// lands in file, not in the returned intent.
		startActivityForResult(intent, 2);
	}

	/**
	 * The first decode reads only the image's dimensions; the second decodes it subsampled by the
	 * smaller of its height and width ratios to the requested size.
	 */
	private Bitmap createImageThumbnail(String filePath, int height, int width) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// 获取这个图片的宽和高，注意此处的bitmap为null
		Bitmap bm = BitmapFactory.decodeFile(filePath, opts);
		opts.inJustDecodeBounds = false; // 设为 false
		// 计算缩放比，取较小者
		int h = (int) (opts.outHeight / (float) height);
		int w = (int) (opts.outWidth / (float) width);
		if (h < w)
			w = h;
		opts.inSampleSize = w;
		// 生成压缩后的Bitmap
		bm = BitmapFactory.decodeFile(filePath, opts);

		return bm;
	}

	/**
	 * Builds the popup once. Its button listeners are attached each time it opens, in
	 * PopuOnClickListener. Being focusable and outside-touchable lets a tap outside it close it.
	 */
	private void initPopupWindow() {
		view = getLayoutInflater().inflate(R.layout.popup_window, null);
		popuWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popuWindow.setFocusable(true);
		popuWindow.setOutsideTouchable(true);
		// parent is the popup's root layout, and tapping it dismisses the popup.
		parent = (RelativeLayout) view.findViewById(R.id.parent);
		btn_tuku = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		btn_paishe = (Button) view.findViewById(R.id.item_popupwindows_camera);
		item_popupwindows_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
	}

	/**
	 * position is the tapped grid index. The same index is removed from both photo lists so that
	 * thumbnails and upload copies stay aligned.
	 */
	protected void dialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认移除已添加图片吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				imageItem.remove(position);
				yunaImage.remove(position);
				simpleAdapter.notifyDataSetChanged();

			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// file is null if the camera was never opened.
		outState.putSerializable("file", file);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && requestCode == 1) {

			Uri uri = data.getData();
			pathImage = uri.toString();
			if (pathImage.contains("file")) {
				pathImage = pathImage.substring(pathImage.indexOf("file") + 7);
			}
			// A Uri with an authority, such as a media provider content Uri, is resolved instead
			// through the DATA column of its first row. A null cursor returns early and leaves
			// pathImage as set above.
			if (!TextUtils.isEmpty(uri.getAuthority())) {
				Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				if (null == cursor) {
					return;
				}
				cursor.moveToFirst();
				pathImage = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				cursor.close();
			}
		} else if (resultCode == RESULT_OK && requestCode == 2) {
			// Camera result: the camera app wrote the photo to file.
			pathImage = file.getAbsolutePath();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the screen returns from the picker or the camera, onActivityResult runs before
		// onResume, so a new path is picked up here.
		if (!TextUtils.isEmpty(pathImage)) {

			// The same image is decoded twice: once at about 500 pixels for upload and once at
			// about 100 for the grid.
			Bitmap yuanBitmap = createImageThumbnail(pathImage, 500, 500);
			HashMap<String, Object> yuanmap = new HashMap<String, Object>();
			yuanmap.put("itemImage", yuanBitmap);
			yunaImage.add(yuanmap);
			Bitmap addbmp = createImageThumbnail(pathImage, 100, 100);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", addbmp);
			imageItem.add(map);
			// A fresh adapter is built and set for each added photo, replacing the one made in
			// setData. dialog later notifies whichever adapter is current.
			simpleAdapter = new SimpleAdapter(ShengpiPeopleActivity.this, imageItem, R.layout.griditem_addpic,
					new String[] { "itemImage" }, new int[] { R.id.imageView1 });
			simpleAdapter.setViewBinder(new ViewBinder() {
				public boolean setViewValue(View view, Object data, String textRepresentation) {
					boolean bool = false;
					if (view instanceof ImageView && data instanceof Bitmap) {
						ImageView iv = (ImageView) view;
						iv.setImageBitmap((Bitmap) data);
						bool = true;
					}
					return bool;
				}
			});
			gridView_shengpi_people_upload.setAdapter(simpleAdapter);
			simpleAdapter.notifyDataSetChanged();
			// Clearing the path stops the same photo from being added again on the next resume.
			pathImage = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the popup if it is still showing when the screen is destroyed.
		if (popuWindow.isShowing()) {
			popuWindow.dismiss();
		}
	}

	/**
	 * popupwindow的监听事件
	 */
	private class PopuOnClickListener implements OnClickListener {
		/**
		 * Shows the popup under the tapped view with a transparent background and reattaches its
		 * button listeners on every opening.
		 */
		@Override
		public void onClick(View v) {
			ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
			popuWindow.setBackgroundDrawable(cd);
			popuWindow.showAsDropDown(v);
			// 选择图库
			btn_tuku.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popuWindow.dismiss();
					// Request code 1 routes the chosen image to the gallery branch of
					// onActivityResult.
					Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 1);
				}
			});
			// 选择拍照
			btn_paishe.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popuWindow.dismiss();
					openCamera();

				}
			});
			// Cancel
			item_popupwindows_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popuWindow.dismiss();
				}
			});
			parent.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					popuWindow.dismiss();
				}
			});
		}
	}

}
