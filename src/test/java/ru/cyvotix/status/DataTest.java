/*
 * Drives the app through Robolectric as a user would: it launches from the launcher intent, taps
 * category rows and the star and send buttons, and checks the lists against the database that
 * DataHelper fills from the db.sql asset. The Screens helpers build each screen from the intent
 * the previous screen fired. They then wait until the loader threads are idle and the list has an
 * adapter. Before any test opens a second ContentActivity, it destroys the previous one, so each
 * check reads rows from a new loader and not from an adapter already in memory.
 */
package ru.cyvotix.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.cyvotix.status.Screens.*;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ru.cyvotix.status.activity.CategoryActivity;
import ru.cyvotix.status.activity.ContentActivity;
import ru.cyvotix.status.activity.FavoritesActivity;

/**
 * Категории, записи, избранное, отправка и место чтения через базу данных приложения
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

	@Test
	public void categoriesAreListedFromTheDatabaseInTheSettingsLook() {
		CategoryActivity category = start().get();
		ListView list = category.findViewById(R.id.categoryListView);

		// With no settings saved, four category rows are expected. The first row has text size 14
		// and white text, and the window background is a gradient whose first color is 0xFF343C45.
		assertEquals(4, list.getAdapter().getCount());
		TextView first = list.getChildAt(0).findViewById(R.id.categoryText);
		assertEquals("О жизни", first.getText().toString());
		assertEquals(14f, first.getTextSize(), 0.01f);
		assertEquals(Color.WHITE, first.getCurrentTextColor());
		GradientDrawable background = (GradientDrawable) category.getWindow().getDecorView().getBackground();
		assertEquals(0xFF343C45, background.getColors()[0]);
		Spanned title = (Spanned) category.getActionBar().getTitle();
		// The title is a Spanned, and its first ForegroundColorSpan carries the text color.
		assertEquals(Color.WHITE, title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());
	}

	@Test
	public void aTappedCategoryShowsItsOwnStatusesUnderItsName() {
		// Position 1 is the second category row. Its name becomes the title, and its eight records
		// are listed in _id order.
		ContentActivity content = open(start().get(), 1).get();
		ListView list = content.findViewById(R.id.contentListView);

		assertEquals("О любви", content.getActionBar().getTitle().toString());
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("Рядом с тобой даже дождь тёплый.", text(list, 0));
	}

	@Test
	public void aStarFollowsIntoTheDatabaseAndSurvivesAReload() {
		ActivityController<CategoryActivity> category = start();
		ActivityController<ContentActivity> content = open(category.get(), 0);
		ListView list = content.get().findViewById(R.id.contentListView);

		// The icon is expected to switch to checked at once, before any reload.
		star(list, 0);
		assertEquals(R.drawable.checked, icon(list, 0));
		// Destroying and reopening builds a new loader, so a checked row 0 must come from the
		// stored favorite flag, while row 1 stays unchecked.
		content.pause().stop().destroy();
		content = open(category.get(), 0);
		list = content.get().findViewById(R.id.contentListView);
		assertEquals(R.drawable.checked, icon(list, 0));
		assertEquals(R.drawable.unchecked, icon(list, 1));

		// A second tap clears the star, and reload waits for a new adapter, so the unchecked icon
		// reflects the saved flag.
		star(list, 0);
		assertEquals(R.drawable.unchecked, icon(list, 0));
		assertEquals(R.drawable.unchecked, icon(reload(content, R.id.contentListView), 0));
	}

	@Test
	public void theSendButtonSharesTheStatusText() {
		ContentActivity content = open(start().get(), 2).get();
		ListView list = content.findViewById(R.id.contentListView);

		// The send button must start an ACTION_SEND intent of type text/plain whose EXTRA_TEXT
		// equals the row's shown text.
		list.getChildAt(1).findViewById(R.id.contentButtonSend).performClick();
		Intent send = shadowOf(content).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(text(list, 1), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void favoritesListTheStarredStatusesOfEveryCategory() {
		ActivityController<CategoryActivity> category = start();
		ActivityController<ContentActivity> content = open(category.get(), 0);
		// Stars row 0 of category 0 and later row 1 of category 2, so the favorites list spans two
		// categories.
		star(content.get().findViewById(R.id.contentListView), 0);
		content.pause().stop().destroy();
		content = open(category.get(), 2);
		ListView list = content.get().findViewById(R.id.contentListView);
		star(list, 1);
		String starred = text(list, 1);

		// The menu item starts FavoritesActivity; follow builds it from that intent, and loaded
		// waits for the android.R.id.list adapter.
		shadowOf(content.get()).clickMenuItem(R.id.mainMenuFavorites);
		ActivityController<FavoritesActivity> favorites = follow(content.get(), FavoritesActivity.class);
		list = loaded(favorites.get(), android.R.id.list);
		// getFavorites orders by content _id across categories, so the category 0 record is
		// expected first and the category 2 record second.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Жизнь слишком коротка, чтобы откладывать радость на потом.", text(list, 0));
		assertEquals(starred, text(list, 1));

		// Unstarring from the favorites screen and reloading leaves only the other starred record.
		star(list, 0);
		list = reload(favorites, android.R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(starred, text(list, 0));
	}

	@Test
	public void favoritesWithoutStarsShowTheHint() {
		CategoryActivity category = start().get();

		shadowOf(category).clickMenuItem(R.id.mainMenuFavorites);
		ListView list = loaded(follow(category, FavoritesActivity.class).get(), android.R.id.list);
		// With no stars, the favorites adapter is empty, and a toast starting with the hint text
		// is expected.
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Вы ничего не добавили в избранное."));
	}

	@Test
	public void eachCategoryReopensAtItsOwnReadingPlace() {
		ActivityController<CategoryActivity> category = start();
		ActivityController<ContentActivity> content = open(category.get(), 0);
		ListView list = content.get().findViewById(R.id.contentListView);
		// setSelection followed by idle lets the list lay out at position 3 before the screen is
		// destroyed, and that position is expected to be kept for category 0 alone.
		list.setSelection(3);
		idle();
		content.pause().stop().destroy();

		content = open(category.get(), 1);
		// Category 1 keeps its own reading place, so it opens at position 0 even though category 0
		// was left at 3.
		assertEquals(0, ((ListView) content.get().findViewById(R.id.contentListView)).getFirstVisiblePosition());
		content.pause().stop().destroy();

		content = open(category.get(), 0);
		assertEquals(3, ((ListView) content.get().findViewById(R.id.contentListView)).getFirstVisiblePosition());
	}

	/**
	 * getChildAt counts only the rows that are laid out, starting from the first visible one, so
	 * row must be an on-screen index.
	 */
	private static String text(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.contentText)).getText().toString();
	}

	private static void star(ListView list, int row) {
		list.getChildAt(row).findViewById(R.id.contentButtonFavorite).performClick();
	}

	/**
	 * getCreatedFromResId gives the drawable resource the button image was made from, for
	 * comparison with R.drawable.checked or unchecked.
	 */
	private static int icon(ListView list, int row) {
		ImageButton button = list.getChildAt(row).findViewById(R.id.contentButtonFavorite);
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}
}
