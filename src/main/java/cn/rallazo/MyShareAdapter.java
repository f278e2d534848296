/*
 * Binds a list of Gzlist posts to rows inflated from list_item_myshare, filling each row with the
 * author, text, time, place, avatar, thumbnail grid, comment list and the names of people who
 * liked the post. Each row wires its own actions, all sent as POSTs through one HttpUtils instance
 * with oid and mac in the URL: a like request that rebuilds the like line from the reply, and a
 * comment popup that appends the new Commit locally. A thumbnail tap opens LargeActivity, and when
 * tag is 1 a delete button removes the post. Handlers read the row position back from a view tag
 * at click time, because holders are reused across positions. After a comment or a delete, the
 * shared MyShareActivity.adapter is told to refresh.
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
import cn.beldelix.SharedPreferencesUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShareAdapter extends BaseAdapter{
	
	private ListView listView;
	private List<Gzlist> list;
	private LayoutInflater layoutInflater;
	/**
	 * Static and shared by every instance; getView overwrites it with the image array of whichever
	 * post was bound last.
	 */
	public static String[] img;
	public static int pos;
	private HttpUtils httpUtils;
	private String mid;
	private Context context;
	private String uString;
	private Uri uri;
	/**
	 * oid and mac are re-read from SharedPreferences on every getView. addr, x and y are read only
	 * when a comment is sent.
	 */
	private String oid,mac,imageString,addr,x,y;
	private PopupWindow popWindow;
	
	private TextView textView;
	private EditText editText;
	/**
	 * Only the value 1 shows the delete button on each row; any other value hides it.
	 */
	private int tag;
	public MyShareAdapter(List<Gzlist> list, Context context,ListView listView,int tag) {
		this.list=list;
		this.context=context;
		layoutInflater=LayoutInflater.from(context);
		this.listView=listView;
		this.tag=tag;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	
	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated; the
	 * holder rides on the row view as its tag.
	 */
	public class ViewHolder{
		private TextView name;
		private TextView job;
		private TextView content;
		private ImageView img;
		private TextView textView_send;
		private CustomGridView gridView_imgs;
		private MyListView listView;
		private TextView textView_zan;
		private TextView textView_addr;
		private ImageView imageView;
		private TextView  time;
		private EditText editText;
		private TextView imageView_remove,image_zan;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain indexes, so they shift when a post above is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		// convertView is null only for a fresh row; a recycled row brings back the holder stored
		// by setTag below.
		if(convertView==null){
			mHolder=new ViewHolder();
			
			convertView=layoutInflater.inflate(R.layout.list_item_myshare, parent, false);
			
			mHolder.name=(TextView) convertView.findViewById(R.id.textView_name);
			mHolder.job=(TextView) convertView.findViewById(R.id.textView_job);
			mHolder.content=(TextView) convertView.findViewById(R.id.textView_content);
			mHolder.img=(ImageView) convertView.findViewById(R.id.imageView_head);
			mHolder.image_zan=(TextView) convertView.findViewById(R.id.imageView_zan);
			mHolder.time=(TextView) convertView.findViewById(R.id.textView_time);
			mHolder.textView_send=(TextView) convertView.findViewById(R.id.textView_send);
			mHolder.gridView_imgs=(CustomGridView) convertView.findViewById(R.id.gridView_imgs);
			mHolder.listView=(MyListView) convertView.findViewById(R.id.listView_commit);
			mHolder.textView_zan=(TextView) convertView.findViewById(R.id.textView_zan);
			mHolder.imageView=(ImageView) convertView.findViewById(R.id.imageView_zan2);
			mHolder.imageView_remove=(TextView) convertView.findViewById(R.id.imageView_remove);
			mHolder.textView_addr=(TextView) convertView.findViewById(R.id.textView_addr);
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder) convertView.getTag();
		}
		Gzlist gzlist=list.get(position);
		mHolder.name.setText(gzlist.getName());
		mHolder.job.setText(gzlist.getJob());
		mHolder.content.setText(gzlist.getContent());
		// 复用的行先去掉上一条的链接跳转
		mHolder.content.setOnClickListener(null);
		mHolder.content.setClickable(false);
		if(gzlist.getFrom() != null){
			
			//内容中含有链接跳转
			final TextView textView = mHolder.content;
			// The URL is kept on the content view's tag so the listener reads it when clicked. The
			// listener is attached only when addr equals the internet-forward label; other posts
			// with a from value stay non-clickable.
			textView.setTag(list.get(position).getFrom());
			if(gzlist.getAddr().equals("来自互联网转发")){
				mHolder.content.setOnClickListener(new View.OnClickListener() {//跳转
					
					@Override
					public void onClick(View arg0) {
						// startActivity throws ActivityNotFoundException if no installed app can
						// view the parsed Uri.
						uString = textView.getTag().toString();
						uri = Uri.parse(uString);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);
					}
				});
			}
		}
		
		mHolder.time.setText(gzlist.getTime());
		mHolder.textView_addr.setText(gzlist.getAddr());
		mid=gzlist.getId();
		if(gzlist.getImage()!=null){
			BitmapHelper.getBitmapUtils().display(mHolder.img, gzlist.getImage());
		}
		
		img=gzlist.getImgs();
		
		// getImgnum only gates the grid; the thumbnails come from getThumb_imgs. The null adapter
		// in the else branch clears thumbnails left by a recycled row.
		if(gzlist.getImgnum()!=null){
			GZListImgsAdapter adapter=new GZListImgsAdapter(context,gzlist.getThumb_imgs());
			mHolder.gridView_imgs.setAdapter(adapter);
			
		}else{
			mHolder.gridView_imgs.setAdapter(null);
		}
		
		// A fresh commitAdapter on each bind keeps the nested list on this post's comments, never
		// the recycled row's.
		commitAdapter adapter=new commitAdapter(context, gzlist.getCommits());
		mHolder.listView.setAdapter(adapter);
		
		mHolder.imageView.setVisibility(View.VISIBLE);
		mHolder.textView_zan.setVisibility(View.VISIBLE);
		if(gzlist.getListname().size()!=0)
		{
			mHolder.imageView.setVisibility(View.VISIBLE);
			mHolder.textView_zan.setVisibility(View.VISIBLE);
			StringBuffer sBuffer = new StringBuffer();
			for(int i=0; i < gzlist.getListname().size();i++)
			{
				sBuffer.append(gzlist.getListname().get(i)+",");
				
			}
			// Trims the trailing comma: names a and b build "a,b,", lastIndexOf gives 3, and
			// substring yields "a,b". The size check above guarantees at least one comma.
			String string = sBuffer.substring(0, sBuffer.lastIndexOf(",")).toString();
			mHolder.textView_zan.setText(string+"  觉得很赞");
		}
		else
		{
			mHolder.imageView.setVisibility(View.GONE);
			mHolder.textView_zan.setVisibility(View.GONE);
		}
		
		
		oid=(String) SharedPreferencesUtils.get(context, "oid", "");
		mac=(String) SharedPreferencesUtils.get(context, "mac", "");
		httpUtils=new HttpUtils();
		
		final TextView imageZan = mHolder.image_zan;
		// The second setTag replaces the first, so the tag ends up holding the Integer position
		// that the click handler casts back.
		imageZan.setTag(gzlist.getId());
		imageZan.setTag(position);
		final TextView textView_zan = mHolder.textView_zan;
		final ImageView imageView = mHolder.imageView;
		mHolder.image_zan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RequestParams params=new RequestParams("UTF-8");
				params.addBodyParameter("id", list.get((Integer)imageZan.getTag()).getId());
				Log.i("info", "id2"+"----"+list.get((Integer)imageZan.getTag()).getId());
				httpUtils.send(HttpRequest.HttpMethod.POST,PathUtils.getZAN(oid, mac),params,new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						
						// The reply is a JSON array of likers, each with a uname. The literal "[]"
						// means nobody likes the post now, so the like line is hidden.
						if(arg0.result.equals("[]"))
						{
							imageView.setVisibility(View.GONE);
							textView_zan.setVisibility(View.GONE);
						}
						else
						{
							JSONArray jsonArray;
							try {
								StringBuffer sBuffer = new StringBuffer();
								jsonArray=new JSONArray(arg0.result);
								for(int j=0;j<jsonArray.length();j++)
								{
									JSONObject jsonObject=jsonArray.getJSONObject(j);
									String name = jsonObject.getString("uname");
									sBuffer.append(name+",");
								}
								// Same trailing-comma trim as the bind-time like line.
								String string = sBuffer.substring(0, sBuffer.lastIndexOf(",")).toString();
								textView_zan.setText(string+"  觉得很赞");
								imageView.setVisibility(View.VISIBLE);
								textView_zan.setVisibility(View.VISIBLE);
							} catch (JSONException e) {
								// A malformed body leaves the like line as it was.
								e.printStackTrace();
							}
						}
						
					}
				});
			}
		});
		
		final TextView textSend=mHolder.textView_send;
		textSend.setTag(position);
		mHolder.textView_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The mid field is overwritten in getView (e.g. when the keyboard resizes the list),
				// so the clicked item's id is kept here, at click time, for the comment to go to.
				final String mid=list.get((Integer)textSend.getTag()).getId();
				View view=layoutInflater.inflate(R.layout.pop_layout, null);
				// MATCH_PARENT width and WRAP_CONTENT height, so the popup spans the
				// screen width.
				popWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
				popWindow.setFocusable(true);
				// Giving the popup a background is what lets older Android releases dismiss it on
				// an outside touch or the back key.
				popWindow.setBackgroundDrawable(new BitmapDrawable());
				// ADJUST_RESIZE makes room for the soft keyboard so the input stays visible above
				// it.
				popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				
				editText=(EditText)view.findViewById(R.id.editText_top);
				editText.setFocusable(true);
				editText.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Opens the keyboard for the just-focused EditText as the popup appears.
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

				textView=(TextView)view.findViewById(R.id.textView_comm);
				textView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final String topic = editText.getText().toString();
						// Only a zero-length text is refused; whitespace-only text is still sent.
						if(topic.isEmpty()){
							Toast.makeText(context, "请添加评论内容", Toast.LENGTH_SHORT).show();
						}else{
						RequestParams params=new RequestParams("UTF-8");
						params.addBodyParameter("id", mid);
						params.addBodyParameter("topic", topic);
						
						// Location and coordinates fall back to the literal string "null" when
						// never stored.
						addr=(String) SharedPreferencesUtils.get(context, "location", "null");
						params.addBodyParameter("addr", addr);
						x=(String) SharedPreferencesUtils.get(context, "x", "null");
						params.addBodyParameter("x",x);
						y=(String) SharedPreferencesUtils.get(context, "y", "null");
						params.addBodyParameter("y",y);
						httpUtils.send(HttpRequest.HttpMethod.POST,PathUtils.getCOMMENT(oid, mac), params,new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								textSend.setEnabled(true);
								Commit commit=new Commit();
								String name=(String)SharedPreferencesUtils.get(context, "uname", "null");
								commit.setName(name);
								commit.setTopic(topic);
								
								
								
								// The comment is added to the post's own list, so a later rebind
								// of this row shows it too. The author name falls back to "null".
								list.get((Integer)textSend.getTag()).getCommits().add(commit);	
								
								// The nested list is found through the send button's parent, which
								// must be a RelativeLayout that also holds listView_commit, or the
								// cast fails.
								MyListView listView=(MyListView) ((RelativeLayout)textSend.getParent()).findViewById(R.id.listView_commit);
								// imageZan's tag holds the same position as textSend's, so this is
								// the same post's comment list.
								commitAdapter adapter=new commitAdapter(context, list.get((Integer)imageZan.getTag()).getCommits());
								listView.setAdapter(adapter);
								popWindow.dismiss();
								MyShareActivity.adapter.notifyDataSetChanged();
							}
						});
						}
					}
				});
				
				
			}
		});
	
		
		final CustomGridView gridView=mHolder.gridView_imgs;
		// The full image array travels on the grid's tag, so a click opens this post's images even
		// after img has been overwritten by later binds.
		gridView.setTag(list.get(position).getImgs());
		mHolder.gridView_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
				Intent intent=new Intent();
				intent.setClass(context, LargeActivity.class);
				Bundle bundle=new Bundle();
				// LargeActivity receives every image of the post plus the tapped index, e.g. pos 2
				// opens the third image.
				bundle.putStringArray("img", (String[])gridView.getTag());
				bundle.putInt("pos", pos);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}

			
		});
		
		if(tag==1){
			mHolder.imageView_remove.setVisibility(View.VISIBLE);
			final TextView image_remove=mHolder.imageView_remove;
			// p is the bind-time position, while the request id comes from the tag; both hold the
			// same value for this bind.
			final int p = position;
			image_remove.setTag(position);
			mHolder.imageView_remove.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					RequestParams params=new RequestParams("UTF-8");
					params.addBodyParameter("id",list.get((Integer)image_remove.getTag()).getId());
					httpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.getRemove(oid, mac), params, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							JSONObject json;
							try {
								json = new JSONObject(arg0.result);
								String error=json.getString("error");
								// "0" in error marks success; any other code leaves the list
								// unchanged.
								if(error.equals("0")){
									image_remove.setClickable(false);
									Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
									// remove(int) removes by index. Rows after it shift up, and
									// the refresh rebinds their position tags.
									list.remove(p);
									MyShareActivity.adapter.notifyDataSetChanged();
									// Then tells Fragment_rukou through its static deleteGongZQ
									// hook.
									Fragment_rukou.deleteGongZQ.deletegzq();
									
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
		}else{
			mHolder.imageView_remove.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Returns the on-screen row for adapter position pos, or null when it is scrolled out of view.
	 * The offset maps an adapter index to a child index: first visible 5 and pos 7 give child 2.
	 */
	public View update(int pos)
	{
		int visiblePos = listView.getFirstVisiblePosition();
        int lastvisible = listView.getLastVisiblePosition();
        
        int offset = pos - visiblePos;
        
        View view = null;
       
        if(pos >= visiblePos && pos <= lastvisible){
        	view = listView.getChildAt(offset);
        }
        
        return view;
	}
	
}
