/*
 * Robolectric tests of the main screen, each starting it through start or startLater and waiting
 * out the background work behind its progress dialog. Before each test the default zone is set to
 * UTC, location is granted and a GPS fix with more than seven decimals is left. seed fills the
 * Realm history with predictable rows and install registers launchable apps. Together these let
 * the tests check saved and truncated positions, twenty-row paging, deletion, the memo dialog, the
 * share grids and their clipboard text, colours kept in preferences, the help page and the
 * first-run app scan. The view helpers read from main, the activity of the latest start.
 */
package net.bridavan.iamnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The main screen's settings file; first, appArrayPB, todayPB, counterPB and colorPB are all
     * seeded or read through it.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("HONEY_HOUI_SETTING", Context.MODE_PRIVATE);
    private final ShadowLocationManager location =
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();
    /**
     * seed dates row i at this instant plus i seconds: made 1 ms before that second and accessed
     * on it, so row 2 was made at 05:06:08.999 and accessed at 05:06:09.
     */
    private static final long MARCH_4_2020_05_06_07_UTC = 1583298367000L;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void restoreZoneAndLocale() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Before
    public void grantLocationInUtc() {
        // With UTC, times built from MARCH_4_2020_05_06_07_UTC format the same on any host.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        // More than seven decimals, so the screen's truncation shows: 35.12345678912 is displayed
        // as 35.1234567.
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(35.12345678912, 139.98765432198));
    }

    /** Waits for the background work behind the progress dialog, which the main looper closes. */
    static <T extends Activity> T awaitProgress(ActivityController<T> controller) throws InterruptedException {
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls up to 1000 times, about ten seconds: the sleep gives the background thread time,
        // and idling runs whatever it posted to the main looper, including the close.
        for (int i = 0; i < 1000 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        return controller.get();
    }

    private MainActivity start() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Sets both fields, which click, text and the row helpers then read.
        return main = awaitProgress(controller);
    }

    /** A later run: the first-run wipe is over and the grid comes from the saved CSV. */
    private MainActivity startLater(String savedApps) throws InterruptedException {
        // commit writes synchronously, so the activity created next already sees first as true and
        // the saved CSV.
        prefs.edit().putBoolean("first", true).putString("appArrayPB", savedApps).commit();
        return start();
    }

    private void seed(int rows, String memo) {
        // Rows go to the default realm, which the stub Realm keeps in memory under the files
        // folder's default.realm path; createObject is called without a transaction, which that
        // stub accepts.
        Realm.init(app);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());
        Realm realm = Realm.getDefaultInstance();
        for (int i = 1; i <= rows; i++) {
            Model model = realm.createObject(Model.class);
            // Row i has latitude i + 0.5 and longitude -i, so row 2 is at 2.5, -2.0, and only the
            // last row gets the memo.
            model.setIdoDoubleRealm(i + 0.5);
            model.setKeidoDoubleRealm(-i);
            model.setAddressStringRealm(" ");
            model.setMemoStringRealm(i == rows ? memo : null);
            model.setMakeTimeLongRealm(MARCH_4_2020_05_06_07_UTC + i * 1000L - 1);
            model.setAccessTimeLongRealm(MARCH_4_2020_05_06_07_UTC + i * 1000L);
        }
    }

    private void install(String id, String label) {
        // The package gets a fixed label and a launcher activity with a MAIN/LAUNCHER filter, so
        // it shows up among launchable apps.
        PackageInfo info = new PackageInfo();
        info.packageName = id;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = id;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(id, id + ".Start");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    /** A finger held past the long-press timeout, then lifted. */
    private static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling past the timeout runs the long-press callback that the down event posted, before
        // the up arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        long up = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private AdapterView<?> list() {
        return main.findViewById(R.id.listView);
    }

    private View row(int position) {
        // Builds a new row view from the adapter on every call, so it reflects the current data
        // and default locale, and clicks reach the listeners the adapter attached.
        return list().getAdapter().getView(position, null, list());
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private AdapterView<?> grid() {
        return main.findViewById(R.id.appGridView);
    }

    private void tapCell(int position) {
        // The click goes to the cell's gridImage view rather than to the grid itself.
        grid().getAdapter().getView(position, null, grid()).findViewById(R.id.gridImage).performClick();
    }

    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void firstRunWipesPositionsAndSavesFoundAppIdsAsCsv() throws Exception {
        // Three seeded rows and no first flag: the run must set first, store the one found app and
        // wipe the rows, since one save then leaves a single row.
        seed(3, null);
        install("com.example.mail", "Mail");
        start();
        assertTrue(prefs.getBoolean("first", false));
        assertEquals("com.example.mail", prefs.getString("appArrayPB", null));
        click(R.id.getImage);
        assertEquals(1, list().getCount());
    }

    @Test
    public void firstRunGridKeepsOnlyMessagingLikeApps() throws Exception {
        // Only com.example.sms is kept: the uppercase SMS id, the game, the chat whose label is
        // its own package name and com.google.android.gms all drop out.
        install("com.example.sms", "Texts");
        install("com.example.SMS", "Upper");
        install("com.example.game", "Game");
        install("com.example.chat", "com.example.chat");
        install("com.google.android.gms", "Services");
        start();
        assertEquals("com.example.sms", prefs.getString("appArrayPB", null));
    }

    @Test
    public void laterRunRebuildsGridFromSavedCsvAndSkipsGonePackages() throws Exception {
        install("com.example.mail", "Mail");
        seed(1, null);
        // The saved CSV names an uninstalled package before the mail app; one row is seeded
        // because the tab opens its grid only when rows exist.
        startLater("com.example.gone.sms,com.example.mail");
        click(R.id.appLinear);
        // Two cells: one labelled other comes first, then Mail; the missing package gets none.
        assertEquals(2, grid().getCount());
        assertEquals("other", ((appItem) grid().getItemAtPosition(0)).getAppLabel());
        assertEquals("Mail", ((appItem) grid().getItemAtPosition(1)).getAppLabel());
    }

    @Test
    public void positionComesFromLastFixThenFromUpdatesUntilPause() throws Exception {
        start();
        // The activity itself is the GPS listener from the start.
        assertTrue(location.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(main));
        click(R.id.getImage);
        assertEquals("35.1234567", text(R.id.idoText));
        assertEquals("139.9876543", text(R.id.keidoText));

        location.simulateLocation(fix(-33.5, 151.25));
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.getImage);
        // Shorter values show as they are, with no padding to seven decimals.
        assertEquals("-33.5", text(R.id.idoText));
        assertEquals("151.25", text(R.id.keidoText));

        controller.pause();
        // Pausing removes every location listener, not only the GPS one.
        assertTrue(location.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutProviderTheLocationSettingsOpen() throws Exception {
        // With both providers off, start opens the system location settings.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        start();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void savingAddsATruncatedRowAndRebindsListAndMapGrid() throws Exception {
        install("com.example.mail", "Mail");
        start();
        // A long press saves a row and shows the truncated latitude, as the tap below also saves
        // one.
        longPress(main.findViewById(R.id.getImage));
        assertEquals(1, list().getCount());
        assertEquals("35.1234567", text(R.id.idoText));
        click(R.id.getImage);
        assertEquals(2, list().getCount());
        assertEquals("35.1234567", rowText(0, R.id.childIdoText));
        // Two cells: other plus the installed Mail.
        assertEquals(2, grid().getCount());
        tapCell(0);
        // This cell copies the raw fix with a leading plus, while the map-link tab's app cell
        // copies the truncated one.
        assertEquals("http://maps.google.com/maps?q=+35.12345678912,139.98765432198", clipboard());

        row(0).findViewById(R.id.editLinear).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // A row saved from a fix has its address line hidden in the edit dialog.
        assertEquals(View.GONE, edit.findViewById(R.id.addressDText).getVisibility());
        assertEquals("35.1234567", ((TextView) edit.findViewById(R.id.idoDText)).getText().toString());
    }

    @Test
    public void historyPagesTwentyNewestFirst() throws Exception {
        // 45 rows, 20 a page, newest first: page 1 holds rows 45 to 26, page 2 rows 25 to 6, and
        // page 3 the last 5.
        seed(45, null);
        startLater("");
        assertEquals(20, list().getCount());
        assertEquals("45.5", rowText(0, R.id.childIdoText));
        // The back arrow is hidden on the first page and the next arrow on the last; both show in
        // between.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.beforeImage).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nextImage).getVisibility());

        click(R.id.nextImage);
        assertEquals("25.5", rowText(0, R.id.childIdoText));
        assertEquals(View.VISIBLE, main.findViewById(R.id.beforeImage).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nextImage).getVisibility());

        click(R.id.nextImage);
        assertEquals(5, list().getCount());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.nextImage).getVisibility());

        click(R.id.beforeImage);
        click(R.id.beforeImage);
        assertEquals("45.5", rowText(0, R.id.childIdoText));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.beforeImage).getVisibility());
    }

    @Test
    public void rowDateFollowsLocaleAndMemoLineShowsOnlyWithMemo() throws Exception {
        // Two rows, with the memo on row 2, which lists first.
        seed(2, "parking");
        startLater("");
        // The date pattern follows the default locale at bind time: Japan gives the year first,
        // the US the month first, the UK the day first.
        Locale.setDefault(Locale.JAPAN);
        // Row 0 is seeded row 2, made at 05:06:08.999, so the list shows the made time cut to
        // whole seconds; row 1 shows 05:06:07 the same way.
        assertEquals("2020/03/04 05:06:08", rowText(0, R.id.towerNameText));
        Locale.setDefault(Locale.US);
        assertEquals("03/04/2020 05:06:08", rowText(0, R.id.towerNameText));
        Locale.setDefault(Locale.UK);
        assertEquals("04/03/2020 05:06:07", rowText(1, R.id.towerNameText));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.memoText).getVisibility());
        assertEquals("parking", rowText(0, R.id.memoText));
        assertEquals(View.GONE, row(1).findViewById(R.id.memoText).getVisibility());
    }

    @Test
    public void rowActionsShowOpenAndEditThatRow() throws Exception {
        seed(2, null);
        startLater("");
        // Tapping the location area or the date both show that row's position at the top; row 1 is
        // seeded row 1, at 1.5, -1.0.
        row(1).findViewById(R.id.childLocationLinear).performClick();
        assertEquals("1.5", text(R.id.idoText));
        assertEquals("-1.0", text(R.id.keidoText));
        row(0).findViewById(R.id.towerNameText).performClick();
        assertEquals("2.5", text(R.id.idoText));

        row(1).findViewById(R.id.mapLinear).performClick();
        Intent map = nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map link uses the stored doubles as Java prints them, so -1 appears as -1.0.
        assertEquals("http://maps.google.com/maps?q=1.5,-1.0", map.getDataString());

        row(1).findViewById(R.id.editLinear).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("1.5", ((TextView) edit.findViewById(R.id.idoDText)).getText().toString());
        ((EditText) edit.findViewById(R.id.editText)).setText("parking");
        edit.findViewById(R.id.writeDialogImage).performClick();
        // Writing saves the memo and closes the dialog, and the rebuilt row shows the memo.
        assertFalse(edit.isShowing());
        assertEquals("parking", rowText(1, R.id.memoText));

        row(1).findViewById(R.id.editLinear).performClick();
        edit = ShadowDialog.getLatestDialog();
        // Reopening prefills the saved memo, and cancel closes the dialog.
        assertEquals("parking", ((EditText) edit.findViewById(R.id.editText)).getText().toString());
        edit.findViewById(R.id.cancelDialogImage).performClick();
        assertFalse(edit.isShowing());
    }

    @Test
    public void deleteRemovesExactlyTheCheckedRowsOfThisPage() throws Exception {
        seed(25, null);
        startLater("");
        // Page 2 of 25 rows holds seeded rows 5 to 1.
        click(R.id.nextImage);
        row(0).findViewById(R.id.checkLinear).performClick();
        row(2).findViewById(R.id.editLinear).performClick();
        // A memo write after checking row 0 leaves that check without effect: the delete below
        // removes nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.writeDialogImage).performClick();
        click(R.id.deleteImage);
        assertEquals(5, list().getCount());

        // Shows row 0 at the top, then checks rows 1 and 3, seeded rows 4 and 2, leaving 5.5, 3.5
        // and 1.5.
        row(0).findViewById(R.id.childLocationLinear).performClick();
        row(1).findViewById(R.id.checkLinear).performClick();
        row(3).findViewById(R.id.checkLinear).performClick();
        click(R.id.deleteImage);
        assertEquals(3, list().getCount());
        assertEquals("5.5", rowText(0, R.id.childIdoText));
        assertEquals("3.5", rowText(1, R.id.childIdoText));
        assertEquals("1.5", rowText(2, R.id.childIdoText));
        // The delete also clears the shown position, though its row survives.
        assertEquals("", text(R.id.idoText));
    }

    @Test
    public void deletingEveryRowOfAPageStepsBackAPage() throws Exception {
        // With 21 rows, only row 1 sits on page 2; deleting it returns to page 1, rows 21 to 2,
        // and with one page left both arrows hide.
        seed(21, null);
        startLater("");
        click(R.id.nextImage);
        row(0).findViewById(R.id.checkLinear).performClick();
        click(R.id.deleteImage);
        assertEquals(20, list().getCount());
        assertEquals("21.5", rowText(0, R.id.childIdoText));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.beforeImage).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.nextImage).getVisibility());
    }

    @Test
    public void mapLinkTabOpensWithRowsCopiesTheLinkAndLaunchesTheTappedApp() throws Exception {
        install("com.example.mail", "Mail");
        start();
        // With no rows yet, the map-link tab leaves its grid hidden.
        click(R.id.appLinear);
        assertEquals(View.GONE, main.findViewById(R.id.gridLinear).getVisibility());

        click(R.id.getImage);
        click(R.id.appLinear);
        assertEquals(View.VISIBLE, main.findViewById(R.id.gridLinear).getVisibility());
        assertEquals(main.getString(R.string.pasteUrl), text(R.id.gridText));
        // Cell 1 is Mail: it copies the truncated link and launches that app without finishing;
        // cell 0 finishes the activity.
        tapCell(1);
        assertEquals("http://maps.google.com/maps?q=35.1234567,139.9876543", clipboard());
        assertEquals("com.example.mail", nextStarted().getComponent().getPackageName());
        assertFalse(main.isFinishing());
        tapCell(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void csvTabCopiesEveryRowAsACsvLine() throws Exception {
        seed(2, "car");
        startLater("");
        click(R.id.csvLinear);
        assertTrue(text(R.id.gridText).contains(main.getString(R.string.pasteCSV_red)));
        // One CSV line per row, newest first: latitude, longitude, the access time (row 2's is
        // 05:06:09, a second after the made time the list shows), the memo or nothing, and the
        // quoted map link, each line ending in a newline.
        tapCell(0);
        assertEquals("2.5,-2.0,03/04/2020 05:06:09,car,\"http://maps.google.com/maps?q=2.5,-2.0\"\n"
                + "1.5,-1.0,03/04/2020 05:06:08,,\"http://maps.google.com/maps?q=1.5,-1.0\"\n", clipboard());
    }

    @Test
    public void refreshRebuildsTheGridFromInstalledApps() throws Exception {
        install("com.example.mail", "Mail");
        seed(1, null);
        startLater("com.example.mail");
        click(R.id.appLinear);
        assertEquals(2, grid().getCount());
        install("com.example.chat", "Chat");
        click(R.id.refreshText);
        // Refresh rescans behind a new progress dialog, and the found id is appended after the
        // saved one in the CSV.
        awaitProgress(controller);
        assertEquals(3, grid().getCount());
        assertEquals("com.example.mail,com.example.chat", prefs.getString("appArrayPB", null));
    }

    @Test
    public void swatchesSwitchColoursThatComeBackOnTheNextStart() throws Exception {
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // todayPB is set to today, in UTC like the activity's clock here, and the run leaves
        // counterPB at 3, as checked after destroy.
        prefs.edit().putString("todayPB", today).putInt("counterPB", 3).commit();
        start();
        click(R.id.settingImageLinear);
        assertEquals(View.VISIBLE, main.findViewById(R.id.settingLinear).getVisibility());
        // The bottom view closes the settings panel that the image opened.
        click(R.id.settingBottomView);
        assertEquals(View.GONE, main.findViewById(R.id.settingLinear).getVisibility());
        click(R.id.sample2SettingImage);
        assertEquals(main.getColor(R.color.blue), topColour());
        // By the time the activity is destroyed, the chosen swatch is stored as colorPB 1, and the
        // next start paints topLinear blue again.
        controller.pause().stop().destroy();
        assertEquals(1, prefs.getInt("colorPB", 0));
        assertEquals(3, prefs.getInt("counterPB", 0));
        start();
        assertEquals(main.getColor(R.color.blue), topColour());
    }

    private int topColour() {
        return ((ColorDrawable) main.findViewById(R.id.topLinear).getBackground()).getColor();
    }

    @Test
    public void helpShowsTheShippedPageOnEightyPercentUntilOk() throws Exception {
        start();
        click(R.id.helpImageLinear);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The help page is the dialogUrl string, an asset URL; opening it from assets throws an
        // IOException if the page is not shipped.
        String url = shadowOf((WebView) help.findViewById(R.id.firstWeb)).getLastLoadedUrl();
        assertEquals(main.getString(R.string.dialogUrl), url);
        main.getAssets().open(url.replace("file:///android_asset/", "")).close();
        Point size = new Point();
        main.getWindowManager().getDefaultDisplay().getSize(size);
        // The width is eight tenths of the display width in integer math; for example, 480 gives
        // 384.
        assertEquals(size.x * 8 / 10, help.findViewById(R.id.allFirst).getLayoutParams().width);
        help.findViewById(R.id.okFirst).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void adBannerIsTheLayoutsAdView() throws Exception {
        // Inflating the layout yields the stub AdView, whose loadAd does nothing.
        assertTrue(start().findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void decimalReturnTruncatesTowardZeroToSevenDecimals() throws Exception {
        start();
        // Truncated, not rounded, with 6 passed: -35.123456789 keeps seven decimals as -35.1234567
        // rather than -35.1234568, and 139.99999999 stays below 140 as 139.9999999.
        assertEquals(-35.1234567, main.decimalReturn(-35.123456789, 6), 0);
        assertEquals(139.9999999, main.decimalReturn(139.99999999, 6), 0);
    }
}
