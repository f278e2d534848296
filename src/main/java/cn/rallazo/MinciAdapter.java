/*
 * Binds a list of Minci records as contact rows grouped under letter headers, and implements
 * SectionIndexer using the upper-cased first character of each record's first-char field as the
 * section value. getView shows a header only on the first row of each section, found by
 * getPositionForSection scanning from the start of the list, and picks an online-device icon from
 * the device name's prefix. updateListView swaps in a new list and notifies the view; headers
 * group records only when the list is ordered so that records sharing a first character sit next
 * to each other.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.jalnenex.Minci;
import cn.allerex.R;
import cn.beldelix.BitmapHelper;
import cn.beldelix.RoundImageView;

import java.util.List;

public class MinciAdapter extends BaseAdapter implements SectionIndexer {
    private List<Minci> list = null;
    private Context context;

    public MinciAdapter(Context context, List<Minci> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<Minci> list) {
        // The new list is held by reference, and notifying makes the ListView query getCount and
        // getView again against it.
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_minci_layout, parent, false);
            mHolder.uname = (TextView) convertView
                    .findViewById(R.id.textView_minci_uname);
            mHolder.departement = (TextView) convertView
                    .findViewById(R.id.textView_minci_departement);
            mHolder.job = (TextView) convertView
                    .findViewById(R.id.textView_minci_job);
            mHolder.img = (RoundImageView) convertView
                    .findViewById(R.id.imageView_minci_title);
            mHolder.minci = (TextView) convertView
                    .findViewById(R.id.textView_minci_mc);
            mHolder.textView_item_top = (TextView) convertView
                    .findViewById(R.id.textView_item_top);
            mHolder.time = (TextView) convertView
                    .findViewById(R.id.textView_time);
            mHolder.imageView_item_minci_on_line_type = (ImageView) convertView
                    .findViewById(R.id.imageView_item_minci_on_line_type);
            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        Minci minci = list.get(position);
        mHolder.uname.setText(minci.getName());
        mHolder.departement.setText(minci.getDepartment());
        mHolder.job.setText(minci.getJos());
        mHolder.time.setText(minci.getTime());

        // Only an empty image string skips the avatar load; the row then shows the layout's
        // placeholder.
        if (!minci.getImg().equals("")) {
            BitmapHelper.getBitmapUtils().display(mHolder.img,
                    minci.getImg());
        } else {
            // Setting ic_launcher here stops a recycled row from keeping the previous record's
            // avatar.
            mHolder.img.setImageResource(R.drawable.ic_launcher);
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置，即第一个出现的位置，
        // 则认为此位置应该显示的首字母，其后的都隐藏
        if (position == getPositionForSection(section)) {
            mHolder.textView_item_top.setVisibility(View.VISIBLE);
            // A first char of "|" is labelled "#"; any other is shown upper-cased, so "z" gives
            // the header "Z".
            if ("|".equals(minci.getFirst_char_by_uname().toUpperCase())) {
                mHolder.textView_item_top.setText("#");
            } else {
                mHolder.textView_item_top.setText(minci.getFirst_char_by_uname()
                        .toUpperCase());
            }
        } else {
            mHolder.textView_item_top.setVisibility(View.GONE);
        }
        // The shape, the hidden rank and time views and the shown icon are reapplied on every
        // bind, which also resets recycled rows.
        mHolder.img.setType(RoundImageView.TYPE_CIRCLE);
        mHolder.minci.setVisibility(View.GONE);
        mHolder.time.setVisibility(View.GONE);
        mHolder.imageView_item_minci_on_line_type.setVisibility(View.VISIBLE);
        // The prefix checks are case-sensitive: "ipad" and "android" lower case, "iPhone" mixed
        // case, while "pc" must match whole. Each length guard keeps subSequence in range, so a
        // name such as "ip" fails every check and leaves the icon's drawable unchanged.
        String devname = minci.getDevname();
        // 各种机型图标
        if ("pc".equals(devname)) {
            mHolder.imageView_item_minci_on_line_type.setImageDrawable(context
                    .getResources().getDrawable(R.drawable.pccj));
        } else if (devname.length() >= 4
                && devname.subSequence(0, 4).equals("ipad")) {
            mHolder.imageView_item_minci_on_line_type.setImageDrawable(context
                    .getResources().getDrawable(R.drawable.ipadcj));
        } else if (devname.length() >= 6
                && devname.subSequence(0, 6).equals("iPhone")) {
            mHolder.imageView_item_minci_on_line_type.setImageDrawable(context
                    .getResources().getDrawable(R.drawable.iphonecj));
        } else if (devname.length() >= 7
                && devname.subSequence(0, 7).equals("android")) {
            mHolder.imageView_item_minci_on_line_type.setImageDrawable(context
                    .getResources().getDrawable(R.drawable.androicjd));
        }

        return convertView;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {

        // The char is widened to its code, so a first char of "z" upper-cases to 'Z' and gives
        // section 90.
        return this.list.get(position).getFirst_char_by_uname().toUpperCase().charAt(0);

    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     *
     * @param str
     * @return
     */
    private String getAlpha(String str) {

        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {

            return sortStr;

        } else {

            return "#";
        }
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan from the top, so each getView can cost one pass over the list; it returns
        // the first index whose upper-cased first character equals section, or -1 when none does.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = this.list.get(i).getFirst_char_by_uname();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    public Object[] getSections() {
        return null;
    }

    public class ViewHolder {
        private RoundImageView img;
        private TextView departement;
        private TextView job;
        private TextView uname;
        private TextView textView_item_top, time;
        private TextView minci;
        private ImageView imageView_item_minci_on_line_type;// 机型
    }

}
