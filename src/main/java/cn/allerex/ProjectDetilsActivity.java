/*
 * Shows the details of one project, chosen by the "id" intent extra. The project-detail response
 * fills the title, content, start and end dates, a status tag and a time-based progress bar. For
 * each returned row, two more requests follow: the member list, which turns the executor and
 * participant ids into names, and the process count. Every request URL includes oid and mac read
 * from shared preferences, so those must be loaded before setdata runs. Publishing the instance
 * through the static processinsert lets another screen trigger genxin to refresh only the process
 * count.
 */
package cn.allerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.Ralbebex.Processinsert;
import cn.beldelix.PathUtils;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectDetilsActivity extends Activity implements Processinsert {
	/** 新建流程后由 CreationProcessActivity 调用，重新读取流程条数 */
	public static Processinsert processinsert;


	private TextView zhixr;
	private RelativeLayout relativeLayout;
	private TextView neirView;
	private SeekBar seekBar;
	private TextView jindu;
	private ImageView back;
	private TextView title;
	/**
	 * Project id from the launching intent; it goes into the detail and process URLs and is passed
	 * on under "id" to both child screens.
	 */
	private int id;
	private HttpUtils httpUtils = new HttpUtils();
	private ImageView biaoq;
	private TextView rens;
	private String oid;
	private String mac;
	private TextView Syueri;
	private TextView Eyueri;
	private TextView Snian;
	private TextView Enian;
	private TextView Guocs;
	private ImageView tiejia;
	/**
	 * Collects the names of members whose Id appears in namelist; names are appended by the
	 * member-list callback.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Participant ids split from the comma-separated users_list, or null when the row has no such
	 * key.
	 */
	private String[] namelist;
	/**
	 * Executor id from the row's "admin" key, or null when the key is absent; it is matched
	 * against member Ids later.
	 */
	private String admin;
	private String string;
	/**
	 * Latest process count from all_row_num; it stays 0 until a setguocs response arrives.
	 */
	private int num;
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own yyyy-MM-dd instance for
	 * toDate.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_project_detils);

		// Bundle.getInt returns 0 when "id" is missing, but getExtras() itself must be non-null.
		id = getIntent().getExtras().getInt("id");
		initView();
		// Must run before setdata, which builds its URL from oid and mac.
		getOidMac();
		setdata();
		click();
		processinsert = this;
	}

	@Override
	public void genxin() {
		setguocs();
	}

	private void initView() {
		neirView = (TextView) findViewById(R.id.textView_projectdetils_neir);
		seekBar = (SeekBar) findViewById(R.id.seekBar_projectDetils);
		back = (ImageView) findViewById(R.id.imageView_projectDetils);
		title = (TextView) findViewById(R.id.textView_projectdetils_title);
		biaoq = (ImageView) findViewById(R.id.imageView_projectdetils_biaoqian);
		zhixr = (TextView) findViewById(R.id.textView_zhixingxhe);
		rens = (TextView) findViewById(R.id.textView_projectDetils_rens);
		jindu = (TextView) findViewById(R.id.textView_project_shiji);
		Syueri = (TextView) findViewById(R.id.textView_projectdetils_syueri);
		Eyueri = (TextView) findViewById(R.id.textView_projectdetils_eyueri);
		Snian = (TextView) findViewById(R.id.textView_projectdetils_snian);
		Enian = (TextView) findViewById(R.id.textView_projectdetils_enian);
		Guocs = (TextView) findViewById(R.id.textView_projectdetils_gs);
		tiejia = (ImageView) findViewById(R.id.imageView_projectdetils_tianjia);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_projectDetils_g);
	}

	private void getOidMac() {
		// Both values fall back to "" when the preference is absent.
		oid = SharedPreferencesUtils.get(ProjectDetilsActivity.this,
				"oid", "").toString();
		mac = SharedPreferencesUtils.get(ProjectDetilsActivity.this,
				"mac", "").toString();
	}

	private void setdata() {
		// Failures are ignored, so on a network error the views keep their layout defaults.
		httpUtils.send(HttpRequest.HttpMethod.GET,
				PathUtils.getProjectDetails(id, oid, mac),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseInfo.result);
							JSONArray jsonArray = jsonObject.getJSONArray("rows");
							// Every row writes to the same views, so the last row's values remain;
							// each row also starts a member request and a count request.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject rows = jsonArray.getJSONObject(i);
								title.setText(rows.getString("projects_title"));
								neirView.setText(rows
										.optString("projects_content"));
								String st= rows.getString("projects_time_s");
								String et = rows.getString("projects_time_e");
								// Removing every non-digit turns "2015-03-07 08:00:00" into
								// "20150307080000"; substrings 0-4, 4-6 and 6-8 then give "2015"
								// and "03/07". The text needs at least 8 digits for these
								// substrings.
								Pattern p = Pattern.compile("[^0-9]");
								Matcher m = p.matcher(st);
								Matcher m2 = p.matcher(et);
								String timeS = m.replaceAll("").trim();
								String nian = timeS.substring(0, 4);
								String yue = timeS.substring(4, 6);
								String ri = timeS.substring(6, 8);
								Syueri.setText(yue +"/"+ri);
								Snian.setText(nian);
								String timeE = m2.replaceAll("").trim();
								String enian = timeE.substring(0, 4);
								String eyue = timeE.substring(4, 6);
								String eri = timeE.substring(6, 8);
								Eyueri.setText(eyue +"/"+eri);
								Enian.setText(enian);
								
								// The compact form gives today as a comparable integer; the dashed
								// form lets toDate parse today the same way as the start and end
								// dates.
								SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
								SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
								Date curDate = new Date(System.currentTimeMillis());
								String todayCompact = formatter.format(curDate);
								String todayDash = formatter2.format(curDate);
								int today = Integer.parseInt(todayCompact);
								// Dates are compared as yyyyMMdd integers (a time part is cut off),
								// whose numeric order matches calendar order, e.g. 20150307 <
								// 20150310 < 20150401.
								int startDate = Integer.parseInt(timeS.substring(0, 8));
								int endDate = Integer.parseInt(timeE.substring(0, 8));
								// With start 20150307 and end 20150310, today 20150307 or 20150308
								// gives the in-progress tag, 20150306 not started, and 20150310 or
								// later completed. When start equals end and today equals both,
								// the first branch wins.
								if ((today > startDate && today < endDate)|| today == startDate) {
									biaoq.setBackgroundResource(R.drawable.biaoqian_jxz);
								} else if (today < startDate) {
									biaoq.setBackgroundResource(R.drawable.biaoqian_wks);
								} else if ((today != startDate && today == endDate)|| today > endDate) {
									biaoq.setBackgroundResource(R.drawable.biaoqian_ywc);
								}
								
								// Progress is 0 before the start day, 100 from the end day on, and
								// proportional in between.
								if (today < startDate) {
									seekBar.setProgress(0);
									jindu.setText("实际进度0%");
								} else if(today >=endDate){
									seekBar.setProgress(100);
									jindu.setText("实际进度100%");
								}else {
									// DateFormat.parse reads only the leading "yyyy-MM-dd", so a
									// trailing time part is ignored and each date becomes midnight
									// of its day.
									Date startDay = toDate(st);
									Date endDay = toDate(et);
									Date todayDate = toDate(todayDash);
									
									// Whole hours since the epoch. Start 2015-03-01, end
									// 2015-03-05 and today 2015-03-02 give 96 total and 24 elapsed
									// hours, so fraction is 0.25.
									long startHours = startDay.getTime() / (60*60*1000);
									long endHours = endDay.getTime() / (60*60*1000);
									long todayHours = todayDate.getTime() / (60*60*1000);
									float totalHours = ((int)(endHours-startHours));
									float elapsedHours = (int)(todayHours-startHours);
									float fraction = elapsedHours / totalHours;
									// The fraction as a percentage, truncated: 0.5 becomes 50.
									double percent = fraction * 100;
									int k = (int)(percent);
									seekBar.setProgress(k);
									jindu.setText("实际进度" +k+"%");
								}
								// Without "admin" the executor label is cleared; otherwise the
								// name is filled in once the member list arrives.
								if (!rows.has("admin")) {
									admin = null;
									zhixr.setText("");
								} else {
									admin = rows.getString("admin");
								}
								if (!rows.has("users_list")) {
									namelist = null;
									rens.setText("0ren");
								} else {
									String unames = rows.getString("users_list");
									namelist = unames.split(",");
								}
								// Requests the organisation's member list, which is needed to turn
								// stored Ids into display names.
								httpUtils.send(
										HttpRequest.HttpMethod.GET,
										PathUtils.getProjectMember(oid, mac),
										new RequestCallBack<String>() {
											@Override
											public void onFailure(
													HttpException arg0,
													String arg1) {

											}
											@Override
											public void onSuccess(
													ResponseInfo<String> responseInfo) {
												try {
													// Expects a top-level array of objects with "Id" and
													// "uname"; Ids are compared as strings.
													JSONArray jsonArray = new JSONArray(responseInfo.result);
													for (int k = 0; k < jsonArray.length(); k++) {
														JSONObject jsonObject = jsonArray.getJSONObject(k);
														if (admin!=null&&admin.equals(jsonObject.getString("Id"))) {
															zhixr.setText(jsonObject.getString("uname"));
														}
														if (namelist != null) {
															for (int j = 0; j < namelist.length; j++) {
																String rid = namelist[j];
																if (rid.equals(jsonObject.getString("Id"))) {
																	String name = jsonObject.getString("uname");
																	list.add(name);
																}
															}
														}
														// This runs inside the member loop, so rens is
														// rewritten after each member and ends with every
														// match. The join removes the last separator:
														// ["A","B"] builds "A  B  " and becomes "A  B".
														if (list.size() != 0) {
															StringBuffer sBuffer =new StringBuffer();
															for (int i = 0; i < list.size(); i++) {
																sBuffer.append(list.get(i) +"  ");
															}
															String string = sBuffer.substring(0,sBuffer.lastIndexOf("  ")).toString();
															rens.setText(string);
														} else {
															rens.setText("0人");
														}
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
								});
								// The process count is requested once per row, alongside the
								// member request.
								setguocs();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				});
	}

	private void setguocs() {
		// Shows all_row_num as "(n)"; any exception is swallowed and the previous text stays.
		httpUtils.send(HttpRequest.HttpMethod.GET,
				PathUtils.getProjectProcess(oid, mac, id),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							num = json.getInt("all_row_num");
							Guocs.setText("(" + num + ")");
						} catch (Exception e) {
						
						}
					}
				});
	}

	/**
	 * Returns null when the text does not start with a yyyy-MM-dd date.
	 */
	public static Date toDate(String sdate) {
		Date date=null;
		try {
			 date = dateFormater.get().parse(sdate);
		} catch (ParseException e) {
		}
		return date;
	}

	private void click() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		tiejia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ProjectDetilsActivity.this,
						CreationProcessActivity.class);
				Bundle bundle = new Bundle();
				// Passes the project id under the key the next screen reads.
				bundle.putInt("id", id);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		string = num + "";
		// The count is queried again on each click rather than read from num; the list screen
		// opens only when it is nonzero, and a zero count leaves the click without effect.
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				httpUtils.send(HttpRequest.HttpMethod.GET,
						PathUtils.getProjectProcess(oid, mac, id),
						new RequestCallBack<String>() {
							
							@Override
							public void onFailure(HttpException arg0, String arg1) {
							}
							
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									JSONObject json = new JSONObject(responseInfo.result);
									int rowns = json.getInt("all_row_num");
									if ( rowns!=0) {
										Intent intent = new Intent();
										intent.setClass(ProjectDetilsActivity.this,Project_processActivity.class);
										Bundle bundle = new Bundle();
										bundle.putInt("id", id);
										intent.putExtras(bundle);
										startActivity(intent);
									} 
								} catch (Exception e) {
								
								}
							}
						});

			}
		});
	}
}
