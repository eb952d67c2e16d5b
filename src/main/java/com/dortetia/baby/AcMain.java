package com.dortetia.baby;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortetia.baby.anim.PlayMode;
import com.dortetia.baby.anim.FrameAnimator;
import com.dortetia.baby.frames.PottyFrames;
import com.dortetia.baby.frames.BathroomFrames;
import com.dortetia.baby.frames.CryFrameSet;
import com.dortetia.baby.frames.DirtyFrameSet;
import com.dortetia.baby.frames.AnimationState;
import com.dortetia.baby.frames.FrameList;
import com.dortetia.baby.frames.FunFrames;
import com.dortetia.baby.frames.AnimationConfig;
import com.dortetia.baby.frames.AnimHelper;
import com.dortetia.baby.frames.MilkFrames;
import com.dortetia.baby.frames.FrameLoader;
import com.dortetia.baby.frames.BodyRenderer;
import com.dortetia.baby.prefs.PrefsHelper;
import com.dortetia.baby.state.DeviceChecks;
import com.dortetia.baby.badge.BadgeLinks;
import com.dortetia.baby.sensor.MotionHandler;
import com.dortetia.baby.util.UrlLauncher;
import com.dortetia.baby.dialogs.ShopActions;
import com.dortetia.baby.sound.SoundPlayer;
import com.dortetia.baby.achievements.AchievementTracker;
import com.dortetia.baby.counter.DayCounter;
import com.dortetia.baby.gesture.BabyGestureListener;
import com.vungle.publisher.VunglePub;

import java.io.File;
import java.util.Random;

public class AcMain extends Activity implements View.OnClickListener, View.OnLongClickListener {
    public FrameAnimator animator = new FrameAnimator();
    GestureDetector gestureDetector;
    private SensorManager sensorManager;
    private MotionHandler motionDetector;

    private TextView headerText;
    private TextView foodText;
    private TextView bathText;
    private TextView funText;
    private TextView energyText;
    private TextView milkText;

    private AlertDialog dialog;
    private ContextThemeWrapper themeContext;
    public NotificationManager notificationManager;
    ImageView babyImage;
    private ImageView overlayImage;
    ImageView recordButton;
    private ImageView badge1;
    private ImageView badge2;
    private Button funButton;
    private Button btnFacebookPage;
    private Button menuButton;
    private Button aboutButton;
    private Button btnFood;
    private Button bathButton;
    private Button btnEnergy;

    private Button btnApplications;
    private Button btnLevel;
    private Button btnSkins;
    private Button btnMilk;
    private Button btnVideo;
    private Button btnFbShare;

    Chronometer babyChronometer;
    // for sound
    private SoundPlayer soundPlayer;

    public ProgressBar progressBar;

    private BathroomFrames babyStats = new BathroomFrames();
    private PottyFrames bathroomFrames = new PottyFrames();
    private FrameLoader frameLoader = new FrameLoader();
    private MilkFrames drinkFrames = new MilkFrames();
    private FunFrames funFrames = new FunFrames();
    private AnimHelper animHelper = new AnimHelper();
    BodyRenderer bodyRenderer = new BodyRenderer();
    private DirtyFrameSet dirtyFrames = new DirtyFrameSet();
    private CryFrameSet actionHelper = new CryFrameSet();
    private AnimationConfig config = new AnimationConfig();
    public Resources resources;
    private AnimationState animationState = new AnimationState();
    private FrameList frameList = new FrameList();

    private View.OnTouchListener touchListener;

    private boolean initialized = false;
    private boolean inForeground = false;

    private AchievementTracker achievementTracker = new AchievementTracker();

    final VunglePub vunglePub = VunglePub.getInstance();

    String packageName;

    AlertDialog alertDialog;

    //MyBaby ads

    private int selectedBadge = 0;
    private Button btnAdBaby;
    private final int[] badgeIcons = {R.drawable.badge_my_baby_2, R.drawable.badge_my_baby_3};
    private final String[] skinStoreUrls = {"market://details?id=com.fentazy.mybaby2", "market://details?id=com.exampledev.room"};

