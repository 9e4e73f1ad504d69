/*
 * Main screen. It applies the saved language before inflating its layout and offers a slider grid
 * of languages, three chat buttons that need a network connection and a banner ad. It has two
 * update paths: the Play flexible in-app update started from onCreate, and a dialog shown in
 * onResume when the store_version saved from a push message is newer than the installed version.
 * onResume also re-registers any saved messaging token with the server. Back presses close the
 * slider first and otherwise count exits, showing a rating dialog instead of exiting once the
 * counter reaches 4.
 */
package com.velnotro.open_in_clone_chat;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.rilixtech.CountryCodePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    /**
     * These statics are reassigned in every onCreate, so they refer to the most recent instance.
     * isAppInstalled reads context and needs onCreate to have run first.
     */
    public static AppPreferences prefs;
    public static Context context;
    ImageView infoButton,languageButton;
    ImageView flagImage;
    Locale locale;
    Animation slideUpAnimation,slideDownAnimation;
    GridView gridView;
    View slider;
    /**
     * True while the language slider is shown. onBackPressed and the language button check it to
     * choose between closing and opening.
     */
    boolean sliderOpen = false;
    TextView chatPersonal,chatBusiness,chatGbPersonal;
    String languageCode= "";
    Typeface typeface;
    Configuration configuration;
    public static CountryCodePicker countryCodePicker;
    public static AppCompatEditText phoneNumberEdit;;
    public static CoordinatorLayout mainView;
    AppHelper appUtils;
    public static AdsSettings adsSettings;

    AdView adView;
    // for in app update
    private AppUpdateManager appUpdateManager;
    private int updateRequestCode = 555;

    /**
     * Shows a short snackbar on the given view, with its text turned white by looking up the
     * library's snackbar_text view.
     */
    public static void  showSnackbar(View view, String text){
        Snackbar snackbar = Snackbar.make(view,text,Snackbar.LENGTH_SHORT);
        View snackBarView = snackbar.getView();
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Receives the result of the check started in initUpdateManager. Only when an update is
     * available is the flow started. onInstallStatusUpdate is then attached, so a later status of
     * DOWNLOADED shows the restart dialog.
     */
    private void requestUpdateIfAvailable(AppUpdateInfo appUpdateInfo) {

        // Any other availability value, such as an update already in progress, does nothing.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo,AppUpdateType.FLEXIBLE,this,updateRequestCode);
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::onInstallStatusUpdate)
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.e("error-->>", e.toString());
                            }
                        });
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * A package counts as installed when getPackageInfo succeeds and as absent when it throws
     * NameNotFoundException.
     */
    public static boolean isAppInstalled(String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private void onInstallStatusUpdate(AppUpdateInfo appUpdateInfo){
        // Only a DOWNLOADED status acts; every other status is ignored.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showRestartDialog();
        }
    }

    private void registerDevice(String token){
        // The reply is parsed as JSON only to confirm it is valid. The object is then discarded,
        // and a parse error is printed.
        ResponseCallback<String> responseCallback = new ResponseCallback<String>() {
            @Override
            public void onResponse(String data) {
                try {
                    new JSONObject(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Registration happens only while ads are enabled. All fields travel in the query string,
        // so the params map stays empty; for example, token abc gives
        // serverUrl?version_name=...&token=abc&app_id=...
        if (App.adsSettings.isEnabled()) {
            HashMap<String, String> params = new HashMap<>();
            String keyValue = "version_name="+AppConfig.getVersionName(getApplicationContext())
                    +"&version_code="+AppConfig.getVersionCode(getApplicationContext())
                    +"&imei="+AppConfig.getAndroidId(getApplicationContext())
                    +"&token="+token
                    +"&app_id="+getString(R.string.app_id_noti);
            PostRequestTask task = new PostRequestTask(responseCallback, params,context);
            task.execute(new String[]{AppConfig.serverUrl + "?" + keyValue});
        }
    }

    private void initUpdateManager() {
        // getAppUpdateInfo is asynchronous, and requestUpdateIfAvailable runs when it succeeds.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // check for an available update
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::requestUpdateIfAvailable);
    }
    private void showRestartDialog() {
        // The dialog is not cancelable, so Restart is the only way out. completeUpdate asks Play
        // to install the downloaded update and restart, and finish closes this screen.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder( this)
                .setTitle("Thank You For Update").setMessage("Please Restart app for better performance")
                .setPositiveButton("Restart", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appUpdateManager.completeUpdate();
                        finish();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false);
        builder.show();
    }
    public void hide_keyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    public void updateFlag(){
        try {
            // Sets the flag image from the entry in AppConfig.languagesJson whose code equals the
            // saved language. With no match the image is left unchanged, and any JSON or lookup
            // error is printed.
            JSONArray countries = new JSONArray(AppConfig.languagesJson);
            for (int i=0 ;i<countries.length();i++){
                JSONObject country = countries.getJSONObject(i);
                if (prefs.getLanguage("code").equals(country.getString("code"))){
                    String flagName = country.getString("flag");
                    // Stripping "@" turns a value written as "@type/name" into "type/name". With a
                    // null type argument, getIdentifier needs that form, and it looks the name up
                    // in this package.
                    int flagId = getResources().getIdentifier(flagName.replace("@", ""),null,getPackageName());
                    Drawable d = AppHelper.getDrawable2(flagId, this);
                    flagImage.setImageDrawable(d);


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showUpdateDialog(){
        // The message joins two strings around the saved store_version.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(new android.support.v7.view.ContextThemeWrapper(this,R.style.AppCompatAlertDialogStyle));
        builder.setTitle(getString(R.string.youAreNotUpdatedTitle));
        builder.setMessage(getString(R.string.youAreNotUpdatedMessage) + " " + App.prefs.getString("store_version")
                + getString(R.string.youAreNotUpdatedMessage1));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the store entry for this package through a market: URI.
                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.this.getPackageName())));
                dialog.cancel();
            }
        });
        builder.show();

    }
    public void loadCountryGrid(){
        try {
            // The member list is cleared before it is refilled, so a repeat call does not
            // duplicate entries, and the adapter is built on that same list. A parse error partway
            // through leaves the list partly filled and the previous adapter in place.
            JSONArray countries = new JSONArray(AppConfig.languagesJson);
            this.countries.clear();
            for (int i = 0; i < countries.length(); i++) {

                    JSONObject country = countries.getJSONObject(i);
                    this.countries.add(country);
            }
            countryAdapter = new CountryAdapter(this, R.layout.grid_itemview, this.countries);
            gridView.setAdapter(countryAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    class CountryAdapter extends ArrayAdapter<JSONObject>{
        List<JSONObject> countries;
        Context context;

        public CountryAdapter(Context context, int textViewResourceId, List<JSONObject> objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
            countries = objects;
        }

        @Override
        public View getView(int position,View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View view = inflater.inflate(R.layout.grid_itemview, null);
            CircleImageView circleImageView = view.findViewById(R.id.iv_img);
            TextView textView = view.findViewById(R.id.tv_name);
            JSONObject country = countries.get(position);
            try {
                String flagName = country.getString("flag");
                // Uses the same "@" stripping as updateFlag.
                final int icon = getResources().getIdentifier(flagName.replace("@", ""), null, getPackageName());
                Drawable d = AppHelper.getDrawable2(icon,MainActivity.this);
                circleImageView.setImageDrawable(d);
                // Only the row whose code matches the saved language gets a black border.
                if (prefs.getLanguage("code").equals(country.getString("code"))){
                    circleImageView.setBorderColor(Color.BLACK);
                }
                textView.setText(country.getString("name"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return  view;
        }
    }
    @Override
    public void onBackPressed() {
        if (sliderOpen) {
            // While the slider is open, back only closes it and never counts toward the rating.
            startSlideDownAnimation(slider);
        } else {
            // open_rate counts exits by back press. Starting from 0, the first four exits raise it
            // to 4; the fifth sees 4, resets it to 0 and shows the rating dialog instead of
            // finishing.
            if (prefs.getInt("open_rate") == 4) {
                prefs.setInt("open_rate", 0);
                RatingDialog ratingDialog = new RatingDialog(this);
                // A transparent window background leaves only the layout's own drawing visible.
                // setCancelable(false) means back or an outside touch does not close the dialog.
                ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ratingDialog.setCancelable(false);
                ratingDialog.show();
            } else {
                int openRate = prefs.getInt("open_rate") + 1;
                prefs.setInt("open_rate",openRate);
                finish();
            }

        }
    }

    /**
     * Backing list for countryAdapter. loadCountryGrid refills it, and the item click handler
     * indexes it by grid position.
     */
    ArrayList<JSONObject> countries = new ArrayList<>();
    CountryAdapter countryAdapter;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.info:
                // Because the dialog is not cancelable, its exit button is the way to close it.
                InfoDialog d = new InfoDialog(MainActivity.this);
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                d.setCancelable(false);
                d.show();
                break;

            // The slider is toggled by the sliderOpen flag, not by its visibility.
            case R.id.language:
                if (sliderOpen) {
                    startSlideDownAnimation(slider);
                } else {
                    startSlideUpAnimation(slider);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = MainActivity.this;

        prefs = new AppPreferences(context);
        appUtils = new AppHelper(context);
        adsSettings = new AdsSettings(context);

        // The locale must be applied before setContentView, so that the layout inflates with
        // strings for the saved language code. The configuration read on this line is replaced a
        // few lines below.
        configuration = context.getResources().getConfiguration();
        languageCode = prefs.getLanguage("code");
        locale = new Locale(languageCode);
        Locale.setDefault(locale);
        configuration = new Configuration();
        configuration.locale =  locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_main);



        AppHelper.loadInterstitialAd(this);

        typeface = Typeface.createFromAsset(getAssets(),"fonts/ristella.ttf");
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_animation);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_animation);

        // The update check runs on every creation, including the recreate after a language change.
        initUpdateManager();

        slider = findViewById(R.id.slider);
        gridView = findViewById(R.id.grid_view);
        mainView = findViewById(R.id.main_view);
        infoButton = findViewById(R.id.info);
        languageButton = findViewById(R.id.language);
        flagImage = findViewById(R.id.flag);
        chatPersonal = findViewById(R.id.chat_personal);
        chatBusiness = findViewById(R.id.chat_business);
        chatGbPersonal = findViewById(R.id.chat_gbpersonal);
        countryCodePicker =  findViewById(R.id.ccp);
        phoneNumberEdit = findViewById(R.id.phone_number_edt);
        countryCodePicker.registerPhoneNumberTextView(phoneNumberEdit);


        // The grid and the flag both need prefs and the views found above, so they come after
        // those lookups.
        loadCountryGrid();
        updateFlag();
        // The slider starts hidden, which matches sliderOpen = false.
        slider.setVisibility(View.GONE);



        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> gridView, View v, int position,
                                    long id) {
                try {
                    hide_keyboard(v);

                    // Saves the picked code and calls recreate(), so onCreate runs again and
                    // rebuilds the locale from prefs.getLanguage("code").
                    prefs.saveString("code",countries.get(position).getString("code"));
                    recreate();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        final RelativeLayout adViewLayout = findViewById(R.id.relative_google);
        adView = new AdView(this);

        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        // The banner container stays invisible until onAdLoaded puts the AdView into it. With ads
        // disabled no request is made, and the container stays invisible.
        if (adsSettings.isEnabled()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adViewLayout.setVisibility(View.INVISIBLE);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // removeAllViews first detaches the AdView when a later load succeeds again,
                    // because addView fails for a view that already has a parent.
                    adViewLayout.removeAllViews();
                    adViewLayout.addView(adView);
                    adViewLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void b() {

                }

                @Override
                public void c() {

                }

                @Override
                public void onAdClosed() {

                }
            });
        } else {
            adViewLayout.setVisibility(View.INVISIBLE);
        }

        infoButton.setOnClickListener(this);
        languageButton.setOnClickListener(this);
        // Each chat button hides the keyboard and then runs its AppHelper action only when a
        // network is available; otherwise it shows a no-connection snackbar.
        chatPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_keyboard(v);
                if (AppHelper.isNetworkAvailable(MainActivity.this)){
                    AppHelper.showAdThenWhatsApp();
                }else {
                    showSnackbar(mainView,context.getResources().getString(R.string.no_intenet));
                }

            }
        });
        chatBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_keyboard(v);
               if (AppHelper.isNetworkAvailable(MainActivity.this)){
                   AppHelper.showAdThenW4b();
               }else {
                   showSnackbar(mainView,context.getResources().getString(R.string.no_intenet));
               }
            }
        });

        chatGbPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide_keyboard(v);
                if (AppHelper.isNetworkAvailable(MainActivity.this)){
                    AppHelper.showAdThenGbWhatsApp();
                }else {
                    showSnackbar(mainView,context.getResources().getString(R.string.no_intenet));
                }

            }
        });
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is routed to onBackPressed and consumed. Repeats
        // from holding the key fall through to the default handling.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The info item is consumed with no action; the info dialog is opened from the view
            // click handler instead.
            case R.id.info:

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The interstitial is reloaded only when one already exists and is not loaded.
        if (AppHelper.interstitialAd != null) {
            if (!AppHelper.interstitialAd.isLoaded()) {
                AppHelper.loadInterstitialAd(this);
            }
        }

        // Registration is sent on every resume while a token is saved. FirebaseInstanceIDService
        // saves that token.
        if (!App.prefs.getString("token").equalsIgnoreCase(""))
            registerDevice(App.prefs.getString("token"));

        try {
            String storeVersion = App.prefs.getString("store_version");
            String appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            // FirebaseMessagingServices saves store_version from push data. An empty value, or one
            // equal to the installed versionName, skips the comparison.
            if (storeVersion != null && !storeVersion.equalsIgnoreCase("")) {
                if (!appVersion.equalsIgnoreCase(storeVersion)) {
                    Boolean available = false;
                    String[] arr = appVersion.split("\\.");
                    String[] store = storeVersion.split("\\.");
                    // Loops to the longer length and stops at the first position that differs. An
                    // index missing on either side, or a non-numeric part, throws and is caught, so
                    // only numeric positions present in both are compared. For example, with app
                    // "1.2.3" and store "1.3", position 1 has 3 > 2, so the dialog shows, while
                    // with app "2.0" and store "1.5" position 0 has 1 < 2, so it does not.
                    int size = arr.length >= store.length ? arr.length : store.length;

                    for (int i = 0; i < size; i++) {
                        try {
                            int storePart = Integer.parseInt(store[i]);
                            int appPart = Integer.parseInt(arr[i]);
                            if (storePart != appPart) {
                                available = storePart > appPart;
                                break;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (available) {
                        // The dialog is not cancelable and closes only after launching the store.
                        // It therefore comes back on the next resume as long as the installed
                        // version is still older.
                        showUpdateDialog();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void startSlideDownAnimation(View view) {
        // Hides the slider at once and then plays the slide-down animation on the passed view,
        // which in every call here is the slider itself.
        sliderOpen = false;
        slider.setVisibility(View.GONE);
        view.startAnimation(slideDownAnimation);
    }

    public void startSlideUpAnimation(View view) {
        hide_keyboard(view);
        sliderOpen = true;
        // The slider is made visible before the animation starts, so the animation has a visible
        // view to move.
        slider.setVisibility(View.VISIBLE);
        view.startAnimation(slideUpAnimation);
    }


    public class InfoDialog  extends Dialog implements android.view.View.OnClickListener {

        public Context context;
        public TextView exitButton;
        public InfoDialog(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.exit:
                    dismiss();
                    break;
                default:
                    break;
            }
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must come before setContentView, or the window rejects it.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_info);
            exitButton = findViewById(R.id.exit);
            exitButton.setOnClickListener(this);
        }
    }

    public class RatingDialog  extends Dialog implements android.view.View.OnClickListener {

        public Context context;
        public TextView rateUsButton;
        public TextView exitButton;
        public TextView titleText;
        public RatingDialog(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // Rate us opens the store page for this package with ACTION_VIEW, and the fallback
            // builds the same address from the dialog's context. Exit dismisses the dialog and
            // finishes the activity, and every click ends with dismiss.
            switch (v.getId()) {
                case R.id.rate_us:
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                    break;
                case R.id.exit:
                    dismiss();
                    finish();
                    break;
                default:
                    break;
            }
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_ratings);
            titleText = findViewById(R.id.title);
            rateUsButton = findViewById(R.id.rate_us);
            exitButton = findViewById(R.id.exit);
            // typeface is the outer activity's field, loaded in onCreate, so the dialog must be
            // shown only after that has run.
            titleText.setTypeface(typeface);

            rateUsButton.setOnClickListener(this);
            exitButton.setOnClickListener(this);
        }
    }
}
