/*
 * Robolectric tests that build a fresh MainActivity and drive it through clicks, back presses and
 * the main looper, then read the outcome from Robolectric shadows: the snackbar shown, the
 * activity started, the dialog on screen or the saved prefs. They cover the chat buttons, the ads
 * banner, the language grid, the info dialog and the rating prompt on exit.
 */
package com.velnotro.open_in_clone_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Package and conversation class per chat target, in chatButtons order, so index i of both
     * arrays names one button.
     */
    private final String[][] apps = {
            {"com.whatsapp", "com.whatsapp.Conversation"},
            {"com.whatsapp.w4b", "com.whatsapp.Conversation"},
            {"com.gbwhatsapp", "com.gbwhatsapp.Conversation"}};
    private final int[] chatButtons = {R.id.chat_personal, R.id.chat_business, R.id.chat_gbpersonal};

    /**
     * setup() runs create through resume and the posted main-looper work, including the ads'
     * posted loads.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A bare PackageInfo with only the package name, enough for the app's installed check.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The ten-second advance first lets timed work from an earlier click, such as a snackbar's
     * timeout, finish before this click; returns null when no snackbar text view is present.
     */
    private String snackbarAfterClick(MainActivity activity, int button) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Calls onKeyDown directly with a down event only, bypassing window dispatch.
     */
    private void back(MainActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void eachChatButtonOpensItsAppsConversationAfterTheInterstitial() {
        for (String[] app : apps) {
            install(app[0]);
        }
        MainActivity activity = start();
        ((EditText) activity.findViewById(R.id.phone_number_edt)).setText("415 555 2671");
        assertTrue(AppHelper.interstitialAd.isLoaded());

        for (int i = 0; i < apps.length; i++) {
            activity.findViewById(chatButtons[i]).performClick();
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(apps[i][0], chat.getComponent().getPackageName());
            assertEquals(apps[i][1], chat.getComponent().getClassName());
            // With region US, 415 555 2671 parses to country code 1 and national number
            // 4155552671, giving 14155552671.
            assertEquals("14155552671@s.whatsapp.net", chat.getStringExtra("jid"));
            // InterstitialAd.show clears the loaded flag, and with the looper not idled no reload
            // lands, so the second and third clicks must start their chats without an ad.
            assertFalse(AppHelper.interstitialAd.isLoaded());
        }
    }

    @Test
    public void chatNeedsANetworkANumberAndTheApp() {
        MainActivity activity = start();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The number is still empty here, so the network check must come before the number check.
        assertEquals("No internet connection", snackbarAfterClick(activity, R.id.chat_personal));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertEquals("Please enter a valid number", snackbarAfterClick(activity, R.id.chat_business));

        ((EditText) activity.findViewById(R.id.phone_number_edt)).setText("4155552671");
        assertEquals("WhatsApp is not installed", snackbarAfterClick(activity, R.id.chat_personal));
        // The business button uses the same text as the personal one.
        assertEquals("WhatsApp is not installed", snackbarAfterClick(activity, R.id.chat_business));
        assertEquals("GB WhatsApp is not installed", snackbarAfterClick(activity, R.id.chat_gbpersonal));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerShowsOnlyWithAdsOn() {
        ViewGroup banner = start().findViewById(R.id.relative_google);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // Only AdsSettings built inside this block are mocks, so the banner changes only because
        // the activity constructs its own AdsSettings rather than reading App.adsSettings.
        try (MockedConstruction<AdsSettings> adsOff = mockConstruction(AdsSettings.class,
                (settings, context) -> when(settings.isEnabled()).thenReturn(false))) {
            banner = start().findViewById(R.id.relative_google);
        }
        // Ads off leaves the holder INVISIBLE, not GONE, with no AdView added.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void languageGridSlidesAndATapRestartsTheScreenInThatLanguage() throws Exception {
        // Kept because the language tap recreates the activity, and only controller.get() then
        // returns the new instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View slider = activity.findViewById(R.id.slider);
        assertEquals(View.GONE, slider.getVisibility());
        activity.findViewById(R.id.language).performClick();
        assertEquals(View.VISIBLE, slider.getVisibility());
        activity.findViewById(R.id.language).performClick();
        assertEquals(View.GONE, slider.getVisibility());

        GridView grid = activity.findViewById(R.id.grid_view);
        JSONArray languages = new JSONArray(AppConfig.languagesJson);
        assertEquals(languages.length(), grid.getAdapter().getCount());
        // Stays -1 without an fr entry, so languagesJson must include French for the tap below.
        int french = -1;
        for (int i = 0; i < languages.length(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            CircleImageView flag = row.findViewById(R.id.iv_img);
            assertEquals(languages.getJSONObject(i).getString("name"), ((TextView) row.findViewById(R.id.tv_name)).getText());
            assertTrue(flag.getDrawable() != null);
            // With fresh prefs en is the saved language, the only flag drawn with a black border.
            boolean saved = languages.getJSONObject(i).getString("code").equals("en");
            assertEquals(saved, flag.getBorderColor() == Color.BLACK);
            if (languages.getJSONObject(i).getString("code").equals("fr")) {
                french = i;
            }
        }

        // Reopens the slider that the second tap above closed.
        activity.findViewById(R.id.language).performClick();
        grid.performItemClick(grid.getAdapter().getView(french, null, grid), french, french);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity recreated = controller.get();
        // The tap saves the code under the key code, and the recreated activity's locale follows
        // it.
        assertEquals("fr", App.prefs.getLanguage("code"));
        assertEquals("fr", recreated.getResources().getConfiguration().locale.getLanguage());
        ImageView flag = recreated.findViewById(R.id.flag);
        assertEquals(R.drawable.flag_france, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void infoDialogClosesWithItsExit() {
        MainActivity activity = start();
        activity.findViewById(R.id.info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof MainActivity.InfoDialog && info.isShowing());
        info.findViewById(R.id.exit).performClick();
        assertFalse(info.isShowing());
    }

    @Test
    public void backClosesTheGridThenCountsExitsAndEveryFifthAsksForARating() {
        MainActivity activity = start();
        activity.findViewById(R.id.language).performClick();
        // The first back only closes the open grid; the activity keeps running.
        back(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.slider).getVisibility());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
        // Finishing stores one counted exit; the count starts at 0 because each Robolectric test
        // gets fresh app data.
        assertEquals(1, App.prefs.getInt("open_rate"));

        activity = start();
        // Set to 4 so this back is the fifth counted exit: the rating dialog shows instead of
        // finishing, and the count returns to 0.
        App.prefs.setInt("open_rate", 4);
        back(activity);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof MainActivity.RatingDialog && rating.isShowing());
        assertEquals(0, App.prefs.getInt("open_rate"));
        assertSame(activity.typeface, ((TextView) rating.findViewById(R.id.title)).getTypeface());
        // Rate us opens this package's Play Store page and closes the dialog without finishing the
        // activity.
        rating.findViewById(R.id.rate_us).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.velnotro.open_in_clone_chat",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(rating.isShowing());
        assertFalse(activity.isFinishing());

        App.prefs.setInt("open_rate", 4);
        back(activity);
        rating = ShadowDialog.getLatestDialog();
        // Exit instead closes the dialog and finishes the activity, as a plain back would.
        rating.findViewById(R.id.exit).performClick();
        assertFalse(rating.isShowing());
        assertTrue(activity.isFinishing());
    }
}