    /**
     * Any preference change, whatever its key, reloads all stats and labels.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            refreshStats();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The screen stays on while this activity is visible, so the animation is not cut off by
        // the display timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.main_layout);

        vunglePub.init(this, "YOUR_VUNGLE_APP_ID");

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        babyImage = (ImageView) findViewById(R.id.iv_motion);
        overlayImage = (ImageView) findViewById(R.id.iv_bean_face);
        btnFacebookPage = (Button) findViewById(R.id.b_baby_facebook_page);
        aboutButton = (Button) findViewById(R.id.b_baby_about);
        btnApplications = (Button) findViewById(R.id.b_baby_applications);
        btnLevel = (Button) findViewById(R.id.b_baby_level1);
        btnSkins = (Button) findViewById(R.id.b_baby_skins);
        badge1 = (ImageView) findViewById(R.id.b_badge_1);
        badge2 = (ImageView) findViewById(R.id.b_badge_2);
        headerText = (TextView) findViewById(R.id.tv_baby_name);
        milkText = (TextView) findViewById(R.id.tv_baby_milk);
        btnMilk = (Button) findViewById(R.id.b_baby_milk);
        recordButton = (ImageView) findViewById(R.id.b_baby_record);
        foodText = (TextView) findViewById(R.id.tv_baby_food_value);
        bathText = (TextView) findViewById(R.id.tv_baby_bathroom_value);
        funText = (TextView) findViewById(R.id.tv_baby_fun_value);
        energyText = (TextView) findViewById(R.id.tv_baby_energy_value);
        funButton = (Button) findViewById(R.id.b_baby_fun_value);
        btnFood = (Button) findViewById(R.id.b_baby_food_value);
        bathButton = (Button) findViewById(R.id.b_baby_bathroom_value);
        btnEnergy = (Button) findViewById(R.id.b_baby_energy_value);
        btnVideo = (Button) findViewById(R.id.b_baby_video);
        btnAdBaby = (Button) findViewById(R.id.b_ad_baby2);
        btnFbShare = (Button) findViewById(R.id.b_fb_share);
        progressBar = (ProgressBar) findViewById(R.id.pb_status);

        soundPlayer = new SoundPlayer(this);

        // set up all listeners for buttons
        headerText.setOnClickListener(this);
        foodText.setOnClickListener(this);
        foodText.setOnLongClickListener(this);
        bathText.setOnClickListener(this);
        bathText.setOnLongClickListener(this);
        funText.setOnClickListener(this);
        funText.setOnLongClickListener(this);

        btnSkins.setOnClickListener(this);
        btnFood.setOnClickListener(this);
        bathButton.setOnClickListener(this);
        funButton.setOnClickListener(this);
        btnEnergy.setOnClickListener(this);

        badge1.setOnClickListener(this);
        badge2.setOnClickListener(this);
        btnAdBaby.setOnClickListener(this);
        energyText.setOnClickListener(this);
        babyImage.setOnClickListener(this);
        btnFacebookPage.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        btnApplications.setOnClickListener(this);
        btnLevel.setOnClickListener(this);
        milkText.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        btnVideo.setOnClickListener(this);
        btnFbShare.setOnClickListener(this);

        // The saved skin is applied first. An empty value selects the default skin.
        String lastSkin = PrefsHelper.getString(this, "EXTRA_SKINS");
        if (lastSkin.equals("")) {
            loadSkin("com.exampledev.baby");
        } else {
            if (lastSkin.equals("com.exampledev.baby")) {
                loadSkin("com.exampledev.baby");
            } else if (lastSkin.equals("com.sampledev.baby.glasses")) {
                loadSkin("com.sampledev.baby.glasses");
            } else if (lastSkin.equals("com.fentazy.mybaby.lady")) {
                loadSkin("com.fentazy.mybaby.lady");
            } else if (lastSkin.equals("com.fentazy.mybaby.boy")) {
                loadSkin("com.fentazy.mybaby.boy");
            } else if (lastSkin.equals("com.fentazy.mybaby.santa")) {
                loadSkin("com.fentazy.mybaby.santa");
            } else if (lastSkin.equals("com.exampledev.baby.craft")) {
                loadSkin("com.exampledev.baby.craft");
            } else if (lastSkin.equals("com.sampledev.baby.newborn")) {
                loadSkin("com.sampledev.baby.newborn");
            }
        }

        // a skin chosen in the skins screen overrides the saved one
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {

            int skinType = bundle1.getInt("EXTRA_SKINS");

            if (skinType == 5) {
                loadSkin("com.sampledev.baby.glasses");
            } else if (skinType == 7) {
                loadSkin("com.fentazy.mybaby.lady");
            } else if (skinType == 8) {
                loadSkin("com.fentazy.mybaby.boy");
            } else if (skinType == 9) {
                loadSkin("com.fentazy.mybaby.santa");
            } else if (skinType == 10) {
                loadSkin("com.exampledev.baby.craft");
            } else if (skinType == 11) {
                loadSkin("com.sampledev.baby.newborn");
            }
        }

        // The day counter is updated on every creation of this activity.
        DayCounter.update(this);
        babyChronometer = (Chronometer) findViewById(R.id.chronometer_baby);
        // Each tick passes the chronometer to updateRecording, together with the record button.
        babyChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                updateRecording(recordButton, chronometer);
            }
        });
        // This creates the Baby folder on external storage if it is absent. The result of mkdirs
        // is not checked.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/Baby/");
        if (!file.exists()) {
            file.mkdirs();
        }

        themeContext = new ContextThemeWrapper(this, R.style.AppBaseTheme);

        // This must run before the state check below, because the thresholds read the DeviceChecks
        // fields it fills.
        refreshStats();
        if (PrefsHelper.getBoolean(this, "EXTRA_IS_SLEEPING")) {
            startSleeping();
        } else {
            // Bathroom below 29 takes priority over food below 28. Only when both are at or above
            // their limits does the normal animation play, using the resources and package chosen
            // by loadSkin above.
            if (DeviceChecks.bathroom < 29)
                showDirtyState();
            else if (DeviceChecks.food < 28)
                showCryingState();
            else
                animator.play(this, babyImage, babyStats.loadFrames(resources, packageName), PlayMode.NORMAL);
        }
        // Touches on the overlay go to the gesture detector first. When onTouch returns true,
        // Android does not deliver the event to the view's own handling, so the click listener set
        // below fires only for touches the detector does not consume.
        gestureDetector = new GestureDetector(new BabyGestureListener(this));
        touchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
        overlayImage.setOnClickListener(this);
        overlayImage.setOnTouchListener(touchListener);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        motionDetector = new MotionHandler();
        // A shake switches the baby to the crying state, whatever the current stats are.
        motionDetector.setListener(new MotionHandler.Listener() {

            @Override
            public void onShake() {
                showCryingState();
            }
        });
        // An empty stored name opens the naming dialog. That dialog needs themeContext, which is
        // created above.
        String babyName = PrefsHelper.getString(this, "EXTRA_BABY_NAME");
        if (babyName.equals("")) {
            ShopActions.askBabyName(themeContext, headerText);
        } else {
            headerText.setText(babyName);
        }
        // This is set only after views, skin, animation and listeners are all in place.
        this.initialized = true;
        // nextInt(2) yields 0 or 1, which indexes the two-entry badgeIcons array. skinStoreUrls
        // has the same length, so the two arrays must grow together.
        selectedBadge = new Random().nextInt(2);
        btnAdBaby.setBackgroundResource(badgeIcons[selectedBadge]);
        // Any exception while loading a badge is swallowed, so a failed load leaves that badge as
        // it was and does not stop onCreate.
        try {
            BadgeLinks.loadBadge(this, "http://ads.example/android/ad_badge/u1.txt", badge1);
            BadgeLinks.loadBadge(this, "http://ads.example/android/ad_badge/u2.txt", badge2);
        } catch (Exception e) {
            // the badges are optional
        }

        achievementTracker.init(this);
        achievementTracker.register(this);

        // The rate prompt opens on every creation until this flag is stored as true.
        if (PrefsHelper.getBoolean(this, "EXTRA_RATE_ME_DONT_SHOW_3") == false) {
            Intent rateMe = new Intent(this, AcRateMeWith5Stars.class);
            startActivity(rateMe);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        achievementTracker.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Points resources and packageName at the installed skin app so frames load from it. If that
     * package is not installed, both fall back to this app's own resources and the default
     * package, so neither is left pointing at a missing package.
     */
    private void loadSkin(String packageName) {
        try {
            resources = getPackageManager().getResourcesForApplication(packageName);
            this.packageName = packageName;
        } catch (PackageManager.NameNotFoundException ex) {
            resources = getResources();
            this.packageName = "com.exampledev.baby";
        }
    }

