/*
 * Binds a list of work-circle posts (Gzlist) to list rows and wires each row's actions: liking,
 * commenting, opening full-size images and opening a share screen for the poster. getView fills a
 * ViewHolder from the post at that position and builds fresh child adapters for the thumbnail grid
 * and the comment list. It then attaches click listeners that find their post through the position
 * stored in a view tag. Likes and comments are POSTed with xUtils HttpUtils to URLs built from the
 * oid and mac values in SharedPreferences. The replies update the row's views in place instead of
 * reloading the whole list. The fields gzlist, mid, img, httpUtils, oid and mac are shared by all
 * rows and overwritten on every bind.
 */
package cn.rallazo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalnenex.Commit;
import cn.jalnenex.Gzlist;
import cn.gzlist.CustomGridView;
import cn.gzlist.LargeActivity;
import cn.gzlist.MyListView;
import cn.allerex.MyShareActivity;
import cn.allerex.R;
import cn.swiperfreshlayoutscrollview.MyScrollListView;
import cn.beldelix.BitmapHelper;
import cn.beldelix.PathUtils;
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

public class GongzuoquanAdapter extends BaseAdapter {
	private List<Gzlist> list;
	private Context context;
	private LayoutInflater layoutInflater;
	private MyScrollListView listView;
	private String mid;
	private Gzlist gzlist;
	public static int pos;
	private TextView textView;
	private PopupWindow popWindow;
	private EditText editText;
	private HttpUtils httpUtils;
	private String oid;
	private String mac, addr, x, y;
	// 分享方面
	private String Smac;
	private String Sname;
	private String img_head;
	/**
	 * Static and reassigned on every bind, so it holds the full image array of whichever row was
	 * bound most recently, not of any particular row.
	 */
	public static String[] img;

	public GongzuoquanAdapter(List<Gzlist> list, Context context, MyScrollListView listView) {
		this.list = list;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.listView = listView;
	}

	public int getCount() {

		return list.size();
	}

