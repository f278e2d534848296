/*
 * Turns a list of TableRow objects into horizontal LinearLayouts, one TextView per TableCell, each
 * sized from the cell's width and height. No view is recycled: getView builds a fresh row on every
 * call. Because of that, rows may hold different numbers of cells without leftover children.
 */
package cn.rallazo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 表格适配器：每个TableRow是一行，每个TableCell按给定宽高显示一段文字（高度-1为自适应）
 */
public class TableAdapter extends BaseAdapter {
	private Context context;
	private List<TableRow> table;

	public TableAdapter(Context context, List<TableRow> table) {
		this.context = context;
		this.table = table;
	}

	public int getCount() {
		return table.size();
	}

	public Object getItem(int position) {
		return table.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(context);
		for (TableCell cell : table.get(position).cells) {
			TextView text = new TextView(context);
			text.setText(cell.value);
			// The width is passed through as given, so it may be a pixel size or a LayoutParams
			// constant. A height of -1, which LayoutParams would read as MATCH_PARENT, is mapped
			// to WRAP_CONTENT; any other height is used unchanged.
			row.addView(text, new LinearLayout.LayoutParams(cell.width,
					cell.height == -1 ? LinearLayout.LayoutParams.WRAP_CONTENT : cell.height));
		}
		return row;
	}

	public static class TableCell {
		public String value;
		public int width;
		public int height;
		public int type;

		public TableCell(String value, int width, int height, int type) {
			this.value = value;
			this.width = width;
			this.height = height;
			this.type = type;
		}
	}

	public static class TableRow {
		public TableCell[] cells;

		public TableRow(TableCell[] cells) {
			this.cells = cells;
		}
	}
}
