/*
 * Renders one article inside a host activity. onCreate reads the title, link, site name and HTML
 * description from the arguments. onCreateView sets up the toolbar and ad unless in two-pane mode,
 * underlines the title and loads the HTML into a WebView. The pause, resume and destroy callbacks
 * pass the lifecycle to the WebView, by reflection, and to the ad view. myOnKeyDown lets the
 * activity blank the page on back.
 */
package it.raf.notiziebianconere.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import it.raf.notiziebianconere.R;
import it.raf.notiziebianconere.util.Constants;
import it.raf.notiziebianconere.util.HTMLParser;
import it.raf.notiziebianconere.util.Utilities;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A fragment representing a single articoli detail screen.
 * In two-pane mode its toolbar and ad are hidden.
 */
public class ArticoloDetailFragment extends Fragment { 
	
	//Context
	private Context context;
	
	// Android Elements
	private Toolbar toolbar;
	private TextView tvTitle;
	private TextView tvReadArticle;
	private WebView wVDescription;
	private ProgressDialog pdialog;

	//Data
	private String titolo, link, nomeSito, testo, imgLink;
	private HashMap<String, String> mapImgTesto = new HashMap<String, String>();
	private HTMLParser parser;

	// Google AdMob
	private NativeExpressAdView adView;
	private AdRequest adRequest;
	
	/* Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public ArticoloDetailFragment() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    context = getActivity();
		
		// The four fields are filled only when the link key exists; otherwise they all stay null.
		if (getArguments().containsKey(Constants.TAG_LINK)) {
			titolo = getArguments().getString(Constants.TAG_TITLE);
			link = getArguments().getString(Constants.TAG_LINK);
			nomeSito = getArguments().getString(Constants.NOME_SITO);
			testo = getArguments().getString(Constants.TAG_DESCRIPTION);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int sdk = Build.VERSION.SDK_INT;
	    // Inflate the layout containing a title and body text.
		View view = inflater.inflate(R.layout.fragment_articolo_detail, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

		// Both branches below use adView, so it has to be looked up first.
		adView = (NativeExpressAdView) view.findViewById(R.id.adView); // Mettere prima dell' if-else sottostante!
		
		// Single-pane: this toolbar becomes the activity's action bar with a back arrow and the
		// site name, and an ad is loaded and shown.
		if (!getArguments().getBoolean(Constants.IS_TWOPANE)) {
		    toolbar.setNavigationIcon(R.drawable.ic_arrow_left_white_36dp);
            toolbar.setTitle(nomeSito);
			View toolbarShadow = view.findViewById(R.id.toolbarshadow);
			if (toolbar != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
				// From Lollipop the toolbar casts its own elevation shadow, so the drawn shadow
				// view is hidden; older versions show that view instead.
				if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
	                toolbarShadow.setVisibility(View.GONE);
					toolbar.setElevation(Utilities.convertDpToPixel(Constants.TOOLBAR_ELEVATION, context));
				} else {
					toolbarShadow.setVisibility(View.VISIBLE);
				}
			}

			adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setVisibility(View.VISIBLE);
		} else {
			// In two-pane mode no ad request is made and adRequest stays null.
			toolbar.setVisibility(View.GONE);
			adView.setVisibility(View.GONE);
		}

		tvTitle = (TextView) view.findViewById(R.id.articolo_detail);
		tvReadArticle = (TextView) view.findViewById(R.id.tvReadArticle);
		wVDescription = (WebView) view.findViewById(R.id.wVDescription);

		SpannableString content = new SpannableString(titolo);
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		tvTitle.setText(content);

		wVDescription.setBackgroundColor(
				getResources().getColor(R.color.background_grey));
		wVDescription.getSettings().setDefaultFontSize(18);
		// setTextZoom(130) enlarges text to 130 percent on newer versions; older ones fall back to
		// the NORMAL text size.
		if (sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            wVDescription.getSettings().setTextZoom(130);
		} else {
		    wVDescription.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		}
		// Clear the view, then load the article HTML
		wVDescription.loadData("", "text/html", "utf-8");
		wVDescription.loadData(testo, "text/html; charset=UTF-8", null);

		// The read-article link is set up only for sites other than JU29RO; for that site the view
		// keeps its layout visibility.
		if (!nomeSito.equals(Constants.JU29RO)) {
            content = new SpannableString(getResources().getString(R.string.read_article));
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			tvReadArticle.setText(content);
			tvReadArticle.setVisibility(View.VISIBLE);
		}

		return view;
	}
	
	/**
	 * Called by the activity for each key. Only the back key acts, loading an empty page so the
	 * article is no longer shown before the activity handles back.
	 */
	public void myOnKeyDown(int keycode) {
		switch (keycode) {    
        case KeyEvent.KEYCODE_BACK:
            wVDescription.loadData("", "text/html", "utf-8");
            break;
        }
	}
	
	// Calls a public no-argument WebView method by name via reflection
	private void callHiddenWebViewMethod(String name){
      // Before onCreateView the WebView is null and the call does nothing; lookup or call failures
      // are logged and swallowed.
      if (wVDescription != null) {
        try {
           // getMethod finds public methods only, including inherited ones.
           Method method = WebView.class.getMethod(name);
           method.invoke(wVDescription);
       } catch (NoSuchMethodException e) {
           Log.e("NoSuchMethod", "No such method: " + name);
        } catch (IllegalAccessException e) {
           Log.e("IllegalAccess", "Illegal Access: " + name);
        } catch (InvocationTargetException e) {
           Log.e("ITE", "Invocation Target Exception: " + name, e);
        } 
      }
	}

	public void onClick(View v) {
		// Hands the article link to whichever app handles ACTION_VIEW for it.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		getActivity().startActivity(i);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing the WebView and ad with the fragment stops their work while hidden; onResume
		// below restarts both.
		callHiddenWebViewMethod("onPause");
		adView.pause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		callHiddenWebViewMethod("onResume");
		adView.resume();
	}
	
	@Override
	public void onDestroy() {
		// The ad view is released before the superclass teardown.
		adView.destroy();
		super.onDestroy();
	}
}
