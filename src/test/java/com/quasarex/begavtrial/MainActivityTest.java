/*
 * Checks MainActivity's book reader under Robolectric. JUnit builds a fresh instance for each
 * test, so every test gets its own activity, with the WebView and Toolbar captured as fields.
 * Tests drive it through menu actions, clicks, back presses and the WebView client's callbacks,
 * then read the WebView's URL, visibility, font size and history calls. The two shadow classes
 * replace WebView methods only in tests that name them in @Config.
 */
package com.quasarex.begavtrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final String BOOK = "file:///android_asset/www/new.html";
	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	WebView web = (WebView) activity.findViewById(R.id.web_engine);
	Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);

	@Implements(WebView.class)
	public static class ZoomCounter extends ShadowWebView {
		/**
		 * Both counters start at zero; the test reads them through Shadow.extract on the same
		 * WebView.
		 */
		int zoomIns, zoomOuts;
		@Implementation protected boolean zoomIn() { zoomIns++; return true; }
		@Implementation protected boolean zoomOut() { zoomOuts++; return true; }
	}

	@Implements(WebView.class)
	public static class NoPageYet extends ShadowWebView {
		/**
		 * A null URL stands for "nothing loaded yet", which back handling must tolerate.
		 */
		@Implementation protected String getUrl() { return null; }
	}

	/**
	 * Fires the menu item with no flags and returns the font size the activity then set. It serves
	 * both the size items and the reset item.
	 */
	int fontAfter(int itemId) {
		toolbar.getMenu().performIdentifierAction(itemId, 0);
		return web.getSettings().getDefaultFontSize();
	}

	@Test
	public void opensTheBookAndShowsItWhenLoaded() {
		assertEquals("  Table of Contents", toolbar.getTitle());
		assertEquals(BOOK, web.getUrl());
		assertEquals(14, web.getSettings().getDefaultFontSize());
		// Robolectric's WebView never finishes loading, so the test calls onPageFinished itself to
		// reveal the view.
		assertEquals(View.GONE, web.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, BOOK);
		assertEquals(View.VISIBLE, web.getVisibility());
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void wideScreensUseASmallerBaseFont() {
		assertEquals(12, web.getSettings().getDefaultFontSize());
	}

	@Test
	public void tappingTheToolbarJumpsToTheContents() {
		toolbar.performClick();
		assertEquals(BOOK + "#tc", web.getUrl());
	}

	@Test
	public void backAndUpStepBackOnTheBookAndLeaveOnThePublishersPages() {
		// With two book entries in history, back and then the home item should each call goBack
		// once, giving 2 calls, while the activity stays open.
		shadowOf(web).pushEntryToHistory(BOOK);
		shadowOf(web).pushEntryToHistory(BOOK + "#tc");
		activity.onBackPressed();
		shadowOf(web).pushEntryToHistory(BOOK + "#tc");
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(2, shadowOf(web).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		// Off the book, on these publisher pages, back finishes the activity instead of stepping
		// back.
		for (String page : new String[] {"http://publisher.example/", "http://publisher.example/quizmaker/"}) {
			MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
			((WebView) other.findViewById(R.id.web_engine)).loadUrl(page);
			other.onBackPressed();
			assertTrue(page, other.isFinishing());
		}
	}

	@Test
	@Config(shadows = NoPageYet.class)
	public void backBeforeAnyPageHasLoadedStays() {
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void linksOpenInsideTheApp() {
		// False means the WebView loads the link itself rather than handing it elsewhere.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://publisher.example/"));
	}

	@Test
	public void theFourTextSizesFollowTheBase() {
		int[] items = {R.id.selecta, R.id.selectb, R.id.selectc, R.id.selectd};
		// Sizes for the default base of 14; after each choice, only that item must be checked.
		int[] sizes = {12, 14, 18, 22};
		Menu menu = toolbar.getMenu();
		for (int i = 0; i < items.length; i++) {
			assertEquals(sizes[i], fontAfter(items[i]));
			for (int item : items) {
				assertEquals(item == items[i], menu.findItem(item).isChecked());
			}
		}
	}

	@Test
	@Config(shadows = ZoomCounter.class)
	public void zoomInOutAndResetReachTheWebView() {
		ZoomCounter zoom = Shadow.extract(web);
		toolbar.getMenu().performIdentifierAction(R.id.selecte, 0);
		assertEquals(1, zoom.zoomIns);
		toolbar.getMenu().performIdentifierAction(R.id.selectf, 0);
		assertEquals(1, zoom.zoomOuts);
		// Reset from the largest size restores 14 and adds 8 zoomOut calls: 1 from the earlier
		// step plus 8 gives 9.
		fontAfter(R.id.selectd);
		assertEquals(14, fontAfter(R.id.selectg));
		assertEquals(9, zoom.zoomOuts);
	}
}