    /**
     * Reloads the four stats into DeviceChecks, passing 40 with each key, and the bottle count,
     * passing 4. It then rewrites every label, so the text always matches the stored values.
     */
    private void refreshStats() {
        DeviceChecks.food = PrefsHelper.getInt(AcMain.this, "EXTRA_FOOD", 40);
        DeviceChecks.bathroom = PrefsHelper.getInt(AcMain.this, "EXTRA_BATHROOM", 40);
        DeviceChecks.fun = PrefsHelper.getInt(AcMain.this, "EXTRA_FUN", 40);
        DeviceChecks.sleeping = PrefsHelper.getInt(AcMain.this, "EXTRA_SLEEPING", 40);
        Integer milkCount = PrefsHelper.getInt(AcMain.this, "EXTRA_MILK_BOTTLES_COUNT", 4);
        Integer level = PrefsHelper.getInteger(AcMain.this, "EXTRA_LEVEL");
        String food = UrlLauncher.format(DeviceChecks.food);
        String bath = UrlLauncher.format(DeviceChecks.bathroom);
        String fun = UrlLauncher.format(DeviceChecks.fun);
        String energy = UrlLauncher.format(DeviceChecks.sleeping);
        String milk = UrlLauncher.format(milkCount);
        foodText.setText(food);
        bathText.setText(bath);
        funText.setText(fun);
        energyText.setText(energy);
        milkText.setText(milk);
        btnLevel.setText(level.toString());
    }

}
