/*
 * Runs the main screen of a virtual baby. It loads a skin package's drawables, copies stored stats
 * into DeviceChecks and the labels, and picks a frame sequence for babyImage from those stats.
 * onCreate and onResume choose the starting sequence: sleeping, dirty when bathroom is below 29,
 * crying when food is below 28, otherwise idle. onClick, onLongClick and onActivityResult then
 * replace that sequence in response to the user, the games menu and the skin chooser. Two flags
 * tie the lifecycle together: initialized makes the resume right after onCreate, or after a
 * handled result, skip choosing again, and inForeground makes onPause skip its teardown while
 * games or skins are open. Every sequence shares one FrameAnimator and the resources/packageName
 * pair, so that pair must be set before any frame lookup.
 */
package com.dortetia.baby;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
import android.widget.Toast;

import com.dortetia.baby.achievements.AchievementTracker;
import com.dortetia.baby.animation.FrameAnimator;
import com.dortetia.baby.animation.FrameFlag;
import com.dortetia.baby.animation.PlayMode;
import com.dortetia.baby.animation.ViewAnimator;
import com.dortetia.baby.badge.BadgeLinks;
import com.dortetia.baby.counter.DayCounter;
import com.dortetia.baby.dialogs.ShopActions;
import com.dortetia.baby.frames.BathroomFrames;
import com.dortetia.baby.frames.DirtyFrameSet;
import com.dortetia.baby.frames.FrameLoader;
import com.dortetia.baby.frames.MilkFrames;
import com.dortetia.baby.frames.PottyFrames;
import com.dortetia.baby.games.GameFlags;
import com.dortetia.baby.games.memory.ui.AcMemory;
import com.dortetia.baby.gesture.BabyGestureListener;
import com.dortetia.baby.hints.HintToast;
import com.dortetia.baby.model.AnimationFrame;
import com.dortetia.baby.prefs.PrefsHelper;
import com.dortetia.baby.profile.ProfileStore;
import com.dortetia.baby.render.BodyRenderer;
import com.dortetia.baby.rewards.MilkBottleStore;
import com.dortetia.baby.sensor.MotionHandler;
import com.dortetia.baby.sound.SoundEffects;
import com.dortetia.baby.sound.SoundPlayer;
import com.dortetia.baby.state.ActivityType;
import com.dortetia.baby.state.DeviceChecks;
import com.dortetia.baby.util.UrlLauncher;
import com.vungle.publisher.VunglePub;

import java.io.File;
import java.util.Random;

/**
 * Main activity that picks and runs the baby's frame animation on resume, listens for preference
 * changes and device motion while resumed, and receives clicks and long clicks as their listener.
 *
 * Main screen. onActivityResult handles results from the skin chooser (request 3), the games menu
 * (request 5) and request 99. The methods here switch the baby animation between play modes.
 *
 * Activity that handles its own clicks and long clicks. It owns the animator that drives the baby
 * image.
 *
 * Activity that acts as its own click and long-click listener. It drives the baby animation on
 * babyImage through a single shared FrameAnimator.
 *
 * Activity that shows the baby image and drives its frame animation. The same object serves as
 * click and long-click listener.
 *
 * Activity that shows the baby image and plays frame-by-frame sequences on it. It also acts as its
 * own click and long-click listener.
 *
 * Main screen activity. It serves as its own click and long-click listener.
 *
 * Main screen. Every click arrives in onClick and is routed by comparing the clicked view against
 * the fields below by reference.
 *
 * Main screen. Long-pressing the food, fun or bath label starts that activity's progress checks
 * and baby animation.
 */
