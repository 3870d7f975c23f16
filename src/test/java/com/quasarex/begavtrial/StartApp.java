package com.quasarex.begavtrial;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: runs MainActivity in Robolectric, the Android host here, and prints what the screen holds.
// Robolectric's WebView loads no page, so this reports the loaded page finished to the activity's client.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.web_engine);
		shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		System.out.println("Toolbar title: \"" + toolbar.getTitle() + "\"");
		System.out.println("WebView URL: " + web.getUrl());
		System.out.println("WebView shown: " + (web.getVisibility() == View.VISIBLE));
		System.out.println("Font size: " + web.getSettings().getDefaultFontSize());
		Menu menu = toolbar.getMenu();
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("Menu: " + menu.getItem(i).getTitle());
		}
	}
}
