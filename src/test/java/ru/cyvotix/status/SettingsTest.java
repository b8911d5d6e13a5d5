/*
 * Checks the settings round trip. It opens SettingsActivity from the category menu, picks list
 * entries by index and destroys the screen, then restarts the category screen and reads back the
 * text color, font size, background and title color. The textColor entry is stored as an int
 * through ColorListPreference and shown again as "#RRGGBB" on a new settings screen.
 */
package ru.cyvotix.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.cyvotix.status.Screens.*;

import android.graphics.drawable.GradientDrawable;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.cyvotix.status.activity.CategoryActivity;
import ru.cyvotix.status.activity.SettingsActivity;

/**
 * Выбор цветов и размера шрифта на экране настроек
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void pickedColorsAndSizeApplyOnReturnAndReadBack() {
		ActivityController<CategoryActivity> category = start();
		shadowOf(category.get()).clickMenuItem(R.id.mainMenuSettings);
		ActivityController<SettingsActivity> settings = follow(category.get(), SettingsActivity.class);
		// setValueIndex stores the entry at that index as if it were picked in the dialog. For the
		// color lists, persistString turns a value such as "#FFEB3B" into the int read back below.
		pick(settings.get(), "textColor", 2);
		pick(settings.get(), "backgroundColor", 3);
		pick(settings.get(), "fontSize", 3);
		settings.pause().stop().destroy();

		// reload stops and restarts the category screen, so its resume reads the new settings and
		// a new loader rebuilds the rows.
		ListView list = reload(category, R.id.categoryListView);
		TextView first = list.getChildAt(0).findViewById(R.id.categoryText);
		assertEquals(0xFFFFEB3B, first.getCurrentTextColor());
		assertEquals(22f, first.getTextSize(), 0.01f);
		GradientDrawable background = (GradientDrawable) category.get().getWindow().getDecorView().getBackground();
		assertEquals(0xFF1A237E, background.getColors()[0]);
		// Each resume lays a new span over the title: the last one is drawn on top
		Spanned title = (Spanned) category.get().getActionBar().getTitle();
		ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
		assertEquals(0xFFFFEB3B, spans[spans.length - 1].getForegroundColor());
		// Color.parseColor of "#FFEB3B" yields full alpha, so the raw preference holds 0xFFFFEB3B.
		assertEquals(0xFFFFEB3B, PreferenceManager.getDefaultSharedPreferences(category.get()).getInt("textColor", 0));

		shadowOf(category.get()).clickMenuItem(R.id.mainMenuSettings);
		SettingsActivity again = follow(category.get(), SettingsActivity.class).get();
		// getPersistedString masks the int with 0xFFFFFF to 0xFFEB3B and formats it with "#%06X",
		// so the list value reads "#FFEB3B" again.
		assertEquals("#FFEB3B", ((ListPreference) again.findPreference("textColor")).getValue());
	}

	private static void pick(SettingsActivity settings, String key, int index) {
		((ListPreference) settings.findPreference(key)).setValueIndex(index);
	}
}
