/*
 * Shows one approval template, picked from GeLeiShengqingActivity.shengpiInfos by the "position"
 * extra, and posts a filled-in request for it. onCreate must call initView, getMacOid, getData,
 * setData and setListener in that order. getData changes the visibility of views that initView
 * finds, and it fills the date and half-day lists that setData turns into wheel arrays. One picker
 * panel serves both start and end: flag tells the OK button which one to write, and confirming an
 * end works out the leave length in half-days. The upload sends the typed note, the device ids,
 * any pictures as Base64 and, by type, either an amount or the leave length and start.
 */
package cn.allerex.shenpi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.allerex.R;
import cn.beldelix.BitmapToBase64Utils;
import cn.beldelix.GetMacOidUtils;
import cn.beldelix.PathUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import cn.evteto.OnWheelChangedListener;
import cn.evteto.WheelView;
import cn.evteto.ArrayWheelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批请求
 * @ClassName: ShengpiDetailActivity
 */
public class ShengpiDetailActivity extends Activity{
	
	private RelativeLayout relativeLayout_xuzhi,relativeLayout_biaoti,relativeLayout_fujian,relativeLayout_sengpiz;
	private RelativeLayout jieshuTime,kaishiTime;
	// ShengqingFujianActivity (flag 1) adds the pictures to the claim form's lists, so these are
	// those lists.
	public static ArrayList<HashMap<String, Object>> yuanImage = BaoxiaoShenqingActivity.yuanImage;
	public static ArrayList<HashMap<String, Object>> imageItem = BaoxiaoShenqingActivity.imageItem;
	
	ArrayAdapter<String> adapter;
	ArrayAdapter<String> adapter2;
	private EditText editText_shengqingneirong,editText_baoxiaojine;
	//Wheel的变量设置
	int year;
	/**
	 * year, month and day are overwritten by every printCalendar call, so after getData they hold
	 * the last listed day, not today. getData's loop depends on this to step forward.
	 */
	int month;
	int day;
	/**
	 * Filled once by getData with today plus the 62 following days, 63 labels shaped like "Y年M月D日
	 * 周X" with unpadded month and day.
	 */
	private ArrayList<String> list_shijian = new ArrayList<String>();
	/**
	 * Index 0, 上午, turns into hour 00 in the leave count, and 下午 turns into hour 12.
	 */
	private ArrayList<String> list_shangxiawu = new ArrayList<String>();
	private WheelView wheel_shijian,wheel_shangxiawu;
	private RelativeLayout relativeLayout_shijian_xuanzeqi;
	private TextView textView_kaishiriqi,textView_jieshuriqi;
	private TextView textView_kaishishijian,textView_jieshushijian;
	private TextView textView_qingjiatianshu;
	
