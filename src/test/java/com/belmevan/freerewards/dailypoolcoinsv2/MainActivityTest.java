/*
 * Robolectric tests that drive MainActivity as the launcher starts it, against a local rewards
 * server that offers the codes of the same content file the app reads. Setup points the app at
 * that server through the rewards.server property, seeds two saved user IDs and builds the
 * activity. Each test clicks views, and helpers advance the main looper and wait on the activity's
 * static AsyncTask fields so that server answers reach the screen before asserting. Drawer tests
 * go through pick, which opens the drawer, selects an item and returns the intent it started,
 * while toasts, dialogs and started intents are read through Robolectric shadows.
 */
package com.belmevan.freerewards.dailypoolcoinsv2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import rewardsapi.RewardsServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Static and set only while null, so setup starts a server only when none is held yet; since
     * the server remembers each user-and-code pair, tests that send codes each type their own user
     * ID.
     */
    private static String server;
    private Application app;
    private Intent launch;
    private MainActivity activity;

    @Before
    public void startAsLaunched() throws Exception {
        if (server == null) {
            server = RewardsServer.start("src/main/res/raw/content.json");
        }
        // Set before every test, because noAnswerFromTheServerChangesNothing points the property
        // at a dead port and the next test must get the server's address back.
        System.setProperty("rewards.server", server);
        app = RuntimeEnvironment.getApplication();
        // Saved IDs are one string of semicolon-ended entries; the first test expects the first
        // entry, player1, in the ID field, and quick apply expects its ID appended in the same
        // form.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("iddss", "player1;player2;").commit();
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs the activity through create, start, resume and becoming visible, so its
        // views are laid out and rows can be found.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void startShowsContentAndSavedIdAndTheDrawerClosesBeforeLeaving() {
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app instanceof App);
        assertEquals("New daily rewards are here: apply them all with one tap!", text(R.id.addText));
        assertEquals("player1", text(R.id.txtUniqueId));
        assertEquals("Coins", row(0).type.getText().toString());
        assertEquals("100", row(1).value.getText().toString());
        assertEquals("APPLY", label(1));
        // Two rows are not codes: quickApply counts six requests, one per code row, out of these
        // eight.
        assertEquals(8, MainActivity.arrayList.size());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        assertTrue(drawerOpen());
        // The first back press only closes the open drawer; the second one finishes the activity.
        activity.onBackPressed();
        settle();
        assertFalse(drawerOpen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyOneCodeShowsTheServerMessageAndWritesTheStatusIntoTheRow() throws Exception {
        userId("single");
        click(R.id.DRBG);
        apply(1);
        assertTrue(ShadowToast.showedToast("Code COINS-DAY-100 transferred to single"));
        assertEquals("TRANSFERRED", label(1));
        // Same user and same code again, so the server answers 1500, which the row shows as USED.
        apply(1);
        assertEquals("USED", label(1));
        // Edits the code in the shared static list; the next click reads the row's code from it,
        // so the server gets one it does not offer and answers 1504, shown as FAILED.
        MainActivity.arrayList.get(2).code = "NOT-OFFERED";
        apply(2);
        assertEquals("FAILED", label(2));
    }

    @Test
    public void noAnswerFromTheServerChangesNothing() throws Exception {
        // Nothing listens on port 1, so the request fails; the row keeps APPLY and no toast is
        // added to the count taken just before the click.
        System.setProperty("rewards.server", "http://localhost:1");
        userId("offline");
        click(R.id.DRBG);
        int toasts = ShadowToast.shownToastCount();
        apply(1);
        assertEquals("APPLY", label(1));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void anEmptyUserIdIsRefusedAndSendsNothing() {
        userId("");
        click(R.id.DRBG);
        // Cleared first so that assertNull proves the empty ID stopped the click before any task
        // was made.
        MainActivity.task = null;
        row(1).clickable.performClick();
        assertNull(MainActivity.task);
        assertEquals("Please enter UniqueID", ShadowToast.getTextOfLatestToast());

        click(R.id.quick);
        ShadowToast.reset();
        activity.findViewById(R.id.getreward).performClick();
        // The progress layout stays hidden, so the quick run never began.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_layout).getVisibility());
        assertEquals("Please enter UniqueID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickApplySumsTheTransferredRowsAndSavesTheUserId() throws Exception {
        userId("quick");
        click(R.id.quick);
        // All six codes are new for this user, so every one counts toward the 400 coins and 6
        // items.
        assertEquals("400  Coins & 6  Items are successfully transferred!", quickApply());
        assertEquals("player1;player2;quick;", PreferenceManager.getDefaultSharedPreferences(app).getString("iddss", ""));
        // A second run sends the same six codes for the same user; each is answered 1500, so
        // nothing is counted.
        assertEquals("0  Coins & 0  Items are successfully transferred!", quickApply());
    }

    @Test
    public void copyingALinkMarksTheRowAndItsDialogShowsAnAd() {
        click(R.id.links);
        settle();
        LinksAdapter.ViewHolder row = row(0);
        row.clickable.performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("https://rewards-api.example/link/coins-500", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertCopied(row);
        LinksAdapter adapter = (LinksAdapter) recycler().getAdapter();
        // A fresh holder bound to row 0 must show the copied state too, so that state lives in the
        // adapter's data and not only in the first view.
        LinksAdapter.ViewHolder rebound = adapter.onCreateViewHolder(recycler(), 0);
        adapter.onBindViewHolder(rebound, 0);
        assertCopied(rebound);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("COPIED", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The neutral button shows an interstitial, which InterstitialAd.show reports as a toast.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle();
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openLinkViewsTheOffer() {
        activity.findViewById(R.id.openLink).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        assertEquals("https://rewards-api.example/offer", offer.getDataString());
    }

    @Test
    public void drawerItemsOpenTheirPagesAndCloseTheDrawer() {
        assertEquals("market://details?id=" + app.getPackageName(), pick(R.id.rateUs).getDataString());
        assertEquals("http://www.northwind-studio.example/?p=26", pick(R.id.privacy).getDataString());
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", pick(R.id.more).getDataString());
        Intent chooser = pick(R.id.Share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Claim Free Coins"));
        assertNull(pick(R.id.AboutUs));
        Dialog about = ShadowDialog.getLatestDialog();
        WebView page = (WebView) ((ViewGroup) about.findViewById(R.id.custom)).getChildAt(0);
        assertEquals("https://www.facebook.com/NorthwindStudio/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void drawerFallsBackToTheWebStoreAndTellsWhenOffline() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A device with Wi-Fi and no mobile radio is online.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("http://www.northwind-studio.example/?p=26", pick(R.id.privacy).getDataString());

        String store = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // A browser that handles the web store address; with checkActivities(true), starting an
        // intent that nothing resolves fails, so the market link has no handler and rate-us falls
        // back to this address.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        shadowOf(app).checkActivities(true);
        assertEquals(store, pick(R.id.rateUs).getDataString());

        // With both networks disconnected, the privacy item starts nothing and shows the NO
        // INTERNET dialog instead.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertNull(pick(R.id.privacy));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("NO INTERNET", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void adsLoadAndShowInterstitialShowsALoadedOneElseLoadsAnother() {
        assertEquals("Banner ad", text(R.id.adView));
        // The ad loaded at start is shown and used up; the second call finds none loaded and only
        // loads one, so the third call shows again.
        MainActivity.showInterstitial();
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        MainActivity.showInterstitial();
        assertNull(ShadowToast.getLatestToast());
        MainActivity.showInterstitial();
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());
    }

    private String quickApply() throws Exception {
        Set<AsyncTask> sent = new HashSet<>();
        // Cleared so that a task left from an earlier run is not counted as one of this run's
        // requests.
        MainActivity.bulkTask = null;
        View button = activity.findViewById(R.id.getreward);
        tap(button);
        // A second tap while the run goes on starts nothing.
        tap(button);
        // Each pass moves the clock 1.5 s so that any delayed step of the run comes due; each new
        // task is waited on once, until the progress text reports the totals.
        do {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
            if (MainActivity.bulkTask != null && sent.add(MainActivity.bulkTask)) {
                // get() blocks until the request's background work ends; idle() then runs what it
                // posted to the main thread.
                MainActivity.bulkTask.get();
                shadowOf(getMainLooper()).idle();
            }
        } while (!text(R.id.progress_text).endsWith("transferred!"));
        // One request for each code row, none for the headers.
        assertEquals(6, sent.size());
        return text(R.id.progress_text);
    }

    private void apply(int position) throws Exception {
        row(position).clickable.performClick();
        // Waits for the request the click started, then settle lets its result reach the row.
        MainActivity.task.get();
        settle();
    }

    private Intent pick(int item) {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        assertTrue(drawerOpen());
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle();
        assertFalse(drawerOpen());
        // Null when the item starts no activity, as for AboutUs, which shows a dialog instead.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertCopied(LinksAdapter.ViewHolder row) {
        assertEquals("COPED", row.clickable.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.suces), ((ColorDrawable) row.clickable.getBackground()).getColor());
    }

    private void tap(View view) {
        // Sends a down and then an up event through the view's touch handling rather than
        // performClick, then runs what the taps posted.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private void userId(String id) {
        ((TextView) activity.findViewById(R.id.txtUniqueId)).setText(id);
    }

    private boolean drawerOpen() {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    private void settle() {
        // The drawer slides only as it is drawn: step its animation along with the clock.
        for (int frame = 0; frame < 30; frame++) {
            // Thirty 16 ms frames move the clock 480 ms in all.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.findViewById(R.id.drawer_layout).computeScroll();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private RecyclerView recycler() {
        return activity.findViewById(R.id.my_recycler_view);
    }

    /**
     * Holders from both adapters are LinksAdapter.ViewHolder; this gives null for a position that
     * is not laid out.
     */
    private LinksAdapter.ViewHolder row(int position) {
        return (LinksAdapter.ViewHolder) recycler().findViewHolderForAdapterPosition(position);
    }

    private String label(int position) {
        return row(position).clickable.getText().toString();
    }
}
