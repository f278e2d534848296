/*
 * Binds ShenpiLieXing entries to rows holding a title, a description from getJieshao and a round
 * icon. The icon is chosen from a fixed set of drawables by exact match on the title text. Rows
 * are recycled through a ViewHolder stored as the view's tag.
 */
package cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalnenex.ShenpiLieXing;
import cn.allerex.R;
import cn.beldelix.RoundImageView;

import java.util.List;

public class ShenpiLieXingAdapter extends BaseAdapter {
    private List<ShenpiLieXing> list;
    private Context context;

    /**
     * The argument order is list then context, the reverse of ShengpiPeopleAdapter and
     * ShenpiRenAdapter.
     */
    public ShenpiLieXingAdapter(List<ShenpiLieXing> list, Context context) {
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Only a missing convertView triggers inflation and child lookup. A recycled view already
        // carries its ViewHolder as its tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shenpileixing, parent, false);
            mHolder.textView_shengpileixing_title = (TextView) convertView.findViewById(R.id.textView_shengpileixing_title);
            mHolder.textView_shengpileixing_jieshao = (TextView) convertView.findViewById(R.id.textView_shengpileixing_jieshao);
            mHolder.imageView_shengpileixing_img = (RoundImageView) convertView.findViewById(R.id.imageView_shengpileixing_img);
            mHolder.imageView_shengpileixing_img.setType(RoundImageView.TYPE_ROUND);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.textView_shengpileixing_title.setText(list.get(position).getTitle());
        mHolder.textView_shengpileixing_jieshao.setText(list.get(position).getJieshao());
        // Titles are compared in full against six labels: 请假 (leave), 报销 (reimbursement), 活动
        // (activity), 发票 (invoice), 交款 (payment) and 其他 (other). A title outside these leaves the
        // image untouched, so a recycled row keeps the icon it showed before. getTitle() must not
        // be null.
        if (list.get(position).getTitle().equals("请假")) {
            mHolder.imageView_shengpileixing_img.setImageResource(R.drawable.qingjiaa);
        } else if (list.get(position).getTitle().equals("报销")) {
            mHolder.imageView_shengpileixing_img.setImageResource(R.drawable.baoxiaoo);
        } else if (list.get(position).getTitle().equals("活动")) {
            mHolder.imageView_shengpileixing_img.setImageResource(R.drawable.huodong);
        } else if (list.get(position).getTitle().equals("发票")) {
            mHolder.imageView_shengpileixing_img.setImageResource(R.drawable.fapiao);
        } else if (list.get(position).getTitle().equals("交款")) {
            mHolder.imageView_shengpileixing_img.setImageResource(R.drawable.jiaokuang);
        } else if (list.get(position).getTitle().equals("其他")) {
            mHolder.imageView_shengpileixing_img.setImageResource(R.drawable.zidingyi);
        }
        return convertView;
    }

    /**
     * Caches a row's title, description and icon views, found once when the row is inflated.
     */
    public class ViewHolder {
        private TextView textView_shengpileixing_title;
        private TextView textView_shengpileixing_jieshao;
        private RoundImageView imageView_shengpileixing_img;
    }
}
