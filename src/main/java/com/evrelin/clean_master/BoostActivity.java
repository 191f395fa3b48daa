/*
 * Shows a RAM boost screen: on creation it reads total and available memory from ActivityManager,
 * shows them in megabytes, and runs a timed sequence of animations, ad loads and delayed UI
 * changes on the main thread. A 2 s countdown opens FullScreenAds. A 10 s delay swaps the scanning
 * indicator for a disabled boost button, and a further 10 s enables it. Clicking the button plays
 * a progress animation for 5 s, then hands a scan-and-clean run to RAMBooster through a
 * ScanListener and replaces the free-memory figure with a percentage. Both the back key and the
 * back image return to HomeActivity and finish this screen.
 */
package com.evrelin.clean_master;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.evrelin.clean_master.interfaces.ScanListener;
import com.evrelin.clean_master.utils.ProcessInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BoostActivity extends AppCompatActivity {

    Button but_boost;
    RelativeLayout rltv_animprogress,rltv_startscan,rltv_imgani,rltv_raminfo;
    ImageView img_back,img_animprog,img_proring,img_startscan,junkbox;
    Animation clockwise,zoomin,fade;
    TextView txt_freeram,txt_totalram,txt_usableram,txt_mb,txt_free;
    /**
     * Memory figures in whole megabytes, filled in onCreate and refreshed after the boost; used is
     * total minus available.
     */
    long totalRamValue,freeRamValue,usedRamValue;
    ScrollView scrlviewadd;
    /**
     * Held in a field so onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;
    /**
     * Created anew when the delayed boost step runs; its listener calls back into it to start
     * cleaning.
     */
    private RAMBooster booster;
    private String TAG = "Booster.Test";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);

        clockwise= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clckwiseanim);
        zoomin=AnimationUtils.loadAnimation(this, R.anim.zoomin);
        fade=AnimationUtils.loadAnimation(this, R.anim.fade);

        rltv_imgani=(RelativeLayout)findViewById(R.id.rltv_img);
        rltv_animprogress=(RelativeLayout)findViewById(R.id.rltv_animprogress);
        rltv_startscan=(RelativeLayout)findViewById(R.id.rltv_startprogress);
        rltv_raminfo=(RelativeLayout)findViewById(R.id.rltv_dispraminfo);
        img_animprog=(ImageView) findViewById(R.id.img_animscanner);
        img_proring=(ImageView) findViewById(R.id.img_animscannerring);
        img_startscan=(ImageView) findViewById(R.id.img_startscanner);
        img_back=(ImageView)findViewById(R.id.img_backpage);
        but_boost=(Button)findViewById(R.id.but_boost);
        txt_usableram=(TextView)findViewById(R.id.txt_usableram);
        txt_freeram=(TextView)findViewById(R.id.txt_freeableram);
        txt_totalram=(TextView)findViewById(R.id.txt_totalram);
        txt_mb=(TextView)findViewById(R.id.txt_mb);
        txt_free=(TextView)findViewById(R.id.txt_free);
        scrlviewadd=(ScrollView)findViewById(R.id.scroll_nativeadd);

        // Used memory is derived, not queried: e.g. 4096 MB total and 1536 MB available gives 2560
        // MB, shown as "2560MB /" beside the total.
        totalRamValue= totalRamMemorySize();
        freeRamValue= freeRamMemorySize();
        usedRamValue= totalRamValue - freeRamValue;

        txt_usableram.setText(usedRamValue+ "MB /");
        txt_totalram.setText(" "+totalRamMemorySize()+"MB");
        txt_freeram.setText(""+freeRamMemorySize());

        // The rotating scanner image keeps running until the first 10 s delay hides its layout.
        img_startscan.startAnimation(clockwise);



        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        NativeExpressAdView adView1=(NativeExpressAdView)findViewById(R.id.adView1);
        NativeExpressAdView adView2=(NativeExpressAdView)findViewById(R.id.adView2);
        NativeExpressAdView adView3=(NativeExpressAdView)findViewById(R.id.adView3);
        NativeExpressAdView adView4=(NativeExpressAdView)findViewById(R.id.adView4);
        NativeExpressAdView adView5=(NativeExpressAdView)findViewById(R.id.adView5);
        NativeExpressAdView adView6=(NativeExpressAdView)findViewById(R.id.adView6);
        NativeExpressAdView adView7=(NativeExpressAdView)findViewById(R.id.adView7);

        NativeExpressAdView adView8=(NativeExpressAdView)findViewById(R.id.adView5);
        NativeExpressAdView adView9=(NativeExpressAdView)findViewById(R.id.adView6);
        NativeExpressAdView adView10=(NativeExpressAdView)findViewById(R.id.adView7);

        // One request object is reused for every native ad view; the banner above gets a plain
        // request instead.
        AdRequest request = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID").build();

        adView1.loadAd(request);
        adView2.loadAd(request);
        adView3.loadAd(request);
        adView4.loadAd(request);
        adView5.loadAd(request);
        adView6.loadAd(request);
        adView7.loadAd(request);
        adView8.loadAd(request);
        adView9.loadAd(request);
        adView10.loadAd(request);

        // Runs once per onCreate: 2000 ms, so the full-screen ad activity opens about 2 s after
        // this screen appears. The 1 ms tick does nothing.
        countDownTimer = new CountDownTimer(2000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Intent intentToBePassedToNextActivity = new Intent(BoostActivity.this, FullScreenAds.class);
                startActivity(intentToBePassedToNextActivity);
            }
        };
        countDownTimer.start();

        // The Handler is created on the main thread, so both nested runnables run on the UI thread
        // and may touch views. The delays chain: at 10 s the scan indicator is hidden and the
        // button shown but disabled, and at 20 s after onCreate it gets its label and becomes
        // clickable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                rltv_startscan.setVisibility(View.GONE);
                but_boost.setVisibility(View.VISIBLE);
                but_boost.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        but_boost.setText("BOOST");
                        but_boost.setEnabled(true);
                    }
                },10000);

            }
        }, 10000);

        // Behaves like onBackPressed: starts HomeActivity, then finishes this activity rather than
        // popping the stack.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent redirect= new Intent(BoostActivity.this,HomeActivity.class);
                startActivity(redirect);
                finish();
            }
        });

        // The button hides itself on click and nothing shows it again, so the boost sequence runs
        // at most once per instance of this screen.
        but_boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rltv_animprogress.setVisibility(View.VISIBLE);
                img_animprog.startAnimation(clockwise);
                img_proring.startAnimation(fade);
                but_boost.setVisibility(View.GONE);
                // INVISIBLE keeps the ad scroll view's space in the layout while the progress
                // animation plays.
                scrlviewadd.setVisibility(View.INVISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        rltv_animprogress.setVisibility(View.GONE);

                        // The scan starts after 5 s of progress animation; debug mode is turned on
                        // before the listener is set and the scan starts.
                        booster = new RAMBooster(BoostActivity.this);

                        booster.setDebug(true);

                        booster.setScanListener(new ScanListener() {
                            @Override
                            public void onStarted() {
                                Log.d(TAG, "Scan started");
                            }

                            @Override
                            public void onFinished(long availableRam, long totalRam, List<ProcessInfo> appsToClean) {
                                Log.d(TAG, String.format(Locale.US,
                                        "Scan finished, available RAM: %dMB, total RAM: %dMB",
                                        availableRam, totalRam));

                                List<String> apps = new ArrayList<String>();

                                for (ProcessInfo info : appsToClean) {
                                    apps.add(info.getProcessName());
                                }

                                Log.d(TAG, String.format(Locale.US,
                                        "Going to clean founded processes: %s",
                                        Arrays.toString(apps.toArray())));

                                booster.startClean();
                            }
                        });
                        booster.startScan();



                        // Memory is re-read right after startScan returns, without waiting for the
                        // listener, so the figures reflect memory at that moment.
                        totalRamValue= totalRamMemorySize();
                        freeRamValue= freeRamMemorySize();
                        usedRamValue= totalRamValue - freeRamValue;

                        // Integer percentage of memory available, truncated: 1536 MB of 4096 MB
                        // gives 153600 / 4096 = 37. The free-memory text then shows this number
                        // with a % unit instead of megabytes.
                        long  pr = freeRamValue*100/totalRamValue;
                        Toast.makeText(getApplicationContext(),pr+"% Relese Memory",Toast.LENGTH_LONG).show();
                        txt_freeram.setText(""+pr);
                        txt_mb.setText("%");
                        txt_free.setText("Relese");
                        rltv_raminfo.setVisibility(View.GONE);

                    }
                }, 5000);


            }
        });

        junkbox=(ImageView) findViewById(R.id.img_junkbox1);

        Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        junkbox.startAnimation(animation1);

        // Arguments are from/to X, then from/to Y deltas in pixels, so the junk box slides
        // straight up by 2000 px over 2 s. Fill-after holds it at the end position until the
        // listener hides it.
        TranslateAnimation tAnimation = new TranslateAnimation(
                0,   0,
                0,      -2000
        );
        tAnimation.setDuration(2000);
        tAnimation.setRepeatCount(0);
        tAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        tAnimation.setFillAfter(true);

        tAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding both views after the slide removes the intro image area from the layout.
                junkbox.setVisibility(View.GONE);
                rltv_imgani.setVisibility(View.GONE);
            }
        });
        junkbox.startAnimation(tAnimation);
    }
    /**
     * Converts bytes to megabytes by dividing by 1024 × 1024 and truncating; e.g. 2147483648 bytes
     * gives 2048. Each call queries ActivityManager afresh, so values can differ between calls.
     */
    private long freeRamMemorySize() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem / 1048576L;
    }

    /**
     * Same conversion as freeRamMemorySize, but for total device memory.
     */
    private long totalRamMemorySize() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.totalMem / 1048576L;
    }

    /**
     * The back key opens HomeActivity and finishes, matching the back image.
     */
    @Override
    public void onBackPressed() {

        Intent i=new Intent(this,HomeActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening FullScreenAds if this screen is destroyed within
        // the first 2 s.
        countDownTimer.cancel();
    }
}
