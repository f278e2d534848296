/*
 * Lets the user attach images to a reimbursement application (flag 1) or a payment application
 * (any other flag). The images live in static lists on BaoxiaoShenqingActivity or
 * JiaoKuangShenqingActivity: yuanImage holds 500-pixel thumbnails and imageItem holds the
 * 100-pixel thumbnails shown in the grid, and both are kept at the same indexes. Picking from the
 * gallery (request 1) or the camera (request 2) only records a path in onActivityResult. onResume
 * then turns that path into thumbnails, appends one to each list and rebinds the grid. Tapping a
 * grid cell removes that index from both lists after the user confirms.
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import cn.allerex.R;
import cn.beldelix.CreateImageThumbnailUtils;

import java.io.File;
import java.util.HashMap;

public class ShengqingFujianActivity extends Activity {
	private ImageView imageView_shengqing_fujian_tianjia;
	private GridView gridView_shengqing_fujian_shuju;
	private ImageView imageview_shengqing_fujian_back;
	private Button button_shengqing_fujian_shengqing;
	private PopupWindow popuWindow;
	private View view;
	private RelativeLayout parent;
	private Button btn_tuku;
	private Button btn_paishe;
	private Button item_popupwindows_cancel;
	private String pathImage;
	private File file;
	// 1表示报销流程的数据，其他表示交款流程的数据
	private int flag;
	private SimpleAdapter simpleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shengqing_fujian);
		// The caller must put an int "flag" extra; without extras this line throws.
		flag = this.getIntent().getExtras().getInt("flag");
		// The camera writes into file; this screen may have been recreated meanwhile.
		if (savedInstanceState != null) {
			file = (File) savedInstanceState.getSerializable("file");
		}
		initView();
		// The grid adapter is built here only when images already exist. Otherwise simpleAdapter
		// stays null until onResume adds the first image.
		if(flag==1){
		if(BaoxiaoShenqingActivity.yuanImage.size()!=0){
			setData();	
		}
		}else{
			if(JiaoKuangShenqingActivity.yuanImage.size()!=0){
				setData();	
			}
		}
		setListener();
	}

	private void initView() {
		gridView_shengqing_fujian_shuju = (GridView) this
				.findViewById(R.id.gridView_shengqing_fujian_shuju);
		imageView_shengqing_fujian_tianjia = (ImageView) this
				.findViewById(R.id.imageView_shengqing_fujian_tianjia);
		imageview_shengqing_fujian_back = (ImageView) this
				.findViewById(R.id.imageview_shengqing_fujian_back);
		button_shengqing_fujian_shengqing = (Button) this
				.findViewById(R.id.button_shengqing_fujian_shengqing);
		// 初始化popupwindow
		initPopupWindow();
	}

	/**
	 * Shows the popup under the tapped view and attaches its button listeners again on each
	 * showing.
	 */
	private class PopuOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The popup gets a transparent background so that, together with setOutsideTouchable,
			// a touch outside it can dismiss it.
			ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
			popuWindow.setBackgroundDrawable(cd);
			// 引用的 控件的位置
			popuWindow.showAsDropDown(v);
			btn_tuku.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popuWindow.dismiss();
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// Request code 1 tells onActivityResult to resolve the picked gallery URI into
					// a file path.
					startActivityForResult(intent, 1);
				}
			});

			btn_paishe.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popuWindow.dismiss();
					openCamera();
				}
			});

			item_popupwindows_cancel
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							popuWindow.dismiss();
						}
					});
			// parent is the root of the popup layout, so a tap on its empty area also closes the
			// popup.
			parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popuWindow.dismiss();
				}
			});
		}
	}

	private void setListener() {
		imageView_shengqing_fujian_tianjia
				.setOnClickListener(new PopuOnClickListener());
		gridView_shengqing_fujian_shuju
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {
						dialog(position);
					}
				});
		imageview_shengqing_fujian_back
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		button_shengqing_fujian_shengqing
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// Returns result code 0 with an empty intent. The images reach the calling
						// screen through the shared static lists, not through this intent.
						ShengqingFujianActivity.this.setResult(0, intent);
						finish();
					}
				});
	}

	/**
	 * Asks before removing the tapped image from both lists, the one shown and the one uploaded.
	 */
	protected void dialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认移除已添加图片吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The same index is removed from both lists, so they keep matching. The
						// adapter was built over the same imageItem list, so notifyDataSetChanged
						// shows the removal.
						if(flag==1){
							BaoxiaoShenqingActivity.imageItem.remove(position);
							BaoxiaoShenqingActivity.yuanImage.remove(position);
						}else{
							JiaoKuangShenqingActivity.imageItem.remove(position);
							JiaoKuangShenqingActivity.yuanImage.remove(position);
						}
						simpleAdapter.notifyDataSetChanged();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Inflates the popup with the gallery, camera and cancel buttons once; PopuOnClickListener
	 * reuses it for every showing.
	 */
	private void initPopupWindow() {
		view = this.getLayoutInflater().inflate(R.layout.popup_window, null);
		popuWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点击其他地方的时候 消失
		popuWindow.setFocusable(true);
		// 空白地方可以消失
		popuWindow.setOutsideTouchable(true);

		parent = (RelativeLayout) view.findViewById(R.id.parent);
		btn_tuku = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		btn_paishe = (Button) view.findViewById(R.id.item_popupwindows_camera);
		item_popupwindows_cancel = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
	}
	/**
	 * 打开相机	
	 */
	private void openCamera() {
		// Every capture goes to the same fixed file under external storage, and any earlier photo
		// there is deleted first. The File is kept in a field, and onSaveInstanceState saves it,
		// so request 2 can still find the photo if the screen is recreated.
		file = new File(Environment.getExternalStorageDirectory() + "/owifiDownload/"+"paishe.jpg");
		try {
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Uri imageUri = Uri.fromFile(file);
		Intent intent = new Intent();
		intent.setAction("android.media.action.IMAGE_CAPTURE");
		// EXTRA_OUTPUT tells the camera app to write the full photo to this file URI.
		// onActivityResult then reads the path from file rather than from the returned intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 2);
	}

	private void setData() {
		if(flag==1){
			simpleAdapter = new SimpleAdapter(this,
					BaoxiaoShenqingActivity.imageItem, R.layout.griditem_addpic,
					new String[] { "itemImage" }, new int[] { R.id.imageView1 });
		}else{
			simpleAdapter = new SimpleAdapter(this,
					JiaoKuangShenqingActivity.imageItem, R.layout.griditem_addpic,
					new String[] { "itemImage" }, new int[] { R.id.imageView1 });
		}
		// SimpleAdapter cannot bind a Bitmap to an ImageView by default, so this binder sets it
		// directly. Returning false hands any other data back to the default binding.
		simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				if ((view instanceof ImageView) && (data instanceof Bitmap)) {
					ImageView i = (ImageView) view;
					i.setImageBitmap((Bitmap) data);
					return true;
				}
				return false;
			}
		});
		gridView_shengqing_fujian_shuju.setAdapter(simpleAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so a path it records is used up here on the next
		// resume.
		if (!TextUtils.isEmpty(pathImage)) {
			// The 500x500 thumbnail goes to yuanImage and the 100x100 one to imageItem. One entry
			// is added to each list, so index n refers to the same image in both.
			Bitmap yuanBitmap = CreateImageThumbnailUtils
					.createImageThumbnail(pathImage, 500, 500);
			HashMap<String, Object> yuanmap = new HashMap<String, Object>();
			yuanmap.put("itemImage", yuanBitmap);
			if(flag==1){
				BaoxiaoShenqingActivity.yuanImage.add(yuanmap);	
			}else{
				JiaoKuangShenqingActivity.yuanImage.add(yuanmap);	
			}
			
			Bitmap addbmp = CreateImageThumbnailUtils.createImageThumbnail(
					pathImage, 100, 100);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", addbmp);
			if(flag==1){
				BaoxiaoShenqingActivity.imageItem.add(map);
				// A new adapter is built on every add because simpleAdapter may still be null if
				// setData never ran in onCreate.
				simpleAdapter = new SimpleAdapter(this,
						BaoxiaoShenqingActivity.imageItem, R.layout.griditem_addpic,
						new String[] { "itemImage" }, new int[] { R.id.imageView1 });
			}else{
				JiaoKuangShenqingActivity.imageItem.add(map);
				simpleAdapter = new SimpleAdapter(this,
						JiaoKuangShenqingActivity.imageItem, R.layout.griditem_addpic,
						new String[] { "itemImage" }, new int[] { R.id.imageView1 });
			}
			
			
			simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					if ((view instanceof ImageView)
							&& (data instanceof Bitmap)) {
						ImageView i = (ImageView) view;
						i.setImageBitmap((Bitmap) data);
						return true;
					}
					return false;
				}
			});
			gridView_shengqing_fujian_shuju.setAdapter(simpleAdapter);
			// Clearing the path stops a later resume, for example after the delete dialog, from
			// adding the same image again.
			pathImage = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("file", file);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			Uri uri = data.getData();
			// 将Uri转换为字符串
			pathImage = uri.toString();
			if (pathImage.contains("file")) {
				pathImage = pathImage
						.substring(pathImage.indexOf("file") + 7);
			}
			// uri带有authority时，通过查询_data列得到图片路径
			if (!TextUtils.isEmpty(uri.getAuthority())) {
				Cursor cursor = this.getContentResolver().query(uri,
						new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					pathImage = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
				}
			}
		} else if (resultCode == RESULT_OK && requestCode == 2) {
			pathImage = file.getAbsolutePath();
		}
	}
}
