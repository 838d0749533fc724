/*
 * Shows one article. onCreate copies the title, link, description and site name from the launching
 * intent into fields and into the arguments of an ArticoloDetailFragment, which renders the
 * content. The fields then feed the share action and onClick, which opens WebArticleActivity. Key
 * presses are passed to the fragment first so the back key can clear its web view.
 */
package it.raf.notiziebianconere.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import it.raf.notiziebianconere.R;
import it.raf.notiziebianconere.util.Constants;
import it.raf.notiziebianconere.util.DialogCreator;

/**
 * This activity is view of "Article detail". It shows articoli detailed description.
 */
public class ArticoloDetailActivity extends AppCompatActivity {
	private String title;
	private String description;
	private String link;
	private String nomeSito;
	private ArticoloDetailFragment fragment;
	private NativeExpressAdView adView;
	private AdRequest adRequest;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_articolo_detail);
		// IS_TWOPANE is never put here, so the fragment's getBoolean reads false and it shows its
		// own toolbar and ad.
		Bundle arguments = new Bundle();
		arguments.putString(Constants.TAG_TITLE, getIntent().getStringExtra(Constants.TAG_TITLE));
		arguments.putString(Constants.TAG_LINK, getIntent().getStringExtra(Constants.TAG_LINK));
		arguments.putString(Constants.TAG_DESCRIPTION, getIntent().getStringExtra(Constants.TAG_DESCRIPTION));
		arguments.putString(Constants.NOME_SITO, getIntent().getStringExtra(Constants.NOME_SITO));
		
		title = getIntent().getStringExtra(Constants.TAG_TITLE);
		link = getIntent().getStringExtra(Constants.TAG_LINK);
		description = getIntent().getStringExtra(Constants.TAG_DESCRIPTION);
		nomeSito = getIntent().getStringExtra(Constants.NOME_SITO);
		
		// The bar title is the site name, not the article title.
		setTitle(getIntent().getStringExtra(Constants.NOME_SITO));
		
		// A recreated activity gets its fragment back from the saved state and adds no second one.
		fragment = (ArticoloDetailFragment) getSupportFragmentManager().findFragmentById(R.id.articolo_detail_container);
		if (fragment == null) {
			fragment = new ArticoloDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction().add(R.id.articolo_detail_container, fragment).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.articolo_detail, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// onCreate always assigns fragment, so it is set here; the fragment sees every key before
		// the default handling, whose result is still returned.
		fragment.myOnKeyDown(keyCode);
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case R.id.action_info:
			DialogCreator.showAboutDialog(this);
			break;
		case R.id.action_rate:
			// Opens the app's store page through whatever app handles the https link.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=it.raf.notiziebianconere"));
			startActivity(intent);
			break;
		case R.id.action_share:
			intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			// Shares the article: the subject is its title and the body is only the link.
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, link);
			intent = Intent.createChooser(intent, getString(R.string.share_via));
			startActivity(intent);
			break;
		case R.id.action_share_app:
			intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			// The store link gets an hl parameter from the lang string resource, so the shared URL
			// follows the app's current language.
			intent.putExtra(android.content.Intent.EXTRA_TEXT, 
					getResources().getString(R.string.share_app_text) + " https://play.google.com/store/apps/details?id=it.raf.notiziebianconere"
					+ "&hl="
					+ getResources().getString(R.string.lang));
			intent = Intent.createChooser(intent, getString(R.string.share_via));
			startActivity(intent);
			break;
		// The toolbar's up arrow behaves exactly like back.
		case android.R.id.home:
			super.onBackPressed();
			break;

		default:
			break;
		}
		// Every item, including unknown ones, is reported as handled, so no item reaches the
		// superclass.
		return true;
	}

	/**
	 * Opens the in-app web view on the article, passing site, title and link from the fields
	 * filled in onCreate.
	 */
	public void onClick(View v) {
		Intent i = new Intent(this, WebArticleActivity.class);
		i.putExtra(Constants.NOME_SITO, nomeSito);
		i.putExtra(Constants.TAG_TITLE, title);
		i.putExtra(Constants.TAG_LINK, link);
		ArticoloDetailActivity.this.startActivity(i);
	}

	@Override
	protected void onStart() {
	    super.onStart();
	}

	@Override
	protected void onStop() {
	    super.onStop();
	}
}
