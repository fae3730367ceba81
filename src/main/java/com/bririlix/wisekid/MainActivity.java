/*
 * Drives the launcher screen of a landscape kids' app. It shows a carousel of categories:
 * selecting one plays a sound, and tapping the centered one opens SlideFragmentActivity. It also
 * offers theme and sort toggles and a keypad gate in front of SettingActivity. Every setting is
 * kept in PrefStore with both key and value passed through StringCodec.encode and read back with
 * StringCodec.decode, so a new key must follow the same pairing. onCreate wires views, ads and
 * listeners; onResume reloads settings and finishes the market-comment flow begun by
 * showCommentDialog; onBackPressed chains a double-press check, the comment prompt and an optional
 * exit interstitial whose listener ends the activity. Only one MediaPlayer is kept, released
 * before each new sound and on pause and destroy.
 */
package com.bririlix.wisekid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import com.bririlix.wisekid.common.DeviceInfo;
import com.bririlix.wisekid.common.StringCodec;
import com.bririlix.wisekid.util.Logger;
import com.bririlix.wisekid.util.PrefStore;

import fr.rolandl.carousel.Carousel;
import fr.rolandl.carousel.CarouselAdapter;
import fr.rolandl.carousel.CarouselBaseAdapter;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the click listener for the lock dialog's digit keys and the audio focus
 * listener registered in onCreate.
 */
public class MainActivity extends Activity implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener {
    private PrefStore prefs;
    SharedPreferences userPrefs;
	SharedPreferences.Editor prefsEditor;

	Typeface typeface;
	ImageView menu3LineButton;
    AppHelper appHelper;
    Dialog popupDialog;
	CountDownTimer countDownTimer;
	private AudioManager audioManager;
	ImageView sortButton;
	ImageView themeButton;
    AdManager adManager;

    /**
     * Set by the first back press and cleared 2000 ms later, or set directly by the comment
     * dialog's second callback so the next onBackPressed goes straight to the exit branch.
     */
    private boolean backPressedOnce = false;
    private InterstitialAds interstitialAds;
    private Runnable refreshRunnable;
    private boolean purchased;
    private Carousel carousel;
    private Handler handler = new Handler(Looper.getMainLooper());
    MediaPlayer mediaPlayer;
    /**
     * True while the user may be away in the market after choosing to comment; onResume then calls
     * showCommentPrompt to settle the comment flags.
     */
    boolean pendingComment = false;
    /**
     * Time in milliseconds when the market was opened for a comment, compared in showCommentPrompt
     * to reject returns under 3 seconds.
     */
    long lastCommentClickTime = 0L;
    /**
     * The number the lock dialog asks for and, below, the digits typed so far; showLockDialog
     * resets both and onClick appends and compares.
     */
    int randomNumber = 0;
	String answerInput = "";
	/**
	 * A value of 1 takes carousel titles from column 1 and sounds from column 4 of
	 * AppConfig.categories; any other value uses columns 2 and 5.
	 */
	int mainLang = 1;
	int capitalizeMode = 1;
    Activity activity = this;
    CarouselAdapter<?> adapter;
    /**
     * Set in onCreate so that the first onItemSelected callback after the adapter is set plays no
     * sound.
     */
    boolean skipNextSelection = false;
    /**
     * Static, so it stays false for every later instance in the same process and MainService is
     * started only by the first onCreate.
     */
    private static boolean firstRun = true;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context routes this activity's view inflation through ViewPump's
		// interceptors.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	/**
	 * Called from onResume when pendingComment is set. A return less than 3 seconds after opening
	 * the market, e.g. 2 s, counts as no comment: ShowSendComment goes back to "0" so the prompt
	 * can appear again at the next exit. Otherwise, if CommentInMarket is still "0", both flags
	 * become "1", and users without the purchase also get a toast and effect 1.
	 */
	void showCommentPrompt() {
		// Cleared first so a later onResume does not run the prompt twice for one market visit.
		pendingComment = false;
		int secondsSinceClick = (int) ((System.currentTimeMillis() - lastCommentClickTime) / 1000);
		if (secondsSinceClick < 3) {
			prefs.putString(StringCodec.encode("ShowSendComment"), StringCodec.encode("0"));
			return;
		}
		String commentStatus = StringCodec.decode(prefs.getString(StringCodec.encode("CommentInMarket"), StringCodec.encode("0")));
		if (commentStatus.equals("0")) {
            prefs.putString(StringCodec.encode("ShowSendComment"), StringCodec.encode("1"));
            prefs.putString(StringCodec.encode("CommentInMarket"), StringCodec.encode("1"));
            String buyStatus = StringCodec.decode(prefs.getString(StringCodec.encode("BuyApp"), StringCodec.encode("0")));
			if (!buyStatus.equals("Purchase done")) {
				appHelper.showToast("چند صدای دیگه هم براتون باز شد", Toast.LENGTH_LONG);
				appHelper.playEffect(1, 1);
			}
		}
	}

