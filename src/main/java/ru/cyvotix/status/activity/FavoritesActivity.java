/*
 * Lists the entries marked as favourite in ListActivity's built-in list, without a layout of its
 * own. Loader 0 runs a FavoritesCursorLoader; onLoadFinished shows a toast when no rows come back,
 * copies the rows into arrayList and sets a ContentAdapter on the list. Each onResume rereads the
 * colour and font settings, recolours the window and title and restarts the loader, so entries
 * starred or unstarred elsewhere show up on return.
 */
package ru.cyvotix.status.activity;

import android.app.ListActivity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;

import ru.cyvotix.status.R;
import ru.cyvotix.status.data.ContentAdapter;
import ru.cyvotix.status.data.ContentData;
import ru.cyvotix.status.data.DataHelper;
import ru.cyvotix.status.loader.FavoritesCursorLoader;

/**
 * Activity для вывода избранных записей
 */
public class FavoritesActivity extends ListActivity implements LoaderManager.LoaderCallbacks<Cursor> {
	/**
	 * Static and shared by every instance; each onCreate replaces it and onDestroy closes it.
	 */
	private static DataHelper db;
	private SharedPreferences sp;
	private int textColor;
	private int backgroundColor;
	private Float fontSize;
	private ArrayList<ContentData> arrayList = new ArrayList<ContentData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		db = new DataHelper(this, "db.sqlite");

		initList();
	}

	@Override
	protected void onResume() {
		getPreferences();
		initColor();
		invalidateOptionsMenu();
		// After the first call, initLoader only reuses loader 0; the restartLoader on the next
		// line is what queries again.
		initList();
		getLoaderManager().restartLoader(0, null, this);

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		db.close();

		super.onDestroy();
	}

	/**
	 * Получение настроечного параметров
	 */
	private void getPreferences() {
		textColor = sp.getInt("textColor", Color.WHITE);
		backgroundColor = sp.getInt("backgroundColor", 0xFF343C45);
		fontSize = Float.valueOf(sp.getString("fontSize", "14"));
	}

	/**
	 * Инициализация цветов
	 */
	private void initColor() {
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
			backgroundColor,
			backgroundColor
		});
		getWindow().setBackgroundDrawable(gd);

		Spannable text = new SpannableString(getActionBar().getTitle());
		text.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		getActionBar().setTitle(text);
	}

	/**
	 * Инициализация списка
	 */
	private void initList() {
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The favourites menu is used here, and onOptionsItemSelected handles only its settings
		// item.
		getMenuInflater().inflate(R.menu.favorites, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.favoritesMenuSettings : {
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new FavoritesCursorLoader(this, db);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// A count below 1 means there are no favourites, so the toast explains how to add one and
		// the loop below leaves the list empty.
		if (data.getCount() < 1) {
			Toast.makeText(
				this,
				"Вы ничего не добавили в избранное.Чтобы это сделать, нажмите на звездочку рядом с понравившейся записью и вы никогда не потеряете ее.",
				Toast.LENGTH_LONG).show();
		}

		arrayList.clear();

		while (data.moveToNext()) {
			// As in ContentActivity, only "1" marks a favourite.
			boolean favorite = data.getString(data.getColumnIndexOrThrow("favorite")).equals("1");
			ContentData d = new ContentData(
				data.getString(data.getColumnIndexOrThrow("_id")),
				favorite,
				data.getString(data.getColumnIndexOrThrow("content")));

			arrayList.add(d);
		}

		// Built anew on every load with the fontSize and textColor read in onResume.
		getListView().setAdapter(new ContentAdapter(this, R.layout.lcontent, arrayList, db, fontSize, textColor));
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
}
