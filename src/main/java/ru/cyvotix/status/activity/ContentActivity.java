/*
 * Shows the entries of one category, passed in as the "id" and "name" extras, and remembers how
 * far the user scrolled. Loader 0 runs a ContentCursorLoader for that id; onLoadFinished copies
 * its rows into arrayList, sets a ContentAdapter and scrolls to the row returned by db.getLast. A
 * scroll listener keeps the first visible row in position, and onPause saves it with db.setLast. A
 * banner ad is built in initAds, rebuilt on configuration changes, resumed in onResume and
 * destroyed in onDestroy.
 */
package ru.cyvotix.status.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import ru.cyvotix.status.R;
import ru.cyvotix.status.data.ContentAdapter;
import ru.cyvotix.status.data.ContentData;
import ru.cyvotix.status.data.DataHelper;
import ru.cyvotix.status.loader.ContentCursorLoader;

/**
 * Activity для вывода записей, выбранной категории
 */
public class ContentActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor> {
	/**
	 * Static, so every ContentActivity instance shares it; each onCreate assigns a new DataHelper
	 * and onDestroy closes whichever one it holds.
	 */
	private static DataHelper db;
	private SharedPreferences sp;
	private AdView adView;
	private LinearLayout adLayout;
	private int textColor;
	private int backgroundColor;
	private Float fontSize;
	/**
	 * First visible row index, written by the scroll listener and saved per category in onPause.
	 */
	private int position;
	/**
	 * Category id from the intent; both the loader query and the saved scroll position are keyed
	 * by it.
	 */
	private String id;
	private ListView list;
	private ArrayList<ContentData> arrayList = new ArrayList<ContentData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content);

		Intent intent = getIntent();
		// Set here so initColor in onResume has a title to recolour.
		getActionBar().setTitle(intent.getStringExtra("name"));
		id = intent.getStringExtra("id");

		db = new DataHelper(this, "db.sqlite");
		sp = PreferenceManager.getDefaultSharedPreferences(this);

		initView();
		initList();
		initAds();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// This callback runs instead of recreating the activity, so the banner is rebuilt here for
		// the new screen width that SMART_BANNER sizes itself to; the old banner is destroyed first.
		adView.destroy();
		initAds();
	}

	@Override
	protected void onResume() {
		getPreferences();
		initColor();
		invalidateOptionsMenu();
		getLoaderManager().restartLoader(0, null, this);
		// adView exists by now because onCreate calls initAds before the first onResume.
		adView.resume();

		super.onResume();
	}

	@Override
	protected void onPause() {
		// Saved on every pause; for example, if row 12 was at the top when the user left, "12" is
		// stored and the next load selects row 12 again.
		db.setLast(id, String.valueOf(position));

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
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
	 * Инициализация представлений
	 */
	private void initView() {
		list = findViewById(R.id.contentListView);
		list.setDivider(null);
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
	 * Инициализация рекламы
	 */
	private void initAds() {
		// Each call creates a fresh AdView; onConfigurationChanged destroys the previous one
		// first.
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);

		adLayout = findViewById(R.id.contentAdView);
		// Empties the container, so the new banner appears only once onAdLoaded adds it.
		adLayout.removeAllViews();

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// On a failed load, or when an ad click leaves the app, the banner is taken out of
				// the container.
				adLayout.removeView(adView);

				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLeftApplication() {
				adLayout.removeView(adView);

				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				// Removing before adding stops a repeated onAdLoaded from adding a view that
				// already has a parent, which ViewGroup.addView rejects with
				// IllegalStateException.
				adLayout.removeView(adView);
				adLayout.addView(adView);

				super.onAdLoaded();
			}
		});

		// The two listed test devices are served test ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1").addTestDevice("YOUR_TEST_DEVICE_ID_2").build();
		adView.loadAd(adRequest);
	}

	/**
	 * Инициализация списка
	 */
	private void initList() {
		// initLoader reuses an existing loader 0, so the restartLoader call in onResume is what
		// forces a fresh query.
		getLoaderManager().initLoader(0, null, this);

		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Runs on every scroll callback, so position always holds the current top row.
				position = firstVisibleItem;
			}
		});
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
		// this.id is the category field, because the parameter id is the loader id and shadows it.
		return new ContentCursorLoader(this, this.id, db);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		arrayList.clear();

		while (data.moveToNext()) {
			// Only the string "1" counts as a favourite, and any other value gives false.
			boolean favorite = data.getString(data.getColumnIndexOrThrow("favorite")).equals("1");
			ContentData d = new ContentData(
				data.getString(data.getColumnIndexOrThrow("_id")),
				favorite,
				data.getString(data.getColumnIndexOrThrow("content")));

			arrayList.add(d);
		}

		list.setAdapter(new ContentAdapter(this, R.layout.lcontent, arrayList, db, fontSize, textColor));
		// Runs after setAdapter so the saved row index applies to the new rows.
		list.setSelection(db.getLast(id));
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
}
