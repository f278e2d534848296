/*
 * Hosts five projection source pages in a ViewPager with a matching row of radio buttons and
 * underline views. initView creates the five fragments, finds the views and sets an empty adapter;
 * addToList then fills the fragment, radio and line lists in the same order, so each index from 0
 * to 4 means the same page in all three, and notifies the adapter. Tapping a radio button moves
 * the pager, and paging fires onPageSelected, which checks the matching button and shows its line.
 * A send click encodes mBitmap and uploads it on a worker thread, and the handler reports the
 * reply.
 */
package cn.allerex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalnenex.UploadSuccessInfo;
import cn.quarevex.Fragment_boardPager;
import cn.quarevex.Fragment_cameraPager;
import cn.quarevex.Fragment_picture;
import cn.quarevex.Fragment_wangPanPager;
import cn.quarevex.Fragment_webPager;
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
 * 这是投影广播界面
 */
public class TouyingActivity extends FragmentActivity implements View.OnClickListener {

    private ViewPager mViewPager_oid_actitvty;
    /**
     * Its order, wangpan, picture, camera, board, web, fixes the page indices used by onClick and
     * onPageSelected; it differs from the order in which the fragments are created.
     */
    private List<Fragment> mList_fragments = new ArrayList<>();
    private MyFragmentStateAdapter myFragmentStateAdapter;
    private Fragment_wangPanPager mWangPanPagerFragment;
    private Fragment_cameraPager mCameraPagerFragment;
    private Fragment_picture mPicturePagerFragment;
    private Fragment_webPager mWebPagerFragment;
    private Fragment_boardPager mBoardPagerFragment;
    private ImageView mImageView_fragment_touyin_top;
    private RadioButton wangpan;
    private RadioButton camera;
    private RadioButton picture;
    private RadioButton board;
    private RadioButton web;
    private List<RadioButton> mList_radioButtons = new ArrayList<>();
    /**
     * Holds the five underline views, indexed like the radio buttons; showLine makes exactly one
     * visible.
     */
    private List<TextView> mList_textViews = new ArrayList<>();

