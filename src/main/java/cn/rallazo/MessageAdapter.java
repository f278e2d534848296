/*
 * Shows contacts from a list of Information records, each row with name, department, job, avatar
 * and, when a phone number exists, a call image. Tapping the call image starts an ACTION_CALL
 * intent for that record's number; tapping the rest of the row runs a BtnClick, which on a new
 * thread opens a private RongIM conversation with the record's userId, or posts a toast through
 * the main looper when userId is null. The call handler captures the record bound at that moment,
 * while BtnClick reads list.get(index) only when clicked.
 */
package cn.rallazo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalnenex.Information;
import cn.allerex.R;
import cn.beldelix.BitmapHelper;
import cn.beldelix.RoundImageView;

import com.android.volley.toolbox.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	private List<Information> list;
	private LayoutInflater layoutInflater;
	private Context context;
	private ImageLoader mImageLoader;

	public MessageAdapter(Context context, List<Information> list) {
		this.context = context;
		this.list = list;
		// The inflater is created once here and reused for every row.
		layoutInflater = LayoutInflater.from(context);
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.list_message_layout,
					parent, false);
			mHolder.uname = (TextView) convertView
					.findViewById(R.id.textView_message_uname);
			mHolder.departement = (TextView) convertView
					.findViewById(R.id.textView_message_departement);
			mHolder.job = (TextView) convertView
					.findViewById(R.id.textView_message_job);
			mHolder.img = (RoundImageView) convertView
					.findViewById(R.id.imageView_message_title);
			// The round type is set only when the row is first inflated; recycled rows keep it.
			mHolder.img.setType(RoundImageView.TYPE_ROUND);
			mHolder.image_tel = (ImageView) convertView
					.findViewById(R.id.imageView_tel);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		final Information message = list.get(position);
		mHolder.uname.setText(message.getUname());
		mHolder.departement.setText(message.getDepartment());
		mHolder.job.setText(message.getJos());
		// Any non-null img, even an empty one, goes to the loader; only null picks the default
		// drawable.
		if (message.getImg() != null) {
			BitmapHelper.getBitmapUtils().display(mHolder.img,
					message.getImg());
		} else {
			// 复用的条目不沿用上一个联系人的头像
			mHolder.img.setImageResource(R.drawable.morentouxiang);
		}
		if (message.getTel() != null) {
			// 复用的条目可能已被隐藏
			mHolder.image_tel.setVisibility(View.VISIBLE);
			// A new listener replaces the previous one on each bind, so a recycled row dials the
			// number of the record it now shows.
			mHolder.image_tel.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent();
					// 直接拨打电话的action
					intent.setAction(Intent.ACTION_CALL);
					// 需要拨打的电话号码
					intent.setData(Uri.parse("tel:" + message.getTel()));
					context.startActivity(intent);
				}
			});
		} else {
			mHolder.image_tel.setVisibility(View.GONE);
		}
		// A fresh BtnClick per bind keeps the stored index equal to the position this row was last
		// bound to.
		convertView.setOnClickListener(new BtnClick(position));
		return convertView;
	}

	/**
	 * The index is resolved against list only at click time, so it reads whichever record sits at
	 * that index then.
	 */
	class BtnClick implements OnClickListener {
		private int index;

		public BtnClick(int index) {
			this.index = index;
		}

		public void onClick(View v) {
			// 启动融云开始聊天
			new Thread(new Runnable() {
				public void run() {
					// userId alone decides whether a conversation starts; uname is only passed
					// along with it.
					if (list.get(index).getUserId() != null) {
						RongIM.getInstance().startConversation(context,
								Conversation.ConversationType.PRIVATE,
								list.get(index).getUserId(),
								list.get(index).getUname());
					} else {
						// Toast 需在主线程显示
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							public void run() {
								Toast.makeText(context, "网络不稳定请稍后重试",
										Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}).start();
		}
	}

	public class ViewHolder {
		private RoundImageView img;
		private TextView departement;
		private TextView job;
		private TextView uname;
		private ImageView image_tel;
	}
}