	public Object getItem(int position) {

		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates list_item_gzlist only when no recycled view is offered, and caches its children in
	 * a ViewHolder kept in the view tag. Every later step rebinds text, icons, adapters and
	 * listeners, because a recycled row still carries the previous post's state.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_item_gzlist, parent, false);
			mHolder.name = (TextView) convertView.findViewById(R.id.textView_name);
			mHolder.job = (TextView) convertView.findViewById(R.id.textView_job);
			mHolder.content = (TextView) convertView.findViewById(R.id.textView_content);
			mHolder.img = (ImageView) convertView.findViewById(R.id.imageView_head);
			mHolder.image_zan = (ImageView) convertView.findViewById(R.id.imageView_zan);
			mHolder.time = (TextView) convertView.findViewById(R.id.textView_time);
			mHolder.textView_send = (ImageView) convertView.findViewById(R.id.textView_send);
			mHolder.gridView_imgs = (CustomGridView) convertView.findViewById(R.id.gridView_imgs);
			mHolder.listView = (MyListView) convertView.findViewById(R.id.listView_commit);
			mHolder.textView_zan = (TextView) convertView.findViewById(R.id.textView_zan);
			mHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView_zan2);
			mHolder.textView_addr = (TextView) convertView.findViewById(R.id.textView_addr);
			// image_head is found by the same id as img, so the avatar that shows the post image
			// is also the view that opens the share screen.
			mHolder.image_head = (ImageView) convertView.findViewById(R.id.imageView_head);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();

		}
		if (!list.isEmpty())
			gzlist = list.get(position);
		mHolder.name.setText(gzlist.getName());
		mHolder.job.setText(gzlist.getJob());
		mHolder.content.setText(gzlist.getContent());
		mHolder.time.setText(gzlist.getTime());
		mHolder.textView_addr.setText(gzlist.getAddr());
		mid = gzlist.getId();
		if (gzlist.getImage() != null) {
			BitmapHelper.getBitmapUtils().display(mHolder.img, gzlist.getImage());
		}
		img = gzlist.getImgs();
		// 九宫格图片
		GZListImgsAdapter gzadapter = new GZListImgsAdapter(context, gzlist.getThumb_imgs());
		// A new grid adapter and a new comment adapter are created on every bind, so a recycled
		// row never keeps another post's thumbnails or comments.
		mHolder.gridView_imgs.setAdapter(gzadapter);
		commitAdapter commitadapter = new commitAdapter(context, gzlist.getCommits());
		mHolder.listView.setAdapter(commitadapter);
		// A post with at least one liker shows the like line. The icon is xuanzan when the current
		// user's workid (from SharedPreferences, default empty) is among the likers' workids, and
		// dianzan otherwise.
		if (gzlist.getListname().size() != 0) {
			String Myworkid = (String) SharedPreferencesUtils.get(context, "workid", "");
			if (gzlist.getListworkid().contains(Myworkid)) {
				mHolder.image_zan.setImageResource(R.drawable.xuanzan);
			} else {
				mHolder.image_zan.setImageResource(R.drawable.dianzan);
			}

			// 说发点赞显示信息啦
			mHolder.imageView.setVisibility(View.VISIBLE);
			mHolder.textView_zan.setVisibility(View.VISIBLE);
			StringBuffer sBuffer = new StringBuffer();
			for (int i = 0; i < gzlist.getListname().size(); i++) {
				sBuffer.append(gzlist.getListname().get(i) + ",");
			}
			// Every name is followed by a comma, so cutting at the last comma drops only the
			// trailing one: likers A and B build "A,B," and display "A,B  觉得很赞".
			String string = sBuffer.substring(0, sBuffer.lastIndexOf(",")).toString();
			mHolder.textView_zan.setText(string + "  觉得很赞");
		} else {
			mHolder.imageView.setVisibility(View.GONE);
			mHolder.textView_zan.setVisibility(View.GONE);
		}
		// 点赞
		oid = (String) SharedPreferencesUtils.get(context, "oid", "");
		// oid, mac and httpUtils are fields reread on each bind; the callbacks below read these
		// fields when clicked, so they use the values from the latest bind.
		mac = (String) SharedPreferencesUtils.get(context, "mac", "");
		httpUtils = new HttpUtils();
		mHolder.image_zan.setTag(gzlist.getId());
		final ImageView imageZan = mHolder.image_zan;
		// The post id tag set just above is replaced here by the position. The like handler reads
		// the tag as an Integer and looks the post up in list at click time; this holds for
		// recycled rows because each bind resets the tag.
		imageZan.setTag(position);
		final TextView textView_zan = mHolder.textView_zan;
		final ImageView imageView = mHolder.imageView;
		final ImageView image_zan = mHolder.image_zan;
		mHolder.image_zan.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				RequestParams params = new RequestParams("UTF-8");
				// The like request sends only the post id, and the callback treats the reply as
				// the post's current liker list.
				params.addBodyParameter("id", list.get((Integer) imageZan.getTag()).getId());

				httpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.getZAN(oid, mac), params, new RequestCallBack<String>() {

					public void onSuccess(ResponseInfo<String> arg0) {

						// An exact "[]" means no likers remain, so the like line is hidden and the
						// icon reset. Any other body is parsed as a JSON array of objects with
						// uname and workerid.
						if (arg0.result.equals("[]")) {
							// 改变点赞样式
							imageView.setVisibility(View.GONE);
							textView_zan.setVisibility(View.GONE);
							image_zan.setImageResource(R.drawable.dianzan);
						} else {
							String Myworkid = (String) SharedPreferencesUtils.get(context, "workid", "");
							List<String> listw = new ArrayList<String>();
							try {
								StringBuffer sBuffer = new StringBuffer();

								JSONArray jsonArray = new JSONArray(arg0.result);
								for (int j = 0; j < jsonArray.length(); j++) {
									JSONObject jsonObject = jsonArray.getJSONObject(j);
									String name = jsonObject.getString("uname");
									sBuffer.append(name + ",");
									String workid = jsonObject.getString("workerid");
									listw.add(workid);
								}
								if (listw.contains(Myworkid)) {
									image_zan.setImageResource(R.drawable.xuanzan);
								} else {
									image_zan.setImageResource(R.drawable.dianzan);
								}
								String string = sBuffer.substring(0, sBuffer.lastIndexOf(",")).toString();
								textView_zan.setText(string + "  觉得很赞");
								// 点赞样式
								imageView.setVisibility(View.VISIBLE);
								textView_zan.setVisibility(View.VISIBLE);
							} catch (JSONException e) {
								// A malformed reply is only logged; the icon and like line keep
								// what they showed before, since they change only after the loop
								// finishes.
								e.printStackTrace();
							}

						}
					}

					public void onFailure(HttpException arg0, String arg1) {

					}
				});
			}
		});
		// 评论
		final ImageView textSend = mHolder.textView_send;
		textSend.setTag(position);
		mHolder.textView_send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The mid field is overwritten on every bind (e.g. when the keyboard resizes the
				// list), so the clicked row's id is kept here before the popup opens.
				final String mid = list.get((Integer) textSend.getTag()).getId();
				// Each tap inflates a new pop_layout and a new PopupWindow at the bottom of the
				// screen; the popWindow, editText and textView fields point at the most recent
				// popup.
				View view = layoutInflater.inflate(R.layout.pop_layout, null);

				popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, false);
				// Focusable so the EditText can take keyboard input; ADJUST_RESIZE lets the
				// keyboard resize the popup's window instead of covering it.
				popWindow.setFocusable(true);
				popWindow.setBackgroundDrawable(new BitmapDrawable());
				popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				editText = (EditText) view.findViewById(R.id.editText_top);
				editText.requestFocus();

				InputMethodManager imm = (InputMethodManager) editText.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Opens the soft keyboard right away, so the user can type without tapping the
				// field first.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				textView = (TextView) view.findViewById(R.id.textView_comm);
				textView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						final String topic = editText.getText().toString();
						// An empty comment only shows a toast and sends nothing; text made only of
						// spaces is not empty and is sent.
						if (topic.isEmpty()) {
							Toast.makeText(context, "请添加评论内容", Toast.LENGTH_SHORT).show();
						} else {
							// 添加
							RequestParams params = new RequestParams("UTF-8");
							// This is the local mid captured at tap time, not the field. The
							// request carries the post id and the comment text, with addr, x and y
							// sent as empty strings.
							params.addBodyParameter("id", mid);
							params.addBodyParameter("topic", topic);
							addr = (String) SharedPreferencesUtils.get(context, "location", "");
							x = (String) SharedPreferencesUtils.get(context, "x", "");
							y = (String) SharedPreferencesUtils.get(context, "y", "");
							params.addBodyParameter("addr", "");
							params.addBodyParameter("x", "");
							params.addBodyParameter("y", "");
							httpUtils.send(HttpRequest.HttpMethod.POST, PathUtils.getCOMMENT(oid, mac), params,
									new RequestCallBack<String>() {

										public void onSuccess(ResponseInfo<String> arg0) {
											// On success the comment is appended locally under the
											// user's uname (the string "null" if unset) instead of
											// refetching, and the row's comment list gets a new
											// adapter over the updated list.
											Toast.makeText(context, "已评论！", Toast.LENGTH_SHORT).show();
											Commit commit = new Commit();
											String name = (String) SharedPreferencesUtils.get(context, "uname", "null");
											commit.setName(name);
											commit.setTopic(topic);
											list.get((Integer) textSend.getTag()).getCommits().add(commit);
											// The comment list is looked up from the send button's
											// parent RelativeLayout, that is, the row view the
											// tapped button belongs to.
											MyListView listView = (MyListView) ((RelativeLayout) textSend.getParent())
													.findViewById(R.id.listView_commit);

											// imageZan and textSend were tagged with the same
											// position in the same bind, so this lookup reaches
											// the same post as the one above.
											commitAdapter commitadapter = new commitAdapter(context,
													list.get((Integer) imageZan.getTag()).getCommits());
											listView.setAdapter(commitadapter);

											// The popup closes only on success; on failure it
											// stays open with the typed text.
											popWindow.dismiss();
										}

										public void onFailure(HttpException arg0, String arg1) {

										}
									});
						}
					}
				});

			}
		});
		// 大图片
		final CustomGridView gridView = mHolder.gridView_imgs;
		if (!list.isEmpty()) {

			// The tag holds the post's full-size image array; the grid click passes it, with the
			// tapped index, to LargeActivity.
			gridView.setTag(list.get(position).getImgs());
		}
		mHolder.gridView_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				Intent intent = new Intent();
				intent.setClass(context, LargeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putStringArray("img", (String[]) gridView.getTag());
				bundle.putInt("pos", pos);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		// 头像分享
		final ImageView imageView_head = mHolder.image_head;
		if (!list.isEmpty())
			imageView_head.setTag(list.get(position));
		mHolder.image_head.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				Smac = ((Gzlist) imageView_head.getTag()).getUmac();
				Sname = ((Gzlist) imageView_head.getTag()).getName();
				img_head = ((Gzlist) imageView_head.getTag()).getImage();
				Intent intent = new Intent();
				intent.setClass(context, MyShareActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("Smac", Smac);
				bundle.putString("Sname", Sname);
				bundle.putString("img_head", img_head);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		private TextView name;
		private EditText editText;
		private TextView job;
		private TextView content;
		private ImageView img;
		private MyListView listView;
		private ImageView textView_send;
		private ImageView image_zan;
		private CustomGridView gridView_imgs;
		private TextView textView_zan;
		private ImageView imageView;
		private TextView textView_addr;
		private TextView time;
		//分享部分
		private ImageView image_head;
	}

}
