/*
 * Fetches one month's payroll for the stored work id, oid and mac, and shows it as totals,
 * itemised income and deductions, and five progress rings. onCreate binds the views, reads the
 * three identifiers from preferences, then starts a GET request. On success, jsonParsing fills a
 * new Payroll from the first row and calls setViewData. setViewData turns each amount string into
 * a two-decimal float and derives gross, deductions and net from them. getMacOid must run before
 * loadData, because the request URL is built from the fields it sets.
 */
package cn.allerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalnenex.Payroll;
import cn.beldelix.PathUtils;
import cn.beldelix.RoundProgressBar;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayrollActivity extends Activity {
	//创建圆环进度条
	private RoundProgressBar mRoundProgressBar_basic_payroll;
	private RoundProgressBar mRoundProgressBar_achievements_bonus;
	private RoundProgressBar mRoundProgressBar_overtime;
	private RoundProgressBar mRoundProgressBar_subsidy;
	private RoundProgressBar mRoundProgressBar_other;
	//月份信息
	private TextView mTextView_payroll_time_month;
	private TextView mTextView_payroll_time_year;
	//总体工资信息
	private TextView mTextView_always_payroll;
	private TextView mTextView_deduction_payroll;
	private TextView mTextView_get_payroll;
	//工资日历
	private ImageButton mImageButton_payroll_calendar;
	//收入明细
	private TextView mTextView_basic_payroll;
	private TextView mTextView_payroll_achievements_bonus;
	private TextView mTextView_payroll_other;
	private TextView mTextView_payroll_subsidy;
	private TextView mTextView_payroll_overtime;
	//支出明细
	private TextView mTextView_deduction_insurance;
	private TextView mTextView_deduction_person_tax;
	private TextView mTextView_deduction_other;
	//网络请求对象
	private HttpUtils mHttpUtils;
	/**
	 * Page number passed to the payroll URL; nothing in this class changes it, so every request
	 * asks for page 0.
	 */
	private int mPage=0;
	/**
	 * Gross pay is the eight income items summed in setViewData, which assigns it fresh on each
	 * call ("=+" there is "=" followed by a unary plus). Net is gross minus the seven deductions:
	 * for example, 6700 gross with 500 insurance, 300 housing fund, 45 tax and 100 absence gives
	 * 5755.
	 */
	private float mAlwaysPayroll=0;
	private String mOid;
	private String mMac;
	/**
	 * A new Payroll is made on each parse; setViewData reads every amount from here.
	 */
	private Payroll mPayroll;
	//返回按钮
	private ImageView mImageView_activity_bese_back;
	//标题
	private TextView mTextView_activity_bese_title;
	private String mWorkId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payroll);
		mHttpUtils=new HttpUtils();
		//初始化控件
		initView();
		//得到mac和oid
		getMacOid();
		//请求网络
		loadData();	
	}
	//初始化控件
	private void initView(){
		mRoundProgressBar_basic_payroll=(RoundProgressBar)findViewById(R.id.roundProgressBar_basic_payroll);
		// Only the basic-pay and performance rings get text size 26; the other three keep the
		// RoundProgressBar default.
		mRoundProgressBar_basic_payroll.setTextSize(26);
		mRoundProgressBar_basic_payroll.setCricleProgressColor(this.getResources().getColor(R.color.progress_basic_payroll));
		mRoundProgressBar_basic_payroll.setTextContent("基本工资");
		
		mRoundProgressBar_achievements_bonus=(RoundProgressBar)findViewById(R.id.roundProgressBar_achievements_bonus);
		mRoundProgressBar_achievements_bonus.setTextContent("绩效奖金");
		mRoundProgressBar_achievements_bonus.setTextSize(26);
		mRoundProgressBar_achievements_bonus.setCricleProgressColor(this.getResources().getColor(R.color.achievements_bonus));
		
		mRoundProgressBar_overtime=(RoundProgressBar)findViewById(R.id.roundProgressBar_overtime);
		mRoundProgressBar_overtime.setTextContent("加班");
		mRoundProgressBar_overtime.setCricleProgressColor(this.getResources().getColor(R.color.overtime));
		
		mRoundProgressBar_subsidy=(RoundProgressBar)findViewById(R.id.roundProgressBar_subsidy);
		mRoundProgressBar_subsidy.setTextContent("补助");
		mRoundProgressBar_subsidy.setCricleProgressColor(this.getResources().getColor(R.color.overtime));
		
		mRoundProgressBar_other=(RoundProgressBar)findViewById(R.id.roundProgressBar_other);
		mRoundProgressBar_other.setTextContent("其他");
		mRoundProgressBar_other.setCricleProgressColor(this.getResources().getColor(R.color.other));
		// 月份信息
		mTextView_payroll_time_month = (TextView)findViewById(R.id.textView_payroll_time_month);
		mTextView_payroll_time_year = (TextView)findViewById(R.id.textView_payroll_time_year);
		// 总体工资信息
		mTextView_always_payroll = (TextView)findViewById(R.id.textView_always_payroll);
		mTextView_deduction_payroll = (TextView)findViewById(R.id.textView_deduction_payroll);
		mTextView_get_payroll = (TextView)findViewById(R.id.textView_get_payroll);
		//工资日历
		mImageButton_payroll_calendar = (ImageButton)findViewById(R.id.imageButton_payroll_calendar);
		//收入明细
		mTextView_basic_payroll = (TextView)findViewById(R.id.textView_basic_payroll);
		mTextView_payroll_achievements_bonus = (TextView)findViewById(R.id.textView_payroll_achievements_bonus);
		mTextView_payroll_other = (TextView)findViewById(R.id.textView_payroll_other);
		mTextView_payroll_subsidy = (TextView)findViewById(R.id.textView_payroll_subsidy);
		mTextView_payroll_overtime = (TextView)findViewById(R.id.textView_payroll_overtime);
		// 支出明细
		mTextView_deduction_insurance = (TextView)findViewById(R.id.textView_deduction_insurance);
		mTextView_deduction_person_tax = (TextView)findViewById(R.id.textView_deduction_person_tax);
		mTextView_deduction_other = (TextView)findViewById(R.id.textView_deduction_other);
		//获取返回按钮
		mImageView_activity_bese_back=(ImageView)findViewById(R.id.imageView_activity_bese_back);
		//获取标题
		mTextView_activity_bese_title=(TextView)findViewById(R.id.textView_activity_bese_title);
		//设置标题
		mTextView_activity_bese_title.setText("工资单");
		//返回按钮设置监听
		mImageView_activity_bese_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PayrollActivity.this.finish();
			}
		});
	}
	//解析json数据
	private void jsonParsing(String resultJson){
		try {
			// A new object is made before any key is read, so a parse that fails leaves mPayroll
			// partly filled, but setViewData is then not reached.
			mPayroll=new Payroll();
			JSONObject jsonObject=new JSONObject(resultJson);
			// Only the first element of "rows" is used. A missing "rows" array or an empty one
			// throws JSONException here, so the views keep their earlier text.
			JSONArray jsonArray=jsonObject.getJSONArray("rows");
			JSONObject quanJsonObject=jsonArray.getJSONObject(0);
			mPayroll.setUname(quanJsonObject.optString("uname"));
			mPayroll.setMonth_cn(quanJsonObject.optString("month_cn"));
			mPayroll.setGongling(quanJsonObject.optString("gongling"));
			//经办人
			JSONObject makingObject=quanJsonObject.optJSONObject("making");
			// optJSONObject yields null when "making" is absent, null or of another type; the
			// name is then left empty and the payroll is still shown.
			mPayroll.setMakingName(makingObject==null?"":makingObject.optString("uname"));
			//工资明细
			// Without a "payroll" object there is nothing to show: getJSONObject throws a
			// JSONException, which the catch below handles.
			JSONObject payrollObject=quanJsonObject.getJSONObject("payroll");
			// optString gives "" for a missing key and "null" for a JSON null; stringToFloat
			// counts both as 0. Any other value must be a numeric string.
			mPayroll.set全额基本工资(payrollObject.optString("全额基本工资"));          mPayroll.set全额绩效奖金(payrollObject.optString("全额绩效奖金"));
			mPayroll.set全勤奖(payrollObject.optString("全勤奖"));                 mPayroll.set交通补助(payrollObject.optString("交通补助"));
			mPayroll.set饭补(payrollObject.optString("饭补"));                   mPayroll.set住房补助(payrollObject.optString("住房补助"));
			mPayroll.set加班费(payrollObject.optString("加班费"));                 mPayroll.set企业缴5险(payrollObject.optString("企业缴5险"));
			mPayroll.set企业缴住房公积金(payrollObject.optString("企业缴住房公积金"));       mPayroll.set扣缺勤(payrollObject.optString("扣缺勤"));
			mPayroll.set扣脱岗(payrollObject.optString("扣脱岗"));                mPayroll.set扣事故(payrollObject.optString("扣事故"));
			mPayroll.set扣5险(payrollObject.optString("扣5险"));                 mPayroll.set扣住房公积金(payrollObject.optString("扣住房公积金"));
			mPayroll.set扣个人所得税(payrollObject.optString("扣个人所得税"));           mPayroll.set扣奖金(payrollObject.optString("扣奖金"));
			// A JSON null would come back from optString as the text "null". "0" keeps this item
			// neutral in the sums.
			if(!payrollObject.isNull("其它")){
				mPayroll.set其它(payrollObject.optString("其它"));
			}else{
				mPayroll.set其它("0");
			}
			if(!payrollObject.isNull("note")){
				mPayroll.setNote(payrollObject.optString("note"));
			}else{
				mPayroll.setNote("");
			}
			// Runs only after every required key has parsed. Exceptions other than JSONException
			// raised inside it, such as from the month split or from number parsing, pass through
			// the catch below.
			setViewData();
		} catch (JSONException e) {
			// Parse errors are only logged; nothing on screen changes.
			e.printStackTrace();
		}
	}
	private void getMacOid(){
		// Missing preferences fall back to "", so the request is still sent with empty values.
		// Each cast assumes the key was stored as a String.
		mOid=(String) SharedPreferencesUtils.get(this, "oid", "");
		mMac=(String) SharedPreferencesUtils.get(this, "mac", "");
		mWorkId=(String) SharedPreferencesUtils.get(this, "workid", "");
	}
	//保留两位小数，四舍五入提交
	private Float stringToFloat(String money){
		// A missing amount ("") or a JSON null ("null") counts as 0. Other non-numeric text throws
		// NumberFormatException, and null throws NullPointerException; neither is caught here or
		// by the caller's JSONException handler.
		float floatMoney=money.isEmpty()||money.equals("null")?0:Float.parseFloat(money);
		// new BigDecimal(float) takes the float's exact binary value, and HALF_UP at scale 2
		// rounds that value. For example, "1200.456" parses to a float near 1200.456 and comes
		// back as the float nearest 1200.46.
		BigDecimal big=new BigDecimal(floatMoney);       
		floatMoney=big.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
		return floatMoney;
	}
	//给控件设置数据
	private void setViewData(){
		//固定工资
		mAlwaysPayroll=+stringToFloat(mPayroll.get交通补助())+stringToFloat(mPayroll.get住房补助())+stringToFloat(mPayroll.get全勤奖())+
				                 stringToFloat(mPayroll.get全额基本工资())+stringToFloat(mPayroll.get全额绩效奖金())+
				                 stringToFloat(mPayroll.get其它())+stringToFloat(mPayroll.get加班费())+stringToFloat(mPayroll.get饭补());
		//其它扣款
		float deduction_deduction_other=stringToFloat(mPayroll.get扣事故())+stringToFloat(mPayroll.get扣奖金())+stringToFloat(mPayroll.get扣缺勤())+
				                    stringToFloat(mPayroll.get扣脱岗());
		//扣款保险及个税
		float deduction_deduction_insurance_tax=stringToFloat(mPayroll.get扣5险())+stringToFloat(mPayroll.get扣住房公积金())+stringToFloat(mPayroll.get扣个人所得税());
		 //补助
		float subsidy=stringToFloat(mPayroll.get交通补助())+stringToFloat(mPayroll.get住房补助())+stringToFloat(mPayroll.get饭补());
		//固定工资
		mTextView_always_payroll.setText(mAlwaysPayroll+"");
		//月份
		mTextView_payroll_time_month.setText(mPayroll.getMonth_cn().substring(mPayroll.getMonth_cn().indexOf("年")+1, mPayroll.getMonth_cn().indexOf("月")));
		// The month text is split on 年 and 月. The part between them goes to the month view on the
		// line above, and the part before 年, after "月/", goes to the year view. If either
		// character is missing, indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException, which is not caught in jsonParsing.
		mTextView_payroll_time_year.setText("月/"+mPayroll.getMonth_cn().substring(0, mPayroll.getMonth_cn().indexOf("年")));
		//个人缴纳
		mTextView_deduction_payroll.setText((stringToFloat(mPayroll.get扣5险())+stringToFloat(mPayroll.get扣个人所得税())+stringToFloat(mPayroll.get扣事故())+
				stringToFloat(mPayroll.get扣住房公积金())+stringToFloat(mPayroll.get扣奖金())+
				stringToFloat(mPayroll.get扣缺勤())+stringToFloat(mPayroll.get扣脱岗()))+"");
		//个人所得
		mTextView_get_payroll.setText((mAlwaysPayroll-deduction_deduction_other-deduction_deduction_insurance_tax)+"");
		//基本工资
		mTextView_basic_payroll.setText("" + stringToFloat(mPayroll.get全额基本工资()));
		//绩效奖金
		mTextView_payroll_achievements_bonus.setText(""+stringToFloat(mPayroll.get全额绩效奖金()));
		//加班
		mTextView_payroll_overtime.setText(""+stringToFloat(mPayroll.get加班费()));
		//补助
		mTextView_payroll_subsidy.setText(subsidy + "");
		//其他
		
		mTextView_payroll_other.setText((stringToFloat(mPayroll.get全勤奖())+stringToFloat(mPayroll.get其它()))+"");
		//扣款保险
		mTextView_deduction_insurance.setText((stringToFloat(mPayroll.get扣5险())+stringToFloat(mPayroll.get扣住房公积金()))+"");
		//扣款个税
		mTextView_deduction_person_tax.setText("" + stringToFloat(mPayroll.get扣个人所得税()));
		//扣款其他
		mTextView_deduction_other.setText(deduction_deduction_other+"");
		//进度条
		// Guards the divisions below. When gross is 0 the rings keep their previous progress.
		if(mAlwaysPayroll!=0){
			// The five rings split gross exactly. Basic, performance, overtime, the three
			// subsidies, and full-attendance plus other together are the eight items in
			// mAlwaysPayroll, so the percentages add up to 100. Example: base 5000, performance
			// 1000, overtime 300, subsidies 300 and attendance 100 give 6700, and rings of about
			// 74.6, 14.9, 4.5, 4.5 and 1.5.
			mRoundProgressBar_basic_payroll.setProgress(stringToFloat(mPayroll.get全额基本工资())/mAlwaysPayroll*100);
			mRoundProgressBar_achievements_bonus.setProgress(stringToFloat(mPayroll.get全额绩效奖金())/mAlwaysPayroll*100);
			mRoundProgressBar_overtime.setProgress(stringToFloat(mPayroll.get加班费())/mAlwaysPayroll*100);
			// Subsidy is transport plus housing plus meal, the same sum shown in the subsidy text.
			mRoundProgressBar_subsidy.setProgress(subsidy/mAlwaysPayroll*100);
			// The full-attendance bonus counts under "other" for both this ring and its text view.
			mRoundProgressBar_other.setProgress((stringToFloat(mPayroll.get全勤奖())+stringToFloat(mPayroll.get其它()))/mAlwaysPayroll*100);
		}
	}
	//网络请求数据
	private void loadData(){
		//设置网络请求	
		mHttpUtils.send(HttpRequest.HttpMethod.GET, PathUtils.getPayroll(mWorkId,mOid,mMac,mPage), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				//网络请求失败的解决方法
				Toast.makeText(PayrollActivity.this, "网络出错了...", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The whole response body goes to jsonParsing, which updates the views only if the
				// JSON parses.
				jsonParsing(responseInfo.result);
			}
		});
	}
}
