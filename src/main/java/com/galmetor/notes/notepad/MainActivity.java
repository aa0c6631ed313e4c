/*
 * Hosts the notepad's main screen: a drawer listing categories read from the database, a content
 * area that swaps between the all-memos, per-category and category fragments, a banner ad and an
 * exit dialog. onCreate wires the views and must run before the static refresh getAllListItems,
 * which reloads the drawer's categories and asks both fragment classes to reload; onResume repeats
 * that refresh. Picking a drawer entry or the All button stores an id in the static category_id
 * alongside the fragment swap. Back presses pop the fragment back stack and, once it is empty,
 * open the exit dialog.
 */
package com.galmetor.notes.notepad;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galmetor.notes.notepad.drawer.DrawerItemCustomAdapter;
import com.galmetor.notes.notepad.fragments.AllMemoFragnent;
import com.galmetor.notes.notepad.fragments.CatagoriesFragment;
import com.galmetor.notes.notepad.fragments.MemoByCategoryFragment;
import com.galmetor.notes.notepad.model.CategoryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        AllMemoFragnent.OnFragmentInteractionListener,
        CatagoriesFragment.OnCatFragmentInteractionListener {

    final String TAG = MainActivity.class.getSimpleName();

    Button buttonAddCatg;
    DrawerLayout drawer;
    FrameLayout main_content;
    NavigationView navigationView;
    Toolbar toolbar;
    /**
     * Static, like adapter, items and memoDbClass, so the static getAllListItems can reach them;
     * they hold the instances set by the most recent onCreate.
     */
    private static ListView mDrawerList;
    static DrawerItemCustomAdapter adapter;
    private String[] mNavigationDrawerItemTitles;
    private CharSequence mDrawerTitle, mTitle;
    ActionBarDrawerToggle mDrawerToggle;
    RelativeLayout lstContainer;
    /**
     * Categories shown in the drawer; getAllListItems replaces this reference with a fresh list
     * from the database, and drawer click positions index into it.
     */
    public static List<CategoryInfo> items;
    MaterialDialog dialog;
    /**
     * Id of the current category: 800 whenever the all-memos view is shown, the picked category's
     * id after a drawer click. Public and static, so any class can read it.
     */
    public static int category_id;
    LinearLayout buttonAll;
    final String DATABASE_NAME = "MemoDatabase";
    static MemoDbClass memoDbClass;
    AppPreferences appPreferences;
    Boolean viewsHidden = false;
    InterstitialAd mInterstitialAd;
    AdView mAdView;
    String[] pkg;
    /**
     * Drawables for the exit dialog's image; the same random index picks both the image and the
     * pkg entry opened on tap, so pkg needs at least as many entries as this array.
     */
    int[] apps = new int[]{R.drawable.a, R.drawable.b};

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        // In this class only the Add Category transaction goes on the back stack; the other swaps
        // replace in place, so back from them opens the exit dialog directly.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            ShowExitDialog();
        } else
            getSupportFragmentManager().popBackStack();
    }

    private void ShowExitDialog() {
        final Dialog dialog = new Dialog(this);
        // requestFeature has to run before setContentView below, or the platform throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ImageView iv = new ImageView(this);
        // Random index 0 or 1, final so the click listener can capture it; for example 1 shows
        // apps[1] and a tap opens pkg[1].
        final int i = new Random().nextInt(2);
        iv.setImageResource(apps[i]);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToApps(pkg[i]);
            }
        });
        iv.setAdjustViewBounds(true);
        ll.addView(iv);
        LinearLayout HLL = new LinearLayout(this);
        HLL.setOrientation(LinearLayout.HORIZONTAL);
        Button b2 = new Button(this);
        b2.setText("Cancel");
        b2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // cancel closes only the dialog and leaves the activity running.
                dialog.cancel();
            }
        });
        // One params object serves both buttons; weight 1 on each, with no other weighted
        // children, splits the row into two equal halves.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.weight = 1;
        b2.setLayoutParams(p);
        HLL.addView(b2);
        Button b3 = new Button(this);
        b3.setText("Exit");
        b3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before finish so its window does not outlive the
                // activity.
                finish();
            }
        });
        b3.setLayoutParams(p);
        HLL.addView(b3);
        ll.addView(HLL);
        dialog.setContentView(ll);
        dialog.show();
    }

    /**
     * A value of moreapp, in any case, opens a store search; any other value is used as a package
     * id and opens its details page. Each branch first tries the market scheme and, if
     * startActivity throws because no app handles it, retries the same page over https; if that
     * also throws, a toast is shown. A null pkg throws at the first comparison.
     */
    public void goToApps(String pkg) {

        if (pkg.equalsIgnoreCase("moreapp")) {
            try {
                Intent mintent = new Intent(Intent.ACTION_VIEW);
                mintent.setData(Uri.parse("market://search?q=Example-Studio"));
                startActivity(mintent);
            } catch (Exception e) {
                try {

                    Uri uriUrl = Uri.parse("https://market.android.com/search?q=Example-Studio");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(launchBrowser);
                } catch (Exception e1) {

                    Toast.makeText(this, "No Application Found to open link", Toast.LENGTH_SHORT).show();

                }
            }
        } else {

            try {
                Intent mintent = new Intent(Intent.ACTION_VIEW);
                mintent.setData(Uri.parse("market://details?id=" + pkg));
                startActivity(mintent);
            } catch (Exception e) {
                try {


                    Uri uriUrl = Uri.parse("https://market.android.com/details?id=" + pkg);
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(launchBrowser);
                } catch (Exception e1) {

                    Toast.makeText(this, "No Application Found to open link", Toast.LENGTH_SHORT).show();

                }


            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Log.d(TAG, "onCreate: MainActivity");
        appPreferences = MainApplication.getAppPreferences();
        // Reset on each creation so the all-memos fragment added below starts with the same id the
        // All button sets.
        category_id = 800;
        buttonAll = (LinearLayout) findViewById(R.id.all_btn);
        items = new ArrayList<CategoryInfo>();
        memoDbClass = new MemoDbClass(getApplicationContext());
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // The adapter must exist before getAllListItems, which clears and refills it.
        adapter = new DrawerItemCustomAdapter(this, R.layout.list_view_item_row, items);
        mDrawerList.setAdapter(adapter);
        getAllListItems();
        // The toolbar must become the action bar before the getSupportActionBar calls below and
        // before setupDrawerToggle attaches the toggle to it.
        setupToolbar();
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        main_content = (FrameLayout) findViewById(R.id.main_content);
        buttonAddCatg = (Button) findViewById(R.id.angry_btn);
        lstContainer = (RelativeLayout) findViewById(R.id.list_contaner);
        buttonAddCatg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: Add Category Button");
                FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                tx.replace(R.id.main_content, new CatagoriesFragment());
                // Put on the back stack so a back press returns to the previous fragment instead
                // of opening the exit dialog.
                tx.addToBackStack(null);
                tx.commit();
                drawer.closeDrawer(lstContainer);
            }
        });
        mTitle = mDrawerTitle = getTitle();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        setupDrawerToggle();
        drawer.setDrawerListener(mDrawerToggle);
        // Loaded here, before any back press can open the exit dialog that indexes into it.
        pkg = getResources().getStringArray(R.array.AppsURL);
        // Initial fragment, not on the back stack, so back from here opens the exit dialog.
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.main_content, new AllMemoFragnent());
        tx.commit();

        if (!appPreferences.getIsFirstRun()) {
            appPreferences.setIsFirstRun(true);
        }

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The banner is made visible only once an ad has loaded.
        AdListener googleAdListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    mAdView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    mAdView.setVisibility(View.GONE);
                }
            }

        };
        mAdView.setAdListener(googleAdListener);

        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));

        AdRequest adRequest1 = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest1);
        buttonAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: All Category Button");
                FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                tx.replace(R.id.main_content, new AllMemoFragnent());
                tx.commit();
                // Same id that onCreate sets for the all-memos view.
                category_id = 800;
                toolbar.setTitle("All");
                drawer.closeDrawer(lstContainer);
            }
        });

    }

    /**
     * Reloads everything that depends on the database: the drawer list, then the category fragment
     * and the memo list. Static so it can be called without an activity reference, but it needs
     * items, adapter and memoDbClass from onCreate and throws if called earlier.
     */
    public static void getAllListItems() {


        items.clear();
        adapter.clearData();

        // The reference is replaced, not refilled, so the adapter is handed the new list through
        // setData next.
        items = memoDbClass.getAllDBCategories();
        adapter.setData(items);
        CatagoriesFragment.getAllCategories();
        AllMemoFragnent.getAllmemos();

    }

    void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.header_text);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    void setupDrawerToggle() {
        // The same string resource serves as both open and close description; syncState aligns the
        // toolbar's drawer icon with the drawer's current state.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.header_text, R.string.header_text);
        mDrawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on each return to the foreground so database changes made while paused show
        // up.
        getAllListItems();
    }

    /**
     * true hides the banner and toolbar, false shows them; the last value is kept in viewsHidden.
     */
    @Override
    public void OnCatFragmentInteraction(Boolean value) {
        ManageView(value);
        viewsHidden = value;
    }

    private void ManageView(Boolean value) {

        if (value) {
            mAdView.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    //Second Listener used to load the fragments
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "onItemClick: Of SubCategory..");
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Swapped without a back stack entry, so back still leads to the exit dialog; commit
            // only schedules the swap, so the lines below run before it takes effect.
            fragmentManager.beginTransaction()
                    .replace(R.id.main_content, new MemoByCategoryFragment()).commit();

            // update selected item and title, then close the drawer
            mDrawerList.setItemChecked(position, true);
            mDrawerList.setSelection(position);
            // position is valid for items because the adapter was filled from this same list in
            // getAllListItems.
            CategoryInfo categoryInfo = items.get(position);
            toolbar.setTitle(categoryInfo.getCategory_name());
            category_id = categoryInfo.getCategory_id();
            Log.i(TAG, "selectItem: " + categoryInfo.getCategory_name());
            drawer.closeDrawer(lstContainer);
        }
    }

    /**
     * Positions 0 to 2 each create a new all-memos fragment; any other position leaves it null and
     * logs an error.
     */
    private void selectItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new AllMemoFragnent();
                break;
            case 1:
                fragment = new AllMemoFragnent();
                break;
            case 2:
                fragment = new AllMemoFragnent();
                break;
            default:
                break;
        }
        if (fragment == null) {
            Log.e("MainActivity", "Error in creating fragment");
        }
    }

    private void SelectLanguage() {

        // Starts with -1, meaning nothing chosen, then setSelectedIndex marks the saved index; a
        // pick stores both its text and its index, and returning true accepts it.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(R.string.title_language)
                .items(R.array.array_languages)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        appPreferences.setLanguage(text.toString());
                        appPreferences.setIndex(which);
                        Log.i(TAG, "onSelection: " + which);
                        return true;
                    }
                })
                .positiveText(R.string.choose);
        MaterialDialog dialog = builder.build();
        dialog.setSelectedIndex(appPreferences.getIndex());
        dialog.show();

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Closes the drawer at the start edge; returning true marks the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.action_delete) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .title(R.string.title_delete)
                    .content(R.string.content_delete)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            memoDbClass.DeleteAll();
                            // After DeleteAll, the static memo refresh reloads the list so the
                            // fragment reflects the deletion.
                            AllMemoFragnent.getAllmemos();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
            MaterialDialog dialog = builder.build();
            dialog.show();
        }
        if (id == R.id.action_share) {
            String link = "https://play.google.com/store/apps/details?id=com.urdu.notepad";
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
            // Sends the fixed store link as plain text through a chooser titled from resources.
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
        }
        if (id == R.id.action_privacy_policy) {
            FragmentManager fm = getSupportFragmentManager();
            PrivacyPolicy privacyPolicy = PrivacyPolicy.newInstance("Privacy Policy");
            // Shown through the fragment manager under a tag so it can be found again.
            privacyPolicy.show(fm, "dialog_privacy");
        }
        // Every item also reaches the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
