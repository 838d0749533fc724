/*
 * Shows one article inside a WebView, loading the URL passed in the launching Intent under
 * Constants.TAG_LINK and titling the screen with the site name from Constants.NOME_SITO. onCreate
 * sets up the toolbar, a progress spinner and the WebView settings. It then installs a client that
 * keeps link navigation inside the same view, and a chrome client that hides the spinner once
 * progress reaches 90. The WebView's history survives recreation through saveState and
 * restoreState, which is why the first load happens only when there is no saved Bundle. Menu
 * actions reuse the stored link and title to share the article or open it in another app.
 */
package it.raf.notiziebianconere.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import it.raf.notiziebianconere.R;
import it.raf.notiziebianconere.util.Constants;
import it.raf.notiziebianconere.util.DialogCreator;
import it.raf.notiziebianconere.util.Utilities;

import java.lang.reflect.InvocationTargetException;

public class WebArticleActivity extends AppCompatActivity {

    private WebView webViewArticle;
    /**
     * Both are read once from the Intent in onCreate; link is the page first loaded and also the
     * address used by the browser and share actions, while title becomes the share subject.
     */
    private String link, title;
    private ProgressBar progressBar;

    // Invoca tramite reflection un metodo senza parametri della WebView
    private void callHiddenWebViewMethod(String methodName) {
        // getMethod looks up a public no-argument method by name, so onPause and onResume reach
        // the WebView's own pause and resume through reflection; a missing method or a failure
        // inside it is only logged and never propagates to the lifecycle caller.
        if (this.webViewArticle != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webViewArticle);
            } catch (NoSuchMethodException e) {
                Log.e("NoSuchMethod", "No such method: " + methodName);
            } catch (IllegalAccessException e) {
                Log.e("IllegalAccess", "Illegal Access: " + methodName);
            } catch (InvocationTargetException e) {
                // Only this branch passes the exception to Log.e, so the stack trace of whatever
                // the invoked method threw is kept.
                Log.e("ITE", "Invocation Target Exception: " + methodName, e);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String nomeSito;
        // Read once so every API-level branch below compares against the same value.
        final int osVersion = android.os.Build.VERSION.SDK_INT;
        // A window feature must be requested before content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        getSupportActionBar();
        setContentView(R.layout.activity_web_article);
        progressBar = (ProgressBar) findViewById(R.id.progress_spinner);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_left_white_36dp);
        View viewToolbarShadow = findViewById(R.id.toolbarshadow);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // On Lollipop and later the toolbar gets a real elevation, converted from
            // Constants.TOOLBAR_ELEVATION dp to pixels, and the drawn shadow view is hidden; older
            // versions have no setElevation, so the shadow view is shown instead.
            if (osVersion >= Build.VERSION_CODES.LOLLIPOP) {
                viewToolbarShadow.setVisibility(View.GONE);
                toolbar.setElevation(Utilities.convertDpToPixel(Constants.TOOLBAR_ELEVATION, this));
            } else {
                viewToolbarShadow.setVisibility(View.VISIBLE);

            }

        }
        // Both the window indeterminate indicator and the layout's own spinner are switched on
        // before loading; onProgressChanged later hides only the layout spinner.
        setSupportProgressBarIndeterminateVisibility(true);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        this.webViewArticle = (WebView) this.findViewById(R.id.webViewArticle);
        // nomeSito is dereferenced further down, so the Intent must carry Constants.NOME_SITO.
        nomeSito = this.getIntent().getStringExtra(Constants.NOME_SITO);
        this.setTitle(nomeSito);
        // Recuperiamo la url del link
        Intent intent = this.getIntent();
        this.link = intent.getStringExtra(Constants.TAG_LINK);
        this.title = intent.getStringExtra(Constants.TAG_TITLE);
        webViewArticle.setBackgroundColor(Color.TRANSPARENT);

        // setLayerType exists only from Honeycomb, so hardware layering is requested just there.
        if (osVersion >= Build.VERSION_CODES.HONEYCOMB) {
            this.webViewArticle.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        this.webViewArticle.getSettings().setDefaultFontSize(20);

        // From Ice Cream Sandwich text size is a percentage, 130 meaning 1.3 times normal size;
        // older versions fall back to the LARGER TextSize step.
        if (osVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.webViewArticle.getSettings().setTextZoom(130);
        } else {

            this.webViewArticle.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        }
        // With no cache and no app cache, each load goes to the network rather than a stored copy.
        this.webViewArticle.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webViewArticle.getSettings().setAppCacheEnabled(false);
        this.webViewArticle.getSettings().setBuiltInZoomControls(true);
        this.webViewArticle.getSettings().setJavaScriptEnabled(true);

        // Wide viewport, which makes the WebView honour the page's viewport meta tag, is turned on
        // only when the site name from the Intent equals this constant.
        if (nomeSito.equals(Constants.JUVENTUS_COM)) {
            this.webViewArticle.getSettings().setUseWideViewPort(true);
        }

        // setDisplayZoomControls is Honeycomb and later; hiding the on-screen buttons keeps pinch
        // zoom from setBuiltInZoomControls without showing a zoom widget.
        if (osVersion >= Build.VERSION_CODES.HONEYCOMB) {
            this.webViewArticle.getSettings().setDisplayZoomControls(false);
        }

        // CookieSyncManager.getInstance in shouldOverrideUrlLoading needs an existing instance, so
        // it is created before the client is installed.
        CookieSyncManager.createInstance(this);
        this.webViewArticle.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this same view and returning true keeps every clicked link
                // inside the activity instead of handing it to another app; cookies are synced
                // afterwards.
                view.loadUrl(url);
                CookieSyncManager.getInstance().sync();
                return true;
            }


        });

        this.webViewArticle.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The window progress range is 0 to 10000, so the WebView's 0 to 100 value is
                // scaled by 100; for example 45 becomes 4500.
                setProgress(progress * 100);
                progressBar.setVisibility(View.VISIBLE);

                // At 90 or above the page counts as loaded: the spinner is hidden and the WebView
                // made visible; a later value below 90, as on the next navigation, shows the
                // spinner again through the line above.
                if (progress >= 90) {

                    progressBar.setVisibility(View.GONE);
                    webViewArticle.setVisibility(View.VISIBLE);
                }


            }
        });

        // On recreation onRestoreInstanceState rebuilds the saved history instead, and loading the
        // link here would replace it.
        if (savedInstanceState == null) {
            this.webViewArticle.loadUrl(this.link);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.web_article, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading an empty document clears the displayed page before the view is destroyed.
        this.webViewArticle.loadData("", "text/html", "utf-8");
        if (this.webViewArticle != null) this.webViewArticle.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the WebView's own history; only when none is left is the page blanked
        // and the key passed on to the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (this.webViewArticle.canGoBack()) {

                this.webViewArticle.goBack();
                return true;
            }
            this.webViewArticle.loadData("", "text/html", "utf-8");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each recognised id returns true once handled, and unrecognised ids also reach the final
        // return true, so no item goes to the superclass.
        int id = item.getItemId();
        Intent intent;
        // Premiato su actionInfo
        if (id == R.id.action_info) {
            DialogCreator.showAboutDialog(this);
            return true;
        }

        // Premiato su actionRate
        if (id == R.id.action_rate) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=it.raf.notiziebianconere"));
            startActivity(intent);
            return true;
        }

        //Premuto su Open in Browser
        if (id == R.id.action_open_browser) {
            // Hands the link loaded at start to whichever app handles ACTION_VIEW for it.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(intent);
            return true;
        }

        // Premuto su shareArticle
        if (id == R.id.action_share) {
            // Shares the article as plain text, with the title as subject and the link as body,
            // through a chooser so the user picks the target app.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);

            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, link);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
            return true;
        }

        // Premuto su shareApp
        if (id == R.id.action_share_app) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            // The lang string resource is appended as the hl parameter, so the shared store page
            // follows the app's current locale.
            String shareBody = getResources().getString(R.string.share_app_text) + " https://play.google.com/store/apps/details?id=it.raf.notiziebianconere&hl=" + getResources().getString(R.string.lang);
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
            return true;
        }

        if (id == android.R.id.home) {
            super.onBackPressed();
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView through reflection when the activity pauses; onResume makes the
        // matching call.
        callHiddenWebViewMethod("onPause");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilds the back and forward history saved in onSaveInstanceState, which onCreate
        // relies on when it skips its own load.
        this.webViewArticle.restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        callHiddenWebViewMethod("onResume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView's history into the same Bundle so a recreated activity can restore
        // it.
        this.webViewArticle.saveState(outState);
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
