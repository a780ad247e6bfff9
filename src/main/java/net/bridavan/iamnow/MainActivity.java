/*
 * Saves the device's current latitude and longitude as records in a local Realm database and lists
 * them newest first, 20 to a page. Each record can get an address from the Google Geocoding web
 * service, limited by a counter kept per day. The screen also shows a grid of installed apps,
 * paired with either a map link or a CSV text of every record. A background thread builds the app
 * grid and stores its package list in SharedPreferences. Handlers then finish the work on the main
 * thread. onCreate loads preferences, views and the first page; onResume starts location updates
 * and sets every listener, and onPause saves settings and stops the updates.
 */
package net.bridavan.iamnow;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LocationListener so the location updates requested in gpsSet land in
 * onLocationChanged, which keeps nowIdo and nowKeido current for the save buttons.
 */
public class MainActivity extends AppCompatActivity implements LocationListener {
	private Window window;
	private CustomListAdapter customListAdapter;
	private WebView firstWeb;
	private TextView searchCounterText, keidoText, idoText, appText, csvText, refreshText, gridText;
	private ListView listView;
	private LocationManager locationManager;
	/**
	 * Latest known longitude (nowKeido) and latitude (nowIdo). Both stay 0.0 until a fix or a
	 * last-known location arrives.
	 */
	private double nowKeido, nowIdo;
	/**
	 * saveCSV holds the comma-joined package ids from createGridItem. mapAddress and the copy
	 * strings hold what was last shown or saved.
	 */
	private String language, saveCSV = "", copyIdo, copyKeido, postalCodeName, addressName, mapAddress = "";
	private Locale locale;
	private Dialog dialog, editDialog;
	private Realm realm;
	private RelativeLayout allRelative;
	private ProgressDialog pd;
	/**
	 * firstBoolean is the stored first-run mark. firstFlag turns true once gridArray is ready, and
	 * the tabs only bind the grid after that. getFlag picks CSV mode (true) or map-link mode
	 * (false) for the grid.
	 */
	private boolean firstBoolean, settingShowFlag, firstFlag, getAddressFlag = false, getFlag, listSettingFlag;
	private AppController appController;
	/**
	 * listPage is the zero-based page of 20 rows. totalSize is the record count from the last
	 * createChildItem. counterPoint is the number of address lookups left today. colorFlag picks
	 * one of three themes, 0 to 2.
	 */
	private int listPage = 0, counterPoint, totalSize = 0, colorFlag = 0;
	/**
	 * Check state of the 20 rows on the current page, indexed by row position. It is replaced with
	 * a fresh array whenever the page or its contents change, so no checks carry over.
	 */
	private boolean[] listCheckBooleanArray = new boolean[20];
	/**
	 * Substrings matched against package ids by includeCheck. An app appears in the grid only if
	 * its id contains at least one of them.
	 */
	final String[] checkWord = {"tritf.blue", "voip", "chat", "face", "line", "mail", "skype", "talk", "sms", "twitter", "google.android.gm", "outlook", "messag", "memo"};
	CustomGridAdapter customGridAdapter;
	private GridView gridView;
	private LinearLayout adLinear, mainLinear, settingImageLinear, helpImageLinear, historyLinear, appLinear, csvLinear, gridLinear, listSettingLinear, settingLinear, topLinear, barBoderLinear, barLinear;
	private ImageView getImage, deleteImage, nextImage, beforeImage, helpImage, settingImage, sample1SettingImage, sample2SettingImage, sample3SettingImage, historyImage, appImage, csvImage;
	private AdView mAdView;
	private Thread threadFirst;
	private Point displaySize;
	SharedPreferences.Editor edit;
	SharedPreferences sharedPreferences;
	String todayString;
	private TextView historyText;
	private View settingBottomView;
	private String[] appStringArray;
	private Activity activity;
	/**
	 * Appended as the key parameter of every geocoding request URL.
	 */
	private final String API_KEY = "YOUR_API_KEY";
	/**
	 * Name of the SharedPreferences file. The keys below are the entries stored in it.
	 */
	private final String preName = "HONEY_HOUI_SETTING";
	private final String firstBooleanPre = "first";
	private final String colorIntPre = "colorPB";
	private final String counterPointPre = "counterPB";
	private final String todayPre = "todayPB";
	private final String appArrayStringPre = "appArrayPB";
	private final String appFlagPre = "appFlagPB";
	/**
	 * Runs on threadFirst. On first launch it initializes Realm, deletes the database behind the
	 * default configuration and scans installed apps. Any exception is swallowed, so the handler
	 * message is always sent and the spinner always closes.
	 */
	private Runnable runnable = new Runnable() {

		public void run() {
			try{
				if(!firstBoolean){
					//初回作成
					Realm.init(getApplicationContext());
					RealmConfiguration config = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build();
					Realm.deleteRealm(config);
					gridArray = createGridItem();

				}
			}catch(Exception e){}
			// Message contents are not read. The message only moves the rest of the work onto the
			// main thread, where the handler may touch preferences and dismiss the dialog.
			Message msg = new Message();
			msg.arg1 = 0;
			handler.sendMessage(msg);

		}
	};
	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity, the
	 * main thread. It finishes what runnable started.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// On first launch it records that setup happened and stores the scanned package list.
			// On later launches it rebuilds gridArray from that stored list instead of scanning
			// every installed app again.
			if (!firstBoolean) {
				edit = sharedPreferences.edit();
				edit.putBoolean(firstBooleanPre, true).apply();
				edit.putString(appArrayStringPre, saveCSV).apply();
				// Set on both paths, so the app and CSV tabs may bind the grid from now on.
				firstFlag = true;
			} else {
				appStringArray = csvToArray(sharedPreferences.getString(appArrayStringPre, "none"));
				gridArray = appArrayToGridArray(appStringArray);
				firstFlag = true;
			}
			pd.dismiss();
		}
	};
	/**
	 * Used by the refresh text: it rescans installed apps on a worker thread. firstFlag is set
	 * only if the scan did not throw.
	 */
	private Runnable runnable2 = new Runnable() {

		public void run() {
			try {
				gridArray = createGridItem();
				firstFlag = true;
			} catch (Exception e) {}
			Message msg = new Message();
			msg.arg1 = 0;
			handler2.sendMessage(msg);

		}
	};
	/**
	 * Persists the fresh package list and rebinds the grid in the current mode. If the rescan
	 * failed, firstFlag stays false and only the dialog is closed.
	 */
	private final Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(firstFlag){
				edit = sharedPreferences.edit();
				edit.putString(appArrayStringPre, saveCSV).apply();
				if (!getFlag) {
					customGridAdapter = new CustomGridAdapter(activity, R.layout.child_grid, gridArray, mapAddress);
					gridView.setAdapter(customGridAdapter);
				} else {
					// In CSV mode the grid is paired with the text of all saved records instead of
					// a map link.
					String pasteString = makeCsv();

					customGridAdapter = new CustomGridAdapter(activity, R.layout.child_grid, gridArray, pasteString);
					gridView.setAdapter(customGridAdapter);
				}
			}
			pd.dismiss();
		}
	};

	/**
	 * Order matters. firstSet must load colorFlag before switchColor, and layoutSet must bind the
	 * views that switchColor and the paging code touch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		window = getWindow();
		appController = (AppController)getApplication();
		appController.setPageInt(1);
		displaySize = UtilHoney.getDisplaySize(MainActivity.this);
		//最初の動作
		firstSet();
		//レイアウト設定
		layoutSet();
		//色セット
		switchColor();
		settingLinear.setVisibility(View.GONE);
		//リスト内容セット
		activity = this;
		// createChildItem also sets totalSize, which the paging checks below rely on.
		customListAdapter = new CustomListAdapter(activity, createChildItem());
		listView.setAdapter(customListAdapter);
		dataPageSet();
		//広告生成
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		//ページングボタンの表示・非表示
		beforeImage.setVisibility(View.INVISIBLE);
		// Fewer than 20 records fit on page 0, so there is no next page. For example, 12 records
		// hides the button.
		if (totalSize < 20) {
			nextImage.setVisibility(View.INVISIBLE);
		}
		listView.setVisibility(View.VISIBLE);
		gridLinear.setVisibility(View.GONE);
	}

	//===================================================================================================
	//メソッド
	//===================================================================================================
	/**
	 *最初の処理
     */
	private void firstSet() {
		//保存した情報を読み込む
		sharedPreferences = getSharedPreferences(preName, Context.MODE_PRIVATE);
		// Defaults to false, so a fresh install takes the first-run path in runnable.
		firstBoolean = sharedPreferences.getBoolean(firstBooleanPre, false);
		colorFlag = sharedPreferences.getInt(colorIntPre, 0);
		// Date string to the day, compared with the stored one to tell whether the lookup counter
		// still applies.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Calendar ca = Calendar.getInstance();
		todayString = sdf.format(ca.getTime());
		// The stored counter counts only for the same calendar day. Any other day, including a
		// missing date, gives 0 lookups. The default of 5 applies only when the date matches but
		// no counter was stored.
		if (todayString.equals(sharedPreferences.getString(todayPre, ""))) {
			counterPoint = sharedPreferences.getInt(counterPointPre, 5);
		} else {
			counterPoint = 0;
		}
		searchCounterText = findViewById(R.id.searchCounterText);
		searchCounterText.setText("");

		//ローディングダイアログの表示
		pd = new ProgressDialog(MainActivity.this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setCancelable(false);
		pd.setTitle(getResources().getString(R.string.makingList));
		pd.setMessage(getResources().getString(R.string.wating));
		// The dialog cannot be cancelled, so the screen stays blocked until a handler dismisses
		// it.
		pd.show();

		// The app scan runs off the main thread. Its result reaches the UI only through handler.
		threadFirst = new Thread(runnable);
		threadFirst.start();
	}

	/**
	 * レイアウトのセット
	 */
	private void layoutSet (){
		allRelative = findViewById(R.id.allRelative);
		gridView = findViewById(R.id.appGridView);
		helpImageLinear = findViewById(R.id.helpImageLinear);
		settingImageLinear = findViewById(R.id.settingImageLinear);
		helpImage = findViewById(R.id.helpImage);
		settingImage = findViewById(R.id.settingImage);
		getImage = findViewById(R.id.getImage);
		idoText = findViewById(R.id.idoText);
		keidoText = findViewById(R.id.keidoText);
		listView = findViewById(R.id.listView);
		nextImage = findViewById(R.id.nextImage);
		beforeImage  = findViewById(R.id.beforeImage);
		mAdView = findViewById(R.id.adView);
		deleteImage = findViewById(R.id.deleteImage);
		historyLinear= findViewById(R.id.historyLinear);
		appLinear= findViewById(R.id.appLinear);
		csvLinear= findViewById(R.id.csvLinear);
		historyImage= findViewById(R.id.historyImage);
		appImage= findViewById(R.id.appImage);
		csvImage= findViewById(R.id.csvImage);
		historyText = findViewById(R.id.historyText);
		appText = findViewById(R.id.appText);
		csvText = findViewById(R.id.csvText);
		listSettingLinear = findViewById(R.id.listSettingLinear);
		gridLinear = findViewById(R.id.gridLinear);
		gridText = findViewById(R.id.gridText);
		refreshText = findViewById(R.id.refreshText);
		topLinear = findViewById(R.id.topLinear);
		mainLinear = findViewById(R.id.mainLinear);
		barBoderLinear = findViewById(R.id.barBoderLinear);
		barLinear = findViewById(R.id.barLinear);
		settingLinear = findViewById(R.id.settingLinear);
		sample1SettingImage = findViewById(R.id.sample1SettingImage);
		sample2SettingImage = findViewById(R.id.sample2SettingImage);
		sample3SettingImage = findViewById(R.id.sample3SettingImage);
		settingBottomView = findViewById(R.id.settingBottomView);
		adLinear = findViewById(R.id.adLinear);
	}

	/**
	 * 緯度経度のセット
	 */
	private void gpsSet() {
		// ・ロケーションマネージャーを取得　・言語・国取得の為にlocale使用
		locale = Locale.getDefault();
		// Language code sent with geocoding requests, so addresses come back in the device
		// language.
		language = locale.getLanguage();
		// LocationManager の取得
		if(ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions(this, new String[]{
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
		}else{
			locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
			boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			String logStr;

			// GPS is preferred over the network provider. If neither is on, the system location
			// settings open and no updates are requested.
			if (gpsEnabled) {
				logStr = LocationManager.GPS_PROVIDER;
			} else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				logStr = LocationManager.NETWORK_PROVIDER;
			} else {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(intent);
				return;
			}

			// Updates come at most every 3000 ms and only after moving at least 3 meters. onPause
			// removes them again.
			locationManager.requestLocationUpdates(logStr, 3000, 3, this);
			Location location = locationManager.getLastKnownLocation(logStr);
			// A null last-known location leaves the previous coordinates in place, which is 0.0
			// and 0.0 before any fix.
			if (location != null) {
				nowIdo = location.getLatitude();
				nowKeido = location.getLongitude();
			}
		}
	}

	/**
	 * プリファンレス保存cvsをアプリアレイに
     */
	private ArrayList<appItem> appArrayToGridArray (String[] aSA){

		ArrayList<appItem> list = new ArrayList<appItem>();
		PackageManager packageManager = getPackageManager();
		PackageInfo receiverInfo;
		list.add(new appItem(null, "other", null));
		for(int s = 0; s < aSA.length; s++){
			try {
				receiverInfo = packageManager.getPackageInfo(aSA[s], PackageManager.GET_RECEIVERS);
				list.add(new appItem(aSA[s], packageManager.getApplicationLabel(receiverInfo.applicationInfo).toString(), packageManager.getApplicationIcon(receiverInfo.applicationInfo)));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		}
		return list;
	}
	/**
	 * Written by the worker threads and read on the main thread by the tabs, the save buttons and
	 * the handlers.
	 */
	ArrayList<appItem> gridArray = new ArrayList<appItem>();
	/**
	 * Scans every installed application and keeps those that pass the filter below. It resets
	 * saveCSV and rebuilds it from the same kept apps, so the stored list matches the grid.
	 */
	private ArrayList<appItem> createGridItem () {
		ArrayList<appItem> list = new ArrayList<appItem>();
		PackageManager packageManager = getPackageManager();
		List<ApplicationInfo> appInfoList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		int jS = 0;
		list.add(new appItem(null, "other", null));
		saveCSV = "";
		for (ApplicationInfo appInfo : appInfoList) {
			String appLabel = packageManager.getApplicationLabel(appInfo).toString();
			String appId = appInfo.packageName;
			Drawable resourceDrawable =
					packageManager.getApplicationIcon(appInfo);

			// Keeps an app only if its package id matches a checkWord entry, its label does not
			// look like a package name ("com." or "net."), and its id is not one of three excluded
			// system packages.
			if (includeCheck(appId) && !appLabel.contains("com.") && !appLabel.contains("net.") && appId.contains("facebook.system") == false && appId.contains("facebook.appmanager") == false && appId.contains("google.android.gms") == false) {
				list.add(new appItem(appId, appLabel, resourceDrawable));
				// The first kept id starts the string and later ids get a leading comma. Ids a, b
				// and c give "a,b,c".
				if(jS == 0){
					saveCSV = appId;
				}else{
					saveCSV = saveCSV + "," + appId;
				}
				jS++;
			}
		}
		return list;
	}

	private String[] csvToArray(String cs){
		// Splits on commas only, with no quoting, so the stored ids must not contain commas
		// themselves.
		String[] se = cs.split(",");
		return se;
	}

	/**
	 * Case-sensitive substring test. An id such as "org.example.mail" passes because it contains
	 * "mail".
	 */
	private boolean includeCheck(String checkString) {
		for (int i = 0; i < checkWord.length; i++) {
			if (checkString.contains(checkWord[i])) {
				return true;
			}
		}
		return false;
	}

	private void switchColor() {
		// All three theme swatches are cleared first, so only the chosen one ends up highlighted
		// in white.
		sample1SettingImage.setBackgroundColor(getResources().getColor(R.color.none));
		sample2SettingImage.setBackgroundColor(getResources().getColor(R.color.none));
		sample3SettingImage.setBackgroundColor(getResources().getColor(R.color.none));

		switch (colorFlag) {
			case 0:
				// setStatusBarColor needs an API level above KITKAT_WATCH. Older devices keep
				// their default status bar.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
					window.setStatusBarColor(ContextCompat.getColor(this, R.color.green240));
				}
				allRelative.setBackgroundResource(R.drawable.back);
				getImage.setImageResource(R.drawable.get_location);
				topLinear.setBackgroundColor(getResources().getColor(R.color.green200));
				mainLinear.setBackgroundColor(getResources().getColor(R.color.green120));
				barBoderLinear.setBackgroundColor(getResources().getColor(R.color.white));
				barLinear.setBackgroundColor(getResources().getColor(R.color.red1));
				sample1SettingImage.setBackgroundColor(getResources().getColor(R.color.white));
				adLinear.setBackgroundColor(getResources().getColor(R.color.green120));
				break;

			case 1:
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
					//Blue
					window.setStatusBarColor(ContextCompat.getColor(this, R.color.blueTop));
				}
				allRelative.setBackgroundResource(R.drawable.back);
				getImage.setImageResource(R.drawable.get_location);
				topLinear.setBackgroundColor(getResources().getColor(R.color.blue));
				mainLinear.setBackgroundColor(getResources().getColor(R.color.blueBack));
				barBoderLinear.setBackgroundColor(getResources().getColor(R.color.white));
				barLinear.setBackgroundColor(getResources().getColor(R.color.blueBar));
				sample2SettingImage.setBackgroundColor(getResources().getColor(R.color.white));
				adLinear.setBackgroundColor(getResources().getColor(R.color.blueBack));
				break;

			case 2:
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
					//Pink
					window.setStatusBarColor(ContextCompat.getColor(this, R.color.pinkTop));
				}
				allRelative.setBackgroundResource(R.drawable.back);
				getImage.setImageResource(R.drawable.get_location);
				topLinear.setBackgroundColor(getResources().getColor(R.color.pink));
				mainLinear.setBackgroundColor(getResources().getColor(R.color.pinkBack));
				barBoderLinear.setBackgroundColor(getResources().getColor(R.color.white));
				barLinear.setBackgroundColor(getResources().getColor(R.color.pinkBar));
				sample3SettingImage.setBackgroundColor(getResources().getColor(R.color.white));
				adLinear.setBackgroundColor(getResources().getColor(R.color.pinkBack));
				break;
		}
	}
	//===================================================================================================
	//GPSに関する
	//===================================================================================================
	@Override
	public void onLocationChanged(Location location) {
		// Only stores the new fix. Nothing is saved until a save button is pressed.
		nowIdo = location.getLatitude();
		nowKeido = location.getLongitude();
	}

	@Override
	public void onProviderDisabled(String provider) {
		//使用不能になった場合
	}

	@Override
	public void onProviderEnabled(String provider) {
		//GPS復活

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		//GPSステータスが変わったとき

	}

	//===================================================================================================
	//resume時
	//===================================================================================================
	@Override
	public void onResume() {
		// Location updates restart on every resume because onPause removes them. The listeners are
		// set again here, and each set call replaces the previous listener.
		super.onResume();
		//GPSセット
		gpsSet();
		//ちっぷ切替
		historyLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					gridLinear.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					setTabColor(0);
					listSettingLinear.setVisibility(View.VISIBLE);
			}
		});
		// App tab: only with at least one saved record. It shows the grid paired with a map link
		// built from the coordinates on screen.
		appLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFlag = false;
                if(totalSize > 0) {
                    gridText.setText(getResources().getString(R.string.pasteUrl));
                    gridLinear.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    setTabColor(1);
                    listSettingLinear.setVisibility(View.GONE);
                    // Empty coordinate fields, for example after a delete, are filled from the
                    // newest record (row 0 of page 0) so the link has a position.
                    if (idoText.getText().toString().equals("")) {
                        setIdoKeido(0, 0);
                    }
                    // Before the background scan finishes, gridArray may still be empty, so the
                    // adapter is not rebound yet.
                    if (firstFlag) {
						mapAddress = "http://maps.google.com/maps?q=" +idoText.getText().toString() + "," + keidoText.getText().toString();
                        customGridAdapter = new CustomGridAdapter(activity, R.layout.child_grid, gridArray, mapAddress);
                        gridView.setAdapter(customGridAdapter);
                    }
                }

			}
		});
		// CSV tab: same checks as the app tab, but the grid is paired with makeCsv output covering
		// every record.
		csvLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFlag = true;
				listSettingLinear.setVisibility(View.GONE);
                if(totalSize > 0) {
                    gridText.setText(Html.fromHtml(getResources().getString(R.string.pasteCSV) + " <strong><font color=\"red\">" + getResources().getString(R.string.pasteCSV_red) + "</font></strong>\n" + getResources().getString(R.string.pasteCSV2)));
                    gridLinear.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    setTabColor(2);
                    if (idoText.getText().toString().equals("")) {
                        setIdoKeido(0, 0);
                    }
                    if (firstFlag) {
                        String pasteString = makeCsv();

                        customGridAdapter = new CustomGridAdapter(activity, R.layout.child_grid, gridArray, pasteString);
                        gridView.setAdapter(customGridAdapter);
                    }
                }
			}
		});

		//設定開閉
		settingImageLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The gear and the strip below the settings panel both toggle the same flag, so
				// either one opens or closes it.
				settingShowFlag = !settingShowFlag;
				if (settingShowFlag) {
					settingLinear.setVisibility(View.VISIBLE);
				} else {
					settingLinear.setVisibility(View.GONE);
				}
			}
		});
		sample1SettingImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new theme applies at once. It is saved only in onPause.
				colorFlag = 0;
				switchColor();
			}
		});
		sample2SettingImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				colorFlag = 1;
				switchColor();
			}
		});
		sample3SettingImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				colorFlag = 2;
				switchColor();
			}
		});
		settingBottomView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settingShowFlag = !settingShowFlag;
				if (settingShowFlag) {
					settingLinear.setVisibility(View.VISIBLE);
				} else {
					settingLinear.setVisibility(View.GONE);
				}
			}
		});

		//webview読み込み
		helpImageLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				help();
			}
		});
		//listボタン関係
		nextImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row checks are cleared before the page moves so they cannot mark rows on the new
				// page.
				listCheckBooleanArray = new boolean[20];
				listPage++;
				customListAdapter = new CustomListAdapter(activity, createChildItem());
				listView.setAdapter(customListAdapter);
				dataPageSet();
			}
		});
		beforeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listCheckBooleanArray = new boolean[20];
				// A negative page is clamped back to 0 by createChildItem and dataPageSet.
				listPage--;
				customListAdapter = new CustomListAdapter(activity, createChildItem());
				listView.setAdapter(customListAdapter);
				dataPageSet();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Sorts the click by the id of the clicked view: toggle the row check, open the
				// memo editor, or show that row's coordinates. The position is a row on the
				// current page, 0 to 19.
				if (view.getId() == R.id.checkLinear) {
					listCheckBooleanArray[position] = !listCheckBooleanArray[position];
				} else if (view.getId() == R.id.editLinear) {
					edit(position);
				} else if (view.getId() == R.id.childLocationLinear || view.getId() == R.id.towerNameText) {
					setIdoKeido(position, listPage);
				}
			}
		});
		deleteImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes the checked rows, rebuilds the page and clears the checks. The
				// coordinate fields are emptied so the tabs reload them from the newest remaining
				// record.
				if (totalSize > 0) {
					delItem();
					customListAdapter = new CustomListAdapter(activity, createChildItem());
					listView.setAdapter(customListAdapter);
					dataPageSet();
					listCheckBooleanArray = new boolean[20];
					idoText.setText("");
					keidoText.setText("");
				}
			}
		});

		//Get関係
		getImage.setOnClickListener(new View.OnClickListener() {
			// Short press: saves a new record unless the position has not moved since the newest
			// record. In that case it jumps back to page 0 and shows that record instead.
			@Override
			public void onClick(View v) {
				listCheckBooleanArray = new boolean[20];
				RealmResults<Model> data;
				boolean loadFlag;
				try {
					data = getChildHigh();
					// Treated as unmoved only when getAddressFlag is set and both coordinates are
					// within 0.00005 degrees of the newest record. With no records, get(0) throws
					// and the catch marks a new record as needed.
					if(!getAddressFlag || !(data.get(0).getIdoDoubleRealm() + 0.00005 > nowIdo && data.get(0).getIdoDoubleRealm() - 0.00005 < nowIdo && data.get(0).getKeidoDoubleRealm() + 0.00005 > nowKeido && data.get(0).getKeidoDoubleRealm() - 0.00005 < nowKeido)){
						//リアルムデータと現在地ズレ大
						loadFlag = true;
					}else{
						loadFlag = false;
						listPage = 0;
						beforeImage.setVisibility(View.INVISIBLE);
						if (totalSize > listPage * 20 + 20) {
							nextImage.setVisibility(View.VISIBLE);
						} else {
							nextImage.setVisibility(View.INVISIBLE);
						}
						customListAdapter = new CustomListAdapter(activity, createChildItem());
						listView.setAdapter(customListAdapter);
						dataPageSet();
						copyIdo = decimalReturn(data.get(0).getIdoDoubleRealm(), 6) + "";
						copyKeido = decimalReturn(data.get(0).getKeidoDoubleRealm(), 6) + "";
						mapAddress = "http://maps.google.com/maps?q=+" + nowIdo + "," + nowKeido;
						idoText.setText(copyIdo);
						keidoText.setText(copyKeido);
						String addressString = data.get(0).getAddressStringRealm();
					}
				} catch (Exception e) {
					loadFlag = true;
				}

				// With lookups left and addresses turned on, the record is saved only after the
				// geocoding reply arrives. Otherwise the block below saves it at once without an
				// address.
				if (loadFlag && counterPoint > 0 && getAddressFlag) {
					//複製表示
					copyIdo = decimalReturn(nowIdo, 6) + "";
					copyKeido = decimalReturn(nowKeido, 6) + "";
					mapAddress = "http://maps.google.com/maps?q=+" + nowIdo + "," + nowKeido;
					idoText.setText(copyIdo);
					keidoText.setText(copyKeido);
					// The title holds the postal code. It stays null unless the reply contains
					// one.
					postalCodeName = null;
					String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + nowIdo + "," + nowKeido + "&language=" + language + "&key=" + API_KEY;

					JsonObjectRequest geocodeRequest = new JsonObjectRequest(Request.Method.GET, url, null,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {

									try {
										// Uses only the first result. A reply with no results
										// throws JSONException, which is swallowed, so nothing is
										// saved and no lookup is used.
										addressName = response.getJSONArray("results").getJSONObject(0).getString("formatted_address");
										for (int i = 0; i < response.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").length(); i++) {
											// types is a JSON array, so getString returns its text
											// form. contains then matches a type name anywhere in
											// that text.
											String typesString = response.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getString("types");
											String longNameString = response.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getString("long_name");
											//郵便番号
											if (typesString.contains("postal_code")) {
												// The postal code and country names are cut out of
												// the formatted address, because the postal code is
												// kept separately as the title.
												addressName = addressName.replace(longNameString, "");
												postalCodeName = longNameString;
											}
											if (typesString.contains("country")) {
												addressName = addressName.replace(longNameString, "");
											}
										}
										// Removes the Japanese postal mark and ideographic commas
										// left behind after the cuts.
										addressName = addressName.replace("、〒 ","");
										addressName = addressName.replace("〒","");
										addressName = addressName.replace("、","");

										//,と空白　を逆からとりのぞく
										for(int k = 0; k < 5; k++){
											addressName = addressName.trim();
											if(addressName.endsWith(",")){
												int last =addressName.lastIndexOf(",");
												addressName = addressName.substring(0, last);
											}
										}

										createRealm();
										customListAdapter = new CustomListAdapter(activity, createChildItem());
										listView.setAdapter(customListAdapter);
										dataPageSet();
										// One lookup is used only after a reply parses. The count
										// and today's date are saved together, so the count only
										// holds for today.
										counterPoint--;
										searchCounterText.setText(counterPoint + "/5");
										edit = sharedPreferences.edit();
										edit.putInt(counterPointPre, counterPoint).apply();
										edit.putString(todayPre, todayString).apply();
									} catch (JSONException e) {
									}

								}
							}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							VolleyLog.d(AppController.TAG, "Error: " + error.getMessage());
						}
					});

					// Adding request to request queue
					AppController.getInstance().addToRequestQueue(geocodeRequest);

				}
				// Saves at once with a single space as the address. edit later treats that space
				// as "no address". If counterPoint were ever below zero, neither branch would
				// save.
				if (loadFlag && (counterPoint == 0 || !getAddressFlag)) {
					//複製表示
					copyIdo = decimalReturn(nowIdo, 6) + "";
					copyKeido = decimalReturn(nowKeido, 6) + "";
					mapAddress = "http://maps.google.com/maps?q=+" + nowIdo + "," + nowKeido;
					idoText.setText(copyIdo);
					keidoText.setText(copyKeido);
					postalCodeName = null;
					addressName = " ";

					createRealm();
					customListAdapter = new CustomListAdapter(activity, createChildItem());
					listView.setAdapter(customListAdapter);
					dataPageSet();
				}
				// In map mode the grid is rebound so its link uses the position just taken.
				if(!getFlag){
					customGridAdapter = new CustomGridAdapter(activity, R.layout.child_grid, gridArray, mapAddress);
					gridView.setAdapter(customGridAdapter);
				}
			}
		});
		// Long press: saves a new record every time, without the nearby check, using the same
		// address rules as the short press.
		getImage.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				listCheckBooleanArray = new boolean[20];
				if (counterPoint > 0 && getAddressFlag) {
					//複製表示
					copyIdo = decimalReturn(nowIdo, 6) + "";
					copyKeido = decimalReturn(nowKeido, 6) + "";
					mapAddress = "http://maps.google.com/maps?q=+" + nowIdo + "," + nowKeido;
					idoText.setText(copyIdo);
					keidoText.setText(copyKeido);
					postalCodeName = null;
					String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + nowIdo + "," + nowKeido + "&language=" + language + "&key=" + API_KEY;

					JsonObjectRequest geocodeRequest = new JsonObjectRequest(Request.Method.GET, url, null,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {

									try {
										addressName = response.getJSONArray("results").getJSONObject(0).getString("formatted_address");
										for (int i = 0; i < response.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").length(); i++) {
											String typesString = response.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getString("types");
											String longNameString = response.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getString("long_name");
											//郵便番号

											if (typesString.contains("postal_code")) {
												addressName = addressName.replace(longNameString, "");
												postalCodeName = longNameString;
											}
											if (typesString.contains("country")) {
												addressName = addressName.replace(longNameString, "");
											}
										}
										addressName = addressName.replace("、〒 ","");
										addressName = addressName.replace("〒","");
										addressName = addressName.replace("、","");

										//,と空白　を逆からとりのぞく
										for(int k = 0; k < 5; k++){
											addressName = addressName.trim();
											if(addressName.endsWith(",")){
												int last =addressName.lastIndexOf(",");
												addressName = addressName.substring(0, last);
											}
										}

										createRealm();
										customListAdapter = new CustomListAdapter(activity, createChildItem());
										listView.setAdapter(customListAdapter);
										dataPageSet();
										counterPoint--;
										searchCounterText.setText(counterPoint + "/5");
										edit = sharedPreferences.edit();
										edit.putInt(counterPointPre, counterPoint).apply();
										edit.putString(todayPre, todayString).apply();
									} catch (JSONException e) {
									}

								}
							}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							VolleyLog.d(AppController.TAG, "Error: " + error.getMessage());
						}
					});
					// Adding request to request queue
					AppController.getInstance().addToRequestQueue(geocodeRequest);
				}
				if (counterPoint == 0 || !getAddressFlag) {
					//複製表示
					copyIdo = decimalReturn(nowIdo, 6) + "";
					copyKeido = decimalReturn(nowKeido, 6) + "";
					mapAddress = "http://maps.google.com/maps?q=+" + nowIdo + "," + nowKeido;
					idoText.setText(copyIdo);
					keidoText.setText(copyKeido);
					postalCodeName = null;
					addressName = " ";
					createRealm();
					customListAdapter = new CustomListAdapter(activity, createChildItem());
					listView.setAdapter(customListAdapter);
					dataPageSet();
				}
				if(!getFlag){
					customGridAdapter = new CustomGridAdapter(activity, R.layout.child_grid, gridArray, mapAddress);
					gridView.setAdapter(customGridAdapter);
				}
				// Returning true consumes the long press, so the click listener does not save
				// another row when the finger lifts.
				return true;
			}
		});

		refreshText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//ローディングダイアログの表示
				firstFlag = false;
				pd = new ProgressDialog(MainActivity.this);
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.setCancelable(false);
				pd.setTitle(getResources().getString(R.string.updatingList));
				pd.setMessage(getResources().getString(R.string.wating));
				pd.show();
				Thread thread = new Thread(runnable2);
				thread.start();
			}
		});
	}

	//===================================================================================================
	//pause時
	//===================================================================================================
	@Override
	protected void onPause() {
		super.onPause();
		// The date is taken again here so the counter is stored against the day of the pause.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Calendar ca = Calendar.getInstance();
		todayString = sdf.format(ca.getTime());
		//捨てる前に保存
		edit = sharedPreferences.edit();
		edit.putInt(colorIntPre, colorFlag).apply();
		edit.putInt(counterPointPre, counterPoint).apply();
		edit.putString(todayPre, todayString).apply();
		edit.putInt(colorIntPre, colorFlag).apply();
		try {
			// The loading dialog is closed if it is still up when the activity pauses.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		} catch (Exception e) {}

		//GPSチェック削除
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	//===================================================================================================
	//普通メソッド
	//===================================================================================================
	/**
	 *　タブの色等
	 */
	private void setTabColor(int colorFlag){
		if(colorFlag == 0){
			historyImage.setImageResource(R.drawable.ic_list_gold_24dp);
			appImage.setImageResource(R.drawable.ic_send_black_24dp);
			csvImage.setImageResource(R.drawable.ic_file_black_24dp);

			historyText.setTextColor(ContextCompat.getColor(this, R.color.gold));
			appText.setTextColor(ContextCompat.getColor(this, R.color.white));
			csvText.setTextColor(ContextCompat.getColor(this, R.color.white));
		}else if(colorFlag == 1){
			historyImage.setImageResource(R.drawable.ic_list_black_24dp);
			appImage.setImageResource(R.drawable.ic_send_gold_24dp);
			csvImage.setImageResource(R.drawable.ic_file_black_24dp);

			historyText.setTextColor(ContextCompat.getColor(this, R.color.white));
			appText.setTextColor(ContextCompat.getColor(this, R.color.gold));
			csvText.setTextColor(ContextCompat.getColor(this, R.color.white));
		}else{
			historyImage.setImageResource(R.drawable.ic_list_black_24dp);
			appImage.setImageResource(R.drawable.ic_send_black_24dp);
			csvImage.setImageResource(R.drawable.ic_file_gold_24dp);

			historyText.setTextColor(ContextCompat.getColor(this, R.color.white));
			appText.setTextColor(ContextCompat.getColor(this, R.color.white));
			csvText.setTextColor(ContextCompat.getColor(this, R.color.gold));
		}
	}

	/**
	 * ページが2ページ以上なのか？
	 *
	 */
	private void dataPageSet() {
		// Clamps a negative page to 0. The back arrow shows only from page 1 on.
		if (listPage <= 0) {
			beforeImage.setVisibility(View.INVISIBLE);
			listPage = 0;
		} else {
			beforeImage.setVisibility(View.VISIBLE);
		}
		// A next page exists when records remain past this page. With 45 records, page 1 shows it
		// (45 > 40) and page 2 does not (45 > 60 is false).
		if (totalSize > listPage * 20 + 20) {
			nextImage.setVisibility(View.VISIBLE);
		} else {
			nextImage.setVisibility(View.INVISIBLE);
		}
	}

	private void help() {
		dialog = new Dialog(MainActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		firstWeb = dialog.findViewById(R.id.firstWeb);
		firstWeb.getSettings().setJavaScriptEnabled(true);
		firstWeb.getSettings().setDomStorageEnabled(true);
		firstWeb.getSettings().setAppCacheEnabled(true);
		firstWeb.getSettings().setSupportMultipleWindows(true);
		firstWeb.getSettings().setPluginState(WebSettings.PluginState.ON);
		firstWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The help page address comes from a string resource.
		firstWeb.loadUrl(getResources().getString(R.string.dialogUrl));
		TextView okFirst = dialog.findViewById(R.id.okFirst);

		RelativeLayout allFirst = dialog.findViewById(R.id.allFirst);
		ViewGroup.MarginLayoutParams aLP = (ViewGroup.MarginLayoutParams)allFirst.getLayoutParams();
		// The dialog takes 80% of each screen dimension. A 1080x1920 display gives 864x1536.
		int aLong = displaySize.x * 8/10;
		int aTall = displaySize.y * 8/10;
		aLP.width = aLong;
		aLP.height = aTall;
		allFirst.setLayoutParams(aLP);

		dialog.show();
		okFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void edit(int i) {
		editDialog = new Dialog(MainActivity.this);
		editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		editDialog.setContentView(R.layout.write_dialog);
		final EditText editText = editDialog.findViewById(R.id.editText);
		ImageView cancelDialogImage = editDialog.findViewById(R.id.cancelDialogImage);
		ImageView writeDialogImage = editDialog.findViewById(R.id.writeDialogImage);
		RelativeLayout allEdit = editDialog.findViewById(R.id.allEdit);
		RelativeLayout backRelative = editDialog.findViewById(R.id.backRelative);
		LinearLayout layout = editDialog.findViewById(R.id.editBottom);

		TextView addressDText, idoDText, keidoDText;
		addressDText = editDialog.findViewById(R.id.addressDText);
		idoDText = editDialog.findViewById(R.id.idoDText);
		keidoDText = editDialog.findViewById(R.id.keidoDText);


		ViewGroup.MarginLayoutParams aLP = (ViewGroup.MarginLayoutParams) allEdit.getLayoutParams();
		int aLong = displaySize.x * 8/10;
		int aTall = displaySize.y * 8/10;
		aLP.width = aLong;
		aLP.height = aTall;
		allEdit.setLayoutParams(aLP);

		switch (colorFlag){
			case 0:
				backRelative.setBackgroundColor(getResources().getColor(R.color.green120));
				break;
			case 1:
				backRelative.setBackgroundColor(getResources().getColor(R.color.blueBack));
				break;
			case 2:
				backRelative.setBackgroundColor(getResources().getColor(R.color.pinkBack));
				break;
		}
		// Turns the row on the page into an index across all records. Row 3 on page 2 is record
		// 43, counting newest first.
		int nowData = listPage * 20 + i;
		//データベース作成
		Realm.init(this);
		RealmConfiguration config = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build();
		Realm.setDefaultConfiguration(config);
		Realm realm = Realm.getDefaultInstance();
		// Same newest-first order as createChildItem, so the index points at the row that was
		// tapped.
		RealmResults<Model> data = realm.where(Model.class).findAllSorted("accessTimeLongRealm", Sort.DESCENDING);
		Model data2 = data.get(nowData);
		if(data2.getMemoStringRealm() != null){
			editText.setText(data2.getMemoStringRealm());
		}
		// A single space is what the save buttons store when no address was looked up, so it is
		// hidden like a null address.
		if(data2.getAddressStringRealm() != null && !data2.getAddressStringRealm().equals(" ")){
			addressDText.setVisibility(View.VISIBLE);
			addressDText.setText(data2.getAddressStringRealm());
		}else{
			addressDText.setVisibility(View.GONE);
		}
		idoDText.setText(decimalReturn(data2.getIdoDoubleRealm(), 6) + "");
		keidoDText.setText(decimalReturn(data2.getKeidoDoubleRealm(), 6) + "");


		editDialog.show();

		cancelDialogImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editDialog.dismiss();
			}
		});
		// Captured as final for use in the listener below. saveMemo matches it against
		// accessTimeLongRealm, so it is that field's value.
		final long time = data2.getAccessTimeLongRealm();
		writeDialogImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveMemo(time, editText.getText().toString());
				editDialog.dismiss();
				// The scroll position is saved before the list is rebuilt and restored after it.
				int listN = listView.getFirstVisiblePosition();
				listCheckBooleanArray = new boolean[20];
				customListAdapter = new CustomListAdapter(activity, createChildItem());
				listView.setAdapter(customListAdapter);
				dataPageSet();
				listView.setSelection(listN); //指定したposition番目を1番上にする。

			}
		});
	}

	/**
	 * Finds the record by its accessTimeLongRealm value and replaces its memo inside one write
	 * transaction. If two records share that value, only the first match is changed.
	 */
	private void saveMemo(long time, String editTextString) {
		//データベース作成
		Realm.init(this);
		RealmConfiguration config = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build();
		Realm.setDefaultConfiguration(config);
		realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		Model model = realm.where(Model.class).equalTo("accessTimeLongRealm", time).findFirst();
		model.setMemoStringRealm(editTextString);
		realm.commitTransaction();
	}

	/**
	 * Shows the coordinates of record i + n * 20 in the newest-first order. setIdoKeido(0, 0)
	 * shows the newest record.
	 */
	private void setIdoKeido(int i, int n) {
		//データベース作成
		Realm.init(this);
		RealmConfiguration config = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build();
		Realm.setDefaultConfiguration(config);
		realm = Realm.getDefaultInstance();
		realm.beginTransaction();

		RealmResults<Model> data = realm.where(Model.class).findAllSorted("accessTimeLongRealm", Sort.DESCENDING);

		idoText.setText(decimalReturn(data.get(i + n * 20).getIdoDoubleRealm(), 6) + "");
		keidoText.setText(decimalReturn(data.get(i + n * 20).getKeidoDoubleRealm(), 6) + "");
		if(data.get(i + n * 20).getAddressStringRealm() != null){
			String addressString = data.get(i + n * 20).getAddressStringRealm();
		}
		realm.commitTransaction();
	}

	/**
	 * Realm削除
	 */
	final void delItem () {

		//データベース作成
		Realm.init(this);
		RealmConfiguration config = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build();
		Realm.setDefaultConfiguration(config);
		realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		RealmResults<Model> data = realm.where(Model.class).findAllSorted("accessTimeLongRealm", Sort.DESCENDING);
		// Each delete moves later rows up by one, so k makes up for deletes already done. With
		// rows 2 and 5 checked on page 0, index 2 is deleted, then the old row 5 is found at 5 - 1
		// = 4.
		int k = 0;
		for (int i = 0; i < 20; i++) {
			if (listCheckBooleanArray[i]) {
				data.get(i + listPage * 20 - k).deleteFromRealm();
				k++;
			}
		}
		RealmResults<Model> data2 = realm.where(Model.class).findAllSorted("accessTimeLongRealm", Sort.DESCENDING);
		// If the deletes emptied the current page, the view steps back one page. On page 1 with 21
		// records, deleting the only row there leaves 20, equal to 1 * 20, so page 0 is shown.
		if (data2.size() == listPage * 20) {
			listPage--;
		}
		realm.commitTransaction();
	}

	/**
	 * リスト生成
	 */
	private List<ChildItem> createChildItem() {
		List<ChildItem> child = new ArrayList<ChildItem>();
		RealmResults<Model> data;
		int childSize;

		data = getChildHigh();
		childSize = data.size();
		totalSize = childSize;
		if (listPage < 0) {
			listPage = 0;
		}
		// The page covers indexes listPage*20 up to but not including listPage*20+20. Page 2
		// covers 40 to 59, and stops early at the last record.
		int j = listPage * 20;
		int jEnd = listPage * 20 + 20;

		for (; j < childSize; j++) {
			if (j >= jEnd) {
				break;
			}
			double idoDouble = data.get(j).getIdoDoubleRealm();
			double keidoDouble = data.get(j).getKeidoDoubleRealm();
			String addressString = data.get(j).getAddressStringRealm();
			String titleString = data.get(j).getTitleStringRealm();
			String memoString = data.get(j).getMemoStringRealm();
			int flagInt = data.get(j).getFlagIntRealm();
			long makeTimeLong = data.get(j).getMakeTimeLongRealm();
			long accessTimeLong = data.get(j).getAccessTimeLongRealm();
			child.add(new ChildItem(idoDouble, keidoDouble ,addressString, titleString, memoString, flagInt, makeTimeLong , accessTimeLong, false));
		}
		return child;
	}

	/**
	 *CSV作成
     */
	private String makeCsv(){
		// Builds one line per record, newest first: latitude, longitude, access time, memo and a
		// quoted map link. With no records it returns an empty string.
		String returnString = "";
		RealmResults<Model> data;
		int childSize;

		data = getChildHigh();
		childSize = data.size();

		for (int j = 0; j < childSize; j++) {
			double idoDouble = data.get(j).getIdoDoubleRealm();
			double keidoDouble = data.get(j).getKeidoDoubleRealm();
			String addressString = data.get(j).getAddressStringRealm();
			String titleString = data.get(j).getTitleStringRealm();
			String memoString = data.get(j).getMemoStringRealm();
			long accessTimeLong = data.get(j).getAccessTimeLongRealm();

			//メモ関係
			if(memoString == null){
				memoString = "";
			}
			// A memo with a comma, quote or line break is quoted, with its quotes doubled, so it
			// stays one field.
			if (memoString.matches("(?s).*[,\"\r\n].*")) {
				// A memo of a,"b" becomes "a,""b""".
				memoString = "\"" + memoString.replace("\"", "\"\"") + "\"";
			}

			//言語
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			Locale locale = Locale.getDefault();
			if( locale.equals(Locale.JAPAN) ) {
				df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			} else if ( locale.equals(Locale.US) ) {
				df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			}
			Date date = new Date(accessTimeLong);

			String mapUrl = "\"http://maps.google.com/maps?q=" + idoDouble + "," + keidoDouble + "\"";

			//出力
			returnString = returnString + idoDouble + "," + keidoDouble + "," + df.format(date) + "," + memoString + "," + mapUrl + "\n";
		}
		return returnString;
	}
	/**
	 * Opens the default Realm with the shared configuration and returns every record sorted by
	 * accessTimeLongRealm, newest first. Each caller in this class depends on that order.
	 */
	private RealmResults<Model> getChildHigh() {
		Realm.init(this);
		RealmConfiguration config = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build();
		Realm.setDefaultConfiguration(config);
		Realm realm = Realm.getDefaultInstance();
		RealmResults<Model> data = realm.where(Model.class).findAllSorted("accessTimeLongRealm", Sort.DESCENDING);
		return data;
	}

	/**
	 *　新ファイル作成
     */
	private void createRealm(){
		Realm.init(getApplicationContext());
		final RealmConfiguration config = new RealmConfiguration.Builder()
				.deleteRealmIfMigrationNeeded()
				.build();
		Realm.setDefaultConfiguration(config);
		realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		Model model = realm.createObject(Model.class);
		model.setIdoDoubleRealm(decimalReturn(nowIdo, 6));
		model.setKeidoDoubleRealm(decimalReturn(nowKeido, 6));
		model.setAddressStringRealm(addressName);
		model.setTitleStringRealm(postalCodeName);
		model.setMakeTimeLongRealm(System.currentTimeMillis());
		model.setAccessTimeLongRealm(System.currentTimeMillis());

		realm.commitTransaction();
	}

	/**
	 * 小数点操作
     */
	protected double decimalReturn(double numX, int numY) {
		double numZ;
		int i = numY + 1;

		// The int cast rounds toward zero. Any latitude or longitude times 10^7 stays within int
		// range, since 180 * 10^7 is below 2^31.
		numZ = ((int) (numX * Math.pow(10, i))) / Math.pow(10, i);
		return numZ;
	}
}