public class AcMain extends Activity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Frames animator, used for displaying animations
     *
     * One animator is shared by every state, so every branch in onResume resets it before playing
     * a new sequence.
     *
     * One animator serves every sequence. Each play call here is preceded by stop so only one
     * frame array drives babyImage at a time.
     *
     * One animator per activity, reused by every call to startAnimation.
     *
     * Created once with the activity and reused for every sequence rather than replaced, which is
     * why startAnimation2 resets it first.
     *
     * One animator drives the baby image. Every branch here that calls animator.play calls stop
     * first.
     */
    public FrameAnimator animator = new FrameAnimator();
    /**
     * Built in onCreate around a BabyGestureListener that is given this activity. Only
     * touchListener feeds it events, and only overlayImage has that touch listener attached, so
     * gestures are recognised on the overlay alone.
     */
    GestureDetector gestureDetector;
    /**
     * Obtained in onCreate. onResume registers motionDetector with it for accelerometer readings,
     * and onPause unregisters it, but only on a pause where inForeground is false.
     */
    private SensorManager sensorManager;
    /**
     * A MotionHandler whose listener, set in onCreate, calls showCryingState on a shake. It gets
     * readings only while it is registered with sensorManager.
     */
    private MotionHandler motionDetector;

    /**
     * Shows the stored baby name. A click animates it and opens the naming prompt through
     * ShopActions.askBabyName, the same prompt onCreate opens when the stored name is empty.
     */
    private TextView headerText;
    /**
     * The food, bath and fun labels show the formatted stats written by refreshStats. They are the
     * only views given a long-click listener, so onLongClick can start a DeviceChecks run only
     * from these three.
     */
    private TextView foodText;
    private TextView bathText;
    private TextView funText;
    /**
     * Shows the formatted sleeping stat. A click toggles sleep, and setControlsEnabled's sleep
     * flag enables or disables it together with btnEnergy.
     */
    private TextView energyText;
    /**
     * Shows the milk bottle count read from EXTRA_MILK_BOTTLES_COUNT. setControlsEnabled's milk
     * flag enables and disables it along with btnMilk.
     */
    private TextView milkText;
    /**
     * The click that opens the games menu is taken on this label. gamesButton has no click
     * listener and is only animated when this label is tapped.
     */
    private TextView gamesText;

    /**
     * Holds whichever of the level dialog and the share dialog was shown last, because both
     * onClick branches assign it. onPause dismisses only that one.
     */
    private AlertDialog dialog;
    /**
     * The activity wrapped with AppBaseTheme. Every AlertDialog.Builder here and every ShopActions
     * call receives it, so onCreate creates it before the naming prompt can run.
     */
    private ContextThemeWrapper themeContext;
    /**
     * Fetched in onCreate. startSleeping uses it to cancel one notification by a fixed id before
     * the baby goes to sleep.
     */
    public NotificationManager notificationManager;
    /**
     * The view every frame of the animation is drawn into.
     *
     * Target view for every sequence played in this class.
     *
     * The view every frame is drawn into. It must be set before a sequence is started.
     */
    ImageView babyImage;
    /**
     * Overlay view that has both the click listener and the gesture touch listener. Android
     * consults the touch listener first.
     */
    private ImageView overlayImage;
    /**
     * An ImageView, so setControlsEnabled changes its image with setImageResource instead of its
     * background. A click opens the recording dialog.
     */
    ImageView recordButton;
    /**
     * Filled by BadgeLinks.loadBadge near the end of onCreate. A click opens the URL that
     * BadgeLinks.current gives for this slot, unless that URL is empty.
     */
    private ImageView badge1;
    private ImageView badge2;
    /**
     * Animated together with funText on fun clicks and long clicks. setControlsEnabled's fun flag
     * swaps its enabled and disabled icon.
     */
    private Button funButton;
    /**
     * A click opens the Facebook page. The intent goes through ViewAnimator.startActivity together
     * with this button.
     */
    private Button btnFacebookPage;
    private Button menuButton;
    /**
     * A click starts AcAbout through ViewAnimator.startActivity.
     */
    private Button aboutButton;
    /**
     * Animated with foodText on every food click and long click. setControlsEnabled's food flag
     * swaps its enabled and disabled icon.
     */
    private Button btnFood;
    /**
     * Animated with bathText on every bath click and long click. setControlsEnabled's bath flag
     * swaps its icon.
     */
    private Button bathButton;
    /**
     * Animated with energyText on sleep clicks. setControlsEnabled's sleep flag enables it and
     * swaps its icon.
     */
    private Button btnEnergy;

    /**
     * A click opens skinStoreUrls[selectedBadge], so the page follows the same random pick that
     * chose btnAdBaby's icon.
     */
    private Button btnApplications;
    /**
     * refreshStats sets its text to the stored level. A click opens the level dialog.
     */
    private Button btnLevel;
    /**
     * A click starts AcSkins for request code 3 and sets inForeground first, so the pause that
     * follows skips onPause's teardown.
     */
    private Button btnSkins;
    /**
     * Changed only through setControlsEnabled's milk flag, which sets its enabled state and picks
     * its icon.
     */
    private Button btnMilk;
    /**
     * A click may award a milk bottle and then plays a video ad.
     */
    private Button btnVideo;
    /**
     * A click opens the share dialog.
     */
    private Button btnFbShare;
    /**
     * A click opens the Twitter page through ViewAnimator.startActivity.
     */
    private Button twitterButton;
    /**
     * A click opens a store search page through ViewAnimator.startActivity.
     */
    private Button btnMarketPage;
    /**
     * Only animated, from the gamesText branch of onClick. It has no listener of its own.
     */
    private Button gamesButton;

    /**
     * Main-screen chronometer found in onCreate and given a TalkBackTickListener. It is a
     * different view from the chronometer inside the recording dialog.
     */
    Chronometer babyChronometer;
    // for sound
    private SoundPlayer soundPlayer;

    /**
     * Each long press hands it to DeviceChecks.start. The food, bath and fun click handlers and
     * onPause hide it right after calling DeviceChecks.clear().
     */
    public ProgressBar progressBar;

    /**
     * Used only through getIdentifier to turn drawable names into ids, and stays null until
     * assigned.
     *
     * Not assigned at construction, so this stays null until set. Both playLaughing and
     * startSleeping dereference it, so it must be assigned before either runs.
     *
     * Used here only to look up drawables by name. It gets no value in this class body, so it must
     * be set before startAnimation2 or that call throws a NullPointerException.
     */
    public Resources resources;

    /**
     * Created in onCreate and set only on overlayImage. It returns whatever gestureDetector
     * reports for each event.
     */
    private View.OnTouchListener touchListener;

    /**
     * Set true at the end of onCreate, and by onActivityResult for request 5 and for request 3
     * unless the result is 6. The next onResume sees true, clears it and skips choosing an
     * animation. onPause also clears it on a normal pause, so the resume after that chooses one
     * from the current stats.
     */
    private boolean initialized = false;
    /**
     * Set true just before the games or skins screen is launched for a result. While it is true,
     * onPause skips unregistering listeners, dismissing dialogs and resetting the animator and
     * DeviceChecks. onActivityResult sets it back to false for request 5, and for request 3 after
     * the result-6 check.
     */
    private boolean inForeground = false;

    /**
     * Vungle
     */
    final VunglePub vunglePub = VunglePub.getInstance();

    /**
     * Always kept in step with resources: frames are looked up by name in this package through
     * that Resources object.
     *
     * Package passed to getIdentifier with every drawable name. It has to be the package that owns
     * the baby_* drawables, or every lookup returns 0.
     *
     * Package whose drawables getIdentifier searches. It must match the package the frame images
     * are built into, or every lookup returns 0.
     *
     * Package name passed to every drawable lookup. It has to be the package the drawables belong
     * to, or the lookups find nothing. It gets no value here, so it must be assigned before
     * startAnimation2 runs.
     */
    public String packageName;

    /**
     * The recording dialog built by the last record click. It stays null until then, which is why
     * onPause checks it before calling dismiss.
     */
    AlertDialog alertDialog;

    //MyBaby ads

    private int selectedBadge = 0;
    /**
     * Its background is one of badgeIcons, picked at random in onCreate.
     */
    private Button btnAdBaby;
    /**
     * Indexed by selectedBadge together with skinStoreUrls. Both arrays need the same length, and
     * the nextInt(2) in onCreate relies on that length being 2.
     */
    private final int[] badgeIcons = {R.drawable.badge_my_baby_2, R.drawable.badge_my_baby_3};
    /**
     * market: URIs opened by btnApplications. Entry i belongs with badgeIcons[i].
     */
    private final String[] skinStoreUrls = {"market://details?id=com.fentazy.mybaby2", "market://details?id=com.exampledev.room"};

    /**
     * Any preference change, whatever its key, reloads all stats and labels.
     *
     * SharedPreferences keeps change listeners only through weak references, so the listener lives
     * in this field. An anonymous listener passed straight to register could be garbage collected
     * and silently stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        // Registered in onResume and unregistered in onPause on the same preferences file. The key
        // argument is never inspected.
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // refreshStats also overwrites the static DeviceChecks values, so a stat changed only
            // in memory is replaced by its stored value whenever any preference changes.
            refreshStats();
        }
    };

    /**
     * Builds the screen in a fixed order: views and listeners, then the skin (resources and
     * packageName), stats, the starting animation, gestures, sensors, the name, badges and
     * achievements. The skin must be loaded before the animation choice because every frame lookup
     * reads resources and packageName. initialized is set true at the end so that the onResume
     * that follows does not pick a second animation.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Called first. Android throws if an activity's onCreate does not call through to
        // super.onCreate.
        super.onCreate(bundle);

        // The display stays on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Inflates the layout. Every findViewById below depends on it and would return null before
        // this call.
        setContentView(R.layout.main_layout);

        // onResume and onPause forward lifecycle events to this same VunglePub instance, and the
        // video click later calls isAdPlayable and playAd on it.
        vunglePub.init(this, "YOUR_VUNGLE_APP_ID");

        // Kept in a field because startSleeping needs it later.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Assigned before any path that plays an animation. The startup choice further down
        // already needs it.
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
        gamesText = (TextView) findViewById(R.id.tv_baby_games);
        gamesButton = (Button) findViewById(R.id.b_baby_games);
        twitterButton = (Button) findViewById(R.id.b_baby_twitter);
        btnMarketPage = (Button) findViewById(R.id.b_baby_market_page);

        // Plays the menu click sound in most click handlers and at the end of onLongClick.
        soundPlayer = new SoundPlayer(this);

        // set up all listeners for buttons
        headerText.setOnClickListener(this);
        // The food, bath and fun labels get both listeners. A long press starts a DeviceChecks run
        // with the progress bar, and a short click plays a reaction and clears DeviceChecks.
        foodText.setOnClickListener(this);
        foodText.setOnLongClickListener(this);
        bathText.setOnClickListener(this);
        bathText.setOnLongClickListener(this);
        funText.setOnClickListener(this);
        funText.setOnLongClickListener(this);

        // These buttons, like the labels below, all route to onClick, which tells them apart by
        // comparing references.
        btnSkins.setOnClickListener(this);
        btnFood.setOnClickListener(this);
        bathButton.setOnClickListener(this);
        funButton.setOnClickListener(this);
        btnEnergy.setOnClickListener(this);

        // The badge images get their click listeners now and their content later, when
        // BadgeLinks.loadBadge runs near the end of onCreate.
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
        gamesText.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        btnMarketPage.setOnClickListener(this);

        // Reads the skin package saved by onActivityResult. It is resolved before the intent
        // extras, so a skin code in the extras replaces it.
        String lastSkin = PrefsHelper.getString(this, "EXTRA_SKINS");
        // An empty value loads the base package. loadSkin falls back to this app's own resources
        // if that package cannot be resolved.
        if (lastSkin.equals("")) {
            loadSkin("com.exampledev.baby");
        } else {
            // Each branch passes the exact string it matched, so the saved value becomes the
            // package used for drawable lookups. A new skin has to appear in this list, in the
            // extra codes below and in onActivityResult; otherwise a saved value for it loads
            // nothing here.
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
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the launching intent carried no extras. In that case the
        // saved skin stands.
        if (extras != null) {

            // Bundle.getInt returns 0 when the key is absent, and 0 matches no branch. The codes
            // match onActivityResult's skin results; for example, 5 loads the glasses package.
            // Code 4 is not handled here. Because these branches use loadSkin, a missing package
            // falls back to the base resources instead of showing the missing-package dialog.
            int skinType = extras.getInt("EXTRA_SKINS");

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

        DayCounter.update(this);
        // Found after the skin is loaded and given its tick listener before anything else uses it.
        babyChronometer = (Chronometer) findViewById(R.id.chronometer_baby);
        // Each tick checks whether 20 s of listening have passed, then the baby talks back
        // through the record button.
        babyChronometer.setOnChronometerTickListener(new TalkBackTickListener(this));
        // Creates the Baby directory on external storage when it is missing. mkdirs also creates
        // any missing parent directories.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/Baby/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The end of the recorded voice's playback brings the baby back to its idle frames.
        ProfileStore.getCurrent().setCallback(new PlaybackEndCallback(this));

        // Created before the naming prompt and any dialog, since all of them are built on this
        // themed context.
        themeContext = new ContextThemeWrapper(this, R.style.AppBaseTheme);

        // Must run before the state checks below, which read DeviceChecks.bathroom and
        // DeviceChecks.food.
        refreshStats();
        // Startup state in priority order: a stored sleeping flag wins, then bathroom below 29
        // shows the dirty sequence, then food below 28 shows the crying one, and otherwise the
        // idle BathroomFrames sequence plays. Example: bathroom 40 with food 27 gives crying,
        // while bathroom 28 gives dirty whatever the food.
        if (PrefsHelper.getBoolean(this, "EXTRA_IS_SLEEPING")) {
            startSleeping();
        } else {
            // Bathroom is tested before food, so a baby that is both dirty and hungry shows dirty.
            // onResume and onActivityResult use the same order and the same thresholds.
            if (DeviceChecks.bathroom < 29)
                showDirtyState();
            else if (DeviceChecks.food < 28)
                showCryingState();
            else
                animator.play(this, babyImage, BathroomFrames.loadFrames(resources, packageName), PlayMode.NORMAL);
        }
        // BabyGestureListener receives the activity. The detector is fed events only from
        // overlayImage's touch listener.
        gestureDetector = new GestureDetector(new BabyGestureListener(this));
        // When the detector returns true for an event, Android does not pass that event to
        // overlayImage's own onTouchEvent, which is where click detection happens.
        touchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        };
        // overlayImage receives the click listener and the gesture touch listener, and the touch
        // listener is consulted first.
        overlayImage.setOnClickListener(this);
        overlayImage.setOnTouchListener(touchListener);

        // Registration waits until onResume, so accelerometer readings start only once the
        // activity is resumed.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        motionDetector = new MotionHandler();
        // A shake calls showCryingState whatever the stats are. That method does nothing when the
        // animator already reports CRYING, so repeated shakes do not restart the sequence.
        motionDetector.setListener(new MotionHandler.Listener() {

            @Override
            public void onShake() {
                showCryingState();
            }
        });
        // An empty stored name opens the naming prompt, which receives headerText. Otherwise the
        // stored name is shown directly.
        String babyName = PrefsHelper.getString(this, "EXTRA_BABY_NAME");
        if (babyName.equals("")) {
            ShopActions.askBabyName(themeContext, headerText);
        } else {
            headerText.setText(babyName);
        }
        // Tells the onResume that follows this onCreate to skip its own animation choice, because
        // one was just made above.
        this.initialized = true;
        // nextInt(2) returns 0 or 1, the two valid indexes of badgeIcons and skinStoreUrls.
        // btnApplications later uses the same index, so the icon and the link stay paired.
        selectedBadge = new Random().nextInt(2);
        btnAdBaby.setBackgroundResource(badgeIcons[selectedBadge]);
        // Both loads share one try block. If the first throws, the second badge is never loaded.
        try {
            BadgeLinks.loadBadge(this, "http://ads.example/android/ad_badge/u1.txt", badge1);
            BadgeLinks.loadBadge(this, "http://ads.example/android/ad_badge/u2.txt", badge2);
        } catch (Exception e) {
            // the badges are optional
        }

        // init runs before register, and both receive this activity. onStart's connect call comes
        // after them.
        AchievementTracker.init(this);
        AchievementTracker.register(this);

        // Launches the rating screen on every onCreate until EXTRA_RATE_ME_DONT_SHOW_3 is stored
        // as true.
        if (PrefsHelper.getBoolean(this, "EXTRA_RATE_ME_DONT_SHOW_3") == false) {
            Intent rateMe = new Intent(this, AcRateMeWith5Stars.class);
            startActivity(rateMe);
        }
    }

    /**
     * Connects the achievement tracker each time the activity becomes visible. onStart runs after
     * onCreate, so init and register have already run by then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AchievementTracker.connect();
    }

    /**
     * Only calls through to Activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Points resources and packageName at a skin package. If the package cannot be resolved, it
     * falls back to this app's own resources and the base package name without telling the user.
     * loadSkinPackage differs: it keeps the previous skin and shows a dialog. onCreate and skin
     * result 4 use this method.
     */
    private void loadSkin(String packageName) {
        try {
            // PackageManager returns the Resources of another installed app by package name and
            // throws NameNotFoundException when that app is not installed. packageName is assigned
            // only after the call succeeds, so the two fields never point at different packages.
            resources = getPackageManager().getResourcesForApplication(packageName);
            this.packageName = packageName;
        } catch (PackageManager.NameNotFoundException ex) {
            // Both fields change together here as well, so frame lookups keep searching the
            // package whose Resources they use.
            resources = getResources();
            this.packageName = "com.exampledev.baby";
        }
    }

    /**
     * Copies stored stats into the static DeviceChecks fields and the labels. onCreate, onResume
     * and the preference listener call it. The animation choices in onCreate, onResume and
     * onActivityResult read the DeviceChecks values it sets.
     */
    private void refreshStats() {
        // 40 is passed as the default for each stat. That value is above both the bathroom
        // threshold of 29 and the food threshold of 28 used when an animation is chosen.
        DeviceChecks.food = PrefsHelper.getInt(AcMain.this, "EXTRA_FOOD", 40);
        DeviceChecks.bathroom = PrefsHelper.getInt(AcMain.this, "EXTRA_BATHROOM", 40);
        DeviceChecks.fun = PrefsHelper.getInt(AcMain.this, "EXTRA_FUN", 40);
        DeviceChecks.sleeping = PrefsHelper.getInt(AcMain.this, "EXTRA_SLEEPING", 40);
        // The bottle count uses 4 as its default, the same value the food click and long click
        // pass when they test for zero bottles.
        int milkCount = PrefsHelper.getInt(AcMain.this, "EXTRA_MILK_BOTTLES_COUNT", 4);
        // getInteger returns a boxed Integer, which toString turns into btnLevel's text below.
        Integer level = PrefsHelper.getInteger(AcMain.this, "EXTRA_LEVEL");
        // UrlLauncher.format turns each number into label text. The same call serves all five
        // values.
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


    /**
     * Registers the sensor and preference listeners again and reloads stats. Unless initialized
     * says the screen was just set up, it also resets the animator and picks a sequence from the
     * stats. It uses onCreate's thresholds with its own frames: a stored sleeping flag plays the
     * sleeping frames; bathroom 29 or more with food 28 or more plays idle; bathroom 29 or more
     * with food below 28 plays milk frames in CRYING mode; bathroom below 29 plays the dirty
     * frames.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded on every resume, including those where the animation choice is skipped.
        vunglePub.onResume();
        // onPause unregisters it, so motionDetector only gets readings while the activity is
        // resumed.
        sensorManager.registerListener(motionDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        // The file name must match the one used in onPause, or the unregister there reaches a
        // different preferences object and this listener stays attached.
        SharedPreferences sp = getSharedPreferences("preferences_my_baby_default_model", MODE_PRIVATE);
        // The same listener object is passed to register here and to unregister in onPause, and
        // unregister matches on that object.
        sp.registerOnSharedPreferenceChangeListener(preferenceListener);
        // Runs before the initialized check, so the labels are current even when the animation
        // choice is skipped.
        refreshStats();
        // Skipped once right after onCreate or a handled games or skins result. It runs on every
        // resume that follows a pause where onPause reset the animator.
        if (!initialized) {
            // Clears whatever sequence was left so that the chosen one starts fresh.
            animator.reset();
            // Choose the animation that matches the baby's current state
            if (PrefsHelper.getBoolean(this, "EXTRA_IS_SLEEPING") == true) {
                // Plays the sleeping frames directly. Unlike startSleeping, it calls neither
                // setControlsEnabled nor writes EXTRA_IS_SLEEPING, so the controls keep the state
                // they already had.
                animator.play(this, babyImage,
                        FrameLoader.getSleepingFrames(resources, packageName),
                        PlayMode.SLEEPING);
            } else if (DeviceChecks.bathroom.intValue() >= 29) {
                if (DeviceChecks.food.intValue() >= 28) {
                    // All seven controls are enabled in the idle state.
                    setControlsEnabled(true, true, true, true, true, true, true);
                    animator.play(this, babyImage,
                            BathroomFrames.loadFrames(resources, packageName),
                            PlayMode.NORMAL);
                } else {
                    // While food is below 28, only milk and food stay enabled.
                    setControlsEnabled(true, true, false, false, false, false, false);
                    animator.reset();
                    // The frame list is the milk frames from 0016 down to 0002, a START-flagged
                    // idle frame, a nine-frame blink (0002 up to 0010 and back), a long run of
                    // identical idle frames, and a JUMP-flagged idle frame at the end. It is
                    // played with PlayMode.CRYING but uses milk frames, not the cry frames that
                    // showCryingState builds.
                    animator.play(this, babyImage, new AnimationFrame[] {
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0016", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0015", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0014", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0012", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0010", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0008", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0006", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0004", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_milk_0002", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.START),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0002", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0004", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0006", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0008", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0010", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0008", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0006", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0004", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_blink_0002", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.NO_FLAG),
                            new AnimationFrame(resources.getIdentifier(
                                    "baby_frame_1", "drawable", packageName),
                                    FrameFlag.JUMP) },
                            PlayMode.CRYING);
                }
            } else {
                // Below bathroom 29 only the bath controls stay enabled, the same set that
                // showDirtyState uses.
                setControlsEnabled(false, false, true, false, false, false,
                        false);
                animator.reset();
                animator.play(this, babyImage,
                        DirtyFrameSet.getFrames(resources, packageName),
                        PlayMode.DIRTY);
            }
            // Checked only on a resume that picks an animation. The flag is cleared before
            // AchievementTracker.check runs, so one pending mark leads to one check.
            if (GameFlags.pending == true) {
                GameFlags.pending = false;
                AchievementTracker.check();
            }
        } else if (initialized == true) {
            // Reached only when initialized was true. Clearing it makes the next resume choose an
            // animation again.
            initialized = false;
        }
    }

    /**
     * Tears down only when the pause is not caused by opening games or skins, that is, when
     * inForeground is false. super.onPause and vunglePub.onPause run in both cases.
     */
    @Override
    protected void onPause() {
        if (inForeground == false) {
            // Pairs with the registration in onResume.
            sensorManager.unregisterListener(motionDetector);
            SharedPreferences sp = getSharedPreferences("preferences_my_baby_default_model", MODE_PRIVATE);
            sp.unregisterOnSharedPreferenceChangeListener(preferenceListener);

            // alertDialog and dialog stay null until their first dialog is built, hence the null
            // checks.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            if (dialog != null) {
                dialog.dismiss();
            }

            // Reset together with initialized = false, so the next onResume rebuilds the animation
            // from the current stats.
            animator.reset();
            initialized = false;
            // DeviceChecks is cleared here, as every short-click handler for food, bath and fun
            // also does just before hiding progressBar.
            DeviceChecks.clear();

            progressBar.setVisibility(View.INVISIBLE);
        }
        // super.onPause runs after the teardown. It and vunglePub.onPause sit outside the
        // condition.
        super.onPause();
        vunglePub.onPause();
    }

	/**
	 * Android calls this before onResume when a launched activity returns. The initialized = true
	 * set here therefore stops the onResume that follows from choosing an animation. Both request
	 * codes handled here come from onClick with inForeground set beforehand, and each case clears
	 * inForeground again so that the next pause tears down normally.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Skin chooser
		case 3:
			// Result 6 opens the skin shop and breaks at once. It skips the skin change, the
			// state-based restart and the flag updates below.
			if (resultCode == 6) {
				ShopActions.showSkinShop(themeContext, this);
				break;
			}

			// Set before the skin branches so that the onResume that follows keeps the animation
			// chosen below.
			initialized = true;

			// Only result 4 uses loadSkin, whose failure falls back to the app's own resources.
			// Results 5 and 7 to 11 use loadSkinPackage. Each branch animates babyImage and saves
			// the package name under EXTRA_SKINS for the next onCreate. A result that matches none
			// of them, such as RESULT_CANCELED (0), changes no skin but still restarts the
			// animation below.
			if (resultCode == 4) {
				loadSkin("com.exampledev.baby");
				ViewAnimator.animateClick(this, babyImage);
				PrefsHelper.putString(this,
						"EXTRA_SKINS", "com.exampledev.baby");
			} else if (resultCode == 5) {
				// If the package is missing, loadSkinPackage keeps the previous skin and shows a
				// dialog, but the name is still saved. The next onCreate then passes that name to
				// loadSkin, which falls back to the base package.
				loadSkinPackage("com.sampledev.baby.glasses");
				ViewAnimator.animateClick(this, babyImage);
				PrefsHelper.putString(this,
						"EXTRA_SKINS", "com.sampledev.baby.glasses");
			} else if (resultCode == 7) {
				loadSkinPackage("com.fentazy.mybaby.lady");
				ViewAnimator.animateClick(this, babyImage);
				PrefsHelper.putString(this,
						"EXTRA_SKINS", "com.fentazy.mybaby.lady");
			} else if (resultCode == 8) {
				loadSkinPackage("com.fentazy.mybaby.boy");
				ViewAnimator.animateClick(this, babyImage);
				PrefsHelper.putString(this,
						"EXTRA_SKINS", "com.fentazy.mybaby.boy");
			} else if (resultCode == 9) {
				loadSkinPackage("com.fentazy.mybaby.santa");
				ViewAnimator.animateClick(this, babyImage);
				PrefsHelper.putString(this,
						"EXTRA_SKINS", "com.fentazy.mybaby.santa");
			} else if (resultCode == 10) {
				loadSkinPackage("com.exampledev.baby.craft");
				ViewAnimator.animateClick(this, babyImage);
				PrefsHelper.putString(this,
						"EXTRA_SKINS", "com.exampledev.baby.craft");
			} else if (resultCode == 11) {
				loadSkinPackage("com.sampledev.baby.newborn");
				ViewAnimator.animateClick(this, babyImage);
				PrefsHelper.putString(this,
						"EXTRA_SKINS", "com.sampledev.baby.newborn");
			}

			// Same priority order as onCreate, now using the newly loaded resources: sleeping,
			// then bathroom below 29, then food below 28, otherwise idle.
			if (PrefsHelper.getBoolean(this,
					"EXTRA_IS_SLEEPING"))
				startSleeping();
			else if (DeviceChecks.bathroom.intValue() < 29)
				showDirtyState();
			else if (DeviceChecks.food.intValue() < 28) {
				showCryingState();
			} else {
				// The idle branch calls play directly. The other three branches go through methods
				// that call stop before their own play.
				animator.play(this, babyImage,
						BathroomFrames.loadFrames(resources, packageName),
						PlayMode.NORMAL);
			}
			// Restores normal onPause teardown now that the skin chooser has returned.
			inForeground = false;

			break;

		// Games menu
		case 5:
			// Set first so that the onResume after this result does not replace the current
			// animation.
			initialized = true;

			// Refreshes achievements whatever the result code.
			AchievementTracker.refresh();

			// Each result code maps to one action. The if blocks are independent, but a single
			// code can match only one of them. Code 101 also shows the milk game hint the first
			// time, recording EXTRA_HINT_MILK_GAME1 right after showing it.
			if (resultCode == 101) {
				if (!PrefsHelper.getBoolean(this,
						"EXTRA_HINT_MILK_GAME1")) {
					HintToast.show(this,
							R.string.hint_milk_game, R.drawable.milk_shooted,
							Toast.LENGTH_LONG);
					PrefsHelper.putBoolean(this,
							"EXTRA_HINT_MILK_GAME1", true);
				}
				soundPlayer.play(R.raw.menu_click);
				Intent gameIntent = new Intent(this, AcGameHitTheMilk.class);
				// The first three games are started at level 1 through EXTRA_LEVEL. Codes 104, 105
				// and 111 start their games without a level extra.
				gameIntent.putExtra("EXTRA_LEVEL", 1);
				startActivity(gameIntent);
			}

			if (resultCode == 102) {
				soundPlayer.play(R.raw.menu_click);
				Intent gameIntent = new Intent(this, AcGameTicTacToe.class);
				gameIntent.putExtra("EXTRA_LEVEL", 1);
				startActivity(gameIntent);
			}

			if (resultCode == 103) {
				soundPlayer.play(R.raw.menu_click);
				Intent gameIntent = new Intent(this, AcGameBrainGame.class);
				gameIntent.putExtra("EXTRA_LEVEL", 1);
				startActivity(gameIntent);
			}

			if (resultCode == 104) {
				soundPlayer.play(R.raw.menu_click);
				Intent gameIntent = new Intent(this, AcGameSnake.class);
				startActivity(gameIntent);
			}

			if (resultCode == 105) {
				soundPlayer.play(R.raw.menu_click);
				Intent gameIntent = new Intent(this, AcGameSlotMachine.class);
				startActivity(gameIntent);
			}

			if (resultCode == 111) {
				soundPlayer.play(R.raw.menu_click);
				Intent gameIntent = new Intent(this, AcMemory.class);
				startActivity(gameIntent);
			}

			// Codes 106 to 110 and 112 open offers through ShopActions instead of starting a game.
			if (resultCode == 106) {
				ShopActions.showGameOffer106(themeContext, this);
			}

			if (resultCode == 107) {
				ShopActions.showGameOffer107(themeContext, this);
			}

			if (resultCode == 108) {
				ShopActions.showGameOffer108(themeContext, this);
			}

			if (resultCode == 109) {
				ShopActions.showGameOffer109(themeContext, this);
			}

			if (resultCode == 110) {
				ShopActions.showGameOffer110(themeContext, this);
			}

			if (resultCode == 112) {
				ShopActions.showGameOffer112(themeContext, this);
			}

			// Restores normal onPause teardown now that the games menu has returned.
			inForeground = false;

			break;

		case 99:
			// A canceled result closes this screen. Any other result is ignored.
			if (resultCode == RESULT_CANCELED) {
				finish();
			}

		}
	}

	/**
	 * Switches resources and packageName to the named package only if it resolves. Otherwise both
	 * fields keep their previous values, so the current skin stays in use, and the missing-package
	 * dialog is shown on themeContext.
	 */
	private void loadSkinPackage(String packageName) {
        try {
            resources = getPackageManager().getResourcesForApplication(packageName);
            this.packageName = packageName;
        } catch (PackageManager.NameNotFoundException nnfe) {
            ShopActions.showMissingPackage(themeContext, packageName);
        }
    }

	/**
	 * Switches to the dirty sequence unless the animator already reports DIRTY, so repeated calls
	 * do not restart it. While dirty, only the bath controls stay enabled.
	 */
	public final void showDirtyState() {
        if (animator.getPlayMode() != PlayMode.DIRTY) {
            setControlsEnabled(false, false, true, false, false, false, false);
            animator.stop();
            animator.play(this, babyImage,
                    DirtyFrameSet.getFrames(this.resources, packageName),
                    PlayMode.DIRTY);
        }
    }

	/**
	 * Switches to the cry sequence unless the animator already reports CRYING. It is called at
	 * startup, after skin results and by the shake listener. Milk and food are the only controls
	 * left enabled.
	 */
	public final void showCryingState() {
        if (animator.getPlayMode() != PlayMode.CRYING) {
            setControlsEnabled(true, true, false, false, false, false, false);
            animator.stop();

            // 46 frames: the idle frame, cry frames 0002 to 0010, then four passes over cry frames
            // 0012 to 0030. START marks the first 0012, the cry sound is attached only to the 0014
            // right after it, and JUMP is on the final 0030. The later passes repeat the images
            // without the sound flag.
            AnimationFrame cryFrames[] = {
                    new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0002", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0010", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0012", "drawable", packageName), FrameFlag.START),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0014", "drawable", packageName), R.raw.baby_cry, FrameFlag.SOUND),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0024", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0026", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0028", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0030", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0012", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0014", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0024", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0026", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0028", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0030", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0012", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0014", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0024", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0026", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0028", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0030", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0012", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0014", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0024", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0026", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0028", "drawable", packageName), FrameFlag.NO_FLAG),
                    new AnimationFrame(resources.getIdentifier("baby_cry_0030", "drawable", packageName), FrameFlag.JUMP)
            };

            animator.play(this, babyImage, cryFrames, PlayMode.CRYING);
        }
    }


	/**
	 * Plays the falling-asleep frames, then the laugh, blink and idle frames,
	 * and stores that the baby is not sleeping.
	 */
	public final void startSleepAnimation() {
		// Re-enables all seven controls, undoing the restricted set that startSleeping applies.
		this.setControlsEnabled(true,true,true,true,true,true,true);
		this.animator.stop();
		// The sleep frames run from 0010 down to 0001, then the idle frame, then laugh frames 0002
		// up to 0030 and back to 0002, with the laugh sound on the first 0004. After that come the
		// START-flagged idle frame, a nine-frame blink and a long idle run that ends in JUMP. The
		// whole sequence is played as NORMAL.
		this.animator.play(this,this.babyImage,
				new AnimationFrame[]{
				new AnimationFrame(resources.getIdentifier("baby_sleep_0010","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0009","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0008","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0007","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0006","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0005","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0004","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0003","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0002","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_sleep_0001","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0002","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0004","drawable", packageName),R.raw.baby_laugh,FrameFlag.SOUND),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0006","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0008","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0010","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0012","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0014","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0016","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0018","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0020","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0022","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0024","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0026","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0028","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0030","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0028","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0026","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0024","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0022","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0020","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0018","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0016","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0014","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0012","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0010","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0008","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0006","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0004","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_laugh_0002","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.START),
				new AnimationFrame(resources.getIdentifier("baby_blink_0002","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0004","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0006","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0008","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0010","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0008","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0006","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0004","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0002","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1","drawable", packageName),FrameFlag.JUMP)},
				PlayMode.NORMAL
				);
		// Clears the stored sleeping flag. onCreate, onResume, onActivityResult and the energy
		// click all read it to decide whether the baby is asleep.
		PrefsHelper.putBoolean(this, 
				"EXTRA_IS_SLEEPING", 
				false);
	}


	/**
	 * Stops the current sequence and plays the laugh. Unlike startSleepAnimation, it changes no
	 * controls and writes no preference.
	 */
	public final void playLaughing() {
		animator.stop();

        // laugh forwards and back, blink once, then hold the idle frame before jumping back
        animator.play(this, babyImage, new AnimationFrame[] {
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0002", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0004", "drawable", packageName), R.raw.baby_laugh, FrameFlag.SOUND),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0010", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0012", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0014", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0024", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0026", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0028", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0030", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0028", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0026", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0024", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0014", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0012", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0010", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_laugh_0002", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName),FrameFlag.START),
                new AnimationFrame(
                                resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_blink_0010", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(
                                resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.JUMP),
                                }, PlayMode.NORMAL);
	}


	/**
	 * Puts the baby to sleep: cancels a notification, narrows the controls, plays the sleeping
	 * frames and stores EXTRA_IS_SLEEPING as true. onCreate and onActivityResult call it when the
	 * flag is already true, to restore sleep. The energy click calls it when the flag is false.
	 */
	private void startSleeping() {
		// Cancels only a notification that was posted with this same fixed id.
		notificationManager.cancel(8771114);

		// Only milk and sleep stay enabled while asleep. Sleep must stay enabled because the
		// energy click is what calls startSleepAnimation to wake the baby.
		setControlsEnabled(
			true,
			false,
			false,
			false,
			true,
			false,
			false);

		// Stops the running sequence before the sleeping frames take over babyImage.
		animator.stop();

		animator.play(
			this,
			babyImage,
			FrameLoader.getSleepingFrames(resources, packageName),
			PlayMode.SLEEPING
		);

		// Written after play, so the stored flag matches the sequence now showing.
		PrefsHelper.putBoolean(this, "EXTRA_IS_SLEEPING", true);
	}


    /**
     * Stops the current sequence and plays the look-left sequence, which ends in the same blink
     * and idle loop as the other idle sequences. It changes no controls and writes no preference.
     */
    public final void startAnimation() {
        animator.stop();

        // Frames: idle, then left 0002 up to 0024 (12 frames), back down to 0002 (11 frames), the
        // START idle frame, nine blink frames, a run of idle frames and a JUMP-flagged idle frame.
        AnimationFrame[] frames = new AnimationFrame[]{
                // resting frame
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),

                // left frames
                new AnimationFrame(resources.getIdentifier("baby_left_0002", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0010", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0012", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0014", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0024", "drawable", packageName), FrameFlag.NO_FLAG),

                // left frames in reverse, back to rest
                new AnimationFrame(resources.getIdentifier("baby_left_0022", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0020", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0018", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0016", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0014", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0012", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0010", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_left_0002", "drawable", packageName), FrameFlag.NO_FLAG),

                // frame marked as the start of the repeated part
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.START),

                // blink frames
                new AnimationFrame(resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0010", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),

                // wait frames (the number of them sets how long the pause lasts)
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),

                new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.JUMP)
        };

        animator.play(this, babyImage, frames, PlayMode.NORMAL);
    }




	/** Plays the look-right and blink sequence on the baby image, then idles and jumps back. */
	public final void startAnimation2() {
		animator.reset();
		// Built like startAnimation but with the look-right frames: idle, right 0002 up to 0024
		// and back to 0002, then the START idle frame, a blink, idle frames and JUMP, played as
		// NORMAL.
		animator.play(this, babyImage, new AnimationFrame[]{

				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0002", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0004", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0006", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0008", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0010", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0012", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0014", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0016", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0018", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0020", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0022", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0024", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0022", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0020", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0018", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0016", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0014", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0012", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0010", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0008", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0006", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0004", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_right_0002", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.START),
				new AnimationFrame(resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0010", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
				new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.JUMP)

		}, PlayMode.NORMAL);

	}


	/**
	 * Shows the food/bath/fun hint the first time the given key is used.
	 */
	private void showFirstUseHint(String shownKey) {
		// The key is written as true right after the first showing, and later calls skip the
		// toast. Food, bath and fun pass separate keys, so each one gets its own first hint.
		if (!PrefsHelper.getBoolean(this, shownKey)) {
			HintToast.show(this, R.string.hint_food_bath_fun,
					R.drawable.gesture_hold_on, Toast.LENGTH_LONG);
			PrefsHelper.putBoolean(this, shownKey, true);
		}
	}

	/**
	 * Enables and disables the buttons
	 * 
	 * @param milk
	 *            milk button
	 * @param food
	 *            food button
	 * @param bath
	 *            bath button
	 * @param fun
	 *            fun button
	 * @param sleep
	 *            sleep button
	 * @param record
	 *            record button
	 * @param skin
	 *            skin button
	 */
	public final void setControlsEnabled(boolean milk, boolean food, boolean bath,
			boolean fun, boolean sleep, boolean record, boolean skin) {
		// Each flag has a true branch and a false branch, so exactly one of them runs. It sets the
		// enabled state of the label and button and picks the matching icon. A disabled view
		// receives no clicks, so disabling a label stops its onClick and onLongClick branch from
		// being reached.
		if (milk == true) {
			milkText.setEnabled(true);
			btnMilk.setEnabled(true);
			btnMilk.setBackgroundResource(R.drawable.icon_milk);
		}
		if (milk == false) {
			milkText.setEnabled(false);
			btnMilk.setEnabled(false);
			btnMilk.setBackgroundResource(R.drawable.icon_milk_games_disable);
		}
		if (food == true) {
			foodText.setEnabled(true);
			this.btnFood.setEnabled(true);
			this.btnFood.setBackgroundResource(R.drawable.icon_graphic_food);
		}
		if (food == false) {
			foodText.setEnabled(false);
			this.btnFood.setEnabled(false);
			this.btnFood.setBackgroundResource(R.drawable.icon_graphic_food_disable);
		}
		if (bath == true) {
			bathText.setEnabled(true);
			bathButton.setEnabled(true);
			bathButton
					.setBackgroundResource(R.drawable.icon_graphic_bathroom);
		}
		if (bath == false) {
			bathText.setEnabled(false);
			bathButton.setEnabled(false);
			bathButton
					.setBackgroundResource(R.drawable.icon_graphic_bathroom_disable);
		}
		if (fun == true) {
			funText.setEnabled(true);
			funButton.setEnabled(true);
			funButton
					.setBackgroundResource(R.drawable.icon_graphic_fun);
		}
		if (fun == false) {
			funText.setEnabled(false);
			funButton.setEnabled(false);
			funButton
					.setBackgroundResource(R.drawable.icon_graphic_fun_disable);
		}
		if (sleep == true) {
			energyText.setEnabled(true);
			btnEnergy.setEnabled(true);
			btnEnergy
					.setBackgroundResource(R.drawable.icon_graphic_sleep);
		}
		if (sleep == false) {
			energyText.setEnabled(false);
			btnEnergy.setEnabled(false);
			btnEnergy
					.setBackgroundResource(R.drawable.icon_graphic_sleep_disable);
		}
		// recordButton has no label, and its image changes rather than its background.
		if (record == true) {
			recordButton.setEnabled(true);
			recordButton.setImageResource(R.drawable.menu_icon_record_on);
		}
		if (record == false) {
			recordButton.setEnabled(false);
			recordButton
					.setImageResource(R.drawable.menu_icon_record_on_disable);
		}
		// Skins have only the button and no label.
		if (skin == true) {
			btnSkins.setEnabled(true);
			btnSkins.setBackgroundResource(R.drawable.baby_skin);
		}
		if (skin == false) {
			btnSkins.setEnabled(false);
			btnSkins
					.setBackgroundResource(R.drawable.baby_skin_disable);
		}
	}

	/**
	 * Restarts the baby's animation: the listening animation when none is
	 * running, the talking animation otherwise.
	 * 
	 * @param targetView
	 *            view handed to the animator
	 * @param timer
	 *            timer for stopping the baby talking
	 */
	final void playBabyAnimation(ImageView targetView,
			final Chronometer timer) {
		// This play overload also takes ProfileStore.getCurrent(), the dialog's image and the
		// dialog's chronometer, unlike the plain sequences elsewhere.
		if (!animator.isRunning()) {
			// stop is called even here, where isRunning was false, so both branches start from a
			// stopped animator.
			animator.stop();
			// Listen frames: idle, left 0002 up to 0014, START on 0016, up to 0024 and back to
			// 0016, then a long hold on 0016 that ends in JUMP. Frames are drawn into babyImage,
			// and targetView is handed to the animator as a separate argument.
			animator.play(this, babyImage, new AnimationFrame[] {
					new AnimationFrame(resources.getIdentifier("baby_frame_1",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0002",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0004",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0006",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0008",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0010",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0012",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0014",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.START),
					new AnimationFrame(resources.getIdentifier("baby_left_0018",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0020",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0022",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0024",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0022",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0020",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0018",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_left_0016",
							"drawable", packageName), FrameFlag.JUMP) },
					ProfileStore.getCurrent(), targetView, timer, PlayMode.LISTEN);
		} else {
			animator.stop();
			// The talking frames and their per-frame data both come from BodyRenderer for the
			// current skin. They are passed as two arrays, along with the same profile, view and
			// timer as the listen branch.
			animator.play(this, babyImage, BodyRenderer.loadFrames(
					this.resources, this.packageName), BodyRenderer
					.loadFrameData(this.resources, this.packageName), ProfileStore.getCurrent(), targetView, timer,
					PlayMode.TALKING);
		}
	}

	/**
	 * Shows the hint about the energy
	 */
	private void showEnergyHint() {
		// Shown only when energy is below 10. Both the food click and the fun click call it after
		// their own first-use hint.
		if (DeviceChecks.sleeping < 10) {
			HintToast.show(this, R.string.hint_energy, R.drawable.icon_lamp, Toast.LENGTH_LONG);
		}
	}

	/**
	 * Shows the hint about the fun
	 */
	public final void showFunHint() {
		// Shown only when fun is below 8: a value of 7 shows it and 8 does not.
		if (DeviceChecks.fun < 8) {
			HintToast.show(this, R.string.hint_fun, R.drawable.icon_fun, Toast.LENGTH_LONG);
		}
	}

	/**
	 * Compares v against the view fields by reference. The Facebook test is a separate if placed
	 * ahead of the else-if chain. Each field holds a view found by a different id, so at most one
	 * branch acts per click, and a view that matches no field is ignored.
	 */
	@Override
	public void onClick(View v) {
		// ================================================================================== Facebook
		if (v == btnFacebookPage) {
			soundPlayer.play(R.raw.menu_click);
			ViewAnimator.startActivity(this,
					new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.facebook.com/example.page/")), btnFacebookPage);
		}
		// ================================================================================== header
		if (v == headerText) {
			// Renaming reuses the prompt that onCreate shows when no name is stored, and it writes
			// into headerText.
			ViewAnimator.animateClick(this, headerText);
			ShopActions.askBabyName(themeContext, headerText);
		} else
		// ================================================================================== Twitter
		if (v == twitterButton) {
			soundPlayer.play(R.raw.menu_click);
			ViewAnimator.startActivity(this,
					new Intent(Intent.ACTION_VIEW, Uri.parse("http://mobile.twitter.com/examplemaker")), twitterButton);
		} else
		// ================================================================================== info dialog
		if (v == aboutButton) {
			soundPlayer.play(R.raw.menu_click);
			ViewAnimator.startActivity(this, new Intent(this, AcAbout.class), aboutButton);
		} else
		// ================================================================================== market
		if (v == btnMarketPage) {
			soundPlayer.play(R.raw.menu_click);
			ViewAnimator.startActivity(this,
					new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Example Studio\"")), btnMarketPage);
		} else
		// ================================================================================== level
		if (v == btnLevel) {
			// Level dialog. The level and its completion come from EXTRA_LEVEL and
			// EXTRA_LEVEL_COMPLETE, and " %" is appended to the completion. For example, values 3
			// and 45 are passed to the string as "3" and "45 %".
			soundPlayer.play(R.raw.menu_click);
			ViewAnimator.animateClick(this, btnLevel);
			AlertDialog.Builder builder = new AlertDialog.Builder(themeContext);
			builder.setTitle(R.string.dialog_level_title);
			View levelView = getLayoutInflater().inflate(R.layout.level_dialog, null);
			TextView levelText = (TextView) levelView.findViewById(R.id.tv_level_text);
			Integer level = PrefsHelper.getInteger(this, "EXTRA_LEVEL");
			Integer levelComplete = PrefsHelper.getInteger(this, "EXTRA_LEVEL_COMPLETE");
			levelText.setText(getString(R.string.dialog_level_text, level.toString(),
					levelComplete.toString().concat(" %")));
			builder.setView(levelView);
			builder.setPositiveButton(R.string.dialog_level_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
				}
			});
			// Not cancelable, so only the OK button closes it.
			builder.setCancelable(false);
			// Stored in dialog so that onPause can dismiss it. A later share dialog overwrites
			// this reference.
			dialog = builder.create();
			dialog.show();
		} else
		// ================================================================================== video
		if (v == btnVideo) {
			// The bottle reward depends only on network state and isAdPlayable at the moment of
			// the click.
			ViewAnimator.animateClick(this, btnVideo);
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// wifi first, then mobile, then whatever network is active
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean connected;
			// Tries Wi-Fi, then mobile, then the active network. connected is true as soon as one
			// of them reports isConnected. getNetworkInfo can return null for a network type,
			// hence the null checks.
			if (wifiInfo != null && wifiInfo.isConnected()) {
				connected = true;
			} else {
				NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobileInfo != null && mobileInfo.isConnected()) {
					connected = true;
				} else {
					NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
					connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
				}
			}
			// Example: when connected with an ad ready, one milk bottle is added and the won toast
			// and sound play before the ad starts. When not connected, the video toast appears
			// instead.
			if (connected && vunglePub.isAdPlayable()) {
				HintToast.show(this, R.string.won_one_milk_bottle, R.drawable.milk, Toast.LENGTH_SHORT);
				SoundEffects.play(this, R.raw.won_bottle_milk);
				MilkBottleStore.addMilkBottles(this, 1);
			} else {
				Toast.makeText(this, R.string.video_toast, Toast.LENGTH_LONG).show();
			}
			// playAd is called in both cases, after either the reward or the toast.
			vunglePub.playAd();
		} else
		// ================================================================================== food &  milk
		if (v == foodText) {
			// Reads food before DeviceChecks.clear() further down. At 99 or more the controls keep
			// whatever state they already had.
			if (DeviceChecks.food.intValue() < 99) {
				setControlsEnabled(true, true, false, false, false, false, false);
			}
			// After the optional control change, the click sound, the animations and the hints run
			// the same way whatever the bottle count.
			soundPlayer.play(R.raw.menu_click);
			ViewAnimator.animateClick(this, foodText);
			ViewAnimator.animateClick(this, btnFood);
			showFirstUseHint("EXTRA_HINT_FOOD");
			showEnergyHint();
			// Zero bottles still plays a drinking sequence, MilkFrames, after the not-enough
			// toast. Any other count plays the inline sequence below. Both paths first stop the
			// animator, clear DeviceChecks and hide the progress bar.
			if (PrefsHelper.getInt(this, "EXTRA_MILK_BOTTLES_COUNT", 4) == 0) {
				HintToast.show(this, R.string.not_enough_milk_bottles, R.drawable.milk, Toast.LENGTH_SHORT);
				animator.stop();
				DeviceChecks.clear();
				progressBar.setVisibility(View.INVISIBLE);
				animator.play(this, babyImage, MilkFrames.getFrames(resources, packageName), PlayMode.DRINKING_MILK);
			} else {
				animator.stop();
				DeviceChecks.clear();
				progressBar.setVisibility(View.INVISIBLE);
				// Milk frames 0016 down to 0002, then the START idle frame, a blink and idle
				// frames ending in JUMP, all under DRINKING_MILK.
				animator.play(this, babyImage, new AnimationFrame[] {
						new AnimationFrame(resources.getIdentifier("baby_milk_0016", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_milk_0015", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_milk_0014", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_milk_0012", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_milk_0010", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_milk_0008", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_milk_0006", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_milk_0004", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_milk_0002", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.START),
						new AnimationFrame(resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_blink_0010", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
						new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.JUMP) },
						PlayMode.DRINKING_MILK);
			}
		} else
		// ================================================================================== bath
		if (v == bathText) {
			// The test is strictly above 29. A bathroom of exactly 29 counts as clean in onResume,
			// which uses 29 or more, but does not re-enable the controls here.
			if (DeviceChecks.bathroom.intValue() > 29) {
				setControlsEnabled(true, true, true, true, true, true, true);
			}
			// The key is used exactly as written; showFirstUseHint reads and writes this same
			// string.
			showFirstUseHint("EXTRA_HINT_BARHROOM");
			soundPlayer.play(R.raw.menu_click);
			ViewAnimator.animateClick(this, bathText);
			ViewAnimator.animateClick(this, bathButton);
			// The bath click also animates babyImage itself, as the bath long press does.
			ViewAnimator.animateClick(this, babyImage);
			DeviceChecks.clear();
			progressBar.setVisibility(View.INVISIBLE);
			// This check reads bathroom after DeviceChecks.clear() has run, while the check above
			// reads it before. Moving reset can change what either one sees. Below 99 the running
			// animation is left alone, because stop is called only inside this branch.
			if (DeviceChecks.bathroom.intValue() >= 99) {
				animator.stop();
				animator.play(this, babyImage, PottyFrames.getFrames(resources, packageName), PlayMode.BATHROOM);
			}
		} else
		// ================================================================================== fun
		if (v == funText) {
			// The fun click has no bottle check, no threshold and no control change, and it always
			// replaces the animation.
			soundPlayer.play(R.raw.menu_click);
			ViewAnimator.animateClick(this, funText);
			ViewAnimator.animateClick(this, funButton);
			showFirstUseHint("EXTRA_HINT_FUN");
			showEnergyHint();
			animator.stop();
			DeviceChecks.clear();
			progressBar.setVisibility(View.INVISIBLE);
			// Play frames 0016 down to 0002, then the START idle frame, a blink and idle frames
			// ending in JUMP, under FUN.
			animator.play(this, babyImage, new AnimationFrame[] {
					new AnimationFrame(resources.getIdentifier("baby_play_0016", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_play_0014", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_play_0012", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_play_0010", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_play_0008", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_play_0006", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_play_0004", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_play_0002", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.START),
					new AnimationFrame(resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_blink_0010", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_blink_0008", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_blink_0006", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_blink_0004", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_blink_0002", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.NO_FLAG),
					new AnimationFrame(resources.getIdentifier("baby_frame_1", "drawable", packageName), FrameFlag.JUMP) },
					PlayMode.FUN);
		} else
		// ================================================================================== sleep
		if (v == energyText) {
			// The sleep label works as a toggle and is reachable only while the sleep flag of
			// setControlsEnabled is on.
			soundPlayer.play(R.raw.menu_click);
			ViewAnimator.animateClick(this, energyText);
			ViewAnimator.animateClick(this, btnEnergy);
			// A stored sleeping flag wakes the baby through startSleepAnimation, which writes
			// false. Otherwise startSleeping puts the baby to sleep and writes true.
			if (PrefsHelper.getBoolean(this, "EXTRA_IS_SLEEPING")) {
				startSleepAnimation();
			} else {
				startSleeping();
			}
			// Runs after either branch of the toggle.
			AchievementTracker.update();
		} else
		// ================================================================================== make record
		if (v == recordButton) {
			// Builds a non-cancelable recording dialog around its own image and chronometer,
			// starts the baby's listen or talk animation on them, and keeps the dialog in
			// alertDialog for onPause.
			soundPlayer.play(R.raw.menu_click);
			ViewAnimator.animateClick(this, recordButton);
			AlertDialog.Builder builder = new AlertDialog.Builder(themeContext);
			builder.setTitle(R.string.dialog_recordig_title);
			View recordView = getLayoutInflater().inflate(R.layout.record_dialog, null);
			final ImageView recordImage = (ImageView) recordView.findViewById(R.id.b_dialog_record);
			final Chronometer chronometer = (Chronometer) recordView.findViewById(R.id.chronometer_dialog);
			// The chronometer ticks about once a second. After 20 s of listening a tick makes the
			// baby talk back and closes the dialog.
			chronometer.setOnChronometerTickListener(new RecordTickListener(this, chronometer, recordImage));
			// Called before the dialog is shown, with the dialog's image and chronometer rather
			// than the main screen's.
			playBabyAnimation(recordImage, chronometer);
			builder.setView(recordView);
			// Done makes the baby talk back and closes the dialog.
			builder.setPositiveButton(R.string.dialog_recordig_done, new RecordDoneListener(this, recordImage, chronometer));
			// With setCancelable(false) set below, back and outside touches do not cancel. This
			// listener therefore runs only if the dialog is cancelled in code; the baby talks back
			// then too.
			builder.setOnCancelListener(new RecordCancelListener(this, recordImage, chronometer));
			builder.setCancelable(false);
			alertDialog = builder.create();
			alertDialog.show();
		} else
		// ================================================================================== games
		if (v == gamesText) {
			// Set before launching so that the pause that follows keeps the listeners and the
			// animation. onActivityResult clears it for request 5.
			inForeground = true;
			soundPlayer.play(R.raw.menu_click);
			ViewAnimator.animateClick(this, gamesButton);
			// Request code 5 must match the games case in onActivityResult.
			ViewAnimator.startActivityForResult(this, new Intent(this, AcGames.class), 5, gamesText);
		} else
		// ================================================================================== skins
		if (v == btnSkins) {
			// Set before launching so that onPause skips its teardown while the skin chooser is
			// open. onActivityResult clears it for request 3.
			inForeground = true;
			soundPlayer.play(R.raw.menu_click);
			// Request code 3 must match the skin case in onActivityResult.
			ViewAnimator.startActivityForResult(this, new Intent(this, AcSkins.class), 3, btnSkins);
		} else
		// ================================================================================== badges
		if (v == badge1) {
			// An empty URL makes the click do nothing. Otherwise the URL is opened and saved under
			// EXTRA_BADGE_URL1.
			String url = BadgeLinks.current.firstUrl();
			if (!url.equals("")) {
				ViewAnimator.startActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), badge1);
				PrefsHelper.putString(this, "EXTRA_BADGE_URL1", url);
			}
		} else
		if (v == badge2) {
			// Same as the first badge, using the second URL and the EXTRA_BADGE_URL2 key.
			String url = BadgeLinks.current.secondUrl();
			if (!url.equals("")) {
				ViewAnimator.startActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), badge2);
				PrefsHelper.putString(this, "EXTRA_BADGE_URL2", url);
			}
		} else
		// ================================================================================== applications
		if (v == btnApplications) {
			// Opens the store page paired with the badge icon chosen in onCreate.
			ViewAnimator.startActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(skinStoreUrls[selectedBadge])), btnApplications);
		} else
		// ================================================================================== Facebook share
		if (v == btnFbShare) {
			// Share dialog. Its OK listener receives the activity, and the dialog is stored in
			// dialog so that onPause can dismiss it.
			soundPlayer.play(R.raw.menu_click);
			ViewAnimator.animateClick(this, btnFbShare);
			AlertDialog.Builder builder = new AlertDialog.Builder(themeContext);
			builder.setTitle(R.string.dialog_fb_share_title);
			builder.setView(getLayoutInflater().inflate(R.layout.fb_share_dialog, null));
			// OK opens the share page with the level reached, then closes the dialog.
			builder.setPositiveButton(R.string.dialog_fb_share_ok, new ShareClickListener(this));
			// Cancel only dismisses the dialog and changes no state.
			builder.setNegativeButton(R.string.dialog_fb_share_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialogInterface.dismiss();
				}
			});
			// Not cancelable, so only the two buttons close it.
			builder.setCancelable(false);
			dialog = builder.create();
			dialog.show();
		}
	}

    /**
     * Starts a care action for the food, fun or bath label. Each path stops the current sequence,
     * clears DeviceChecks, starts a DeviceChecks run of the matching ActivityType with
     * progressBar, and then plays that action's frames. The method ends with the click sound and
     * returns false, except in the zero-bottle food case, which returns true early without the
     * sound.
     */
    @Override
    public boolean onLongClick(View view) {
    	if (view == foodText){
    		ViewAnimator.animateClick(this, foodText);
        	ViewAnimator.animateClick(this, btnFood);
        	
        	// 4 is passed as the default, as in refreshStats and the food click.
        	int bottles = PrefsHelper.getInt(this, "EXTRA_MILK_BOTTLES_COUNT", 4);
        	if (bottles == 0) { //if not enough bottles
        		HintToast.show(this, R.string.not_enough_milk_bottles, R.drawable.milk, Toast.LENGTH_SHORT);
        		// Returning true consumes the long press, so Android delivers no click for this
        		// touch, and the click sound at the end is skipped.
        		return true;
        	}
            animator.stop();
            DeviceChecks.clear();
            // Each long-press path clears DeviceChecks immediately before start and passes
            // progressBar, the same bar that the click handlers and onPause hide.
            DeviceChecks.start(this, progressBar, ActivityType.FOOD);
    		animator.play(this, babyImage, MilkFrames.getFrames(resources, packageName), PlayMode.DRINKING_MILK);
    	}
    	else if (view == funText){
    		ViewAnimator.animateClick(this, funText);
        	ViewAnimator.animateClick(this, funButton);
        	
        	animator.stop();
            DeviceChecks.clear();
            DeviceChecks.start(this, progressBar, ActivityType.FUN);
        	// 41 frames: play 0002 to 0008 in steps of two, 0010 up to 0031 one by one, then back
        	// down to 0016. START is on the first 0016 and JUMP on the last, so both ends of the
        	// tail show the same image. Six frames carry sounds: the rattle, four different huhhh
        	// sounds, and the rattle again.
        	animator.play(this, babyImage, new AnimationFrame[]{
        			new AnimationFrame(resources.getIdentifier("baby_play_0002", "drawable", packageName),FrameFlag.NO_FLAG), //2
        			new AnimationFrame(resources.getIdentifier("baby_play_0004", "drawable", packageName),FrameFlag.NO_FLAG), //4
        			new AnimationFrame(resources.getIdentifier("baby_play_0006", "drawable", packageName),FrameFlag.NO_FLAG), //6
        			new AnimationFrame(resources.getIdentifier("baby_play_0008", "drawable", packageName),FrameFlag.NO_FLAG), //8
        			new AnimationFrame(resources.getIdentifier("baby_play_0010", "drawable", packageName),R.raw.baby_rattle,FrameFlag.SOUND), //10
        			new AnimationFrame(resources.getIdentifier("baby_play_0011", "drawable", packageName),FrameFlag.NO_FLAG), //11
        			new AnimationFrame(resources.getIdentifier("baby_play_0012", "drawable", packageName),FrameFlag.NO_FLAG), //12
        			new AnimationFrame(resources.getIdentifier("baby_play_0013", "drawable", packageName),FrameFlag.NO_FLAG), //13
        			new AnimationFrame(resources.getIdentifier("baby_play_0014", "drawable", packageName),FrameFlag.NO_FLAG), //14
        			new AnimationFrame(resources.getIdentifier("baby_play_0015", "drawable", packageName),FrameFlag.NO_FLAG), //15
        			new AnimationFrame(resources.getIdentifier("baby_play_0016", "drawable", packageName),FrameFlag.START), //16 //start
        			new AnimationFrame(resources.getIdentifier("baby_play_0017", "drawable", packageName),R.raw.baby_huhhh_01,FrameFlag.SOUND), //17
        			new AnimationFrame(resources.getIdentifier("baby_play_0018", "drawable", packageName),FrameFlag.NO_FLAG), //18
        			new AnimationFrame(resources.getIdentifier("baby_play_0019", "drawable", packageName),FrameFlag.NO_FLAG), //19
        			new AnimationFrame(resources.getIdentifier("baby_play_0020", "drawable", packageName),FrameFlag.NO_FLAG), //20
        			new AnimationFrame(resources.getIdentifier("baby_play_0021", "drawable", packageName),FrameFlag.NO_FLAG), //21
        			new AnimationFrame(resources.getIdentifier("baby_play_0022", "drawable", packageName),FrameFlag.NO_FLAG), //22
        			new AnimationFrame(resources.getIdentifier("baby_play_0023", "drawable", packageName),R.raw.baby_huhhh_02,FrameFlag.SOUND), //23
        			new AnimationFrame(resources.getIdentifier("baby_play_0024", "drawable", packageName),FrameFlag.NO_FLAG), //24
        			new AnimationFrame(resources.getIdentifier("baby_play_0025", "drawable", packageName),FrameFlag.NO_FLAG), //25
        			new AnimationFrame(resources.getIdentifier("baby_play_0026", "drawable", packageName),FrameFlag.NO_FLAG), //26
        			new AnimationFrame(resources.getIdentifier("baby_play_0027", "drawable", packageName),FrameFlag.NO_FLAG), //27
        			new AnimationFrame(resources.getIdentifier("baby_play_0028", "drawable", packageName),FrameFlag.NO_FLAG), //28
        			new AnimationFrame(resources.getIdentifier("baby_play_0029", "drawable", packageName),FrameFlag.NO_FLAG), //29
        			new AnimationFrame(resources.getIdentifier("baby_play_0030", "drawable", packageName),R.raw.baby_huhhh_03,FrameFlag.SOUND), //30
        			new AnimationFrame(resources.getIdentifier("baby_play_0031", "drawable", packageName),FrameFlag.NO_FLAG), //31
        			new AnimationFrame(resources.getIdentifier("baby_play_0030", "drawable", packageName),FrameFlag.NO_FLAG), //30
        			new AnimationFrame(resources.getIdentifier("baby_play_0029", "drawable", packageName),FrameFlag.NO_FLAG), //29
        			new AnimationFrame(resources.getIdentifier("baby_play_0028", "drawable", packageName),FrameFlag.NO_FLAG), //28
        			new AnimationFrame(resources.getIdentifier("baby_play_0027", "drawable", packageName),FrameFlag.NO_FLAG), //27
        			new AnimationFrame(resources.getIdentifier("baby_play_0026", "drawable", packageName),FrameFlag.NO_FLAG), //26
        			new AnimationFrame(resources.getIdentifier("baby_play_0025", "drawable", packageName),FrameFlag.NO_FLAG), //25
        			new AnimationFrame(resources.getIdentifier("baby_play_0024", "drawable", packageName),R.raw.baby_huhhh_04,FrameFlag.SOUND), //24
        			new AnimationFrame(resources.getIdentifier("baby_play_0023", "drawable", packageName),FrameFlag.NO_FLAG), //23
        			new AnimationFrame(resources.getIdentifier("baby_play_0022", "drawable", packageName),FrameFlag.NO_FLAG), //22
        			new AnimationFrame(resources.getIdentifier("baby_play_0021", "drawable", packageName),FrameFlag.NO_FLAG), //21
        			new AnimationFrame(resources.getIdentifier("baby_play_0020", "drawable", packageName),FrameFlag.NO_FLAG), //20
        			new AnimationFrame(resources.getIdentifier("baby_play_0019", "drawable", packageName),FrameFlag.NO_FLAG), //19
        			new AnimationFrame(resources.getIdentifier("baby_play_0018", "drawable", packageName),FrameFlag.NO_FLAG), //18
        			new AnimationFrame(resources.getIdentifier("baby_play_0017", "drawable", packageName),R.raw.baby_rattle,FrameFlag.SOUND), //17
        			new AnimationFrame(resources.getIdentifier("baby_play_0016", "drawable", packageName),FrameFlag.JUMP), //16
        	} , PlayMode.FUN);
    	}
    	else if (view == bathText){
    		// The bath long press animates babyImage as well as the label and button, as the bath
    		// click does.
    		ViewAnimator.animateClick(this, bathText);
        	ViewAnimator.animateClick(this, bathButton);
        	
        	ViewAnimator.animateClick(this, babyImage);
        	animator.stop();
            DeviceChecks.clear();
            DeviceChecks.start(this, progressBar, ActivityType.BATHROOM);
        	// Ten bathroom frames from 0002 to 0020. The shower sound is on 0004, START is on 0010
        	// and JUMP is on 0020.
        	animator.play(this, babyImage, new AnimationFrame[]{
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0002", "drawable", packageName),FrameFlag.NO_FLAG),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0004", "drawable", packageName),R.raw.baby_shower,FrameFlag.SOUND),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0006", "drawable", packageName),FrameFlag.NO_FLAG),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0008", "drawable", packageName),FrameFlag.NO_FLAG),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0010", "drawable", packageName),FrameFlag.START),//start
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0012", "drawable", packageName),FrameFlag.NO_FLAG),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0014", "drawable", packageName),FrameFlag.NO_FLAG),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0016", "drawable", packageName),FrameFlag.NO_FLAG),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0018", "drawable", packageName),FrameFlag.NO_FLAG),
        			new AnimationFrame(resources.getIdentifier("baby_bathroom_0020", "drawable", packageName),FrameFlag.JUMP),//jump
        	} , PlayMode.BATHROOM);
    	}
    	// Plays after every path except the zero-bottle food case.
    	this.soundPlayer.play(R.raw.menu_click);
    	// Returning false leaves the long press unconsumed, so Android can still deliver onClick
    	// for the same label when the finger lifts. Only the zero-bottle food case returns true
    	// instead.
    	return false;
    }
}