	/**
	 * Array copy of list_shijian; the wheel adapter shows it and the change listener indexes it by
	 * the wheel's current item.
	 */
	private String[] shijians;
	private String[] shangxiawus;
	private TextView textView_xuanze_cancel,textView_xuanze_ok;
	/**
	 * Track the wheels' current items and reach the start or end fields only when OK is pressed;
	 * cancel leaves them changed but unused.
	 */
	private String riqi,shijian;//日期，时间
	/**
	 * Built only when an end is confirmed, as "yyyy-MM-dd-HH" with HH 00 or 12; the leave upload
	 * reads it only once friendly_time is positive, which needs that step.
	 */
	private String qingjiakaishi;//请假开始
	private String qingjiajieshu;//请假结束
	/**
	 * Index into GeLeiShengqingActivity.shengpiInfos; getData, setData and the approver screen all
	 * read that list at this index.
	 */
	private int position;
	/**
	 * Leave length in days, in steps of 0.5; 0 until an end is confirmed and reset to 0 whenever a
	 * new start is chosen.
	 */
	private double friendly_time;
	private HttpUtils httpUtils = new HttpUtils();
	private int flag = 0;//值为0，是开始时间  值为1，是结束时间
	private String approval_type;
	private String approval_note;
	private String approval_title;
	private String Id;
	private LinearLayout linearlayout_qingjia;
	private RelativeLayout relativelayout_baoxiao;
	private TextView textView_Spname;
	private TextView textView_shengpi_detail_xuzhiInfo;
	private TextView textView_Spfujian;
	private TextView textView_shengpi_detail_biaotiInfo;
	private String ctime;
	private String mac;
	private String oid;
	private ImageView imageview_shengpi_detail_back;
	private Button button_shengpi_detail_wancheng;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_sheng_pi);
		
		position = getIntent().getExtras().getInt("position");
		
		initView();
		getMacOid();
		getData();
		setData();
		setListener();
		
	}

	private void getMacOid() {
		mac = GetMacOidUtils.getMac(this);
		oid = GetMacOidUtils.getOid(this);
	}

	private void getData() {
		Id = GeLeiShengqingActivity.shengpiInfos.get(position).getId();
		approval_type = GeLeiShengqingActivity.shengpiInfos.get(position).getApproval_type();
		ctime = GeLeiShengqingActivity.shengpiInfos.get(position).getCtime();
		approval_title = GeLeiShengqingActivity.shengpiInfos.get(position).getApproval_title();
		approval_note = GeLeiShengqingActivity.shengpiInfos.get(position).getApproval_note();
		// Any other approval type leaves both panels as the layout declares them.
		if(approval_type.equals("baoxiao")){
			linearlayout_qingjia.setVisibility(View.GONE);
			relativelayout_baoxiao.setVisibility(View.VISIBLE);
		}else if(approval_type.equals("qingjia")){
			linearlayout_qingjia.setVisibility(View.VISIBLE);
			relativelayout_baoxiao.setVisibility(View.GONE);
		}
		
		//添加上午下午
		list_shangxiawu.add("上午");
		list_shangxiawu.add("下午");
		//获取时间
		Calendar ca = Calendar.getInstance();
		year=ca.get(Calendar.YEAR);
		month=ca.get(Calendar.MONTH) + 1;
		day=ca.get(Calendar.DATE);
		//当前日期
		String printCalendar = printCalendar(ca);
		list_shijian.add(printCalendar);
		// Each pass builds a Calendar from the year, month and day fields and moves it one day on,
		// and printCalendar writes that new day back into the fields. So 62 passes list the next
		// 62 days; without the write-back every pass would give tomorrow.
		for(int i = 0; i < 62; i++){
			Calendar calendar = setCalendar(year, month, day);
			Calendar afterCal = getAfterDay(calendar);
			printCalendar = printCalendar(afterCal);
			list_shijian.add(printCalendar);
			
		}
	}

	private void setData() {
		// Shows the uname of the first entry in the item's lists.
		textView_Spname.setText(GeLeiShengqingActivity.shengpiInfos.get(position).getLists().get(0).getUname());
		textView_shengpi_detail_xuzhiInfo.setText(approval_note);
		textView_shengpi_detail_biaotiInfo.setText(approval_title);
		//设置时间列滚轮的内容
		shijians = new String[list_shijian.size()];
		for(int i = 0; i < list_shijian.size(); i++){
			shijians[i] = list_shijian.get(i);
		}
		wheel_shijian.setViewAdapter(new ArrayWheelAdapter<String>(this,
				shijians));// 设置wheel的adapter
		wheel_shijian.setVisibleItems(5);
		// Change listeners fire only when a wheel moves, so the starting selection is set here to
		// match item 0.
		riqi = shijians[0];
		
		//设置上下午滚轮的内容
		shangxiawus = new String[list_shangxiawu.size()];
		for(int i = 0; i < list_shangxiawu.size(); i++){
			shangxiawus[i] = list_shangxiawu.get(i);
		}
		wheel_shangxiawu.setViewAdapter(new ArrayWheelAdapter<String>(this,
				shangxiawus));// 设置wheel的adapter
		wheel_shangxiawu.setVisibleItems(5);
		wheel_shangxiawu.setCurrentItem(0);
		shijian = shangxiawus[0];
		
		// Start and end both begin at today, the first label.
		textView_kaishiriqi.setText(shijians[0]);
		textView_jieshuriqi.setText(shijians[0]);
		// The halves too, or a first pick of the end finds no start half to count from.
		textView_kaishishijian.setText(shijian);
		textView_jieshushijian.setText(shijian);
		
	}

	private void initView() {
		imageview_shengpi_detail_back = (ImageView)findViewById(R.id.imageview_shengpi_detail_back);
		relativelayout_baoxiao = (RelativeLayout)findViewById(R.id.relativelayout_baoxiao);
		linearlayout_qingjia = (LinearLayout)findViewById(R.id.linearlayout_qingjia);
		textView_shengpi_detail_xuzhiInfo = (TextView)findViewById(R.id.textView_shengpi_detail_xuzhiInfo);
		textView_shengpi_detail_biaotiInfo = (TextView)findViewById(R.id.textView_shengpi_detail_biaotiInfo);
		textView_Spname = (TextView)findViewById(R.id.textView_Spname);
		textView_Spfujian = (TextView)findViewById(R.id.textView_Spfujian);
		button_shengpi_detail_wancheng = (Button)findViewById(R.id.button_shengpi_detail_wancheng);
		relativeLayout_xuzhi = (RelativeLayout)findViewById(R.id.relativeLayout_xuzhi);
		relativeLayout_biaoti = (RelativeLayout)findViewById(R.id.relativeLayout_biaoti);
		relativeLayout_fujian = (RelativeLayout)findViewById(R.id.relativeLayout_fujian);
		relativeLayout_sengpiz = (RelativeLayout)findViewById(R.id.relativeLayout_sengpiz);
		editText_shengqingneirong = (EditText)findViewById(R.id.editText_shengqingneirong);
		editText_baoxiaojine = (EditText)findViewById(R.id.editText_baoxiaojine);
		kaishiTime = (RelativeLayout)findViewById(R.id.relativeLayout_kaishi);
		jieshuTime = (RelativeLayout)findViewById(R.id.relativeLayout_jieshu);
		textView_kaishiriqi = (TextView)findViewById(R.id.textView_kaishiriqi);
		textView_kaishishijian = (TextView)findViewById(R.id.textView_kaishishijian);
		textView_jieshuriqi = (TextView)findViewById(R.id.textView_jieshuriqi);
		textView_jieshushijian = (TextView)findViewById(R.id.textView_jieshushijian);
		textView_qingjiatianshu = (TextView)findViewById(R.id.textView_qingjiatianshu);
		
		textView_xuanze_cancel = (TextView)findViewById(R.id.textView_xuanze_cancel);
		textView_xuanze_ok = (TextView)findViewById(R.id.textView_xuanze_ok);
		relativeLayout_shijian_xuanzeqi = (RelativeLayout)findViewById(R.id.relativeLayout_shijian_xuanzeqi);
		//设置滚轮
		wheel_shijian = (WheelView) findViewById(R.id.wheel_shijian);
		wheel_shangxiawu = (WheelView)findViewById(R.id.wheel_shangxiawu);
	}
	private void setListener() {
		//滚轮改变监听
		wheel_shijian.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				riqi = shijians[wheel_shijian.getCurrentItem()];
			}
		});
		wheel_shangxiawu.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				shijian = shangxiawus[wheel_shangxiawu.getCurrentItem()];
			}
		});
		kaishiTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				flag = 0;
				relativeLayout_shijian_xuanzeqi.setVisibility(View.VISIBLE);
			}
		});
		jieshuTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				flag = 1;
				relativeLayout_shijian_xuanzeqi.setVisibility(View.VISIBLE);
			}
		});
		textView_xuanze_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Choosing a start also copies it to the end, so the end defaults to the start,
				// and clears the day count. The day count is only worked out when an end is
				// confirmed; then flag goes back to 0.
				if(flag == 0){
					textView_kaishiriqi.setText(riqi);
					textView_kaishishijian.setText(shijian);
					
					textView_jieshuriqi.setText(riqi);
					textView_jieshushijian.setText(shijian);
					// The end was reset, so the count of the old end no longer holds.
					friendly_time = 0;
					textView_qingjiatianshu.setText("");
				}else{
					textView_jieshuriqi.setText(riqi);
					textView_jieshushijian.setText(shijian);
					
					//请假天数
					String kaishiriqi = textView_kaishiriqi.getText().toString();
					String jieshuriqi = textView_jieshuriqi.getText().toString();
					String kaishiDate = kaishiriqi.substring(0, kaishiriqi.indexOf(" "));
					String jieshuDate = jieshuriqi.substring(0, jieshuriqi.indexOf(" "));
					
					// Every non-digit turns into a dash, the trailing 日 included, which gives
					// "Y-M-D-", so the hour can be added straight on to fit dateFormater's
					// "yyyy-MM-dd-HH".
					String kaishiBuchong = kaishiDate.replaceAll("\\D", "-");
					String jieshuBuchong = jieshuDate.replaceAll("\\D", "-");
					
					String kaishishijian = textView_kaishishijian.getText().toString();
					String jieshushijian = textView_jieshushijian.getText().toString();
					// Example: start 上午 and end 下午 on the same day give "…-00" and "…-12", 12
					// hours apart, so 0.5 days. Start 下午 and end 下午 the next day give 24 hours, so
					// 1.0.
					if(kaishishijian.equals("上午")){
						qingjiakaishi = kaishiBuchong+"00";
					}else if(kaishishijian.equals("下午")){
						qingjiakaishi = kaishiBuchong+"12";
					}
					if(jieshushijian.equals("上午")){
						qingjiajieshu = jieshuBuchong+"00";
					}else if(jieshushijian.equals("下午")){
						qingjiajieshu = jieshuBuchong+"12";
					}
					// An end earlier than the start returns 0.0 after a toast, and the upload
					// check then refuses it.
					friendly_time = friendly_time(qingjiakaishi, qingjiajieshu, ShengpiDetailActivity.this);
					textView_qingjiatianshu.setText(friendly_time+"天");
					// Back to start mode, so the next panel opened without a tap on the end row
					// writes the start.
					flag = 0;
				}
				relativeLayout_shijian_xuanzeqi.setVisibility(View.GONE);
			}
		});
		textView_xuanze_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				relativeLayout_shijian_xuanzeqi.setVisibility(View.GONE);
			}
		});
		//上传
		button_shengpi_detail_wancheng.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// For leave, friendly_time stays 0 until an end has been confirmed, and it is 0
				// when start and end are the same half-day. Both cases block the upload. Other
				// types have no dates to check.
				if(approval_type.equals("qingjia") && friendly_time <= 0){
					Toast.makeText(ShengpiDetailActivity.this,"错误的截止时间",Toast.LENGTH_SHORT).show();
				}else{
					RequestParams params = new RequestParams();
					String aproval_note = editText_shengqingneirong.getText().toString();
					// With no pictures, the "plugs" parameter is left out altogether.
					if(yuanImage.size() != 0){
						StringBuffer sBuffer = new StringBuffer();
						for(int i = 0; i < yuanImage.size(); i++){//增加上传图片 数据
							Bitmap bitmap = (Bitmap)yuanImage.get(i).get("itemImage");
							String pic = BitmapToBase64Utils.Bitmap2StrByBase64(bitmap);
							sBuffer.append(pic+";");
						}
						String string = sBuffer.toString();
						// Cuts the trailing ";", so n pictures are sent with n-1 separators.
						String substring = string.substring(0, sBuffer.lastIndexOf(";"));
						params.addBodyParameter("plugs",substring);
					}
					if(approval_type.equals("baoxiao")){//报销
						String baoxiaojine = editText_baoxiaojine.getText().toString();
						params.addBodyParameter("num",baoxiaojine);
					}else if(approval_type.equals("qingjia")){//请假
						// The bare count ("1.5", "2") and the picked start, as the leave form sends them.
						params.addBodyParameter("num",String.valueOf(friendly_time).replace(".0", ""));
						// Only the start is sent; 上午 becomes hour 00:00 and 下午 becomes 12:00 of
						// the chosen day.
						params.addBodyParameter("date_start",new SimpleDateFormat("yyyy-MM-dd HH:mm").format(toDate(qingjiakaishi)));
					}
					params.addBodyParameter("mac",mac);
					params.addBodyParameter("oid",oid);
					params.addBodyParameter("mouldid", Id);
					params.addBodyParameter("approval_note",aproval_note);
					
					httpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.uploadShengpi(), params, 
							new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Toast.makeText(ShengpiDetailActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
						}
						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							try {
								JSONObject jsonObject = new JSONObject(arg0.result);
								// getString throws when "error" is missing, which ends in the
								// catch with nothing shown. Any value other than "0" or "1" is
								// ignored as well, and the screen stays open.
								String error = jsonObject.getString("error");
								String message = jsonObject.optString("message");
								if(error.equals("0")){
									Toast.makeText(ShengpiDetailActivity.this,"审批提交成功",Toast.LENGTH_SHORT).show();
									ShengpiDetailActivity.this.finish();
								}else if(error.equals("1")){
									Toast.makeText(ShengpiDetailActivity.this,message,Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		});
		imageview_shengpi_detail_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ShengpiDetailActivity.this.finish();
			}
		});
		relativeLayout_sengpiz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ShengpiDetailActivity.this,ShengpizheListActivity.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		relativeLayout_fujian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ShengpiDetailActivity.this,ShengqingFujianActivity.class);
				intent.putExtra("flag", 1);
				// Request code 0 is the one onActivityResult checks before it refreshes the
				// picture count.
				startActivityForResult(intent,0);
			}
		});
		relativeLayout_biaoti.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ShengpiDetailActivity.this,ShengqingBeizhuActivity.class);
				intent.putExtra("approval_title", approval_title);
				startActivity(intent);
			}
		});
		relativeLayout_xuzhi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ShengpiDetailActivity.this,ShengqingXuzhiActivity.class);
				intent.putExtra("approval_note", approval_note);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 0 && resultCode == 0 && data != null){
			// The count is the size of the shared picture list, so it includes pictures added by
			// the picture screen.
			textView_Spfujian.setText(yuanImage.size()+"个报销附件");
		}
	}
	
	/** * 根据日期 算星期 */
	private String getWeek(String pTime) {	
		// If parsing fails, c keeps the current time and today's weekday is returned. The unpadded
		// month and day that printCalendar passes still parse under "MM" and "dd".
		String Week = "";	
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
		Calendar c = Calendar.getInstance();  
		try {		
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {		
			e.printStackTrace();
		}  
		if(c.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){Week+="周日";}	
		if(c.get(Calendar.DAY_OF_WEEK)==Calendar.MONDAY){Week+="周一";}	
		if(c.get(Calendar.DAY_OF_WEEK)==Calendar.TUESDAY){Week+="周二";}	
		if(c.get(Calendar.DAY_OF_WEEK)==Calendar.WEDNESDAY){Week+="周三";}	
		if(c.get(Calendar.DAY_OF_WEEK)==Calendar.THURSDAY){Week+="周四";}	
		if(c.get(Calendar.DAY_OF_WEEK)==Calendar.FRIDAY){Week+="周五";}
		if(c.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY){Week+="周六";}
		return Week;
	}


	private void DateCompare(String kaishi, String jieshu, Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = sdf.parse(kaishi);
			d2 = sdf.parse(jieshu);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 毫秒ms
		long diff = d2.getTime() - d1.getTime();
		if(diff <= 0){
			Toast.makeText(this, "结束时间比开始时间早，请重新选择", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Besides building the label, this overwrites the year, month and day fields with cl's date.
	 */
	public String printCalendar(Calendar cl){  
	    year = cl.get(Calendar.YEAR);  
	    month = cl.get(Calendar.MONTH) + 1;  
	    day = cl.get(Calendar.DATE);
	    String week = getWeek(year + "-" + month + "-" + day);
	    return year + "年"+ month + "月" +  day + "日 " + week;  
	}
	
	/**
	 * month is 1-based here and shifted to Calendar's 0-based months; hour, minute and second stay
	 * those of the moment of the call.
	 */
	public static Calendar setCalendar(int year, int month, int date){  
	    Calendar cl = Calendar.getInstance();  
	    cl.set(year, month-1, date);  
	    return cl;  
	}
	
	/**
	 * Changes the Calendar passed in and returns it. A lenient Calendar rolls over, so day 31 of a
	 * 31-day month plus one becomes day 1 of the next month.
	 */
	private static Calendar getAfterDay(Calendar cl){
		int day = cl.get(Calendar.DATE);
		cl.set(Calendar.DATE, day+1);
		return cl;
	}
	
	/**
	 * 计算请假天数（以半天为单位）
	 * @param sdate1 开始时间，格式 yyyy-MM-dd-HH
	 * @param sdate2 结束时间，格式 yyyy-MM-dd-HH
	 * @return 天数，结束早于开始时为0
	 */
	public Double friendly_time(String sdate1, String sdate2, Context context) {  
	    Date time = toDate(sdate2);//结束  
	    Date time1 = toDate(sdate1);//开始  
	    // Each instant is floored to whole hours before the subtraction. With both hours at 00 or
	    // 12 the difference is a multiple of 12, so the result steps by 0.5.
	    long ct = time1.getTime()/3600000;  
	    long lt = time.getTime()/3600000;
	    Double shijan = 0.0;
	    int hour = (int)(lt - ct);  
	    // Zero hours, meaning the same half-day, returns 0.0 without a toast; only a negative
	    // difference warns.
	    if(hour >= 0){  
	    	shijan = hour/24.0;
	        Log.i("info", "==================" + shijan);  
	    }else{//处理错误的截止时间  
	        Toast.makeText(context, "错误的截止时间", Toast.LENGTH_SHORT).show();
	    }  
	    return shijan;
	}  
	/** 日期格式字符串转换成时间 
	 * @param sdate 
	 * @return 
	 */  
	public static Date toDate(String sdate) {  
	    // Returns null when the string does not match "yyyy-MM-dd-HH"; the parse error is
	    // swallowed.
	    Date time = null;  
	    try {  
	        time = dateFormater.get().parse(sdate);  
	    } catch (ParseException e) {  
	    }  
	    return time;  
	}  
	/**
	 * SimpleDateFormat keeps mutable state, so each thread gets its own instance instead of
	 * sharing one.
	 */
	private final static ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {  
	    @Override  
	    protected SimpleDateFormat initialValue() {  
	        return new SimpleDateFormat("yyyy-MM-dd-HH");  
	    }  
	}; 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the picture lists that the claim form shares, so the next form opened starts
		// with no pictures.
		yuanImage.clear();
		imageItem.clear();
	}
	

}
