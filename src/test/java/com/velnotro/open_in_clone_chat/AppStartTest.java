/*
 * Robolectric test that takes MainActivity from create to resume and checks what a first start
 * leaves behind: App as the application with prefs and adsSettings set, ads enabled, English chat
 * button texts, a flag drawable, a visible banner holder and one grid cell per language in
 * AppConfig.languagesJson.
 */
package com.velnotro.open_in_clone_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsOnTheMainScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(App.prefs);
        // Holds only while the test build's ads_enabled resource is true.
        assertTrue(App.adsSettings.isEnabled());
        // CountryCodePicker falls back to region US when no network or SIM country is reported,
        // which gives +1.
        assertEquals("+1", ((TextView) activity.findViewById(R.id.ccp)).getText().toString());
        assertNotNull(activity.findViewById(R.id.phone_number_edt));
        assertEquals("Chat in WhatsApp", ((TextView) activity.findViewById(R.id.chat_personal)).getText());
        assertEquals("Chat in WhatsApp Business", ((TextView) activity.findViewById(R.id.chat_business)).getText());
        assertEquals("Chat in GB WhatsApp", ((TextView) activity.findViewById(R.id.chat_gbpersonal)).getText());
        assertNotNull(((ImageView) activity.findViewById(R.id.flag)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_google).getVisibility());
        GridView grid = activity.findViewById(R.id.grid_view);
        assertEquals(new JSONArray(AppConfig.languagesJson).length(), grid.getAdapter().getCount());
    }
}
