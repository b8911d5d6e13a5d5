/*
 * Shows ContentData items as rows from the lcontent layout, each with its text, a favorite toggle
 * and a share button, all tinted with one text color. Rows are recycled through a ViewHolder tag.
 * Click listeners are attached once, when a row is first inflated, and find their item through the
 * button's tag. getView resets that tag on every bind, so a reused row acts on the item it
 * currently shows. Toggling a favorite updates the item's flag, swaps the icon and calls
 * inFavorite or outFavorite on the DataHelper with the item's id.
 */
package ru.cyvotix.status.data;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import ru.cyvotix.status.R;

public class ContentAdapter extends ArrayAdapter<ContentData> {

	private Context context;
	private ArrayList<ContentData> arrayList;
	/**
	 * Both icons are loaded once in the constructor and shared by every row.
	 */
	private Drawable unChecked;
	private Drawable checked;
	private DataHelper db;
	private Float fontSize;
	private int textColor;
	
	public ContentAdapter(Context context, int resource,
			ArrayList<ContentData> list, DataHelper db, Float fontSize, int textColor) {
		super(context, resource, list);
		this.context = context;
		arrayList = list;
		this.fontSize = fontSize;
		this.db = db;
		this.textColor = textColor;
		Resources res = context.getResources();
		unChecked = res.getDrawable(R.drawable.unchecked);
		checked = res.getDrawable(R.drawable.checked);
	}

	private class ViewHolder {	
		TextView text;
		ImageButton buttonFavorite;
		ImageButton buttonSend;
		}
	
	// Tag of the favorite button: its checked state and the item it belongs to
	private class ButtonTagHolder {
		ContentData data;
		boolean checked;
		private ButtonTagHolder(boolean checked, ContentData data){
			this.checked = checked;
			this.data = data; 
			}
		} 
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.lcontent, null);
			holder = new ViewHolder();
			holder.text = convertView.findViewById(R.id.contentText);
			holder.buttonFavorite = convertView.findViewById(R.id.contentButtonFavorite);
			holder.buttonSend = convertView.findViewById(R.id.contentButtonSend);
			convertView.setTag(holder);
			holder.buttonFavorite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageButton buttonFavorite = (ImageButton) v;
					ButtonTagHolder buttonTag = (ButtonTagHolder) v.getTag();
					ContentData data = buttonTag.data;
					// The toggle direction comes from the item's own isChecked flag, and
					// buttonTag.checked only mirrors it. For example, an unchecked item becomes
					// checked, shows the checked icon and is passed to inFavorite.
					if (data.isChecked == false) {
						buttonFavorite.setImageDrawable(checked);
						buttonTag.checked = true;
						data.isChecked = true;
						db.inFavorite(data.getId());
					} else {
						buttonFavorite.setImageDrawable(unChecked);
						buttonTag.checked = false;
						data.isChecked = false;
						db.outFavorite(data.getId());
					}
				// The tag is replaced with a new holder for the same item and the new state, so
				// the next click sees the current state.
				buttonFavorite.setTag(new ButtonTagHolder(buttonTag.checked,data));
				}
			});
			
			holder.buttonSend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getView sets this tag to the bound item, so the shared text is the content
					// of the row the user tapped.
					ContentData data = (ContentData) v.getTag();
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_TEXT, data.getContent());
					sendIntent.setType("text/plain");
					context.startActivity(sendIntent);
				}
			});
			
			} else {
			holder = (ViewHolder) convertView.getTag();
			}
		// Everything below runs for both new and reused rows, so no value from an earlier item is
		// left on the row.
		ContentData data = arrayList.get(position);
		// A fresh tag is made on each bind, so the favorite listener never acts on the item a
		// recycled row showed before.
		ButtonTagHolder buttonTag = new ButtonTagHolder(data.isChecked, data); 
		holder.text.setText(data.getContent());
		holder.text.setTextSize(fontSize);
		holder.text.setTextColor(textColor);
		holder.buttonSend.setTag(data);
		// Both buttons are tinted with the same color as the text.
		holder.buttonSend.setColorFilter(textColor);
		holder.buttonFavorite.setColorFilter(textColor);
		holder.buttonFavorite.setTag(buttonTag);
		// The icon is set from the item's flag on every bind, because a reused row may still show
		// the previous item's icon.
		holder.buttonFavorite.setImageDrawable(data.isChecked ? checked : unChecked);
		return convertView;
		}
}