	/**
	 * Stores CURRENT_VERSION and reports whether an upgrade happened. A stored 0 (no key yet)
	 * writes 31 and returns 0; a stored 25 writes 31 and returns 1; a stored 31 or higher returns
	 * 0 and writes nothing.
	 */
	int migrateVersion() {
		final String VERSION_KEY = "VersionCode";
		final int CURRENT_VERSION = 31;
		int version = Integer.parseInt(StringCodec.decode(prefs.getString(StringCodec.encode(VERSION_KEY), StringCodec.encode("0"))));
		if (version != 0) {
            if (version < CURRENT_VERSION) {
                prefs.putString(StringCodec.encode(VERSION_KEY), StringCodec.encode(String.valueOf(CURRENT_VERSION)));
                return 1;
            }
            return 0;
        }
        prefs.putString(StringCodec.encode(VERSION_KEY), StringCodec.encode(String.valueOf(CURRENT_VERSION)));
        return 0;
	}
    /**
     * Refreshes purchased, mainLang and capitalizeMode from prefs; an unparsable language or
     * capitalization value falls back to 1. Runs from setupCarousel and from every onResume.
     */
    void loadSettings() {
        String buySettings = StringCodec.decode(prefs.getString(StringCodec.encode("BuyApp"), StringCodec.encode("0")));
        if (buySettings.equals("Purchase done")){
            purchased = true;
        } else {
            purchased = false;
        }

        try {
            mainLang = Integer.parseInt(StringCodec.decode(prefs.getString(StringCodec.encode("MainLang"), StringCodec.encode("1"))));
        } catch (NumberFormatException e) {
            mainLang = 1;
            e.printStackTrace();
        }

        try {
            capitalizeMode = Integer.parseInt(StringCodec.decode(prefs.getString(StringCodec.encode("CapitalizeEnglish"), StringCodec.encode("1"))));
        } catch (NumberFormatException e) {
            capitalizeMode = 1;
            e.printStackTrace();
        }
    }
	/**
	 * A Thread can be started only once, so startUpdateThread must run at most once per activity
	 * instance; onCreate is its only caller here.
	 */
	private Thread updateThread = new Thread() {
		@Override
		public void run() {
			appHelper.checkForUpdate();
		}
	};

