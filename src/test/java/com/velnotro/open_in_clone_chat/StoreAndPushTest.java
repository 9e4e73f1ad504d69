/*
 * Robolectric tests for the paths that leave the screen: token registration with a local
 * TokenServer, PostRequestTask's posts, the push services started as the push host would start
 * them, and in-app updates. Background work is awaited with waitFor, which polls and idles the
 * main looper so results posted back to it are delivered.
 */
package com.velnotro.open_in_clone_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tokenserver.TokenServer;

@RunWith(RobolectricTestRunner.class)
public class StoreAndPushTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private TokenServer server;
    private String serverUrl;

    @Before
    public void startTokenServer() throws Exception {
        // A fixed ANDROID_ID, which assertDetails expects back in the registration's imei field.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        server = new TokenServer(0);
        // The static URL is saved before being pointed at the local server so @After can restore
        // it; the port comes from server.port().
        serverUrl = AppConfig.serverUrl;
        AppConfig.serverUrl = "http://127.0.0.1:" + server.port() + "/token.php";
    }

    @After
    public void stopTokenServer() {
        AppConfig.serverUrl = serverUrl;
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, about five seconds, idling the main looper each
        // round so callbacks posted from worker threads run; a condition still false then fails
        // the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the service that the manifest registers for this action, as the push host does. */
    private void startService(String action, Bundle extras) throws Exception {
        // The service class is looked up in the manifest by action and package; startCommand then
        // calls onStartCommand with flags 0 and start id 1.
        Intent intent = new Intent(action).setPackage(app.getPackageName()).putExtras(extras);
        String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1);
    }

    private void assertDetails(Map<String, String> registration, String token) {
        assertEquals(token, registration.get("token"));
        assertEquals("open_in_clone_chat", registration.get("app_id"));
        assertEquals("1", registration.get("version_code"));
        assertEquals("1.0", registration.get("version_name"));
        assertEquals("a1b2c3d4e5f60718", registration.get("imei"));
    }

    @Test
    public void resumeRegistersTheStoredTokenWhileAdsAreOn() throws Exception {
        start();
        App.prefs.setString("token", "token-off");
        AdsSettings adsOn = App.adsSettings;
        // A Mockito mock answers false from isEnabled, so this start runs with ads off and
        // token-off must not be sent.
        App.adsSettings = mock(AdsSettings.class);
        start();
        App.adsSettings = adsOn;
        App.prefs.setString("token", "token-1");
        start();

        List<Map<String, String>> registrations = server.registrations();
        waitFor(() -> !registrations.isEmpty());
        // Only the first registration is checked, so token-1 here shows neither earlier start
        // registered; the list is reread on every poll.
        assertDetails(registrations.get(0), "token-1");
    }

    @Test
    public void postRequestTaskHandsOnOnlyAnOkBody() throws Exception {
        String[] received = new String[1];
        // An OK post, a missing path on the same server, a port with no listener and a second OK
        // post; received keeps the last body handed to the callback.
        String[] urls = {AppConfig.serverUrl, AppConfig.serverUrl.replace("token.php", "missing"),
                "http://127.0.0.1:1/token.php", AppConfig.serverUrl};
        for (String url : urls) {
            PostRequestTask task = new PostRequestTask(response -> received[0] = response, null, app);
            // get waits for the background part only; the callback is posted to the main looper,
            // hence the idle that follows.
            task.execute(new String[]{url}).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last OK post supplies this body; its count of 2 means one registration per post to
        // token.php.
        assertEquals("{\"registrations\":2}", received[0]);

        // An echo server bound to loopback on a free port replies with the request's Content-Type
        // and body.
        HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        echo.createContext("/echo", exchange -> {
            byte[] reply = (exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        echo.start();
        new PostRequestTask(response -> received[0] = response, Collections.singletonMap("token", "t-1"), app)
                .execute(new String[]{"http://127.0.0.1:" + echo.getAddress().getPort() + "/echo"}).get();
        shadowOf(Looper.getMainLooper()).idle();
        echo.stop(0);
        // With a map, the task posts it as a JSON object with the application/json content type.
        assertEquals("application/json {\"token\":\"t-1\"}", received[0]);
    }

    @Test
    public void tokenRefreshStoresTheTokenAndSendsItAsAForm() throws Exception {
        startService("com.google.firebase.INSTANCE_ID_EVENT", new Bundle());
        // getToken returns one value for the whole run, so this is the token the refresh used.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, App.prefs.getString("token"));
        // Checked without waitFor, so the refresh must finish its post before startService
        // returns.
        assertEquals(1, server.registrations().size());
        assertDetails(server.registrations().get(0), token);

        App.prefs.setString("token", "");
        AppConfig.serverUrl = "";
        // With the stored token cleared and the URL empty, the refresh still stores the token
        // again, but no second registration reaches the server.
        startService("com.google.firebase.INSTANCE_ID_EVENT", new Bundle());
        assertEquals(token, App.prefs.getString("token"));
        assertEquals(1, server.registrations().size());
    }

    @Test
    public void pushMessagePostsANotificationOnlyWithTitleAndMessage() throws Exception {
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Path relative to the working directory, so the test must run from the project root.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/ic_launcher.png"));
        images.createContext("/picture.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        images.start();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Bundle noMessage = new Bundle();
        noMessage.putString("title", "Hello");
        Bundle noTitle = new Bundle();
        noTitle.putString("store_version", "2.0");
        noTitle.putString("msg", "unseen");
        // Neither message posts a notification: one lacks msg, the other title; the second still
        // saves its store_version.
        startService("com.google.firebase.MESSAGING_EVENT", noMessage);
        startService("com.google.firebase.MESSAGING_EVENT", noTitle);
        assertEquals("2.0", App.prefs.getString("store_version"));

        Bundle plain = new Bundle();
        plain.putString("title", "Hello");
        plain.putString("msg", "A new feature");
        startService("com.google.firebase.MESSAGING_EVENT", plain);
        Bundle withPicture = new Bundle(plain);
        withPicture.putString("image_url", "http://127.0.0.1:" + images.getAddress().getPort() + "/picture.png");
        withPicture.putString("app_url", "https://example.org/news");
        startService("com.google.firebase.MESSAGING_EVENT", withPicture);
        // The picture notification waits on the image download, so the count is polled instead of
        // read at once.
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() >= 2);
        images.stop(0);

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Exactly two shows the first two messages posted nothing and the two shown did not
        // replace each other.
        assertEquals(2, posted.size());
        Notification first = posted.get(0);
        assertEquals("Hello", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Open in Clone Chat", first.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertEquals("A new feature", first.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("notification", open.getStringExtra("open_fg"));
        assertTrue(open.getBooleanExtra("by_notification", false));

        Notification second = posted.get(1);
        // With an image_url the picture style is used, and app_url becomes the data of the tap
        // intent.
        assertEquals("android.app.Notification$BigPictureStyle", second.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("https://example.org/news", shadowOf(second.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void aNewerStoreVersionAsksForTheUpdate() {
        // None of these is newer than the build's 1.0; the shown-dialog list spans every start in
        // the loop.
        for (String notNewer : new String[]{"", "1.0", "0.0"}) {
            App.prefs.setString("store_version", notNewer);
            start();
            assertEquals(0, ShadowDialog.getShownDialogs().size());
        }
        App.prefs.setString("store_version", "1.1");
        MainActivity activity = start();
        // 1.1 is newer, so the start shows an update AlertDialog naming that version.
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(android.R.id.message)).getText().toString().contains("1.1"));
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.velnotro.open_in_clone_chat",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUpdateFromTheStoreEndsInTheRestartDialog() {
        // A fake store whose started flow at once reports acceptance, a download start and a
        // finished download.
        FakeAppUpdateManager store = new FakeAppUpdateManager(app) {
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
                // The user accepts, and the download ends at once.
                boolean started = super.startUpdateFlowForResult(info, type, activity, requestCode);
                userAcceptsUpdate();
                downloadStarts();
                downloadCompletes();
                return started;
            }
        };
        try (MockedStatic<AppUpdateManagerFactory> factory = mockStatic(AppUpdateManagerFactory.class)) {
            // Inside this block the app's AppUpdateManagerFactory.create returns the fake,
            // whatever context it is given.
            factory.when(() -> AppUpdateManagerFactory.create(any())).thenReturn(store);
            start();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ShadowDialog.getShownDialogs().size());

            // Version code 2, above the build's 1, makes the update available.
            store.setUpdateAvailable(2);
            MainActivity activity = start();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog restart = ShadowDialog.getLatestDialog();
            assertNotNull(restart);
            ((AlertDialog) restart).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(store.isInstallSplashScreenVisible());
            assertTrue(activity.isFinishing());
        }
    }
}
