/*
 * Binds each SendMail to a row showing an image, the recipients, the time, the subject and a
 * content summary. getView inflates item_lilstview_maillist only when no view is recycled, keeps
 * the looked-up views in a ViewHolder tag, and rebinds every field on each call. Subject and
 * content are trimmed before display, and blank values are replaced by placeholder text.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.SendMail;
import cn.allerex.R;
import cn.beldelix.BitmapHelper;
import cn.beldelix.RoundImageView;

import java.util.List;

/***
 * 已发送邮件列表
 * 
 */
public class SendMailListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Backing list supplied by the caller. getCount and getView read it directly, so changes to it
	 * need a notify call to show.
	 */
	private List<SendMail> mList_SendMail;

	public SendMailListAdapter(Context context, List<SendMail> list) {
		this.mContext = context;
		this.mList_SendMail = list;
	}

	@Override
	public int getCount() {
		return mList_SendMail.size();
	}

	@Override
	public Object getItem(int position) {
		return mList_SendMail.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_lilstview_maillist, parent, false);
			mHolder.item_listview_maillist_imageview = (RoundImageView) convertView
					.findViewById(R.id.item_listview_maillist_imageview);
			mHolder.item_listview_maillist_textview_content = (TextView) convertView
					.findViewById(R.id.item_listview_maillist_textview_content);
			mHolder.item_listview_maillist_textview_subject = (TextView) convertView
					.findViewById(R.id.item_listview_maillist_textview_subject);
			mHolder.item_listview_maillist_textview_time = (TextView) convertView
					.findViewById(R.id.item_listview_maillist_textview_time);
			mHolder.item_listview_maillist_textview_uname = (TextView) convertView
					.findViewById(R.id.item_listview_maillist_textview_uname);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		SendMail mSendMail = mList_SendMail.get(position);
		// The image is set on every bind, so a recycled row is pointed at this mail's picture
		// rather than keeping the previous one.
		BitmapHelper.getBitmapUtils().display(
				mHolder.item_listview_maillist_imageview, mSendMail.getImg());
		
		// Whitespace-only content counts as empty: "  " trims to "" and shows (无摘要). Otherwise the
		// trimmed text is shown.
		if(mSendMail.getContent().trim().equals("")){
			mHolder.item_listview_maillist_textview_content.setText("(无摘要)");
		}else{
			mHolder.item_listview_maillist_textview_content.setText(mSendMail.getContent().trim());
		}
		mHolder.item_listview_maillist_textview_time.setText(mSendMail.getCtime());
		mHolder.item_listview_maillist_textview_uname.setText(mSendMail.getUnames());
		// The subject follows the same rule, with (无主题) as the placeholder.
		if(mSendMail.getSubject().trim().equals("")){
			mHolder.item_listview_maillist_textview_subject.setText("(无主题)");
		}else{
			mHolder.item_listview_maillist_textview_subject.setText(mSendMail.getSubject().trim());
		}
		return convertView;
	}

	/**
	 * Holds the five looked-up views of one inflated row so rebinding avoids repeated findViewById
	 * calls.
	 */
	class ViewHolder {
		private RoundImageView item_listview_maillist_imageview;
		private TextView item_listview_maillist_textview_subject;
		private TextView item_listview_maillist_textview_content;
		private TextView item_listview_maillist_textview_uname;
		private TextView item_listview_maillist_textview_time;
	}

}