	public void startUpdateThread() {
		updateThread.start();
	}
	boolean exitRequested = false;
	boolean codeEntryMode = false;
	/**
	 * With withAds true, used after the exit interstitial closes: it shows a toast, calls
	 * AppHelper.prepareExit, then finishes 800 ms later on a new Handler. Otherwise the activity
	 * finishes at once.
	 */
	void finishApp(boolean withAds) {
		if (withAds) {
			appHelper.showToast("در حال خروج...", Toast.LENGTH_SHORT);
			AppHelper.prepareExit(this);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 800);
		} else {
			finish();
		}
	}
    /**
     * Plays the raw resource whose name sits at AppConfig.categories[category][column], releasing
     * any earlier player first so sounds never overlap. The carousel passes the selected position
     * and column 4 or 5.
     */
    public void playSound(int category, int column) {
        try {
            releasePlayer();
            int id = getResources().getIdentifier(AppConfig.categories[category][column], "raw", getPackageName());
            mediaPlayer = MediaPlayer.create(this, id);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Logger.log("AAA", "onCompletion Player");
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
	/**
	 * Loads settings first so mainLang and capitalizeMode are current, then builds one
	 * CategoryItem per row of AppConfig.categories. The title is column 1, or column 2 through
	 * AppHelper.capitalize for other languages, with column 3 as the second argument. Carousel
	 * positions therefore equal row indexes, which playSound and the cat_id extra rely on.
	 */
	void setupCarousel(){
        loadSettings();
		List<CategoryItem> data = new ArrayList<CategoryItem>();
		for (int i = 0; i < AppConfig.categories.length; i++) {
			if (mainLang == 1)
				data.add(new CategoryItem(AppConfig.categories[i][1], AppConfig.categories[i][3]));
			else
				data.add(new CategoryItem(AppHelper.capitalize(AppConfig.categories[i][2], capitalizeMode), AppConfig.categories[i][3]));
		}
		CategoryAdapter categoryAdapter = new CategoryAdapter(getApplicationContext(), data);
		adapter = categoryAdapter;
		carousel.setAdapter(categoryAdapter);

		adapter.notifyDataSetChanged();
	}

    /**
     * Stops a playing player before release and nulls the field, so calling it again or with no
     * player does nothing.
     */
    void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
	/**
	 * With changeTheme false, shows the background for the stored ThemeMode; any value outside 1
	 * to 5 shows background 1. With changeTheme true, advances the cycle 1→2→3→4→5→1, saves the
	 * next mode before drawing, and cross-fades from the old to the new background in 350 ms; e.g.
	 * mode 5 saves "1" and fades background5 into background1.
	 */
	void applyTheme(boolean changeTheme){
		FrameLayout mainBox = (FrameLayout) findViewById(R.id.MainBox);
        int themeMode = 1;
        try {
            themeMode = Integer.parseInt(StringCodec.decode(prefs.getString(StringCodec.encode("ThemeMode"), StringCodec.encode("1"))));
        } catch (NumberFormatException e) {
            themeMode = 1;
            e.printStackTrace();
        }

        if (!changeTheme){
            if (themeMode == 1){
                mainBox.setBackgroundResource(R.drawable.main_background1);
            }else if(themeMode == 2){
                mainBox.setBackgroundResource(R.drawable.main_background2);
            }else if(themeMode == 3){
                mainBox.setBackgroundResource(R.drawable.main_background3);
            }else if(themeMode == 4){
                mainBox.setBackgroundResource(R.drawable.main_background4);
            }else if(themeMode == 5){
                mainBox.setBackgroundResource(R.drawable.main_background5);
            }else {
                mainBox.setBackgroundResource(R.drawable.main_background1);
            }
        }else {
            TransitionDrawable transition = null;
            Drawable[] drawables = new Drawable[2];
            if (themeMode == 1){
                prefs.putString(StringCodec.encode("ThemeMode"), StringCodec.encode("2"));
                drawables[0] = getResources().getDrawable(R.drawable.main_background1);
                drawables[1] = getResources().getDrawable(R.drawable.main_background2);
            }else if(themeMode == 2){
                prefs.putString(StringCodec.encode("ThemeMode"), StringCodec.encode("3"));
                drawables[0] = getResources().getDrawable(R.drawable.main_background2);
                drawables[1] = getResources().getDrawable(R.drawable.main_background3);
            }else if(themeMode == 3){
                prefs.putString(StringCodec.encode("ThemeMode"), StringCodec.encode("4"));
                drawables[0] = getResources().getDrawable(R.drawable.main_background3);
                drawables[1] = getResources().getDrawable(R.drawable.main_background4);
            }else if(themeMode == 4){
                prefs.putString(StringCodec.encode("ThemeMode"), StringCodec.encode("5"));
                drawables[0] = getResources().getDrawable(R.drawable.main_background4);
                drawables[1] = getResources().getDrawable(R.drawable.main_background5);
            }else if(themeMode == 5){
                prefs.putString(StringCodec.encode("ThemeMode"), StringCodec.encode("1"));
                drawables[0] = getResources().getDrawable(R.drawable.main_background5);
                drawables[1] = getResources().getDrawable(R.drawable.main_background1);
            }else {
                prefs.putString(StringCodec.encode("ThemeMode"), StringCodec.encode("1"));
                mainBox.setBackgroundResource(R.drawable.main_background1);
                return;
            }
            transition = new TransitionDrawable(drawables);
            transition.setCrossFadeEnabled(true);
            mainBox.setBackgroundDrawable(transition);
            transition.startTransition(350);
        }
	}
    /**
     * Builds the keypad gate in front of SettingActivity: the user must type the shown number
     * before a 7.1 second timer cancels the dialog. All digit keys call this activity's onClick,
     * which reads popupDialog, so the field must hold this dialog while it is open.
     */
    public void showLockDialog() {
        popupDialog = new Dialog(this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.baby_lock_popup);
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.setCancelable(true);
        popupDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(popupDialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;

        AppHelper.setupDialogWindow(popupDialog);
        popupDialog.show();

        final TextView title = (TextView) popupDialog.findViewById(R.id.tv_title);
        title.setTypeface(typeface);
        final TextView questionCode = (TextView) popupDialog.findViewById(R.id.tv_question_code);
        questionCode.setTypeface(typeface);
        final TextView info = (TextView) popupDialog.findViewById(R.id.tv_info);
        info.setTypeface(typeface);

        // Resetting the input and code mode here means each opening starts a fresh question.
        randomNumber = AppHelper.randomInt(10, 99);
        answerInput = "";
		codeEntryMode = false;

        questionCode.setText(AppHelper.formatText(Html.fromHtml("<p>عدد <b><font color='#008000'>" + randomNumber + "</font></b> را وارد کنید</p>")));
        final TextView answerText = (TextView) popupDialog.findViewById(R.id.tv_answer);
        answerText.setText("پاسخ: " + answerInput);

        final TextView countDownText = (TextView) popupDialog.findViewById(R.id.tv_count_down);

        ((Button) popupDialog.findViewById(R.id.key0)).setOnClickListener(this);
        ((Button) popupDialog.findViewById(R.id.key1)).setOnClickListener(this);
        ((Button) popupDialog.findViewById(R.id.key2)).setOnClickListener(this);
        ((Button) popupDialog.findViewById(R.id.key3)).setOnClickListener(this);
        ((Button) popupDialog.findViewById(R.id.key4)).setOnClickListener(this);
        ((Button) popupDialog.findViewById(R.id.key5)).setOnClickListener(this);
        ((Button) popupDialog.findViewById(R.id.key6)).setOnClickListener(this);
        ((Button) popupDialog.findViewById(R.id.key7)).setOnClickListener(this);
        ((Button) popupDialog.findViewById(R.id.key8)).setOnClickListener(this);
        ((Button) popupDialog.findViewById(R.id.key9)).setOnClickListener(this);

        // Both cancel and dismiss stop the timer so a closed dialog never gets a late onFinish;
        // dismiss also hides the system UI again.
        popupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                AppHelper.hideSystemUi(activity);
            }
        });

        // A timer left from an earlier opening is cancelled before its field is replaced.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 7100 ms with a 1000 ms tick shows 7, 6 ... 1 as whole seconds left; the extra 100 ms
        // lets the first tick read 7 rather than 6. onFinish then writes 0 and cancels the dialog
        // unless the activity is finishing.
        countDownTimer = new CountDownTimer(7100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (popupDialog != null) {
                    countDownText.setText("" + millisUntilFinished / 1000);
                }
            }
            @Override
            public void onFinish() {
                countDownText.setText("0");
                if (!isFinishing()){
                    if (popupDialog != null) {
                        if (popupDialog.isShowing()) {
                            popupDialog.cancel();
                        }
                    }
                }
            }
        };

        countDownTimer.start();
    }
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Audio focus loss codes are negative and gains positive, so any loss pauses the carousel
        // sound and stops AppHelper's sounds; nothing resumes on regain.
        if (focusChange <= 0) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    Logger.log("AAA", "onAudioFocusChange");
                }
            }
            appHelper.stopSounds();
        }
    }

    /**
     * Exiting needs a second press within 2000 ms. On that press, the comment dialog appears
     * instead of exiting if the user has neither commented nor been asked and has not chosen exit
     * in that dialog. Otherwise resources are released and an exit interstitial with id 1 may be
     * shown; its close or failure in the listener from onCreate calls finishApp.
     */
    @Override
    public void onBackPressed() {
		if (backPressedOnce) {
            String commentInMarket = StringCodec.decode(prefs.getString(StringCodec.encode("CommentInMarket"), StringCodec.encode("0")));
            String showComment = StringCodec.decode(prefs.getString(StringCodec.encode("ShowSendComment"), StringCodec.encode("0")));
            if (!exitRequested && showComment.equals("0") && commentInMarket.equals("0")) {
				showCommentDialog("\u0644\u0637\u0641\u0627 \u0646\u0638\u0631 \u062e\u0648\u062f \u062f\u0631\u0628\u0627\u0631\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u062f\u0631 \u0645\u0627\u0631\u06a9\u062a \u062b\u0628\u062a \u06a9\u0646\u06cc\u062f.");
                // Reset so the next back press after the comment dialog counts as a first press
                // again, unless the dialog's exit callback sets the flag.
                backPressedOnce = false;
            } else {
				appHelper.releaseResources();
				// With ads enabled and no ad-free status, a loaded ad is shown when
				// limitAdMobExitAds returns false. When it returns true, the ad is shown only if
				// the loaded ad comes from a network other than AdMob. Every other case finishes
				// without an ad.
				if (interstitialAds.isEnabled()) {
					if (!adManager.isAdFree()) {
						if (!adManager.limitAdMobExitAds()) {
							if (interstitialAds.isLoaded()) {
								interstitialAds.show(1, "Exit Ads Show", "exit_ads_show");
							} else {
								finishApp(false);
							}
						} else {
							if (interstitialAds.isLoaded()) {
								if (interstitialAds.getNetwork() != AppConfig.AdNetwork.AD_GoogleAdMob)
                                    interstitialAds.show(1, "Exit Ads Show", "exit_ads_show");
								else
									finishApp(false);
							} else
								finishApp(false);
						}
					} else
						finishApp(false);
				} else
					finishApp(false);
            }
        } else {
            backPressedOnce = true;
            appHelper.showToast("برای خروج دوباره کلید بازگشت را بزنید", Toast.LENGTH_SHORT);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }
	/**
	 * Handles a lock dialog key press by appending its digit. In normal mode, typing the shown
	 * number opens SettingActivity, "000" switches to code mode, and any value over 99 closes the
	 * dialog. In code mode, the input is compared with a code derived from the device id, and a
	 * match stores BuyApp as "Purchase done".
	 */
	@Override
	public void onClick(View view) {
		Button btn = (Button) view;
		answerInput += btn.getText().toString();
        final Button answerText = (Button) popupDialog.findViewById(R.id.tv_answer);
        answerText.setText("پاسخ: " + answerInput);
		// The id is "4" plus the device id, stripped of non-digits and cut to 5 characters; e.g. a
		// device id "a1b2c3d4e5" gives "412345" and then "41234".
		String key = "4";
		String id = key + DeviceInfo.getDeviceId(getApplicationContext());
		id = id.replaceAll("\\D+", "");
		if (id.length() > 5)
			id = id.substring(0, 5);
		if (codeEntryMode) {
			// The expected code is the id encoded twice by StringCodec with non-digits removed.
			// This mode has no length limit, so a wrong entry just keeps growing.
			String encKey = StringCodec.encode(StringCodec.encode(id)).replaceAll("\\D+", "");
			if (encKey.equals(answerInput)) {
				popupDialog.cancel();
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				prefs.putString(StringCodec.encode("BuyApp"), StringCodec.encode("Purchase done"));
				appHelper.showToast("ارتقا برنامه انجام شد.", 1);
			}
		} else {
			// "000" switches the dialog to entering the upgrade code
			if (answerInput.equals("000")) {
				codeEntryMode = true;
				answerInput = "";
				answerText.setText("کد شناسایی: " + id);
				// Stopping the timer keeps the dialog open for as long as code entry takes.
				if (countDownTimer != null) countDownTimer.cancel();
				return;
			}
			// A third digit makes a wrong two-digit guess fail: after "52" for a target of 47,
			// typing "3" gives 523, which cancels the dialog. "000" is caught above before this
			// check.
			try {
				if (Integer.parseInt(answerInput) > 99) {
					popupDialog.cancel();
					if (countDownTimer != null) {
						countDownTimer.cancel();
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// For a target of 47, typing 4 then 7 matches on the second key.
			if (answerInput.equals(randomNumber + "")) {
				appHelper.stopSounds();
				startActivity(new Intent(getApplicationContext(), SettingActivity.class));
				popupDialog.cancel();
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
			}
		}
	}
	/**
	 * Order matters below: prefs must exist before the firstRun block reads it, appHelper and
	 * interstitialAds before any listener uses them, and carousel must be found before
	 * setupCarousel runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		skipNextSelection = true;
        adManager = new AdManager(this, getApplicationContext());
        AdManager.init(this);
		MobileAds.initialize(this, adManager.getAppId());
		setContentView(R.layout.activity_main);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefs = PrefStore.getInstance(getApplicationContext());
        // The service gets the FetchSettingInStartApp flag as force_fetch_setting, with missing or
        // unparsable values counting as true. From Android O a foreground service start is used.
        if (firstRun) {
            boolean forceFetch = true;
            try {
                forceFetch = Integer.parseInt(StringCodec.decode(prefs.getString(StringCodec.encode("FetchSettingInStartApp"), StringCodec.encode("1")))) == 1;
            } catch (NumberFormatException e) {
                forceFetch = true;
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                startForegroundService(new Intent(getApplicationContext(), MainService.class).putExtra("force_fetch_setting", forceFetch));
            else
                startService(new Intent(getApplicationContext(), MainService.class).putExtra("force_fetch_setting", forceFetch));
        }

		ActivityTracker.logEvent("Main Activity", true);

		userPrefs = getSharedPreferences("UserInfo", MODE_PRIVATE);
		prefsEditor = userPrefs.edit();

		appHelper = new AppHelper(this, getApplicationContext());
		typeface = AppHelper.getTypeface(getApplicationContext(), "");

		interstitialAds = new InterstitialAds(this, adManager, 2);
		interstitialAds.setEventNames("In App Ads Show", "in_app_ads_show", "In App Ads Show Preload", "in_app_ads_show_preload");
        // Ad id 1 is the exit ad shown from onBackPressed, so its close or failure ends the
        // activity; any other id reloads the ad for the next in-app showing.
        interstitialAds.setListener(new InterstitialAds.AdListener() {
			public void onClose(int adsId) {
				if (adsId == 1) {
					Logger.log("AAA", "interstitial_ads_exit onClose : " + interstitialAds.getNetwork());
					finishApp(true);
				} else {
					Logger.log("AAA", "interstitial_ads onClose : " + interstitialAds.getNetwork());
					interstitialAds.load();
				}
			}
			public void onReady(int adsId){Logger.log("AAA", "interstitial_ads onReady : " + interstitialAds.getNetwork());}
			public void onOpen(int adsId) {Logger.log("AAA", "interstitial_ads onOpen : " + interstitialAds.getNetwork());}
			public void onFail(int adsId) {
				if (adsId == 1) {
					Logger.log("AAA", "interstitial_ads_exit onFail : " + interstitialAds.getNetwork());
					finishApp(false);
				} else {
					Logger.log("AAA", "interstitial_ads onFail : " + interstitialAds.getNetwork());
					interstitialAds.load();
				}
			}
		});
		startUpdateThread();
        mediaPlayer = new MediaPlayer();
		// Layout is scaled from dims[0], the first value of getScreenSize. With dims[0] = 1280,
		// the menu button is 204×204 with 64 px margins, the sort and theme buttons are 384×256,
		// and the theme button's right margin is 3 px.
		int[] dims = AppHelper.getScreenSize(getApplicationContext());
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioManager != null) {
			audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}

		sortButton = (ImageView) findViewById(R.id.btn_menu_sort);
		themeButton = (ImageView) findViewById(R.id.btn_menu_theme);
		menu3LineButton = (ImageView) findViewById(R.id.btn_menu_3line);

		FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams((int) (0.16 * dims[0]), (int) (0.16 * dims[0]));
		menuParams.setMargins((int) (0.05 * dims[0]), (int) (0.05 * dims[0]), 0, 0);    // Left , top, right, bottom
		menuParams.gravity = Gravity.LEFT | Gravity.TOP;
		menu3LineButton.setLayoutParams(menuParams);

		FrameLayout.LayoutParams sortParams = new FrameLayout.LayoutParams((int) (0.2 * dims[0] * 1.5), (int) (0.2 * dims[0]));
		sortParams.setMargins(0, (int) (0.05 * dims[0]), (int) (0.05 * dims[0]), 0);
		sortParams.gravity = Gravity.RIGHT | Gravity.TOP;
		sortButton.setLayoutParams(sortParams);

		FrameLayout.LayoutParams themeParams = new FrameLayout.LayoutParams((int) (0.2 * dims[0] * 1.5), (int) (0.2 * dims[0]));
		themeParams.setMargins(0, 0, (int) (0.003 * dims[0]), (int) (0.05 * dims[0]));
		themeParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		themeButton.setLayoutParams(themeParams);

		// The sort icon here only reflects the stored mode; the sort button's listener toggles it.
		int sortMode = 1;
		try {
			sortMode = Integer.parseInt(StringCodec.decode(prefs.getString(StringCodec.encode("SortMode"), StringCodec.encode("1"))));
		} catch (NumberFormatException e) {
			sortMode = 1;
			e.printStackTrace();
		}
		if (sortMode == 1) {
			sortButton.setImageResource(R.drawable.sort1);
			Logger.log("AAA", "sort1");
		} else {
			Logger.log("AAA", "sort2");
			sortButton.setImageResource(R.drawable.sort2);
		}

		carousel = (Carousel) findViewById(R.id.carousel);
		carousel.setGravity(Gravity.TOP);
		// With dims[0] = 1280 the offset is 128 and the theta is 24 + 6.4 = 30.4.
		int yOffset = (int) (0.1 * dims[0]);
		carousel.setYOffset(yOffset);
		carousel.setChangeTheta((float) (24 + 0.05 * yOffset));
		setupCarousel();

        carousel.setOnItemSelectedListener(new CarouselBaseAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CarouselBaseAdapter<?> list, View item, int position, long id) {
                if (skipNextSelection) {
                    skipNextSelection = false;
                    return;
                }
                playSound(position, mainLang == 1 ? 4 : 5);
            }

            @Override
            public void onNothingSelected(CarouselBaseAdapter<?> arg0) {

            }
        });

        // Tapping an item that is not centered only scrolls it to the center; tapping the centered
        // item opens SlideFragmentActivity with its position as cat_id.
        carousel.setOnItemClickListener(new CarouselBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CarouselBaseAdapter<?> list, View item, int position, long id) {
                int selectedIndex = carousel.getSelectedItemPosition();
                if (selectedIndex == position) {
                    Intent intent = new Intent(getApplicationContext(), SlideFragmentActivity.class);
                    intent.putExtra("cat_id", position);
                    startActivity(intent);
                }
                carousel.scrollToChild(position);
            }
        });

        carousel.setOnItemLongClickListener(new CarouselBaseAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(CarouselBaseAdapter<?> list, View item, int position, long id) {
                return false;
            }
        });
		applyTheme(false);
		// The theme changes only when the press animation ends, so the crossfade in
		// applyTheme(true) starts after the button has scaled back.
		themeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				scaleAnim.setDuration(200);
				scaleAnim.setRepeatCount(1);
				scaleAnim.setRepeatMode(Animation.REVERSE);
				scaleAnim.setFillAfter(true);
				themeButton.startAnimation(scaleAnim);
				appHelper.playEffect(4, 1);

				scaleAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						applyTheme(true);
					}
				});
			}
		});
		// Toggles SortMode between 1 and 2 and cross-fades the icon. Switching to 2 without the
		// purchase still saves the mode but also shows a toast.
		sortButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				appHelper.playEffect(4, 1);
				int sortMode = 1;
				try {
					sortMode = Integer.parseInt(StringCodec.decode(prefs.getString(StringCodec.encode("SortMode"), StringCodec.encode("1"))));
				} catch (NumberFormatException e) {
					sortMode = 1;
					e.printStackTrace();
				}
				if (sortMode == 1) {
					prefs.putString(StringCodec.encode("SortMode"), StringCodec.encode("2"));
					Drawable[] drawables = new Drawable[2];
					drawables[0] = getResources().getDrawable(R.drawable.sort1);
					drawables[1] = getResources().getDrawable(R.drawable.sort2);
					if (!purchased){
						appHelper.showToast("چینش تصادفی فقط در نسخه طلایی!", Toast.LENGTH_SHORT);
					}
					TransitionDrawable transition = new TransitionDrawable(drawables);
					transition.setCrossFadeEnabled(true);
					sortButton.setImageDrawable(transition);
					transition.startTransition(350);
				} else {
					prefs.putString(StringCodec.encode("SortMode"), StringCodec.encode("1"));
					Drawable[] drawables = new Drawable[2];
					drawables[0] = getResources().getDrawable(R.drawable.sort2);
					drawables[1] = getResources().getDrawable(R.drawable.sort1);
					TransitionDrawable transition = new TransitionDrawable(drawables);
					transition.setCrossFadeEnabled(true);
					sortButton.setImageDrawable(transition);
					transition.startTransition(350);
				}
			}
		});


		// The lock dialog opens after the press animation ends; the menu key in onKeyDown opens it
		// directly.
		menu3LineButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				scaleAnim.setDuration(200);
				scaleAnim.setRepeatCount(1);
				scaleAnim.setRepeatMode(Animation.REVERSE);
				scaleAnim.setFillAfter(true);
				menu3LineButton.startAnimation(scaleAnim);
				appHelper.playEffect(1, 1);

				scaleAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						showLockDialog();
					}
				});
			}
		});

        // While the ShowPolicy int is 0, the policy dialog takes the place of the permission
        // request and any update dialog for this launch.
        boolean showUpdate = true;
        if (prefs.getInt("ShowPolicy", 0) == 0 ) {
            appHelper.showPolicyDialog();
            showUpdate = false;
        }
		if (showUpdate) {
			if (!AppHelper.checkPermissions(this))
				AppHelper.requestPermissions(this);
		}
		Intent intent = getIntent();
		long lastUpdate = userPrefs.getLong("UpdatePopupLastTime", 0);
		// When opened from an update notification, the update dialog shows after 1200 ms.
		// Otherwise it is considered at most once per 4 × 15 × 60 × 1000 = 3,600,000 ms, and only
		// when getMarketVersion returns less than getProgramVersion. The time is stored only when
		// the dialog is scheduled.
		if (intent.hasExtra("fromUpdateNotify") && intent.getBooleanExtra("fromUpdateNotify", false)) {
			if (showUpdate) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						appHelper.showUpdateDialog(MainActivity.this);
					}
				}, 1200);
			}
		} else {
			if (System.currentTimeMillis() - lastUpdate > 4 * 15 * 60 * 1000) {
				double versionCodeMarket = AppHelper.getMarketVersion();
				double versionCodeProgram = AppHelper.getProgramVersion(getApplicationContext(), prefs);
				if (showUpdate) {
					if (versionCodeMarket < versionCodeProgram) {
						prefsEditor.putLong("UpdatePopupLastTime", System.currentTimeMillis()).apply();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								appHelper.showUpdateDialog(MainActivity.this);
							}
						}, 1200);
					}
				}
			}
		}

		migrateVersion();
        firstRun = false;
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * Gives up audio focus, releases the player, removes the pending ad refresh from handler, then
	 * destroys the interstitial.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stubHook();
		audioManager.abandonAudioFocus(this);
        releasePlayer();
        handler.removeCallbacks(refreshRunnable);
        interstitialAds.destroy();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			showLockDialog();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Releasing the player on pause stops any carousel sound when another activity covers this
	 * one.
	 */
	@Override
	public void onPause() {
		super.onPause();
        adManager.pause();
        interstitialAds.pause();

        releasePlayer();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		interstitialAds.restart();
	}
	/**
	 * Each time, forces landscape and hides the system UI, then reloads settings so purchased
	 * reflects any BuyApp value written by the lock dialog. It also settles a pending comment and
	 * schedules an ad refresh 1500 ms later through handler, whose callback onDestroy removes.
	 */
	@Override
	public void onResume() {
		super.onResume();
        Logger.log("AAA", "onResume main activity");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		AppHelper.hideSystemUi(this);
        adManager.resume();
        loadSettings();
		if (pendingComment) {
			showCommentPrompt();
		}
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (adManager != null) {
                    adManager.refresh();
                }
            }
        };
        handler.postDelayed(refreshRunnable, 1500);
        interstitialAds.resume();
    }
	@Override
	public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
	@Override
	protected void onStart() {
		super.onStart();
        ActivityTracker.startSession(this, "YOUR_ANALYTICS_API_KEY");
	}
	@Override
	protected void onStop() {
		super.onStop();
        adManager.stop();
		ActivityTracker.endSession(this);
	}

	public void stubHook(){}
	/**
	 * Builds the comment request dialog with msg as its message. The first callback marks
	 * ShowSendComment "1" and tries to open the market. On success it records the time so
	 * showCommentPrompt can check the return delay; otherwise pendingComment is cleared and a
	 * toast is shown. The second callback sets backPressedOnce and exitRequested, so onDismiss
	 * calls onBackPressed, which then takes the exit branch.
	 */
	public void showCommentDialog(String msg) {
		final cn.refactor.lib.colordialog.b_2 commentDialog = new cn.refactor.lib.colordialog.b_2(this);
		commentDialog.x(0);
		commentDialog.s(true);
		commentDialog.F("نظرتون چیه؟");
		commentDialog.w(msg);
 		commentDialog.z(R.mipmap.ic_star);
		commentDialog.v(5);
		commentDialog.B("ثبت نظر", true, new cn.refactor.lib.colordialog.b_2.e_2() {
			@Override
			public void a(cn.refactor.lib.colordialog.b_2 dialog) {
                prefs.putString(StringCodec.encode("ShowSendComment"), StringCodec.encode("1"));
				pendingComment = true;
				if (appHelper.openMarketForComment()) {
					lastCommentClickTime = System.currentTimeMillis();
					pendingComment = true;
				} else {
					pendingComment = false;
					appHelper.showToast("مارکت نصب نمی باشد.", Toast.LENGTH_LONG);
				}

				dialog.dismiss();
			}
		});
		commentDialog.D("خروج", new cn.refactor.lib.colordialog.b_2.f() {
			@Override
			public void a(cn.refactor.lib.colordialog.b_2 dialog) {
                dialog.dismiss();
                backPressedOnce = true;
				exitRequested = true;
			}
		});

		commentDialog.y(new cn.refactor.lib.colordialog.b_2.d_2() {
			@Override
			public void onDismiss() {
				if (exitRequested) {
					onBackPressed();
				}
			}
		});
		commentDialog.show();
		ActivityTracker.logEvent("Comment_Popup", true);
	}
}
