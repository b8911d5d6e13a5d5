/*
 * Checks the launcher entry, the action bar menus and the ad banner. The menu test reads the
 * options menu that the window built by reflecting on its panel state, then clicks each item and
 * checks which activity the resulting intent names. The banner tests rely on AdView.loadAd
 * answering on the main looper. It calls onAdLoaded when ConnectivityManager reports a connected
 * network and onAdFailedToLoad with ERROR_CODE_NETWORK_ERROR otherwise. A click on the banner
 * calls onAdLeftApplication.
 */
package ru.cyvotix.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.cyvotix.status.Screens.*;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import ru.cyvotix.status.activity.CategoryActivity;
import ru.cyvotix.status.activity.ContentActivity;
import ru.cyvotix.status.activity.FavoritesActivity;
import ru.cyvotix.status.activity.SettingsActivity;

/**
 * Запуск приложения, его меню и рекламный баннер
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theLauncherShowsCategoriesAndAMenuThatOpensEachScreen() {
		CategoryActivity category = start().get();
		// getChildCount counts the rows that are laid out, so all four categories are expected on
		// screen.
		assertEquals(4, ((ListView) category.findViewById(R.id.categoryListView)).getChildCount());

		// The menu that the window built for the action bar through onCreateOptionsMenu and onPrepareOptionsMenu
		Object panel = ReflectionHelpers.callInstanceMethod(category.getWindow(), "getPanelState",
			ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
		Menu menu = ReflectionHelpers.getField(panel, "menu");
		for (int id : new int[] { R.id.mainMenuFavorites, R.id.mainMenuSettings }) {
			MenuItem item = menu.findItem(id);
			assertNotNull(item.getTitle());
			// Each menu icon is expected to be tinted white through a MULTIPLY
			// PorterDuffColorFilter.
			assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY), item.getIcon().getColorFilter());
		}
		// Settings and favorites are both reachable from the category menu, and settings also from
		// the favorites menu. follow asserts the class that each intent targets.
		shadowOf(category).clickMenuItem(R.id.mainMenuSettings);
		follow(category, SettingsActivity.class);
		shadowOf(category).clickMenuItem(R.id.mainMenuFavorites);
		FavoritesActivity favorites = follow(category, FavoritesActivity.class).get();
		shadowOf(favorites).clickMenuItem(R.id.favoritesMenuSettings);
		follow(favorites, SettingsActivity.class);
	}

	@Test
	public void theBannerLandsWithANetworkAndLeavesOnAClickOrAnotherConfiguration() {
		ActivityController<ContentActivity> content = open(start().get(), 0);
		LinearLayout ads = content.get().findViewById(R.id.contentAdView);
		// With the default connected network, the posted load succeeds and the container holds
		// exactly one AdView.
		assertEquals(1, ads.getChildCount());
		AdView banner = (AdView) ads.getChildAt(0);

		// Leaving the screen (for the settings, say) and coming back keeps the banner shown
		reload(content, R.id.contentListView);
		assertTrue(banner.isShown());

		// The click calls onAdLeftApplication, after which the banner container is expected to be
		// empty.
		banner.performClick();
		assertEquals(0, ads.getChildCount());

		Configuration landscape = new Configuration(content.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		content.configurationChange(landscape);
		// idle runs the banner load posted to the main looper after the orientation change. The
		// same container is then expected to hold one banner again, a new AdView and not the
		// clicked one.
		idle();
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) != banner);
		content.pause().stop().destroy();
	}

	@Test
	public void noBannerWithoutANetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, loadAd calls onAdFailedToLoad, so the container is expected to
		// stay empty.
		shadowOf(cm).setActiveNetworkInfo(null);

		ContentActivity content = open(start().get(), 0).get();
		assertEquals(0, ((LinearLayout) content.findViewById(R.id.contentAdView)).getChildCount());
	}
}