    private TextView textView_line1, textView_line2, textView_line3, textView_line4, textView_line5;
    private Bitmap mBitmap;
    private String mac;
    private String oid;
    private List<NameValuePair> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_touying);
        initView();
        // initView must run before addToList, which adds the view and fragment references initView
        // assigns and calls notifyDataSetChanged on the adapter it creates.
        getMacOid();
        addToList();
        initListenter();
    }
    private void getMacOid() {
        mac = GetMacOidUtils.getMac(this);
        oid = GetMacOidUtils.getOid(this);
    }

    private void addToList() {
        mList_fragments.add(mWangPanPagerFragment);
        mList_fragments.add(mPicturePagerFragment);
        mList_fragments.add(mCameraPagerFragment);
        mList_fragments.add(mBoardPagerFragment);
        mList_fragments.add(mWebPagerFragment);
        mList_radioButtons.add(wangpan);
        mList_radioButtons.add(picture);
        mList_radioButtons.add(camera);
        mList_radioButtons.add(board);
        mList_radioButtons.add(web);
        mList_textViews.add(textView_line1);
        mList_textViews.add(textView_line2);
        mList_textViews.add(textView_line3);
        mList_textViews.add(textView_line4);
        mList_textViews.add(textView_line5);
        // The adapter was set while the list was empty, so its count was 0; this tells the pager
        // that five pages now exist.
        myFragmentStateAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mViewPager_oid_actitvty = (ViewPager) findViewById(R.id.viewPager_oid_actitvty);
        mImageView_fragment_touyin_top = (ImageView) findViewById(R.id.imageView_fragment_touyin_top);
        mWangPanPagerFragment = new Fragment_wangPanPager();
        mCameraPagerFragment = new Fragment_cameraPager();
        mWebPagerFragment = new Fragment_webPager();
        mPicturePagerFragment = new Fragment_picture();
        mBoardPagerFragment = new Fragment_boardPager();
        wangpan = (RadioButton) findViewById(R.id.wangpan);
        camera = (RadioButton) findViewById(R.id.camera);
        picture = (RadioButton) findViewById(R.id.picture);
        board = (RadioButton) findViewById(R.id.board);
        web = (RadioButton) findViewById(R.id.web);
        camera.setOnClickListener(this);
        picture.setOnClickListener(this);
        board.setOnClickListener(this);
        web.setOnClickListener(this);
        wangpan.setOnClickListener(this);
        mImageView_fragment_touyin_top.setOnClickListener(this);
        textView_line1 = (TextView) findViewById(R.id.textView_line1);
        textView_line2 = (TextView) findViewById(R.id.textView_line2);
        textView_line3 = (TextView) findViewById(R.id.textView_line3);
        textView_line4 = (TextView) findViewById(R.id.textView_line4);
        textView_line5 = (TextView) findViewById(R.id.textView_line5);
        myFragmentStateAdapter = new MyFragmentStateAdapter(getSupportFragmentManager());
        mViewPager_oid_actitvty.setAdapter(myFragmentStateAdapter);
    }

    private void initListenter() {
        // Page 0 is the pager's starting item, so the first radio button is checked to match it.
        mList_radioButtons.get(0).setChecked(true);
        mList_radioButtons.get(0).setVisibility(View.VISIBLE);
        mViewPager_oid_actitvty.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager position matches the list indices only because addToList used the same
                // order for all three lists.
                mList_radioButtons.get(position).setChecked(true);
                showLine(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_fragment_touyin_top:
                finish();
                break;
            case R.id.wangpan:
                // setCurrentItem also fires onPageSelected when the page actually changes, which
                // repeats the same check and line update; calling showLine here as well keeps the
                // indicator right when the tapped page is already current.
                changeView(0);
                showLine(0);
                break;
            case R.id.picture:
                changeView(1);
                showLine(1);
                break;
            case R.id.camera:
                changeView(2);
                showLine(2);
                break;
            case R.id.board:
                changeView(3);
                showLine(3);
                break;
            case R.id.web:
                changeView(4);
                showLine(4);
                break;
            case R.id.imageview_send:
                // Encodes mBitmap as a Base64 JPEG and posts it from a new thread, since Android
                // forbids network calls on the main thread; the handler receives the reply as
                // message 1.
                String imageData = Bitmap2StrByBase64(mBitmap);
                mParams = new ArrayList<NameValuePair>();
                mParams.add(new BasicNameValuePair("imageData",imageData));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String reply= HttpClientHelper.doPostSubmitString(PathUtils.uploadTouYin(oid, mac), mParams);
                        Message message=Message.obtain();
                        message.obj=reply;
                        message.what=1;
                        handler.sendMessage(message);
                    }
                }).start();
            default:
                break;
        }
    }

    /**
     * Created on the main thread during construction, so replies are handled there. A null reply
     * shows the failure toast, a reply whose "error" is 0 shows the success toast, any other
     * parsed value shows nothing, and unparseable replies are only logged; unlike the result
     * screen, this activity stays open.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj==null){
                        Toast.makeText(TouyingActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                    }else {
                        try {
                            JSONObject jsonObject=new JSONObject((String)msg.obj);
                            UploadSuccessInfo uploadSuccessInfo=new UploadSuccessInfo();
                            uploadSuccessInfo.setError(jsonObject.getInt("error"));
                            if (uploadSuccessInfo.getError()==0){
                                Toast.makeText(TouyingActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };
    private void changeView(int i) {
        mViewPager_oid_actitvty.setCurrentItem(i);
    }

    private void showLine(int position) {
        // For position 2 the loop shows the third line and hides the other four; INVISIBLE keeps
        // their space so the row does not shift.
        for (int i = 0; i < mList_textViews.size(); i++) {
            if (position == i) {
                mList_textViews.get(i).setVisibility(View.VISIBLE);
            } else {
                mList_textViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Serves the fragments straight from mList_fragments; FragmentStatePagerAdapter may drop the
     * state of off-screen pages and call getItem again, which returns the same instance.
     */
    class MyFragmentStateAdapter extends FragmentStatePagerAdapter {

        public MyFragmentStateAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public Fragment getItem(int position) {
            return mList_fragments.get(position);
        }

        @Override
        public int getCount() {
            // Reads the live list size, so the count goes from 0 to 5 only once addToList has run.
            return mList_fragments.size();
        }
    }
    /**
     * 将bitmap转换成Base64字符串
     * @param bit
     * @return
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        // Quality 100 requests the least JPEG loss, and Base64.DEFAULT inserts line breaks into
        // the encoded text.
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] bytes=bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

}
