/*
 * First-run screen that waits for a location fix before moving on to MainActivity. A saved version
 * of 1 means no fix has been taken yet; any other value sends the user straight on. With location
 * permission it requests updates, and the first fix with both coordinates nonzero stores version 2
 * and starts MainActivity. The page number in AppController, shared with other screens, decides on
 * resume and pause whether this screen stays or finishes.
 */
package net.bridavan.iamnow;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * チュートリアルメイン
 */

public class FirstActivity extends AppCompatActivity implements LocationListener{

    /**
     * Used for both permission requests and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSONS = 1;
    private static final String[] PERMISSIONS = {

            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION

    };

    private TextView firstText;
    /**
     * Preference file and key; a missing key reads as 1, the not-yet-done state.
     */
    private final String preName = "IamNow_SETTING", versionIntPre = "versionPB";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor edit;
    private double nowIdo;
    private double nowKeido;
    private boolean startFlag;
    private AppController appController;
    private int versionInt;
    private LocationManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        sharedPreferences = getSharedPreferences(preName, MODE_PRIVATE);
        // Cached here, so writing 2 in onLocationChanged does not change it for the rest of this
        // activity's life.
        versionInt = sharedPreferences.getInt(versionIntPre, 1);
        appController = (AppController)getApplication();
        appController.setPageInt(0);

        //バージョンが2以上＝チュートリアル終了の場合、チュートリアルを飛ばして最初からメインへ
        if(sharedPreferences.getInt(versionIntPre,1)!= 1){

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);

        }

        firstText = findViewById(R.id.firstText);

        new MainActivity();
        manager = (LocationManager)getSystemService(LOCATION_SERVICE);

        //22未満の権限操作。危険権限確認
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 ) {

            //GPSの権限確認
            //パーミッション(許可）がなかったら
            if (ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                //ユーザーに許可を求める(FirstActivity)
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_PERMISSONS);

            }
            else {

                //パーミッションがあったら実際に測位
                String locationProvider = null;
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    locationProvider = LocationManager.GPS_PROVIDER;

                }
                else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                    locationProvider = LocationManager.NETWORK_PROVIDER;

                }
                else {

                    // 位置情報元の設定＝GPSがOFFになっているとインテントでGPSの設定画面へ
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    // Skips the update request; onResume still runs afterwards and tries the
                    // network provider.
                    return;

                }

                // At most one update per 100 ms, and only after a move of 1 m.
                manager.requestLocationUpdates(locationProvider, 100, 1, this);

                // 前回の緯度経度を取得(前提＝位置情報元として設定されている)
                Location lastLocation = manager.getLastKnownLocation(locationProvider);
                // The last known fix only seeds the coordinates; it never sets startFlag, so
                // moving on waits for a live update.
                if (lastLocation != null) { //=前回の座標があれば

                    nowIdo = lastLocation.getLatitude();
                    nowKeido = lastLocation.getLongitude();

                }

            }

        //22以上
        }
        else{

            checkPermissions();

        }

    }

    @Override
    public void onResume() {

        super.onResume();

        // Any exception other than SecurityException, which setLocationUpdateEnabled catches
        // itself, shows the settings hint instead.
        if(appController.getPageInt()==0){

            try{

                //緯度経度
                setLocationUpdateEnabled(true);

            }catch(Exception e){

                //前提＝位置情報元として設定されていない
                firstText.setText(getResources().getString(R.string.gpsSet));

            }

        }
        else{

            finish();

        }

    }

    @Override
    public void onPause() {

        super.onPause();

        //緯度経度の取得を停止(前提＝位置情報元として設定されている)
        setLocationUpdateEnabled(false);
        // Unlike the call above, this removal does not depend on permissions, and it also drops
        // the GPS registration made in onCreate for this listener.
        manager.removeUpdates(this);
        // Resets the shared page number to 0 before finishing.
        if(appController.getPageInt()==1){

            appController.setPageInt(0);
            finish();

        }

    }

    @Override
    public void onLocationChanged(Location location) {

        //緯度経度の測定
        float lat = (float) location.getLatitude();
        float lon = (float) location.getLongitude();
        nowIdo = lat;
        nowKeido = lon;

        // A fix lying exactly on the equator or the prime meridian therefore never counts as a
        // start.
        if(nowIdo != 0 && nowKeido != 0){

            startFlag = true;

        }

        //アプリインストール後一度も開いていない＝versionが1 かつ newIdo keidoが0ではない＝位置情報がオンになっている
        if(versionInt == 1 && startFlag){

            setLocationUpdateEnabled(false);
            manager.removeUpdates(this);

            //バージョンを上げて、この後最初からメインへスタート
            edit = sharedPreferences.edit();
            // apply writes in the background; the next onCreate reads 2 and skips ahead.
            edit.putInt(versionIntPre, 2).apply();

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);

        }

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

        //provider…Network,GPSのどちら＋状態
        //status…この時点の状態（OUT_OF_SERVICE…圏外、TEMPORARILY_UNAVAILABLE…一時停止、AVAILABLE…使用可能）
        //extras…追加データ

        //測位の状態が変わるたびに呼び出される

    }

    /**
     * 位置情報の測位の開始・停止。Networkで測位する
     * @param enable true…開始、false…停止
     */
    private void setLocationUpdateEnabled(boolean enable) {

        // Without both permissions the call does nothing, so no update starts and no exception
        // reaches onResume.
        if (isGranted()) {

            try {

                if (enable) {

                    manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);

                }
                else{

                    manager.removeUpdates(this);

                }

            }
            catch(SecurityException e){

                //No Action

            }

        }

    }

    /**
     * 危険権限のチェック
     */
    private void checkPermissions(){

        if (!isGranted()) {

            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSONS);

        }

    }

    private boolean isGranted(){

        // Both permissions must be granted; the first missing one returns false.
        for( int i=0; i < PERMISSIONS.length; i++ ){

            int perm = PermissionChecker.checkSelfPermission( this, PERMISSIONS[i] );
            if( perm != PackageManager.PERMISSION_GRANTED ){

                return false;

            }

        }
        return true;

    }

    /**
     * 危険権限のリクエスト結果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch( requestCode ){

            case REQUEST_PERMISSONS :
                // Rechecks the live state instead of reading grantResults; a grant starts nothing
                // here, and updates begin in onResume, which runs again when the permission dialog
                // closes.
                if( !isGranted() ){

                    //権限が無ければGPS設定の案内を表示
                    firstText.setText(getResources().getString(R.string.gpsSet));

                }
                break;

            default :
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }

}
