/*
 * Shows a bundled HTML document in a WebView under a toolbar, with options-menu choices that
 * change text size and zoom. onCreate picks a base font size from the screen width in dp and
 * configures the WebView. It keeps the view hidden until the first page finishes loading and wires
 * the toolbar to jump to a table-of-contents anchor. The menu handler and back handling look the
 * WebView up again by id and rely on the Fonter value set in onCreate, so onCreate must run before
 * either.
 */
package com.quasarex.begavtrial;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class MainActivity extends AppCompatActivity {
	String webUrl ;
	/**
	 * Base default font size chosen in onCreate; every font menu choice is an offset from it, so
	 * it must be set before any menu item is handled.
	 */
	Integer Fonter ;
	@SuppressLint("SetJavaScriptEnabled")
	@Override

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setProgressBarIndeterminateVisibility(true);
		setContentView(R.layout.activity_main);
		Fonter = 14;

        // Use a smaller base font on wide screens
        try{
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int rHeight = displayMetrics.heightPixels ;
            int rWidth = displayMetrics.widthPixels ;
            float density = displayMetrics.density;
            // Example: 1080 px at density 3.0 is 360 dp, so Fonter stays 14; 1600 px at density
            // 2.0 is 800 dp, so Fonter becomes 12. If reading the metrics throws, Fonter keeps 14.
            float dpWidth = rWidth / density;
            if (dpWidth>= 500)
            { Fonter = 12; }
        } catch (Exception e) { }

		final WebView engine = (WebView) findViewById(R.id.web_engine);
		// Stays hidden until onPageFinished makes it visible, so a page still loading is not
		// shown.
		engine.setVisibility(View.GONE);
		final WebSettings settings = engine.getSettings();
        engine.getSettings().setJavaScriptEnabled(true);
		final ProgressBar progress = (ProgressBar) findViewById(R.id.progressbar);
		engine.getSettings().setDefaultFontSize(Fonter);
        engine.getSettings().setSupportZoom(true);
        engine.getSettings().setBuiltInZoomControls(true);
        engine.getSettings().setLoadWithOverviewMode(true);
        engine.getSettings().setUseWideViewPort(true);
		engine.setBackgroundColor(0x00000000);
        engine.getSettings().setGeolocationEnabled(false);
        engine.getSettings().setNeedInitialFocus(false);
        engine.getSettings().setSaveFormData(false);
        engine.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        engine.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Hides the on-screen zoom buttons while pinch zoom stays enabled; text autosizing is
        // applied only from API 19 up.
        if (Build.VERSION.SDK_INT > 11) {
            settings.setDisplayZoomControls(false);
            if (Build.VERSION.SDK_INT >= 19) { settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING); }
        }
        engine.setInitialScale(90);
		engine.loadUrl("file:///android_asset/www/new.html");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("  Table of Contents");
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		getSupportActionBar().setLogo(R.drawable.ic_logo_name);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Tapping the toolbar jumps to the table of contents
		Toolbar tba = (Toolbar) findViewById(R.id.toolbar);
		// The toolbar has this id itself, so the lookup returns the toolbar. Tapping it reloads
		// the bundled page at its #tc anchor.
		View homepage = tba.findViewById(R.id.toolbar);
		homepage.setOnClickListener(new View.OnClickListener() {
		public void onClick(View view) { engine.loadUrl("file:///android_asset/www/new.html#tc"); }});

        // For ordinary URLs shouldOverrideUrlLoading returns false, so tapped links load inside
        // this WebView.
        engine.setWebViewClient(new FixedWebViewClient() {
             @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                WebView web = (WebView) findViewById(R.id.web_engine);
                // Records the last fully loaded URL.
                webUrl = url ;
                web.setVisibility(View.VISIBLE);
            }
        });

	}


	/**
	 * Leaves the activity only when the WebView shows one of the two fixed addresses. On every
	 * other page, including the bundled ones, it steps back through the WebView history instead.
	 */
	public void onBackPressed(){

		WebView webView = (WebView) findViewById(R.id.web_engine) ;
		String chkurl = webView.getUrl() ;
		if ("http://publisher.example/".equals(chkurl) || "http://publisher.example/quizmaker/".equals(chkurl))
			{
				super.onBackPressed();
			}
			else {  webView.goBack(); }
		}




	///////////////////////////////////////////////////////////////////////
	// Menu items select triggers
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Control web page on top bar menu

        ///Find the WebView object
		WebView wv1=(WebView)findViewById(R.id.web_engine);

        // Font choices are relative to Fonter; with Fonter 14, selecta gives 12, selectb 14,
        // selectc 18 and selectd 22. Each handled item returns true, so the superclass handler is
        // reached only for unlisted ids.
        switch (item.getItemId()) {
            case R.id.selecta:
                item.setChecked(true);
				wv1.getSettings().setDefaultFontSize(Fonter-2);
                return true;
            case R.id.selectb:
                item.setChecked(true);
				wv1.getSettings().setDefaultFontSize(Fonter);
                return true;
            case R.id.selectc:
                item.setChecked(true);
				wv1.getSettings().setDefaultFontSize(Fonter+4);
                return true;
            case R.id.selectd:
                item.setChecked(true);
				wv1.getSettings().setDefaultFontSize(Fonter+8);
                return true;
            case R.id.selecte:
                item.setChecked(true);
				wv1.zoomIn();
                return true;
			case R.id.selectf:
				item.setChecked(true);
				wv1.zoomOut();
				return true;
			// Acts as a reset: it zooms out eight steps and restores the base font size.
			case R.id.selectg:
				item.setChecked(true);
				wv1.zoomOut();
				wv1.zoomOut();
				wv1.zoomOut();
				wv1.zoomOut();
				wv1.zoomOut();
				wv1.zoomOut();
				wv1.zoomOut();
				wv1.zoomOut();
				wv1.getSettings().setDefaultFontSize(Fonter);
				return true;
     		// The up arrow is routed through onBackPressed, so it steps back through page history
     		// rather than closing the activity directly.
     		case android.R.id.home:
				onBackPressed();
				return true;
			default:
                break;}

		return super.onOptionsItemSelected(item);

	}


	@Override
	public boolean onSupportNavigateUp() {
		// Closes the activity outright, without the page-history step that onBackPressed applies.
		finish();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	private class FixedWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return (url == "");
		}
	}

}
