/*
 * Lists PoiItem search results as rows of title and snippet, marking at most one row with a check
 * image. The selected index lives in the adapter and starts at -1, which matches no position, so
 * no row is marked until setSelectedPosition is called. The setter does not call
 * notifyDataSetChanged, so rows already on screen change only once the caller asks for a redraw.
 */
package cn.rallazo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.allerex.R;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class MapItemAdapter extends BaseAdapter {
    // 上下文信息
    private Activity context = null;
    private List<PoiItem> poiItems; // 填充数据的list
    // 用来控制选中项
    private int selectedPosition = -1;

    public MapItemAdapter() {
    }

    public MapItemAdapter(List<PoiItem> poiItems, Activity context) {
        this.poiItems = poiItems;
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, not anything taken from the PoiItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            // With a null root the attributes on the row layout's root are not resolved against
            // the list.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_listview_locationinfo, null);
            mHolder.textView_locationinfo = (TextView) convertView
                    .findViewById(R.id.textView_locationinfo);
            mHolder.textView_location = (TextView) convertView
                    .findViewById(R.id.textView_location);
            mHolder.imageView_select = (ImageView) convertView
                    .findViewById(R.id.imageView_select);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Each bind reads the PoiItem afresh from poiItems, title on the first line and snippet on
        // the second.
        mHolder.textView_locationinfo.setText(poiItems.get(position).getTitle());
        mHolder.textView_location.setText(poiItems.get(position).getSnippet());

        // Both branches set visibility because a recycled row may carry the check from another
        // item; after setSelectedPosition(3), only the row bound to position 3 shows it.
        if (selectedPosition == position) {
            mHolder.imageView_select.setVisibility(View.VISIBLE);
        } else {
            mHolder.imageView_select.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView textView_locationinfo, textView_location;
        private ImageView imageView_select;
    }

}
