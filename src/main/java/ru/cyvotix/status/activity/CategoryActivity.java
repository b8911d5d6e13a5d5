/*
 * Shows the list of categories and opens the chosen one in ContentActivity. Loader 0 runs a
 * CategoryCursorLoader over the database helper, and onLoadFinished copies its rows into arrayList
 * and shows them through a new CategoryAdapter. Each onResume rereads the colour and font
 * settings, repaints the window and title, refreshes the menu and restarts the loader, so the list
 * is rebuilt with the current settings. Row clicks index into the same arrayList the adapter was
 * given, so a clicked position matches its entry.
 */
package ru.cyvotix.status.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import ru.cyvotix.status.R;
import ru.cyvotix.status.data.CategoryAdapter;
import ru.cyvotix.status.data.CategoryData;
import ru.cyvotix.status.data.DataHelper;
import ru.cyvotix.status.loader.CategoryCursorLoader;

/**
 * Activity для вывода категорий
 */
public class CategoryActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
	private DataHelper db;
	private SharedPreferences sp;
	/**
	 * textColor, backgroundColor and fontSize are filled by getPreferences on each onResume,
	 * before the menu icons and adapter use them.
	 */
	private int textColor;
	private int backgroundColor;
	private Float fontSize;
	private ListView listView;
	/**
	 * Cleared and refilled on every load, so onItemClick always reads the rows of the latest load.
	 */
	private ArrayList<CategoryData> arrayList = new ArrayList<CategoryData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.category);

		sp = PreferenceManager.getDefaultSharedPreferences(this);

		db = new DataHelper(this, "db.sqlite");

		initView();
		initList();
	}

	@Override
	protected void onResume() {
		// Settings are read first because initColor, the menu refresh and the reloaded adapter all
		// use them; coming back from SettingsActivity therefore redraws everything.
		getPreferences();
		initColor();
		invalidateOptionsMenu();
		// Unlike initLoader in onCreate, restartLoader drops the previous result and queries
		// again, so onLoadFinished builds a new adapter.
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
		// The font size is stored as a string and parsed here; the default "14" gives 14.0f, and a
		// non-numeric value makes Float.valueOf throw NumberFormatException.
		fontSize = Float.valueOf(sp.getString("fontSize", "14"));
	}

	/**
	 * Инициализация представлений
	 */
	private void initView() {
		listView = findViewById(R.id.categoryListView);
		listView.setOnItemClickListener(this);
		listView.setDivider(null);
	}

	/**
	 * Инициализация списка
	 */
	private void initList() {
		getLoaderManager().initLoader(0, null, this);
	}

	/**
	 * Инициализация цветов
	 */
	private void initColor() {
		// Both gradient stops use the same colour, so the window is painted a solid
		// backgroundColor.
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
			backgroundColor,
			backgroundColor
		});
		getWindow().setBackgroundDrawable(gd);

		// A span over the whole title recolours it with textColor.
		Spannable text = new SpannableString(getActionBar().getTitle());
		text.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		getActionBar().setTitle(text);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CategoryData data = arrayList.get(position);

		Intent intent = new Intent(this, ContentActivity.class);
		// ContentActivity reads these "id" and "name" extras for its query and its title.
		intent.putExtra("id", data.getId());
		intent.putExtra("name", data.getName());
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem itemFavorites = menu.findItem(R.id.mainMenuFavorites);
		MenuItem itemSettings = menu.findItem(R.id.mainMenuSettings);

		// Tints the icons with textColor; this reruns after each invalidateOptionsMenu in
		// onResume.
		itemFavorites.getIcon().setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
		itemSettings.getIcon().setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.mainMenuSettings : {
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			}

			case R.id.mainMenuFavorites : {
				startActivity(new Intent(this, FavoritesActivity.class));
				break;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CategoryCursorLoader(this, db);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		arrayList.clear();

		while (data.moveToNext()) {
			CategoryData d = new CategoryData(
				data.getString(data.getColumnIndexOrThrow("_id")),
				data.getString(data.getColumnIndexOrThrow("name")));

			arrayList.add(d);
		}

		listView.setAdapter(new CategoryAdapter(this, R.layout.lcategory, arrayList, fontSize, textColor));
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
}
