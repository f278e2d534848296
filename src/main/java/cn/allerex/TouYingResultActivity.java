/*
 * Obtains one image by a mode chosen in the launching intent, shows it, and uploads it when the
 * send icon is tapped. initData branches on the "value" extra: gallery pick, a temp.jpg file in
 * external storage, a handwriting dialog, or a URL dialog that opens WebViewActivity; the gallery
 * and web modes complete in onActivityResult. The modes put the image in mBitmap and show it in
 * the main image view. The send click Base64-encodes mBitmap as JPEG and posts it from a worker
 * thread to a URL built from oid and mac, and the handler reports the reply.
 */
package cn.allerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.Ralbebex.CallBackBitmap;
import cn.jalnenex.UploadSuccessInfo;
import cn.helper.HttpClientHelper;
import cn.beldelix.GetMacOidUtils;
import cn.beldelix.PathUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投影结果界面
 */
public class TouYingResultActivity extends Activity {

    private Bitmap mBitmap;
    private ImageView mIamgeView_activity_touYingResult_main;
    public TextView mTextView_activity_bese_title;
    public ImageView mImageView_activity_bese_back;
    public ImageView mImageview_activity_bese_send;
    public String mInputName;
    /**
     * Built fresh on each send click and read by the worker thread started right after.
     */
    private List<NameValuePair> nparams;
    public static CallBackBitmap backBitmap;
    private String mac;
    private String oid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tou_ying_result);
        // initView must come before initData because modes 2 and 3 set the bitmap on the image
        // view, and getMacOid must run before any send click since the upload URL uses oid and
        // mac.
        initView();
        getMacOid();
        initEvent();
        initData();
    }

    /**
     * 获取mac,oid
     */
    private void getMacOid() {
        mac = GetMacOidUtils.getMac(this);
        oid = GetMacOidUtils.getOid(this);
    }

    /**
     * 此方法通过intent拿到值进行判断
     */
    private void initData() {
        Intent intent = getIntent();
        // A missing extra reads as 0 and reaches the default branch, leaving the screen empty.
        int i = intent.getIntExtra("value", 0);
        switch (i) {
            case 1:
                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is matched in onActivityResult, which loads the chosen picture.
                startActivityForResult(pickIntent, 1);
                break;
            case 2:
                String photoPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
                // Decoded subsampled against a 500 by 500 target rather than at full size; see
                // createImageThumbnail.
                mBitmap = createImageThumbnail(photoPath, 500, 500);
                mIamgeView_activity_touYingResult_main.setImageBitmap(mBitmap);
                break;
            case 3:
                WritePadDialog mWritePadDialog = new WritePadDialog(TouYingResultActivity.this, new WriteDialogListener() {

                    @Override
                    public void onPaintDone(Object object) {
                        mBitmap = (Bitmap) object;
                        mIamgeView_activity_touYingResult_main.setImageBitmap(mBitmap);
                    }

                    @Override
                    public void onPaintCancel() {
                        // Cancelling the pad closes the whole screen, since in this mode there is
                        // no other source for the image.
                        finish();
                    }
                });
                mWritePadDialog.show();
                break;
            case 4:
                inputTitleDialog();
                break;
            default:
                break;
        }
    }

    private void initView() {
        mImageView_activity_bese_back = (ImageView) findViewById(R.id.imageView_activity_bese_back);
        mImageview_activity_bese_send = (ImageView) findViewById(R.id.imageview_activity_bese_send);
        mImageview_activity_bese_send.setImageResource(R.drawable.touyingsend);
        mTextView_activity_bese_title = (TextView) findViewById(R.id.textView_activity_bese_title);
        mIamgeView_activity_touYingResult_main = (ImageView) findViewById(R.id.iamgeView_activity_touYingResult_main);
    }

    private void initEvent(){
        mImageView_activity_bese_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImageview_activity_bese_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping send before any image is loaded does nothing.
                if (mBitmap == null) return;
                String imageData = Bitmap2StrByBase64(mBitmap);
                nparams = new ArrayList<NameValuePair>();
                nparams.add(new BasicNameValuePair("imageData",imageData));
                // The POST runs off the main thread; the reply is passed as the message object
                // with what set to 1, and the handler treats a null reply as a failed upload.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String reply=HttpClientHelper.doPostSubmitString(PathUtils.uploadTouYin(oid,mac),nparams);
                        Message message=Message.obtain();
                        message.obj=reply;
                        message.what=1;
                        handler.sendMessage(message);
                    }
                }).start();
            }
        });
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may show
     * toasts. A reply that parses finishes the activity whether or not "error" is 0; only error 0
     * also shows the success toast, and a reply that is not JSON or lacks "error" is just logged
     * while the screen stays open.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj==null){
                        Toast.makeText(TouYingResultActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                    }else {
                        try {
                            JSONObject jsonObject=new JSONObject((String)msg.obj);
                            UploadSuccessInfo uploadSuccessInfo=new UploadSuccessInfo();
                            uploadSuccessInfo.setError(jsonObject.getInt("error"));
                            if (uploadSuccessInfo.getError()==0){
                                Toast.makeText(TouYingResultActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                            }
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * 图片缩放
     * @param path
     * @param height
     * @param width
     * @return
     */
    private Bitmap createImageThumbnail(String path, int height, int width) {
        // The first decode with inJustDecodeBounds only fills outHeight and outWidth, without
        // allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int h = options.outHeight;
        int w = options.outWidth;
        int be = 0;
        // The sample size is the smaller of the two integer ratios: a file 1500 high and 2000 wide
        // against 500 by 500 gives 3 and 4, so 3 is used and each side shrinks to about a third.
        // An image smaller than the target gives 0, which BitmapFactory treats as 1, meaning no
        // subsampling.
        if (h/height <= w/width) {
            be = h/height;

        } else {
            be = w/width;
        }
        options.inSampleSize = be;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 这是加载相册或相机或网络图片显示在结果界面
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String[] filePathColumn = new String[] { MediaStore.Images.Media.DATA };
            String picturePath = uri.toString();
            if (picturePath.contains("file")) {
                int index = picturePath.indexOf("file");
                picturePath = picturePath.substring(index + 7);
            }
            // A content URI has an authority, so the path is instead read from the MediaStore DATA
            // column; a file URI has none and keeps the path found above.
            if(!TextUtils.isEmpty(uri.getAuthority())) {
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                // 如果没有找到则返回null表示失败
                if (null == cursor) { return; }
                // 获取到了然后开始移动游标
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                picturePath = cursor.getString(columnIndex);
                cursor.close();
            }
            // Gallery images use a 300 by 300 target, smaller than the 500 used for temp.jpg.
            mBitmap = createImageThumbnail(picturePath, 300, 300);
            mIamgeView_activity_touYingResult_main.setImageBitmap(mBitmap);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // Request code 3 is the WebViewActivity result started from the URL dialog; its
            // "bitmap" extra holds encoded image bytes.
            byte[] bis = data.getByteArrayExtra("bitmap");// 获取图片信息
            mBitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            mIamgeView_activity_touYingResult_main.setImageBitmap(mBitmap);
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			Bitmap photo = bundle.getParcelable("data");
			// temp.jpg is decoded at full size only when the extras carry no "data" bitmap.
			if (photo == null) {
				String photoPath = Environment.getExternalStorageDirectory() + "/temp.jpg";
				mBitmap = BitmapFactory.decodeFile(photoPath);
				mIamgeView_activity_touYingResult_main.setImageBitmap(mBitmap);
			}
		}
    }

    /**
     * 该方法是初始化输入网络图片的dialog
     */
    private void inputTitleDialog() {
        final EditText inputServer = new EditText(this);
        inputServer.setText("www.baidu.com");
        inputServer.setFocusable(true);
        inputServer.setSelection("www.baidu.com".length());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入网址(例如:www.baidu.com)").setView(
                inputServer).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text goes unchanged to WebViewActivity as "inputName"; its
                        // result comes back under request code 3.
                        mInputName = inputServer.getText().toString();
                        Intent intent = new Intent(TouYingResultActivity.this,
                                WebViewActivity.class);
                        intent.putExtra("inputName", mInputName);
                        startActivityForResult(intent, 3);

                    }
                });
        builder.show();
    }
    /**
     * 将bitmap转换成Base64字符串
     * @param bit
     * @return
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        // Quality 100 requests the least JPEG loss, and Base64.DEFAULT inserts line breaks into
        // the text sent as imageData.
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bytes=bos.toByteArray();
        return Base64.encodeToString(bytes,Base64.DEFAULT);
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // Reverses Bitmap2StrByBase64; BitmapFactory returns null when the decoded bytes are not
        // an image.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
