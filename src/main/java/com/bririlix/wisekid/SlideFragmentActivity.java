/*
 * Shows one category's pictures as a looping slider, plays each item's recorded sounds, and limits
 * content until a purchase flag is stored. onCreate reads settings through StringCodec-encoded
 * keys and builds the parallel words and sounds tables, with one row per page. It wires a
 * ViewPager whose adapter repeats itemCount pages 100 times, so currentIndex() maps any pager
 * position back to a row. When a page settles, the listener refreshes the name, the play buttons
 * and the buy button, then chains sounds through playSound, which owns the single MediaPlayer and
 * the playingGroup/playingItem pair. A number-pad popup, opened from the buy button or the menu
 * key, checks typed digits in onClick against a random target while a countdown runs;
 * onBackPressed can show an interstitial ad before finishing.
 */
package com.bririlix.wisekid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.bririlix.wisekid.common.DeviceInfo;
import com.bririlix.wisekid.common.StringCodec;
import com.bririlix.wisekid.util.Logger;
import com.bririlix.wisekid.util.PrefStore;
import com.bririlix.wisekid.view.OutlineTextView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Deprecation warnings are silenced for the whole class, which calls setOnPageChangeListener, the
 * three-argument requestAudioFocus and abandonAudioFocus.
 */
@SuppressWarnings("deprecation")
public class SlideFragmentActivity extends FragmentActivity
		implements OnAudioFocusChangeListener, OnClickListener {

	SlidePagerAdapter pagerAdapter;
	MyViewPager viewPager;
	/**
	 * Play buttons map to sound columns: the Fa button plays column 3, the En button column 2, and
	 * the voice button column 1; each button sits inside the matching box below, and whole boxes
	 * are hidden by updateControls.
	 */
	ImageView prevButton, nextButton, playFaButton, playVoiceButton, buyButton, playEnButton;
	RelativeLayout sliderControlBox;
	LinearLayout playFaBox,playVoiceBox,playEnBox;

	MediaPlayer player;
	AppHelper utils;
	/**
	 * Bound to the main looper; its only use is the delayed ad refresh posted in onResume and
	 * removed in onDestroy.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Holds the most recent ad-refresh runnable so onDestroy can remove it from the handler queue.
	 */
	private Runnable pendingRunnable;
	private AudioManager audioManager;
	private PrefStore settings;

	private InterstitialAds interstitialAds;

	AdManager adManager;

	Dialog popupDialog;
	CountDownTimer countDownTimer;
	/**
	 * The two-digit number the popup asks for, drawn by showBabyLockPopup from
	 * AppHelper.randomInt(10, 99).
	 */
	int targetNumber = 0;
	/**
	 * Digits pressed so far in the popup, appended one button label at a time and reset each time
	 * the popup opens or secret mode starts.
	 */
	String typedAnswer = "";
	boolean isPurchased = false;
	/**
	 * Passed to AppHelper.capitalize whenever the column-2 name is shown; read from the
	 * CapitalizeEnglish setting, default 1.
	 */
	int capitalizeMode = 1;
	Typeface fontTitle, fontDefault;
	/**
	 * Tap-toggle state for the controls: -1 while a fade runs (taps are ignored), 0 while the
	 * controls are shown, and View.GONE after a tap has hidden sliderControlBox.
	 */
	int animState = 0;
	/**
	 * Tracks whether the pulsing buy button is currently shown, so updateBuyButton neither
	 * restarts nor hides it twice.
	 */
	int buyButtonState = View.GONE;
	Activity activity = this;
	long startTime = 0;
	/**
	 * Row index into the AppConfig tables, clamped to a valid category in onCreate.
	 */
	int categoryId = 0;
	/**
	 * Number of rows in words and sounds; when not purchased it includes one final row that holds
	 * the buy page.
	 */
	int itemCount = 0;
	/**
	 * Set by the arrow buttons and cleared when scrolling goes idle, so repeated taps during one
	 * page change are ignored.
	 */
	boolean navigating = false;
	/**
	 * 1 selects the column-1 name and the column-3 sound as the spoken word; any other value
	 * selects column 2 for both.
	 */
	int mainLang = 1;
	boolean autoSound = true;
	boolean autoWord = true;
	boolean secretMode = false;
	/**
	 * One row of raw resource ids per page; columns 1 to 3 feed the play buttons and columns 4 and
	 * 5 go to SlideFragment, and R.raw.empty marks a missing sound.
	 */
	int[][] sounds;
	/**
	 * One row of texts per page; column 1 is shown when mainLang is 1, otherwise column 2 is
	 * shown, capitalized.
	 */
	String[][] words;

	/**
	 * Row and column of the sound now playing, or -1 for none; playSound ignores a request for the
	 * same pair while it plays.
	 */
	int playingGroup = -1;
	int playingItem = -1;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context with ViewPump so that view inflation for this activity passes
		// through its interceptors.
		super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Every focus-loss constant is negative and AUDIOFOCUS_GAIN is positive, so this branch
		// covers all loss kinds; the player is paused rather than released, and the pair is reset
		// so the same sound can be requested again.
		if (focusChange <= 0) {
			if (this.player != null && this.player.isPlaying()) {

				this.player.pause();
				Logger.log("AAA", "onAudioFocusChange");
			}
			playingGroup = -1;
			playingItem = -1;
			utils.stopSounds();
		}
	}

	public void onBackPressed() {

		// The exit ad needs ads enabled, startTime above the fixed threshold, and enough seconds
		// since onCreate; with a delay of 30, leaving after 45 s gives 45.0 >= 30 and qualifies.
		// Ad id 1 makes the listener finish the activity on close or failure, which is why this
		// returns.
		if(interstitialAds.isEnabled() && (startTime > 1.3789937E12F) && ((((System.currentTimeMillis() - startTime)/1000.0) >= adManager.getExitAdsDelay()))) {
			if (interstitialAds.isLoaded()) {
				interstitialAds.show(1, "Exit Ads Show", "exit_ads_show");
				return;
			}
		}

		// Reached when the ad is disabled, too early, or not loaded yet, so leaving the screen is
		// never blocked by ad loading.
		exitActivity(false);
	}

	/**
	 * Click handler for all ten digit keys of the popup; each press appends the button's label to
	 * typedAnswer and then runs the checks below in order.
	 */
	public void onClick(View view) {
		this.typedAnswer = (this.typedAnswer + ((Button) view).getText().toString());
		((Button) this.popupDialog.findViewById(R.id.tv_answer)).setText("پاسخ: " + this.typedAnswer);
		// Keeps only the digits of the device id and trims them to at most five, which is the code
		// shown after "000".
		String deviceCode = DeviceInfo.getDeviceId(this.getApplicationContext()).replaceAll("\\D+", "");
		if (deviceCode.length() > 5)
			deviceCode = deviceCode.substring(0, 5);
		// After "000" the device code is shown; typing the code derived from it unlocks the app
		if (secretMode) {
			// In secret mode every press returns early, so the target check never runs. A match
			// against the digits of the twice-encoded device code stores the same encoded BuyApp
			// value that onCreate tests, so the unlocked state applies the next time the slider is
			// created.
			if (StringCodec.encode(StringCodec.encode(deviceCode)).replaceAll("\\D+", "").equals(typedAnswer)) {


				this.popupDialog.cancel();
				if (this.countDownTimer != null)
					this.countDownTimer.cancel();
				this.settings.putString(StringCodec.encode("BuyApp"), StringCodec.encode("Purchase done"));
				utils.showToast("ارتقا برنامه انجام شد.", Toast.LENGTH_LONG);
				return;
			}
			return;
		}
		// Typing "000" switches to secret mode: the answer is cleared, the device code replaces
		// the answer text, and the countdown stops, so the popup stays open.
		if (this.typedAnswer.equals("000")) {
			this.secretMode = true;
			this.typedAnswer = "";
			((Button) this.popupDialog.findViewById(R.id.tv_answer)).setText("کد شناسایی: " + deviceCode);
			if (this.countDownTimer != null)
				this.countDownTimer.cancel();
			return;
		}
		// A three-digit entry above 99 closes the popup, for example "123". Leading zeros keep it
		// open, for example "012" parses to 12.
		try {
			int i = Integer.parseInt(this.typedAnswer);
			if (i > 99) {
				this.popupDialog.cancel();
				if (this.countDownTimer != null)
					this.countDownTimer.cancel();
			}
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}

		// The answer is compared as text with the target, so target 47 matches after the keys 4
		// and 7; the user is then sent to SettingActivity with OpenBuyPopup set, and the popup and
		// timer are closed.
		if (this.typedAnswer.equals("" + this.targetNumber)) {
			utils.stopSounds();
			final Intent intent = new Intent(this.getApplicationContext(), SettingActivity.class);
			intent.putExtra("OpenBuyPopup", "1");
			startActivity(intent);
			this.popupDialog.cancel();
			if (this.countDownTimer != null)
				this.countDownTimer.cancel();
		}
	}

	/**
	 * Builds the whole screen in one pass: ads, settings, the item tables, the pager and every
	 * listener. The fields read by the later callbacks are all set here before the pager is
	 * attached.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.log("AAA", "onCreate Fragment activity");

		// adManager is created first because MobileAds.initialize takes its app id and
		// InterstitialAds is built from it below.
		adManager = new AdManager(this, getApplicationContext());
		AdManager.init(this);

		MobileAds.initialize(this, adManager.getAppId());

		setContentView(R.layout.slide_view_pager);
		ActivityTracker.logEvent("Slider Activity", true);

		fontTitle = AppHelper.getTypeface(getApplicationContext(), "PNasrAban.ttf");
		fontDefault = AppHelper.getTypeface(getApplicationContext(), "");

		utils = new AppHelper(this, getApplicationContext());
		settings=PrefStore.getInstance(getApplicationContext());
		// Start of the visit, read by onBackPressed to decide whether enough time has passed for
		// the exit ad.
		startTime = System.currentTimeMillis();

		// Focus is requested for the music stream so that other apps' audio can trigger
		// onAudioFocusChange here.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Request audio focus for play back
		audioManager.requestAudioFocus(
				this,
				// Use the music stream.
				AudioManager.STREAM_MUSIC,
				// Request permanent focus.
				AudioManager.AUDIOFOCUS_GAIN);

		interstitialAds = new InterstitialAds(this, adManager, 2);
		interstitialAds.setEventNames("In App Ads Show", "in_app_ads_show","In App Ads Show Preload","in_app_ads_show_preload");
		// Ad id 1 is the exit ad shown from onBackPressed: both its close and its failure end the
		// activity. Any other id reloads, so an in-app ad is ready next time.
		interstitialAds.setListener(new InterstitialAds.AdListener() {
			@Override
			public void onClose(int id) {

				if (id == 1) {
					Logger.log("AAA", "interstitial_ads_exit onClose : " + interstitialAds.getNetwork());
					exitActivity(true);
				} else {
					Logger.log("AAA", "interstitial_ads onClose : " + interstitialAds.getNetwork());
					interstitialAds.load();
				}
			}

			@Override
			public void onReady(int id) {
				Logger.log("AAA", "interstitial_ads onReady : " + interstitialAds.getNetwork());
			}

			@Override
			public void onOpen(int id) {
				Logger.log("AAA", "interstitial_ads onOpen : " + interstitialAds.getNetwork());
			}

			@Override
			public void onFail(int id) {
				if (id == 1) {
					Logger.log("AAA", "interstitial_ads_exit onFail : " + interstitialAds.getNetwork());
					exitActivity(false);
				}else {
					Logger.log("AAA", "interstitial_ads onFail : " + interstitialAds.getNetwork());
					interstitialAds.load();
				}
			}
		});

		Intent intent = getIntent();
		this.categoryId = 0;
		// A cat_id of 0 or less, or one at or past the end of AppConfig.categories, falls back to
		// category 0, so every AppConfig lookup below stays in range.
		if (intent.hasExtra("cat_id")) {
			this.categoryId = intent.getIntExtra("cat_id", 0);
			if ((this.categoryId <= 0) || (this.categoryId >= AppConfig.categories.length))
				this.categoryId = 0;
		}
		try {
			// Settings keys and values are stored encoded, so each value is decoded before
			// parsing; an unparsable value restores the default of 1.
			this.capitalizeMode = Integer.parseInt(StringCodec.decode(settings.getString(StringCodec.encode("CapitalizeEnglish"), StringCodec.encode("1"))));
		} catch (NumberFormatException e) {
			this.capitalizeMode = 1;
			e.printStackTrace();
		}
		try {
			this.mainLang = Integer.parseInt(StringCodec.decode(settings.getString(StringCodec.encode("MainLang"), StringCodec.encode("1"))));
		} catch (NumberFormatException e) {
			this.mainLang = 1;
			e.printStackTrace();
		}
		try {
			// Only a decoded value of exactly "1" enables automatic sound; any other stored text
			// turns it off.
			if (StringCodec.decode(settings.getString(StringCodec.encode("AutoSoundPlay"), StringCodec.encode("1"))).equals("1"))
				this.autoSound = true;
			else
				this.autoSound = false;
		} catch (NumberFormatException e) {
			this.autoSound = true;
			e.printStackTrace();
		}
		try {
			if (StringCodec.decode(settings.getString(StringCodec.encode("AutoWordPlay"), StringCodec.encode("1"))).equals("1"))
				this.autoWord = true;
			else
				this.autoWord = false;
		} catch (NumberFormatException e) {
			this.autoWord = true;
			e.printStackTrace();
		}

		// pictureCount is the number of rows copied from AppConfig. When purchased it is every
		// page of the category and itemCount equals it.
		int pictureCount;
		if (StringCodec.decode(settings.getString(StringCodec.encode("BuyApp"), StringCodec.encode("0"))).equals("Purchase done")) {
			this.isPurchased = true;
			pictureCount = AppConfig.pageResources[this.categoryId].length;
			this.itemCount = pictureCount;
		} else {
			this.isPurchased = false;
			this.itemCount = 0;
			// The free count is column 6 of the category row plus extra items, plus bonus items if
			// enabled, plus 4 for category 0 when CommentInMarket is "1", capped at the page
			// count. For example 5 + 0 + 2 = 7 gives pictureCount 7 and itemCount 8, and the
			// eighth row is the buy page.
			try {
				this.itemCount = (Integer.parseInt(AppConfig.categories[this.categoryId][6]) + utils.getExtraItemCount());
			} catch (NumberFormatException e) {
				// An unparsable column 6 starts the count at 3; the bonus, the CommentInMarket
				// increase and the cap still apply afterwards.
				this.itemCount = 3;
				e.printStackTrace();
			}
			if(adManager.isBonusEnabled()) {
				this.itemCount = (this.itemCount + utils.getBonusItemCount());
			}
				if ((StringCodec.decode(settings.getString(StringCodec.encode("CommentInMarket"), StringCodec.encode("0"))).equals("1")) && (this.categoryId == 0))
					this.itemCount = (this.itemCount + 4);
				if (this.itemCount > AppConfig.pageResources[this.categoryId].length)
					this.itemCount = AppConfig.pageResources[this.categoryId].length;
				pictureCount = this.itemCount;
				this.itemCount = (pictureCount + 1);
			}
		// Identity order 0..itemCount-1. It is shuffled only when purchased and SortMode is not 1,
		// so free users always see items in order with the buy row last.
		List<Integer> order = new ArrayList<Integer>();
		for (int j = 0; j < this.itemCount; j++)
			order.add(j);
		int sortMode=1;
      try {
		  sortMode=Integer.parseInt(StringCodec.decode(settings.getString(StringCodec.encode("SortMode"), StringCodec.encode("1"))));
      } catch (NumberFormatException e) {
          e.printStackTrace();
      }
		if ((sortMode != 1) && (isPurchased))
			Collections.shuffle(order);

		// Whole rows are assigned below, so each row refers to the AppConfig row array itself
		// rather than to the freshly allocated inner array.
		this.words = new String[this.itemCount][AppConfig.localizedWords[this.categoryId].length];
		this.sounds = new int[this.itemCount][AppConfig.pageResources[this.categoryId].length];

		for (int n = 0; n < pictureCount; n++)
			this.words[n] = AppConfig.localizedWords[this.categoryId][order.get(n)];

		for (int n = 0; n < pictureCount; n++)
			this.sounds[n] = AppConfig.pageResources[this.categoryId][order.get(n)];
		// The last row holds the category's buy texts and sounds, so paging to it shows the buy
		// page and updateBuyButton sees currentItem + 1 == itemCount.
		if (!this.isPurchased) {
			this.words[this.words.length - 1] = AppConfig.buyDialogTexts[this.categoryId];
			this.sounds[this.sounds.length - 1] = AppConfig.buyResources[this.categoryId];
		}
		settings.putString(StringCodec.encode("MultiSound"), StringCodec.encode("0"));
		final TextSwitcher animalName;
		final LinearLayout OneShotControlBox;
		sliderControlBox=findViewById(R.id.slider_control_box);
		OneShotControlBox=findViewById(R.id.one_shot_control_box);
		final LinearLayout arrowBox=findViewById(R.id.arrow_box);
		animalName=findViewById(R.id.animal_name);
		prevButton=findViewById(R.id.btn_prev);
		nextButton=findViewById(R.id.btn_next);
		playFaBox=findViewById(R.id.box_btn_play_fa);
		playVoiceBox=findViewById(R.id.box_btn_play_voice);
		playEnBox=findViewById(R.id.box_btn_play_en);
		playFaButton=findViewById(R.id.btn_play_fa);
		playVoiceButton=findViewById(R.id.btn_play_voice);
		playEnButton=findViewById(R.id.btn_play_en);
		buyButton=findViewById(R.id.btn_buy);

		// The buy button starts hidden, and prev starts hidden because the pager opens at position
		// 0.
		buyButtonState = View.GONE ;
		buyButton.setVisibility(buyButtonState);
		prevButton.setVisibility(View.GONE);

		// Each play button is made 17.5% of scrSize[1] wide, for example 1080 gives 189 px. The
		// LayoutParams are fetched from playFaButton each time, so all three buttons end up
		// sharing that one object.
		final int scrSize[] = AppHelper.getScreenSize(this.getApplicationContext());

		ViewGroup.LayoutParams params;
		params = playFaButton.getLayoutParams();
		params.width = (int) (scrSize[1] * 0.175);
		params.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
		playFaButton.setLayoutParams(params);

		params = playFaButton.getLayoutParams();
		params.width = (int) (scrSize[1] * 0.175);
		params.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
		playEnButton.setLayoutParams(params);

		params = playFaButton.getLayoutParams();
		params.width = (int) (scrSize[1] * 0.175);
		params.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
		playVoiceButton.setLayoutParams(params);


		Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		final Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

		animalName.setInAnimation(in);
		animalName.setOutAnimation(out);
		// Each view the TextSwitcher swaps in is an outlined label. Its color comes from the
		// NameColor setting, which is stored as the decoded decimal int of a color, defaulting to
		// #db3a3a.
		animalName.setFactory(new ViewSwitcher.ViewFactory() {
			public View makeView() {
				OutlineTextView localOutlineTextView = new OutlineTextView(SlideFragmentActivity.this);
				localOutlineTextView.setGravity(Gravity.LEFT);
				localOutlineTextView.setTextSize(36.0F);
				localOutlineTextView.setStrokeWidth(5);
				localOutlineTextView.setStrokeColor(Color.parseColor("#ffffff"));
				localOutlineTextView.setPadding(6, 0, 6, 0);
				localOutlineTextView.setTypeface(fontTitle);
				localOutlineTextView.setTextColor(Integer.parseInt(StringCodec.decode(settings.getString(StringCodec.encode("NameColor"), StringCodec.encode("" + Color.parseColor("#db3a3a"))))));
				FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
				localOutlineTextView.setLayoutParams(localLayoutParams);
				return localOutlineTextView;
			}
		});

		this.player = new MediaPlayer();

		// FragmentStatePagerAdapter keeps saved state only for off-screen pages, which suits the
		// 100 * itemCount virtual pages.
		this.pagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
		this.viewPager = findViewById(R.id.pager);
		viewPager.setTouchPagingEnabled(true);
		viewPager.setAdapter(this.pagerAdapter);
		viewPager.setCurrentItem(0);

			// The name is set without animation for row 0, mirroring what the idle listener does
			// for later pages.
			animalName.setCurrentText(mainLang == 1 ? words[0][1] : AppHelper.capitalize(words[0][2], capitalizeMode));

			utils.stopSounds();


			OneShotControlBox.setVisibility(View.VISIBLE);
			sliderControlBox.setVisibility(View.VISIBLE);
			arrowBox.setVisibility(View.VISIBLE);

			updateControls(0);

			// Posted so the first sound starts after layout. With mainLang 1 and both auto flags
			// on, it plays column 3 and then column 1; with autoWord off and autoSound on, it
			// plays only column 1.
			sliderControlBox.post(new Runnable() {
				public void run() {
					int word = mainLang == 1 ? 3 : 2;
					int sound = autoSound ? 1 : -1;
					if (autoWord)
						playSound(0, word, sound);
					else
						playSound(0, sound, -1);
				}
			});

			// Initial fade-in of the one-shot controls; animState is -1 while it runs, so taps
			// cannot toggle the controls mid-fade.
			final Animation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
			localAlphaAnimation.setInterpolator(new DecelerateInterpolator());
			localAlphaAnimation.setDuration(200L);
			localAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation paramAnonymousAnimation)
				{
					animState = 0;
				}

				public void onAnimationRepeat(Animation paramAnonymousAnimation)
				{
				}

				public void onAnimationStart(Animation paramAnonymousAnimation)
				{
					animState = -1;
				}
			});
			OneShotControlBox.startAnimation(localAlphaAnimation);

		ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
		{
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			public void onPageScrollStateChanged(int state)
			{
				Logger.log("AAA", "onPageScrollStateChanged :: state=" + state + "   currentItem=" + viewPager.getCurrentItem());
				// Idle means the page has settled, so the name, buttons and sounds are refreshed
				// for the new row. Dragging or settling goes to the else branch, which hides the
				// controls.
				if (state == ViewPager.SCROLL_STATE_IDLE)
				{
					navigating = false;
					final int index = currentIndex();
					int word;
					int sound;
					if  (mainLang == 1) {
						animalName.setCurrentText(words[index][1]);
					} else {
						animalName.setCurrentText(AppHelper.capitalize(words[index][2], capitalizeMode));
					}
					Logger.log("AAA", "mPager.getCurrentItem()==" + viewPager.getCurrentItem());
					prevButton.clearAnimation();
					nextButton.clearAnimation();
					// Prev visibility follows the raw pager position, so it is hidden only at
					// position 0, not on every page whose row is 0.
					if (viewPager.getCurrentItem() == 0)
						prevButton.setVisibility(View.GONE);
					else
						prevButton.setVisibility(View.VISIBLE);
					// The order matters: play boxes are set, old sounds are stopped, and the
					// picture animates before the new sound chain starts, so stale audio never
					// overlaps the new page.
					updateControls(index);
					utils.stopSounds();
					((SlideFragment)pagerAdapter.getCurrentFragment()).animatePicture();
					updateBuyButton(index);
					if (mainLang == 1) word=3; else word=2;
					if (autoSound) sound=1; else sound=-1;
					if(autoWord)
						playSound(index, word, sound);
					else
						playSound(index, sound, -1);

			OneShotControlBox.setVisibility(View.VISIBLE);
			sliderControlBox.setVisibility(View.VISIBLE);
			arrowBox.setVisibility(View.VISIBLE);

			// Controls fade back in after 350 ms and the arrows after 950 ms; the arrow fade's
			// listener holds animState at -1 until it ends.
			Animation showAnimation = new AlphaAnimation(0.0F, 1.0F);
			Animation arrowAnimation = new AlphaAnimation(0.0F, 1.0F);
				showAnimation.setInterpolator(new DecelerateInterpolator());
				showAnimation.setDuration(200L);
				showAnimation.setStartOffset(350L);
				sliderControlBox.startAnimation(showAnimation);
				// One Animation instance drives both boxes, so they fade in together.
				OneShotControlBox.startAnimation(showAnimation);
				arrowAnimation.setDuration(350L);
				arrowAnimation.setStartOffset(950);
				arrowAnimation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationEnd(Animation paramAnonymousAnimation) {
						animState = 0;
					}

					public void onAnimationRepeat(Animation paramAnonymousAnimation) {
					}

					public void onAnimationStart(Animation paramAnonymousAnimation) {
						animState = -1;
					}
				});
				arrowBox.startAnimation(arrowAnimation);

				} else {

				// Dragging and then settling both report a non-idle state; this return keeps the
				// hide animation from restarting on the second one.
				if(sliderControlBox.getVisibility() == View.GONE) return;

				sliderControlBox.setVisibility(View.GONE);
					OneShotControlBox.setVisibility(View.GONE);
					arrowBox.setVisibility(View.GONE);
					Animation hideAnimation = new AlphaAnimation(1.0F, 0.0F);
					hideAnimation.setInterpolator(new AccelerateInterpolator());
					hideAnimation.setDuration(200L);
					hideAnimation.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationEnd(Animation paramAnonymousAnimation) {
							animState = -1;
						}

						public void onAnimationRepeat(Animation paramAnonymousAnimation) {
						}

						public void onAnimationStart(Animation paramAnonymousAnimation) {
							animState = -1;
						}
					});
					sliderControlBox.startAnimation(hideAnimation);
					OneShotControlBox.startAnimation(hideAnimation);
					arrowBox.startAnimation(hideAnimation);
				}
			}

			public void onPageSelected(int position) {
				Logger.log("AAA", "onPageScrollStateChanged :: page=" + position);
			}
		};
		this.viewPager.setOnPageChangeListener(pageChangeListener);

			// The close button shrinks to nothing and then goes through onBackPressed, so the
			// exit-ad rule applies to it as well.
			final ImageView closeButton=findViewById(R.id.btn_close);
			closeButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramAnonymousView)
				{
					ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					localScaleAnimation.setDuration(350L);
					localScaleAnimation.setRepeatCount(0);
					localScaleAnimation.setRepeatMode(Animation.REVERSE);
					localScaleAnimation.setFillAfter(true);

					closeButton.startAnimation(localScaleAnimation);
					localScaleAnimation.setAnimationListener(new AnimationListener() {
						public void onAnimationEnd(Animation paramAnonymous2Animation) {
							utils.stopSounds();
							onBackPressed();
						}

						public void onAnimationRepeat(Animation paramAnonymous2Animation) {
						}

						public void onAnimationStart(Animation paramAnonymous2Animation) {
						}
					});
				}
			});

			// Every pager touch is fed to the detector for single taps. Returning false lets the
			// ViewPager still receive the event and swipe.
			final GestureDetectorCompat localGestureDetectorCompat = new GestureDetectorCompat(this, new TapGestureListener());

			this.viewPager.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent event) {
					localGestureDetectorCompat.onTouchEvent(event);
					return false;
				}
			});

			// After the bounce animation, the buy button opens the same number-pad popup as the
			// menu key.
			this.buyButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramAnonymousView) {
					ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 0.85F, 1.0F, 0.85F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					localScaleAnimation.setDuration(200L);
					localScaleAnimation.setRepeatCount(1);
					localScaleAnimation.setRepeatMode(Animation.REVERSE);
					localScaleAnimation.setFillAfter(true);
					buyButton.startAnimation(localScaleAnimation);
					localScaleAnimation.setAnimationListener(new AnimationListener() {
						public void onAnimationEnd(Animation paramAnonymous2Animation) {
							showBabyLockPopup();
						}

						public void onAnimationRepeat(Animation paramAnonymous2Animation) {

						}

						public void onAnimationStart(Animation paramAnonymous2Animation) {
						}
					});
				}
			});


			prevButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View paramAnonymousView)
				{
					// At position 0 there is no page to go back to, so navigating is cleared here;
					// no idle callback will come to clear it.
					if (!navigating)
					{
						navigating = true;
						ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 0.85F, 1.0F, 0.85F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
						localScaleAnimation.setDuration(200L);
						localScaleAnimation.setRepeatCount(1);
						localScaleAnimation.setRepeatMode(Animation.REVERSE);
						localScaleAnimation.setFillAfter(true);
						prevButton.startAnimation(localScaleAnimation);
						int page = viewPager.getCurrentItem() - 1;
						if (page >= 0)
						{

							viewPager.setCurrentItem(page, true);
							return;
						}
						navigating = false;
					}
				}
			});
			this.nextButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View paramAnonymousView)
				{
					if (!navigating)
					{
						navigating = true;
						ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 0.85F, 1.0F, 0.85F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
						localScaleAnimation.setDuration(200L);
						localScaleAnimation.setRepeatCount(1);
						localScaleAnimation.setRepeatMode(Animation.REVERSE);
						localScaleAnimation.setFillAfter(true);
						nextButton.startAnimation(localScaleAnimation);
						// At the last virtual page the pager jumps to 0 without scrolling. For
						// example, with itemCount 8 there are 800 pages, and next from 799 lands
						// on 0.
						int page = viewPager.getCurrentItem() + 1;
						boolean smoothScroll = true;
						if (page >= 100 * itemCount)
						{
							page = 0;
							smoothScroll = false;
						}
						viewPager.setCurrentItem(page, smoothScroll);
					}
				}
			});
			this.playEnButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View paramAnonymousView)
				{
					ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 0.85F, 1.0F, 0.85F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					localScaleAnimation.setDuration(200L);
					localScaleAnimation.setRepeatCount(1);
					localScaleAnimation.setRepeatMode(Animation.REVERSE);
					localScaleAnimation.setFillAfter(true);
					playEnButton.startAnimation(localScaleAnimation);
						// Shows the column-2 name and plays only the column-2 sound, with no
						// chained sound afterwards.
						animalName.setText(AppHelper.capitalize(words[currentIndex()][2], capitalizeMode));
						utils.stopSounds();
					((SlideFragment)pagerAdapter.getCurrentFragment()).animatePicture();
					playSound(currentIndex(), 2, -1);
				}
			});
			this.playFaButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View paramAnonymousView)
				{
					ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 0.85F, 1.0F, 0.85F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					localScaleAnimation.setDuration(200L);
					localScaleAnimation.setRepeatCount(1);
					localScaleAnimation.setRepeatMode(Animation.REVERSE);
					localScaleAnimation.setFillAfter(true);
					playFaButton.startAnimation(localScaleAnimation);
					// Shows the column-1 name but plays the column-3 sound, matching the pairing
					// used when mainLang is 1.
					animalName.setText(words[currentIndex()][1]);

					utils.stopSounds();
					((SlideFragment)pagerAdapter.getCurrentFragment()).animatePicture();
					playSound(currentIndex(), 3, -1);
				}
			});
			this.playVoiceButton.setOnClickListener(new OnClickListener()
			{
				public void onClick(View paramAnonymousView)
				{
					ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 0.85F, 1.0F, 0.85F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					localScaleAnimation.setDuration(200L);
					localScaleAnimation.setRepeatCount(1);
					localScaleAnimation.setRepeatMode(Animation.REVERSE);
					localScaleAnimation.setFillAfter(true);
					playVoiceButton.startAnimation(localScaleAnimation);
					utils.stopSounds();
					((SlideFragment)pagerAdapter.getCurrentFragment()).animatePicture();

					Logger.log("AAA", "btn_play_voice  currentItem=" + currentIndex());
					// Plays only column 1 of the current row, with no chained sound.
					playSound(currentIndex(), 1, -1);
				}
			});

	}

	/**
	 * Teardown of this visit: the player is released, audio focus is given back, and the pending
	 * ad refresh is removed.
	 */
	protected void onDestroy() {
		super.onDestroy();
		releasePlayer();
		this.audioManager.abandonAudioFocus(this);
		this.handler.removeCallbacks(this.pendingRunnable);
		interstitialAds.destroy();
	}

	/**
	 * The menu key opens the popup and is still passed to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU)
			showBabyLockPopup();
		return super.onKeyDown(keyCode, event);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The player is released and the playing pair reset, so after resuming the same sound can be
	 * started again.
	 */
	public void onPause() {
		super.onPause();
		releasePlayer();
		playingGroup = -1;
		playingItem = -1;
		adManager.pause();
		interstitialAds.pause();
	}

	protected void onRestart() {
		super.onRestart();
		interstitialAds.restart();
	}

	public void onResume() {
		super.onResume();

		Logger.log("AAA", "onResume slider activity");

		// Landscape is requested on every resume, and the system bars are hidden again each time.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		AppHelper.hideSystemUi(this);
		adManager.resume();

		// Ads are refreshed 1.5 s after each resume; the runnable reference is replaced every
		// time.
		this.pendingRunnable = new Runnable() {
			public void run() {
				if(adManager != null)
					adManager.refresh();
			}
		};
		this.handler.postDelayed(this.pendingRunnable, 1500L);
		interstitialAds.resume();

	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	protected void onStart() {
		super.onStart();
		// Starts an analytics session for each visible period, ended in onStop.
		ActivityTracker.startSession(this, "YOUR_FLURRY_API_KEY");
	}

	protected void onStop() {
		super.onStop();
		ActivityTracker.endSession(this);
		adManager.stop();
		// The interstitial is destroyed when the activity stops; onRestart calls restart on it
		// when the activity returns.
		interstitialAds.destroy();
	}

	/**
	 * Maps a virtual pager position to a table row; with itemCount 8, position 17 gives row 1.
	 */
	int currentIndex()
	{
		return viewPager.getCurrentItem() % itemCount;
	}

	/**
	 * Finishes the activity; both the plain back path and the ad callbacks come through here.
	 */
	void exitActivity(boolean fadeOut) {
		finish();
	}

	/**
	 * Plays sounds[group][item] and, when it completes, plays column next of the same row. The
	 * chain is one level deep, because the follow-up is always called with next = -1.
	 */
	public void playSound(final int group, final int item, final int next) {
		try {
			// A column of -1 or an empty resource is skipped, and the follow-up plays at once. For
			// example playSound(0, 3, 1) with an empty column 3 goes straight to column 1.
			if ((item == -1) || (R.raw.empty == this.sounds[group][item])) {
				if (next != -1)
					playSound(group, next, -1);
				return;
			}
			// A repeat request for the sound already playing is ignored, so it does not restart.
			if ((this.playingGroup == group) && (this.playingItem == item)) {
				Logger.log("AAA", "Wating in player!");
				return;
			}

			this.playingGroup = group;
			this.playingItem = item;

			// Only one MediaPlayer exists at a time: the old one is stopped and released before
			// the new one is created.
			releasePlayer();
			this.player = MediaPlayer.create(this, this.sounds[group][item]);
			this.player.setLooping(false);
			this.player.start();
			this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mediaPlayer) {
					Logger.log("AAA", "onCompletion Player ");

					// The pair is cleared before chaining, so the follow-up sound is not mistaken
					// for the one that just finished.
					playingGroup = -1;
					playingItem = -1;
					if (next != -1)
						playSound(group, next, -1);
				}
			});
		} catch (IllegalArgumentException localIllegalArgumentException) {
			localIllegalArgumentException.printStackTrace();
			return;
		} catch (IllegalStateException localIllegalStateException) {
			localIllegalStateException.printStackTrace();
			return;
		}
	}

	/**
	 * The field is set to null, so repeated calls from onPause, onDestroy and playSound do nothing
	 * after the first.
	 */
	void releasePlayer() {
		if (this.player != null) {
			if (this.player.isPlaying())
				this.player.stop();
			this.player.release();
			this.player = null;
		}
	}

	/**
	 * Presents itemCount rows as 100 * itemCount virtual pages, so paging looks endless in both
	 * directions until position 0 or the end is reached.
	 */
	class SlidePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
		private Fragment mCurrentFragment;

		public SlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 100 * itemCount;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			if (getCurrentFragment() != object)
				mCurrentFragment = ((Fragment) object);
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public Fragment getItem(int position) {
			// Each virtual position maps back to its row; columns 4 and 5 of that row are passed
			// to the fragment.
			int i = position % itemCount;
			return SlideFragment.newInstance(i, categoryId, sounds[i][4], sounds[i][5]);
		}

		public Fragment getCurrentFragment() {
			return mCurrentFragment;
		}
	}

	/**
	 * Toggles sliderControlBox on a confirmed single tap, using animState to skip taps that arrive
	 * during a fade.
	 */
	class TapGestureListener extends GestureDetector.SimpleOnGestureListener
	{
		TapGestureListener() {
		}

		public boolean onSingleTapConfirmed(MotionEvent event)
		{
			if (animState == -1) return false;

			// onAnimationStart runs later, during drawing, so animState is still 0 when the next
			// check runs; one tap never hides and shows the box in the same call.
			if (animState == 0) {

				sliderControlBox.setVisibility(View.GONE);

				Animation hideAnimation = new AlphaAnimation(1.0F, 0.0F);
				hideAnimation.setInterpolator(new DecelerateInterpolator());
				hideAnimation.setDuration(300L);
				hideAnimation.setStartOffset(0L);
				hideAnimation.setAnimationListener(new AnimationListener() {
					public void onAnimationEnd(Animation paramAnonymousAnimation) {
						// View.GONE serves as the "hidden by tap" marker that the next tap checks
						// for.
						animState = View.GONE;
					}

					public void onAnimationRepeat(Animation paramAnonymousAnimation) {
					}

					public void onAnimationStart(Animation paramAnonymousAnimation) {
						animState = -1;
					}
				});
				sliderControlBox.startAnimation(hideAnimation);
			}


				if (animState == View.GONE) {
					sliderControlBox.setVisibility(View.VISIBLE);
					Animation showAnimation = new AlphaAnimation(0.0F, 1.0F);
					showAnimation.setInterpolator(new DecelerateInterpolator());
					showAnimation.setDuration(300L);
					showAnimation.setStartOffset(0L);
					showAnimation.setAnimationListener(new AnimationListener() {
						public void onAnimationEnd(Animation paramAnonymousAnimation) {
							animState = 0;
						}

						public void onAnimationRepeat(Animation paramAnonymousAnimation) {
						}

						public void onAnimationStart(Animation paramAnonymousAnimation) {
							animState = -1;
						}
					});
					sliderControlBox.startAnimation(showAnimation);
				}


			return false;
		}
	}

	/**
	 * Does nothing once purchased. On the last row, for example index 7 with itemCount 8, it
	 * clears navigating and fades the buy button in, then pulses it without end; on any other row
	 * it hides the button if it was shown.
	 */
	void updateBuyButton(final int currentItem) {
		Logger.log("AAA", "currentItem=" + currentItem + "     mCount=" + itemCount);
		if (isPurchased)
			return;
		if (currentItem + 1 >= itemCount) {
			navigating = false;
			if (buyButtonState == View.VISIBLE)
				return;

			buyButtonState = View.GONE ;
			buyButton.clearAnimation();
			buyButton.setVisibility(View.VISIBLE);
			Animation showAnimation = new AlphaAnimation(0.0F, 1.0F);
			showAnimation.setInterpolator(new DecelerateInterpolator());
			showAnimation.setDuration(300L);
			showAnimation.setStartOffset(200L);
			showAnimation.setAnimationListener(new AnimationListener() {
				public void onAnimationEnd(Animation paramAnonymousAnimation) {

					ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 0.80F, 1.0F, 0.80F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					localScaleAnimation.setDuration(900L);
					localScaleAnimation.setRepeatCount(Animation.INFINITE);
					localScaleAnimation.setRepeatMode(Animation.REVERSE);
					localScaleAnimation.setFillAfter(true);
					localScaleAnimation.setAnimationListener(new AnimationListener() {
						public void onAnimationEnd(Animation paramAnonymous2Animation) {
						}

						public void onAnimationRepeat(Animation paramAnonymous2Animation) {
						}

						public void onAnimationStart(Animation paramAnonymous2Animation) {
							buyButtonState = View.VISIBLE;
						}
					});
					buyButton.startAnimation(localScaleAnimation);
				}

				public void onAnimationRepeat(Animation paramAnonymousAnimation) {
				}

				public void onAnimationStart(Animation paramAnonymousAnimation) {
					buyButtonState = View.VISIBLE;
				}
			});
			buyButton.startAnimation(showAnimation);
			return;
		}

		if (buyButtonState == View.VISIBLE) {
			buyButtonState = View.GONE ;
			buyButton.clearAnimation();
			buyButton.setVisibility(View.GONE );

		}
	}

	void updateControls(int currentItem)
	{

        if (R.raw.empty == this.sounds[currentItem][3]) {
            this.playFaBox.setVisibility(View.GONE );
		} else {
			this.playFaBox.setVisibility(View.VISIBLE );
		}
        if (R.raw.empty == this.sounds[currentItem][2]) {
            this.playEnBox.setVisibility(View.GONE );
        } else {
            this.playEnBox.setVisibility(View.VISIBLE );
        }
		if (R.raw.empty == this.sounds[currentItem][1]) {
			Logger.log("AAA", "btn_play_voice INVISIBLE");
			this.playVoiceBox.setVisibility(View.GONE );
			return;
		}
		this.playVoiceBox.setVisibility(View.VISIBLE );


	}

	/**
	 * Each call builds a fresh Dialog and resets the target, the answer and secret mode. A 7100 ms
	 * countdown with 1 s ticks shows 7 first (7100 / 1000) and cancels the popup when it finishes.
	 */
	public void showBabyLockPopup() {
		this.popupDialog = new Dialog(this);
		this.popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.popupDialog.setContentView(R.layout.baby_lock_popup);
		this.popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.popupDialog.setCancelable(true);
		this.popupDialog.setCanceledOnTouchOutside(true);

		WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
		localLayoutParams.copyFrom(this.popupDialog.getWindow().getAttributes());
		localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		localLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

		AppHelper.setupDialogWindow(this.popupDialog);

		this.popupDialog.show();
		((TextView) this.popupDialog.findViewById(R.id.tv_title)).setTypeface(this.fontDefault);
		((TextView) this.popupDialog.findViewById(R.id.tv_question_code)).setTypeface(this.fontDefault);
		((TextView) this.popupDialog.findViewById(R.id.tv_info)).setTypeface(this.fontDefault);
		this.targetNumber = AppHelper.randomInt(10, 99);
		this.typedAnswer = "";
		this.secretMode = false;
		((TextView) this.popupDialog.findViewById(R.id.tv_question_code)).setText(AppHelper.formatText(Html.fromHtml("<p>عدد <b><font color='#008000'>" + this.targetNumber + "</font></b> را وارد کنید</p>")));
		((TextView) this.popupDialog.findViewById(R.id.tv_answer)).setText("پاسخ: " + this.typedAnswer);
		final TextView countDownText=(TextView) this.popupDialog.findViewById(R.id.tv_count_down);

		((Button) this.popupDialog.findViewById(R.id.key0)).setOnClickListener(this);
		((Button) this.popupDialog.findViewById(R.id.key1)).setOnClickListener(this);
		((Button) this.popupDialog.findViewById(R.id.key2)).setOnClickListener(this);
		((Button) this.popupDialog.findViewById(R.id.key3)).setOnClickListener(this);
		((Button) this.popupDialog.findViewById(R.id.key4)).setOnClickListener(this);
		((Button) this.popupDialog.findViewById(R.id.key5)).setOnClickListener(this);
		((Button) this.popupDialog.findViewById(R.id.key6)).setOnClickListener(this);
		((Button) this.popupDialog.findViewById(R.id.key7)).setOnClickListener(this);
		((Button) this.popupDialog.findViewById(R.id.key8)).setOnClickListener(this);
		((Button) this.popupDialog.findViewById(R.id.key9)).setOnClickListener(this);

		// Cancel and dismiss both stop the timer, so it cannot close a later popup; dismiss also
		// hides the system bars again.
		this.popupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (countDownTimer != null) countDownTimer.cancel();
			}
		});
		this.popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (countDownTimer != null) countDownTimer.cancel();
				AppHelper.hideSystemUi(activity);
			}
		});

		// Any earlier timer is cancelled before the new one starts, so only one timer at a time
		// can close popupDialog.
		if (this.countDownTimer != null)
			this.countDownTimer.cancel();

		this.countDownTimer = new CountDownTimer(7100, 1000) {
			public void onFinish() {
				countDownText.setText("0");
				if (!isFinishing() && popupDialog != null  && popupDialog.isShowing()) {
					popupDialog.cancel();
				}
			}

			public void onTick(long millisUntilFinished) {
				if (popupDialog != null)
					countDownText.setText("" + millisUntilFinished / 1000L);
			}
		}.start();
	}

}
