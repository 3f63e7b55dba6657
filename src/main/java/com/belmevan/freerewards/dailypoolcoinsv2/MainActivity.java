/*
 * Sends reward codes, each paired with a user-entered ID, to an HTTP endpoint and shows the
 * results, and sets up the ad and notification SDKs at launch. onCreate wires the views, restores
 * saved IDs from the default shared preferences, and binds the static arrayList of code rows to
 * MyRecyclerAdapter and linklist to LinksAdapter. A single row is applied through
 * onMyButtonClicked and ApplyCodeToServer, which updates that row's status and then shows an ad.
 * The bulk button walks arrayList with a CountDownTimer, starting one BulkApplyCodeToServer per
 * non-header row and summing the coin and item amounts that come back transferred. Static fields
 * such as mainActivity, index and the totals are shared by the activity, its tasks and the static
 * ad and network helpers.
 */
package com.belmevan.freerewards.dailypoolcoinsv2;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.belmevan.freerewards.dailypoolcoinsv2.models.CodeData;
import com.belmevan.freerewards.dailypoolcoinsv2.models.ContentItem;
import com.belmevan.freerewards.dailypoolcoinsv2.models.Header;
import com.tuyenmonkey.AutoFillEditText;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements com.unity3d.ads.IUnityAdsListener ,ClickHandler {

    /**
     * Set in onCreate. The static helpers showInterstitial and isInternetOn dereference it, so they
     * can only run after onCreate.
     */
    public static MainActivity mainActivity;
    /**
     * Static rows shown by the reward list. The bulk loop skips Header entries; every other entry
     * carries a code, a type and an amount that the apply tasks read by position.
     */
    static ArrayList<ContentItem> arrayList = new ArrayList<>();
    /**
     * Interstitial shared by the static showInterstitial, which replaces it with a fresh instance
     * whenever it is not loaded yet.
     */
    private static InterstitialAd mInterstitialAd;
    private static InterstitialAd mInterstitialAd12;
    public static AsyncTask task;
    public static AsyncTask task2;
    public static AsyncTask bulkTask;
    public static int intershal = 1;

    /**
     * Static lists read in onCreate. addDescription must hold at least one item before the
     * activity starts, because its first entry supplies both the banner text and the link opened
     * by openLink.
     */
    public static List<ContentItem>linklist = new ArrayList<>();
    public static List<ContentItem>addDescription = new ArrayList<>();
    private DrawerLayout mDrawerLayout;
    Button getreward;
    public AutoFillEditText mTxtUserId;
    LinearLayout help_layout,progress_layout;

    RelativeLayout links,search,quick,working_layout,recyclerView_layout,DRBG;
    private TextView btnhelp;
    ProgressBar pro_bar;
    private TextView progress_text;
    TextView addText;
    Button openLink;
    /**
     * Incremented by ApplyCodeToServer each time a single code comes back transferred.
     */
    int count=0;
    private MyRecyclerAdapter adapter;
    LinksAdapter linksAdapter;
    private RecyclerView recyclerView;
    private AdView mAdView;
    /**
     * Cursor of the bulk apply loop. It is reset to 0 at each bulk start and advanced once per
     * timer tick, including over Header rows.
     */
    public static int index=0;
    private ProgressDialog dialog;
    /**
     * The bulk apply resets these totals to 0 before each run.
     * BulkApplyCodeToServer.onPostExecute adds to them on the main thread as each response arrives.
     */
    public static int AddTextValue=0;
    public static int CoinSAmount=0;
    public static int SpinsAmount=0;
    /**
     * All saved IDs, each followed by ";", kept in step with the "iddss" preference so that new
     * IDs can be appended.
     */
    String name;

    /**
     * ID captured when a bulk run starts, so every task in that run sends the same value even if
     * the field is edited meanwhile.
     */
    public static String UniqueID="";
    Context context;
    public com.unity3d.ads.UnityAds unityAds;
    IUnityAdsListener iUnityAdsListener;

    Context activityContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        mainActivity = this;

        activityContext=MainActivity.this;
        MobileAds.initialize(this, getString(R.string.app_ID));
        mAdView=findViewById(R.id.adView);
        AdRequest adRequest= new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        MobileAds.initialize(mainActivity,mainActivity.getString(R.string.app_ID));
        // Loading starts now so that showInterstitial can find the ad ready later. Until it has
        // loaded, a show request only rebuilds and reloads it.
        mInterstitialAd=new InterstitialAd(mainActivity);
        mInterstitialAd.setAdUnitId(mainActivity.getString(R.string.intershal_ID));
        mInterstitialAd.loadAd( new AdRequest.Builder().build());
        // This activity is the Unity Ads listener, but its callbacks below do nothing. Unity ads
        // are shown only by polling UnityAds.isReady in ApplyCodeToServer.
        UnityAds.initialize(MainActivity.this, "UNITY_GAME_ID", this);
        OneSignal.startInit(this)
              .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
              .unsubscribeWhenNotificationsAreDisabled(true)
              .init();

        // Saved IDs are stored as one ";"-joined string. Splitting it gives the suggestion list,
        // and the first saved ID prefills the field.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        name = prefs.getString("iddss", "");
        String [] arrOfStr =name.split(";");
        mTxtUserId=findViewById( R.id.txtUniqueId);
        mTxtUserId.addSuggestions(Arrays.asList(arrOfStr));
        mTxtUserId.setText(arrOfStr[0]);
        linksAdapter = new LinksAdapter(linklist);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The home indicator is set to a menu icon, and onOptionsItemSelected turns a press on it
        // into opening the drawer.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_reorder_black_24dp);


        mDrawerLayout = findViewById(R.id.drawer_layout);

        getreward=findViewById(R.id.getreward);
        progress_layout=findViewById(R.id.progress_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);
        recyclerView = findViewById(R.id.my_recycler_view);
        progress_text=findViewById(R.id.progress_text);
        recyclerView_layout=findViewById(R.id.recyclerView_layout);
         pro_bar=findViewById(R.id.pro_bar);
         links=findViewById(R.id.links);
         search=findViewById(R.id.search);
         DRBG=findViewById(R.id.DRBG);
         quick=findViewById(R.id.quick);
         addText=findViewById(R.id.addText);
         openLink=findViewById(R.id.openLink);
         working_layout=findViewById(R.id.working_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The reward adapter gets this activity as its ClickHandler, so a row's button press
        // reaches onMyButtonClicked with the row position.
        adapter=new MyRecyclerAdapter(arrayList,this);
        recyclerView.setAdapter(adapter);
        linksAdapter.items=linklist;
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // An empty addDescription throws here and stops onCreate.
        addText.setText(addDescription.get(0).getAmount());
        openLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The first entry's code field is parsed as the URL to open in a browser.
              Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(addDescription.get(0).getCode()));
              startActivity(browserIntent);
            }
        });

        getreward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTextValue=0;
                if (!mTxtUserId.getText().toString().isEmpty()) {
                    // This is a substring test against the saved list. With "abc;" stored,
                    // entering "ab" is not saved.
                    if (!name.contains(mTxtUserId.getText().toString())) {
                        SharedPreferences.Editor editor = prefs.edit();
                        name += mTxtUserId.getText().toString()+";";
                        editor.putString("iddss", name);
                        editor.apply();
                    }
                    // The button stays disabled until the run ends, so a second run cannot start
                    // and reset index and the totals midway.
                    progress_layout.setVisibility(View.VISIBLE);
                    getreward.setEnabled(false);
                    UniqueID=mTxtUserId.getText().toString();

                    // The totals and the cursor are reset before the timer starts, because each
                    // task of a run adds into these same static fields.
                    CoinSAmount=0;
                    SpinsAmount=0;
                    index=0;
                    // The budget is 10 s per row: appending "0000" to size() reads as size*10000
                    // ms, so 12 rows give "120000", or 120 s. Each 1500 ms tick handles one row,
                    // so 12 rows take about 18 s and the loop stops itself with cancel. An empty
                    // list gives 0 ms and goes straight to onFinish.
                    new CountDownTimer(Long.parseLong(arrayList.size()+"0000"), 1500) {
                        public void onTick(long millisUntilFinished) {

                              progress_text.setText("Applying reward"+index+"/"+arrayList.size());
                              if(index<arrayList.size()) {

                                  // A Header row uses up a tick without sending a request, so the
                                  // cursor still moves past it.
                                  if (arrayList.get(index) instanceof Header) {
                                      index++;
                                  }else{
                                      // Each request runs as its own task. The row index is passed
                                      // so that onPostExecute can look up that row's type and
                                      // amount.
                                      bulkTask = new BulkApplyCodeToServer(arrayList.get(index), UniqueID,index).execute();
                                     index++;
                                  }
                              }else{
                                  // Reached one tick after the last row. It shows the totals
                                  // summed so far, re-enables the button and cancels the timer so
                                  // that onFinish does not run as well.
                                  pro_bar.setVisibility(View.GONE);
                                  progress_text.setText(CoinSAmount+"  Coins & "+SpinsAmount+"  Items are successfully transferred!");
                                  getreward.setEnabled(true);
                                  this.cancel();
                              }
                        }

                        // Runs only if the time budget ends before the loop reaches the end of the
                        // list, or at once when the list is empty.
                        public void onFinish() {
                            pro_bar.setVisibility(View.GONE);
                            progress_text.setText(CoinSAmount+"  Coins & "+SpinsAmount+"  Items are successfully transferred!");
                            getreward.setEnabled(true);
                        }
                    }.start();

                }else {
                    Toast.makeText(mainActivity, "Please enter UniqueID", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Tab switching gives the selected tab the LBG colour and the others DRBG. The quick tab
        // shows working_layout in place of the list.
        quick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               working_layout.setVisibility(View.VISIBLE);
               recyclerView_layout.setVisibility(View.GONE);
               search.setVisibility(View.VISIBLE);
               quick.setBackgroundColor(getResources().getColor(R.color.LBG));
               links.setBackgroundColor(getResources().getColor(R.color.DRBG));
               DRBG.setBackgroundColor(getResources().getColor(R.color.DRBG));

            }
        });
        // Shows the reward list again by restoring the reward adapter, which the links tab may
        // have swapped out, and then requests an interstitial.
        DRBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setVisibility(View.VISIBLE);
                working_layout.setVisibility(View.GONE);
                recyclerView_layout.setVisibility(View.VISIBLE);
               quick.setBackgroundColor(getResources().getColor(R.color.DRBG));
               links.setBackgroundColor(getResources().getColor(R.color.DRBG));
               DRBG.setBackgroundColor(getResources().getColor(R.color.LBG));

               adapter.list=arrayList;
               recyclerView.setAdapter(adapter);

                showInterstitial();
                Toast.makeText(mainActivity, "show me", Toast.LENGTH_LONG).show();
            }
        });
        // Reuses the same RecyclerView with the links adapter and hides the search area.
        links.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setVisibility(View.GONE);
                working_layout.setVisibility(View.GONE);
                recyclerView_layout.setVisibility(View.VISIBLE);
                quick.setBackgroundColor(getResources().getColor(R.color.DRBG));
                links.setBackgroundColor(getResources().getColor(R.color.LBG));
                DRBG.setBackgroundColor(getResources().getColor(R.color.DRBG));

                linksAdapter.items=linklist;
                recyclerView.setAdapter(linksAdapter);

            }
        });
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    // This method will trigger on item Click of navigation menu
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {


                            case R.id.rateUs:
                                // The store app's market URI is tried first. If no app handles it,
                                // ActivityNotFoundException falls back to the web store page.
                                final String appName = mainActivity.getPackageName();//your application package name i.e play store application url
                                Uri uri = Uri.parse("market://details?id=" + appName);
                                Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                try {
                                    startActivity(rateIntent);
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
                                }
                                break;


                            case R.id.privacy:
                                // The policy page opens only when isInternetOn reports mobile or
                                // Wi-Fi. Otherwise a dialog with just a title is shown.
                                if (isInternetOn()) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.northwind-studio.example/?p=26"));
                                    startActivity(browserIntent);
                                } else {
                                    AlertDialog.Builder noInternetDialog=new AlertDialog.Builder(mainActivity);
                                    noInternetDialog.setTitle("NO INTERNET");
                                    noInternetDialog.show();
                                }
                                break;

                            case R.id.more:
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                                }


                                break;

                            case R.id.AboutUs:
                                AlertDialog.Builder aboutDialog=new AlertDialog.Builder(mainActivity);
                                aboutDialog.setTitle("Northwind Studio");
                                WebView webView=new WebView(mainActivity);
                                webView.loadUrl("https://www.facebook.com/NorthwindStudio/");
                                // Returning true after loading the URL keeps link taps inside the
                                // dialog's WebView instead of handing them to a browser.
                                webView.setWebViewClient(new WebViewClient(){
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        view.loadUrl(url);
                                        return true;
                                    }
                                });
                                aboutDialog.setView(webView);
                                aboutDialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                aboutDialog.show();
                                break;
                            case R.id.Share:
                            {
                                try {
                                    // Plain-text share of the store link, offered through the
                                    // system chooser.
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_SUBJECT, "Claim Download Now By Northwind Studio");
                                    String shareMessage = "\nClaim Free Coins\n Download Now By Northwind Studio\n";
                                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.belmevan.freerewards.dailypoolcoinsv2" + "\n\n";
                                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                    startActivity(Intent.createChooser(intent, "choose one"));
                                } catch (Exception e) {
                                }
                                break;
                            }
                        }

                        // Closing drawer on item click
                        menuItem.setChecked(true);
                        // Runs for every item, including ids with no matching case, after that
                        // item's action has started.
                        mDrawerLayout.closeDrawers();

                        return true;
                    }
                });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Opens the drawer from the start edge.
                mDrawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onMyButtonClicked(int position) {

        // Saves a new ID the same way the bulk button does, then applies only the row at position.
        if (!mTxtUserId.getText().toString().isEmpty()) {
            if (!name.contains(mTxtUserId.getText().toString())) {
            SharedPreferences.Editor editor = prefs.edit();
            name += mTxtUserId.getText().toString()+";";
            editor.putString("iddss", name);
            editor.apply();
        }
            task = new ApplyCodeToServer(arrayList.get(position), mTxtUserId.getText().toString(),position).execute();
            // The dialog blocks input while the request runs. The Timer closes it after 3000 ms
            // whether or not the response has arrived.
            final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setTitle("Loading...");
            progressDialog.setMessage("Please wait.");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Timer().schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    },
                    3000
            );


        }else {
            Toast.makeText(this, "Please enter UniqueID", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does the activity
        // handle back itself.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {

            super.onBackPressed();

        }

    }
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
    SharedPreferences prefs;
    /**
     * Applies one code for one ID off the main thread. Then, on the main thread, it marks the row
     * with the outcome and shows an ad.
     */
    private class ApplyCodeToServer extends AsyncTask<Void, Void, String> {
        ContentItem contentItem;

        String userId;
        int position;

        public ApplyCodeToServer(ContentItem contentItem, String userId, int position) {
            this.contentItem = contentItem;
            this.userId = userId;
            this.position = position;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The base URL comes from the rewards.server system property, with the default
                // host as fallback. The ID and the code are trimmed and URL-encoded as query
                // values.
                String myUrl = System.getProperty("rewards.server", "https://rewards-api.example") + "/sudoko/get.php?userID=" + URLEncoder.encode(userId.trim(), "UTF-8");
                String code = contentItem.code.trim();

                myUrl += "&code=" + URLEncoder.encode(code, "UTF-8");
                myUrl += "&pkg=com.trustyapp.freerewards";
                URL url = new URL(myUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                int responseCode = conn.getResponseCode();
                // Any status other than 200 yields null, which onPostExecute treats as no result.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    conn.disconnect();
                    return null;
                }
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder result = new StringBuilder();
                String inputLine;
                // readLine drops line breaks, so a multi-line body is joined into one string
                // before parsing.
                while ((inputLine = in.readLine()) != null) {
                    result.append(inputLine);
                }
                in.close();
                conn.disconnect();
                return result.toString();
            } catch (Exception e) {
                // Network and encoding failures are logged and also yield null.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            String status = "";
            try {
                // Gson returns null for a null response, so failed requests exit here without
                // updating the row or showing an ad.
                CodeData codeData = new Gson().fromJson(response, CodeData.class);
                if (codeData == null) {
                    return;
                }
                // The server's message is shown as it is, before the code is mapped.
                showToastMessage(codeData.message);
                // The mapping is "1500" to USED, "1504" to FAILED, "0" or an empty message to
                // TRANSFERRED, and anything else to FAILED. Malformed JSON, or a response with no
                // code, ends in the catch, which shows the Unique id message.
                if (codeData.code.equals("1500")) {
                    status = "USED";
                } else if (codeData.code.equals("1504")) {
                    status = "FAILED";
                } else if (codeData.code.equals("0") || codeData.message.isEmpty()) {
                    status = "TRANSFERRED";
                    count++;
                } else {
                    status = "FAILED";
                }

            } catch (Exception e) {
                Log.e("Exceptions", "onPostExecute: ", e);
                showToastMessage("Something is wrong: Check your Unique id");
                return;
            }

            // Reached only with a mapped status. Unity Ads is preferred when ready, and the AdMob
            // interstitial is the fallback.
            adapter.updateItem(position, status);
            if(UnityAds.isReady()){
                UnityAds.show(mainActivity);
            }
            else {
                showInterstitial();
            }
        }
    }

    /**
     * Sends the same request as ApplyCodeToServer, but its result only feeds the run totals: there
     * is no toast, no row update and no ad.
     */
    private class BulkApplyCodeToServer extends AsyncTask<Void, Void, String> {
        ContentItem contentItem;

        String userId;
        int position;

        public BulkApplyCodeToServer(ContentItem contentItem, String userId, int position) {
            this.contentItem = contentItem;
            this.userId = userId;
            this.position = position;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                String myUrl = System.getProperty("rewards.server", "https://rewards-api.example") + "/sudoko/get.php?userID=" + URLEncoder.encode(userId.trim(), "UTF-8");
                String code = contentItem.code.trim();

                myUrl += "&code=" + URLEncoder.encode(code, "UTF-8");
                myUrl += "&pkg=com.trustyapp.freerewards";
                URL url = new URL(myUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                int responseCode = conn.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    conn.disconnect();
                    return null;
                }
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder result = new StringBuilder();
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    result.append(inputLine);
                }
                in.close();
                conn.disconnect();
                return result.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            String status = "";
            try {
                CodeData codeData = new Gson().fromJson(response, CodeData.class);
                if (codeData == null) {
                    return;
                }
                if (codeData.code.equals("1500")) {
                    status = "USED";
                } else if (codeData.code.equals("1504")) {
                    status = "FAILED";
                } else if (codeData.code.equals("0") || codeData.message.isEmpty()) {
                    status = "TRANSFERRED";

                } else {
                    // An unrecognised code leaves the status empty rather than FAILED. Only
                    // TRANSFERRED changes the totals either way.
                    status = "";
                }
            } catch (Exception e) {
                Log.e("Exceptions", "onPostExecute: ", e);
                return;
            }
            // Rows typed "coins" add to CoinSAmount, and every other type adds to SpinsAmount. For
            // example, a transferred coins row with amount "50" raises CoinSAmount by 50. An
            // amount equal to the text "null" is skipped.
            if (arrayList.get(position).getType().equals("coins")) {
                if(status.equals("TRANSFERRED")){
                    if(!arrayList.get(position).getAmount().equals("null")){
                    CoinSAmount += Integer.parseInt(arrayList.get(position).getAmount());}
                }
            } else {
                if(status.equals("TRANSFERRED")){
                    if(!arrayList.get(position).getAmount().equals("null")){
                    SpinsAmount += Integer.parseInt(arrayList.get(position).getAmount());}
                }

            }

        }
    }

    public void showToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Checks mobile and Wi-Fi and counts CONNECTING as online. Every other
     * state, including a mix of states and a type that the device lacks, returns false.
     */
    public static boolean isInternetOn() {
        ConnectivityManager connec =(ConnectivityManager)mainActivity.getSystemService(mainActivity.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.UNKNOWN;
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : NetworkInfo.State.UNKNOWN;
        if ( mobile == NetworkInfo.State.CONNECTED ||
                mobile == NetworkInfo.State.CONNECTING ||
                wifi == NetworkInfo.State.CONNECTING ||
                wifi == NetworkInfo.State.CONNECTED ) {
            return true;
        } else if (
                mobile == NetworkInfo.State.DISCONNECTED ||
                        wifi == NetworkInfo.State.DISCONNECTED ) {
            return false;
        }
        return false;
    }


    /**
     * Does nothing while mInterstitialAd is null, which is only the case before onCreate. A loaded
     * ad is shown. Otherwise a new instance is created and starts loading, so this call shows
     * nothing and a later call may show it.
     */
    public static void showInterstitial(){
            if (mInterstitialAd != null) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                else {
                    MobileAds.initialize(mainActivity,mainActivity.getString(R.string.app_ID));
                    mInterstitialAd=new InterstitialAd(mainActivity);
                    mInterstitialAd.setAdUnitId(mainActivity.getString(R.string.intershal_ID));
                    mInterstitialAd.loadAd( new AdRequest.Builder().build());
                }
            }
    }

    /**
     * The Unity Ads callbacks are required by IUnityAdsListener and are left empty.
     */
    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String s, com.unity3d.ads.UnityAds.FinishState finishState) {

    }

    @Override
    public void onUnityAdsError(com.unity3d.ads.UnityAds.UnityAdsError unityAdsError, String s) {

    }
}
