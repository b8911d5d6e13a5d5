/*
 * Shows each CategoryData item's name as one row built from the lcategory layout, styled with the
 * font size and text color fixed at construction. Rows are recycled: a new row stores a ViewHolder
 * in its tag, and a reused row reads it back, so the TextView is looked up only once per row.
 */
package ru.cyvotix.status.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ru.cyvotix.status.R;

public class CategoryAdapter extends ArrayAdapter<CategoryData> {

	private Context context;
	private ArrayList<CategoryData> arrayList;
	private Float fontSize;
	private int textColor;
	
	public CategoryAdapter(Context context, int resource,
			ArrayList<CategoryData> list, Float fontSize, int textColor) {
		super(context, resource, list);
		this.context = context;
		arrayList = list;
		this.fontSize = fontSize;
		this.textColor = textColor;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A null convertView means the list has no row to reuse, so one is inflated and its holder
		// is cached.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.lcategory, null);
			holder = new ViewHolder();
			holder.text = convertView.findViewById(R.id.categoryText);
			convertView.setTag(holder);
			} else {
			holder = (ViewHolder) convertView.getTag();
			}
		// The position indexes the list passed to the constructor.
		CategoryData data = arrayList.get(position);
		holder.text.setText(data.getName());
		// The Float is unboxed here, so a null fontSize throws a NullPointerException on every
		// bind.
		holder.text.setTextSize(fontSize);
		holder.text.setTextColor(textColor);
		
		return convertView;
		
		}
	
	private class ViewHolder {	
		TextView text;		
		}
	}
