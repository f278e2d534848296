/*
 * Binds a list of Gzlist posts to list rows and wires each row's controls to network calls and new
 * screens. getView inflates or reuses a row through ViewHolder, fills it from the Gzlist at that
 * position, and attaches listeners that read the position or data back from view tags when
 * clicked. The zan button and the comment popup both post through one shared HttpUtils, with oid
 * and mac read from SharedPreferences on every bind, and they rewrite the row's views from the
 * result. Fields such as popWindow, editText, oid, mac and the static img array are overwritten by
 * each bind or click rather than kept per row.
 */
package cn.rallazo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalnenex.Commit;
import cn.jalnenex.Gzlist;
import cn.quarevex.Fragment_rukou;
import cn.gzlist.CustomGridView;
import cn.gzlist.LargeActivity;
import cn.gzlist.MyListView;
import cn.allerex.MyShareActivity;
import cn.allerex.R;
import cn.beldelix.BitmapHelper;
import cn.beldelix.PathUtils;
import cn.beldelix.SceneAnimation;
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GZListAdapter extends BaseAdapter{
	private Context context;
	private String oid;
	private String mac;
	/**
	 * Holds drawable resource ids in 68 slots; the constructor fills slots 0 to 22 and the other
	 * 45 stay 0.
	 */
	int[] images;
	private HttpUtils httpUtils;
	private EditText editText;
	private TextView textView;
	private String mid;
	private LayoutInflater layoutInflater;
	private List<Gzlist> list;
	private PopupWindow popWindow;
	/**
	 * Reassigned to the current post's full-size image array on every getView, so it holds
	 * whichever row was bound last.
	 */
	public static String[] img;
	private String addr;
	private String x;
	private String y;
	private ListView listView;
	public static int pos;
	private SceneAnimation sceneAnimation;
	private String uString;
	private Uri uri;
	//用户信息添加
	private String Smac,Sname,img_head;
	
	/**
	 * The list reference itself is kept, so getCount and getView always read the caller's current
	 * contents.
	 */
	public GZListAdapter(List<Gzlist> list,Context context, ListView listView) {
		this.list = list;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.listView=listView;
		images=new int[68];
		images[0]=R.drawable.tucen1;
		images[1]=R.drawable.tucen2;
		images[2]=R.drawable.tucen3;
		images[3]=R.drawable.tucen4;
		images[4]=R.drawable.tucen5;
		images[5]=R.drawable.tucen6;
		images[6]=R.drawable.tucen7;
		images[7]=R.drawable.tucen8;
		images[8]=R.drawable.tucen9;
		images[9]=R.drawable.tucen10;
		images[10]=R.drawable.tucen10;
		images[11]=R.drawable.tucen11;
		images[12]=R.drawable.tucen12;
		images[13]=R.drawable.tucen13;
		images[14]=R.drawable.tucen14;
		images[15]=R.drawable.tucen15;
		images[16]=R.drawable.tucen16;
		images[17]=R.drawable.tucen17;
		images[18]=R.drawable.tucen18;
		images[19]=R.drawable.tucen19;
		images[20]=R.drawable.tucen20;
		images[21]=R.drawable.tucen21;
		images[22]=R.drawable.tucen22;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever items are inserted or removed ahead
		// of a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A null convertView means a new row: inflate it and cache its child views in a ViewHolder
		// tag; a reused row skips every findViewById.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_gzlist,
					parent, false);
			mHolder.name = (TextView) convertView.findViewById(R.id.textView_name);
			mHolder.job = (TextView) convertView.findViewById(R.id.textView_job);
			mHolder.content = (TextView) convertView
					.findViewById(R.id.textView_content);
			mHolder.img = (ImageView) convertView
					.findViewById(R.id.imageView_head);
			mHolder.image_zan=(ImageView) convertView.findViewById(R.id.imageView_zan);
			mHolder.time = (TextView) convertView.findViewById(R.id.textView_time);
			mHolder.textView_send=(ImageView) convertView.findViewById(R.id.textView_send);
			mHolder.gridView_imgs=(CustomGridView) convertView.findViewById(R.id.gridView_imgs);
			mHolder.listView=(MyListView) convertView.findViewById(R.id.listView_commit);
			mHolder.textView_zan=(TextView) convertView.findViewById(R.id.textView_zan);
			mHolder.imageView=(ImageView) convertView.findViewById(R.id.imageView_zan2);
			mHolder.textView_addr=(TextView) convertView.findViewById(R.id.textView_addr);
			mHolder.image_head=(ImageView) convertView.findViewById(R.id.imageView_head);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		if (list.size() != 0) {
			final Gzlist gzlist = list.get(position);
			mHolder.name.setText(gzlist.getName());
			mHolder.job.setText(gzlist.getJob());
			mHolder.content.setText(gzlist.getContent());
			// A post with no source link gets a disabled content view; with one, the link is
			// stored as the view's tag so the click handler reads the tag at click time.
			if (gzlist.getFrom()==null) {
				mHolder.content.setEnabled(false);
			}else {
				final TextView textView=mHolder.content;
				mHolder.content.setTag(gzlist.getFrom());
				// Only posts whose address equals this fixed marker get a click listener that
				// opens the tag's link with ACTION_VIEW.
				if (gzlist.getAddr().equals("来自互联网转发")) {
					mHolder.content.setEnabled(true);
					mHolder.content.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							uString=textView.getTag().toString();
							uri=Uri.parse(uString);
							Intent intent=new Intent(Intent.ACTION_VIEW,uri);
							context.startActivity(intent);
			
						}
					});
				}
			}
			mHolder.time.setText(gzlist.getTime());
			mHolder.textView_addr.setText(gzlist.getAddr());
			//加载网络用户头像
			if (gzlist.getImage()!=null) {
				BitmapHelper.getBitmapUtils().display(mHolder.img, gzlist.getImage());
			}
			//gridview显示缩略图,大图地址保存在 img
			img=gzlist.getImgs();
			GZListImgsAdapter gzListImgsAdapter=new GZListImgsAdapter(context,gzlist.getThumb_imgs());
			mHolder.gridView_imgs.setAdapter(gzListImgsAdapter);
			//list<Commit> 中包含 name 与topic 用于listview显示
			commitAdapter commitAdapt=new commitAdapter(context,gzlist.getCommits());
			mHolder.listView.setAdapter(commitAdapt);
			//判断 listname != 0 ,getListworkid()是否包含本地保存的workid,若包含改变点赞按钮		
			if (gzlist.getListname().size()!=0) {
				String Myworkid=(String)SharedPreferencesUtils.get(context, "workid", "");
				if (gzlist.getListworkid().contains(Myworkid)) {
					mHolder.image_zan.setImageResource(R.drawable.xuanzan);
				}else {
					mHolder.image_zan.setImageResource(R.drawable.dianzan);
				}//end inner
				mHolder.imageView.setVisibility(View.VISIBLE);
				mHolder.textView_zan.setVisibility(View.VISIBLE);
				StringBuffer sBuffer=new StringBuffer();
				for (int i = 0; i < gzlist.getListname().size(); i++) {
					sBuffer.append(gzlist.getListname().get(i)+",");
				}
				// Joins names with a trailing comma and cuts at the last one, e.g. ["A","B"] gives
				// "A,B," then "A,B".
				String string=sBuffer.substring(0, sBuffer.lastIndexOf(",")).toString();
				mHolder.textView_zan.setText(string);
			}else{
				mHolder.imageView.setVisibility(View.GONE);
				mHolder.textView_zan.setVisibility(View.GONE);
				mHolder.image_zan.setImageResource(R.drawable.dianzan);
			}//end out
			/**
			 * 点赞按钮
			 */
			oid=(String) SharedPreferencesUtils.get(context, "oid", "");
			mac=(String) SharedPreferencesUtils.get(context, "mac", "");
			httpUtils=new HttpUtils();
			
			mHolder.image_zan.setTag(gzlist.getId());
			// This second setTag replaces the id, so the tag holds the boxed position; the zan
			// handler casts it back to Integer to look up the post id, and the comment callback
			// reads it to pick the commit list.
			mHolder.image_zan.setTag(position);
			final ImageView imageView=mHolder.imageView;
			final TextView textView_zan=mHolder.textView_zan;
			final ImageView image_zan=mHolder.image_zan;
			mHolder.image_zan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					RequestParams params=new RequestParams("UTF-8");
					params.addBodyParameter("id", list.get((Integer) v.getTag()).getId());
					httpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.getZAN(oid, mac), params, new RequestCallBack<String>() {
						
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.i("info", "-----------------"+responseInfo.result);
							// A body of exactly "[]" means no entries remain, so the name line and
							// its icon are hidden and the button reverts.
							if (responseInfo.result.equals("[]")) {
								imageView.setVisibility(View.GONE);
								textView_zan.setVisibility(View.GONE);
								image_zan.setImageResource(R.drawable.dianzan);
								
							} else {
								String Myworkid=(String)SharedPreferencesUtils.get(context, "workid", "");
								List<String> listw=new ArrayList<String>();
								try {
									StringBuffer sBuffer=new StringBuffer();
									// Each array element must carry "uname" and "workerid"; a
									// JSONException stops parsing and leaves the views as they
									// were.
									JSONArray jsonArray=new JSONArray(responseInfo.result);
									for (int j = 0; j < jsonArray.length(); j++) {
										JSONObject jsonObject=jsonArray.getJSONObject(j);
										String name=jsonObject.getString("uname");
										sBuffer.append(name+",");
										String workid=jsonObject.getString("workerid");
										listw.add(workid);
									}
									if (listw.contains(Myworkid)) {
										image_zan.setImageResource(R.drawable.xuanzan);
									}else {
										image_zan.setImageResource(R.drawable.dianzan);
									}
									// Same trailing-comma trim as at bind time, e.g. "A,B,"
									// becomes "A,B" before the suffix is added.
									String string=sBuffer.substring(0, sBuffer.lastIndexOf(",")).toString();
									textView_zan.setText(string+"  觉得很赞");
									imageView.setVisibility(View.VISIBLE);
									textView_zan.setVisibility(View.VISIBLE);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
						}
				
						// A failed request changes nothing in the row.
						@Override
						public void onFailure(HttpException error, String msg) {
						}
					});//end httpUtils
				}
			});//end image_zan.setOnClickListener
			
			//评论
			mHolder.textView_send.setTag(Integer.valueOf(position));
			final ImageView textSend=mHolder.textView_send;
			mHolder.textView_send.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					View view=layoutInflater.inflate(R.layout.pop_layout, null);
					popWindow=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
					popWindow.setFocusable(true);
					popWindow.setBackgroundDrawable(new BitmapDrawable());
					popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);//底部
					
					editText=(EditText) view.findViewById(R.id.editText_top);
					editText.requestFocus();
					InputMethodManager imm = 
						(InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					// Toggles the soft keyboard on so the focused edit box can take input straight
					// away.
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					
					
					textView=(TextView) view.findViewById(R.id.textView_comm);
					textView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							final String topic=editText.getText().toString();
							// isEmpty only rejects zero-length text, so a topic made only of
							// spaces is still sent.
							if (topic.isEmpty()) {
								Toast.makeText(context, "请添加评论内容", Toast.LENGTH_SHORT).show();
							} else {
								mid=list.get((int) textSend.getTag()).getId();//转换 自动拆箱
								RequestParams params=new RequestParams("UTF-8");
								params.addBodyParameter("id", mid);
								params.addBodyParameter("topic",topic);
								// When no stored location exists, the literal defaults "addr", "x"
								// and "y" are sent instead.
								addr=(String)SharedPreferencesUtils.get(context, "location", "addr");
								x=(String)SharedPreferencesUtils.get(context, "x", "x");
								y=(String)SharedPreferencesUtils.get(context, "y", "y");
								params.addBodyParameter("addr", addr);
								params.addBodyParameter("x", x);
								params.addBodyParameter("y", y);
								httpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.getCOMMENT(oid, mac), params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										// The server result is not parsed; a Commit is built
										// locally from the stored uname (default "null") and the
										// typed topic and appended to the post.
										Commit commit=new Commit();
										String name=(String) SharedPreferencesUtils.get(context, "uname", "null");
										commit.setName(name);
										commit.setTopic(topic);
										list.get((int)textSend.getTag()).getCommits().add(commit);
										//用更新后的 list<Commit> 新建Adapter并给ListView
										MyListView listView=(MyListView) ((RelativeLayout)textSend.getParent()).findViewById(R.id.listView_commit);
										// image_zan's tag holds the same position as textSend's,
										// so this is the commit list just appended to.
										commitAdapter commitAdapt=new commitAdapter(context, list.get((int) image_zan.getTag()).getCommits());
										listView.setAdapter(commitAdapt);
										//刷新显示	
										Fragment_rukou.gongZuoQ.gong();
										popWindow.dismiss();
									}
									@Override
									public void onFailure(HttpException error, String msg) {
									}
								});//post
							}//else is empty
						}
					});//textView.onClick
				}//onViewClick
			});//textview_send.onclick
			
			final CustomGridView gridView=mHolder.gridView_imgs;
			// Each grid keeps its own post's image array as a tag, so a click uses that row's
			// array rather than the shared static img.
			mHolder.gridView_imgs.setTag(list.get(position).getImgs());
			mHolder.gridView_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					//图片地址数组与点击位置传给 LargeActivity
					Intent intent=new Intent();
					intent.setClass(context, LargeActivity.class);
					Bundle bundle=new Bundle();
					// Here position is the tapped cell inside the grid, shadowing the row
					// position, and it is passed as the start index.
					bundle.putStringArray("img", (String[])gridView.getTag());//string[ ]数组
					bundle.putInt("pos", position);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			final ImageView imageView_head=mHolder.image_head;
			// The whole Gzlist is kept as the tag so a tap reads umac, name and image from the
			// post now bound to this row.
			mHolder.image_head.setTag(list.get(position));
			mHolder.image_head.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Smac=((Gzlist) imageView_head.getTag()).getUmac();
					Sname=((Gzlist) imageView_head.getTag()).getName();
					img_head=((Gzlist) imageView_head.getTag()).getImage();
					Intent intent=new Intent();
					intent.setClass(context, MyShareActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("Smac", Smac);
					bundle.putString("Sname", Sname);
					bundle.putString("img_head", img_head);
					intent.putExtras(bundle);
					context.startActivity(intent);

				}
			});
			
		} else {
			notifyDataSetChanged();
		}
		return convertView;
	}

	/**
	 * One instance per inflated row, stored as the row's tag; fields are set once at inflation and
	 * reused on every later bind.
	 */
	public class ViewHolder {
		private TextView content;
		private TextView name;
		private TextView job;
		private ImageView img, image_zan;
		private TextView time;
		private ImageView imageView,textView_send,image_head;
		private TextView textView_zan;
		private CustomGridView gridView_imgs;
		private MyListView listView;
		private TextView textView_addr;
		
	}
}//end GZListAdapter
