/*
 * Robolectric tests of the article screens: ArticoloDetailActivity with its fragment, and
 * WebArticleActivity. article builds the same four extras MainActivity sends, and checkMenu runs
 * the menu items both screens share. The tests cover what the detail screen shows and hides per
 * site and layout, how the back key and recreation behave, and how the read-article link leads to
 * the web screen, which loads the link, follows further links in place and steps back through its
 * history.
 */
package it.raf.notiziebianconere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import it.raf.notiziebianconere.activities.ArticoloDetailActivity;
import it.raf.notiziebianconere.activities.ArticoloDetailFragment;
import it.raf.notiziebianconere.activities.WebArticleActivity;
import it.raf.notiziebianconere.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {
    /**
     * Page the rate item opens; the share-app text ends with it plus &hl=en.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=it.raf.notiziebianconere";

    /**
     * The site name is a parameter because the screens change what they show for some sites.
     */
    private static Intent article(Class<? extends Activity> screen, String site) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(Constants.TAG_TITLE, "Derby won")
                .putExtra(Constants.TAG_LINK, "http://site.example/derby")
                .putExtra(Constants.TAG_DESCRIPTION, "<p>Match report</p>")
                .putExtra("NOME_SITO", site);
    }

    private static ShadowWebView web(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id));
    }

    @Test
    public void detailShowsSiteTitleUnderlinedArticleAndDescription() {
        ActivityController<ArticoloDetailActivity> controller = Robolectric.buildActivity(ArticoloDetailActivity.class,
                article(ArticoloDetailActivity.class, "Goal.com")).setup();
        ArticoloDetailActivity activity = controller.get();
        assertEquals("Goal.com", activity.getSupportActionBar().getTitle());
        // Cast to Spanned since the title carries exactly one underline span over its text.
        Spanned title = (Spanned) ((TextView) activity.findViewById(R.id.articolo_detail)).getText();
        assertEquals("Derby won", title.toString());
        assertEquals(1, title.getSpans(0, title.length(), UnderlineSpan.class).length);
        // The description goes into the WebView as data, not as a URL.
        assertEquals("<p>Match report</p>", web(activity, R.id.wVDescription).getLastLoadData().data);
        TextView readArticle = activity.findViewById(R.id.tvReadArticle);
        assertEquals(View.VISIBLE, readArticle.getVisibility());
        assertEquals("Read the whole article", readArticle.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        // After recreation there is still one fragment, so restoring state does not add a second.
        activity = controller.recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        // Key down blanks the description and keeps the activity; only key up finishes it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("", web(activity, R.id.wVDescription).getLastLoadData().data);
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readArticleLinkStaysHiddenForJu29roAndTwoPaneHidesToolbarAndAd() {
        ArticoloDetailActivity activity = Robolectric.buildActivity(ArticoloDetailActivity.class,
                article(ArticoloDetailActivity.class, Constants.JU29RO)).setup().get();
        // Articles from JU29RO get no read-article link.
        assertEquals(View.GONE, activity.findViewById(R.id.tvReadArticle).getVisibility());

        // The intent extras double as fragment arguments; IS_TWOPANE set to true hides the
        // fragment's own toolbar and ad.
        Bundle arguments = article(ArticoloDetailActivity.class, "Goal.com").getExtras();
        arguments.putBoolean(Constants.IS_TWOPANE, true);
        ArticoloDetailFragment fragment = new ArticoloDetailFragment();
        fragment.setArguments(arguments);
        // commitNow builds the fragment view at once, so getView is ready for the checks below.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.articolo_detail_container, fragment).commitNow();
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.adView).getVisibility());
    }

    /**
     * Each menu item is clicked and the intent it starts is taken in order; home goes last because
     * it finishes the activity.
     */
    private static void checkMenu(AppCompatActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps the real intent in a chooser, so its subject and text are read from
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Derby won", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://site.example/derby", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_share_app);
        share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Notizie Bianconere", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Follow the Bianconeri news with Notizie Bianconere: " + STORE + "&hl=en",
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_info);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The message comes from the version string filled with BuildConfig.VERSION_NAME, so this
        // expectation follows the build's version name.
        assertEquals("Version 2.4.4", message.getText().toString());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menusOfBothArticleScreens() {
        checkMenu(Robolectric.buildActivity(ArticoloDetailActivity.class,
                article(ArticoloDetailActivity.class, "Goal.com")).setup().get());

        WebArticleActivity web = Robolectric.buildActivity(WebArticleActivity.class,
                article(WebArticleActivity.class, "Goal.com")).setup().get();
        // The web screen adds an open-in-browser item that views the link; it is checked before
        // checkMenu, whose last click finishes the activity.
        shadowOf(web).clickMenuItem(R.id.action_open_browser);
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://site.example/derby", browser.getDataString());
        checkMenu(web);
    }

    @Test
    public void readArticleOpensWebScreenThatLoadsLinkStepsBackAndKeepsState() {
        ArticoloDetailActivity detail = Robolectric.buildActivity(ArticoloDetailActivity.class,
                article(ArticoloDetailActivity.class, "Goal.com")).setup().get();
        // The read-article link starts the web screen with the same site name and title.
        detail.findViewById(R.id.tvReadArticle).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Goal.com", intent.getStringExtra("NOME_SITO"));
        assertEquals("Derby won", intent.getStringExtra(Constants.TAG_TITLE));

        ActivityController<WebArticleActivity> controller = Robolectric.buildActivity(WebArticleActivity.class, intent).setup();
        WebArticleActivity web = controller.get();
        ShadowWebView webView = web(web, R.id.webViewArticle);
        assertEquals("http://site.example/derby", webView.getLastLoadedUrl());
        assertEquals("Goal.com", web.getTitle().toString());
        // Wide viewport is off for ordinary sites and, as the last check shows, on for
        // JUVENTUS_COM.
        assertFalse(((WebView) web.findViewById(R.id.webViewArticle)).getSettings().getUseWideViewPort());

        View spinner = web.findViewById(R.id.progress_spinner);
        // The spinner shows at 50 percent and hides by 90.
        webView.getWebChromeClient().onProgressChanged(null, 50);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        webView.getWebChromeClient().onProgressChanged(null, 90);
        assertEquals(View.GONE, spinner.getVisibility());

        // A history entry is pushed so the recreated screen has state to restore; it then reports
        // the article URL again.
        webView.pushEntryToHistory(webView.getLastLoadedUrl());
        controller.recreate();
        web = controller.get();
        webView = web(web, R.id.webViewArticle);
        assertEquals("http://site.example/derby", ((WebView) web.findViewById(R.id.webViewArticle)).getUrl());
        // Returning true and loading the new URL itself keeps followed links inside this WebView.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(web.findViewById(R.id.webViewArticle), "http://site.example/table"));
        assertEquals("http://site.example/table", webView.getLastLoadedUrl());

        // With history, back goes back once and keeps the screen; without it, back finishes the
        // screen.
        webView.setCanGoBack(true);
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(web.isFinishing());
        webView.setCanGoBack(false);
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());

        WebArticleActivity juventus = Robolectric.buildActivity(WebArticleActivity.class,
                article(WebArticleActivity.class, Constants.JUVENTUS_COM)).setup().get();
        assertTrue(((WebView) juventus.findViewById(R.id.webViewArticle)).getSettings().getUseWideViewPort());
    }
}
