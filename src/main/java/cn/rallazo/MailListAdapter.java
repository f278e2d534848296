/*
 * Binds a list of Mail_list records to ListView rows, filling avatar, summary, subject, time,
 * sender name and an unread marker from the record at each position. getView inflates
 * item_lilstview_maillist only when no recycled row is offered, caches the six child views in a
 * ViewHolder stored as the row's tag, then rebinds every field on each call. The constructor keeps
 * the list by reference, and getCount, getItem and getView all read it when called, so they see
 * the list as it stands then.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalnenex.Mail_list;
import cn.allerex.R;
import cn.beldelix.BitmapHelper;
import cn.beldelix.RoundImageView;

import java.util.List;

public class MailListAdapter extends BaseAdapter {

    private Context mContext; // 上下文
    private List<Mail_list> mList_mail; // 数据集合

    public MailListAdapter(Context context, List<Mail_list> list) {
        this.mContext = context;
        this.mList_mail = list;
    }

    @Override
    public int getCount() {
        return mList_mail.size();
    }

    @Override
    public Object getItem(int position) {
        return mList_mail.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id follows the position rather than the mail if
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A null convertView means the ListView has no row to recycle; otherwise the holder stored
        // by setTag below is reused, which skips the findViewById lookups.
        if (convertView == null) {
            mHolder = new ViewHolder();
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the row, which the ListView adds itself.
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
            mHolder.item_listview_maillist_imageview_tag = (ImageView) convertView
                    .findViewById(R.id.item_listview_maillist_imageview_tag);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        Mail_list mail_list = mList_mail.get(position);
        // The reset is needed because a recycled row may still show the marker from an earlier
        // unread mail.
        mHolder.item_listview_maillist_imageview_tag.setVisibility(View.GONE);//默认隐藏
        // Only a null read value counts as unread; any non-null value, whatever it holds, leaves
        // the marker hidden.
        if (mail_list.getRead() == null) {
            //若为空(即未读)，则显示
            mHolder.item_listview_maillist_imageview_tag.setVisibility(View.VISIBLE);
        }
        BitmapHelper.getBitmapUtils().display(
                mHolder.item_listview_maillist_imageview, mail_list.getImg());
        // Whitespace-only content counts as empty: "  " trims to "" and shows the placeholder,
        // while " hi " is shown as "hi".
        if (mail_list.getContent().trim().equals("")) {
            mHolder.item_listview_maillist_textview_content.setText("(无摘要)");
        } else {
            mHolder.item_listview_maillist_textview_content.setText(mail_list
                    .getContent().trim());
        }
        mHolder.item_listview_maillist_textview_time.setText(mail_list
                .getCtime());
        mHolder.item_listview_maillist_textview_uname.setText(mail_list
                .getUname());
        // Subject follows the same trim rule as content, with its own placeholder text.
        if (mail_list.getSubject().trim().equals("")) {
            mHolder.item_listview_maillist_textview_subject.setText("(无主题)");
        } else {
            mHolder.item_listview_maillist_textview_subject.setText(mail_list
                    .getSubject().trim());
        }
        return convertView;
    }

    /**
     * Holds one row's views so a recycled row needs no lookups; being non-static, each holder also
     * keeps a reference to its adapter.
     */
    class ViewHolder {
        private RoundImageView item_listview_maillist_imageview;// 头像
        private TextView item_listview_maillist_textview_content;// 摘要
        private TextView item_listview_maillist_textview_subject;// 主题
        private TextView item_listview_maillist_textview_time;// 时间
        private TextView item_listview_maillist_textview_uname;
        private ImageView item_listview_maillist_imageview_tag;

    }

}
