/*
 * Drives MainActivity's main screen. The tests cover the first-start policy and permission flow,
 * the category carousel's names, sounds and opening of slides, and the theme and sort buttons.
 * They also cover the parent lock and upgrade code entry, the back-twice comment request, and
 * sound effects with audio focus. start builds the activity and marks the two effect sounds as
 * loaded, which the sound pool here does not do on its own. Private state is reached by
 * reflection, while fields such as randomNumber, countDownTimer and lastCommentClickTime are read
 * or moved directly.
 */
package com.bririlix.wisekid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.refactor.lib.colordialog.b_2;
import fr.rolandl.carousel.Carousel;

import java.util.Collections;

public class MainActivityTest extends AppTestBase {

    MainActivity start() {
        return loaded(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** the host's part: the sound pool finishes decoding the effects */
    static MainActivity loaded(MainActivity activity) {
        // Only effect1 and effect4 are marked as loaded, and these are the two that the buttons
        // tested below play.
        SoundPool effects = effects(activity);
        shadowOf(effects).notifyResourceLoaded(R.raw.effect1, true);
        shadowOf(effects).notifyResourceLoaded(R.raw.effect4, true);
        idle(100);
        return activity;
    }

    static SoundPool effects(MainActivity activity) {
        // Reaches the sound pool through appHelper's private soundPlayer field and that object's
        // private soundPool field, both looked up by name.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity.appHelper, "soundPlayer"), "soundPool");
    }

    String title(Carousel carousel, int position) {
        return ((TextView) carousel.getChildAt(position).findViewById(R.id.category_title)).getText().toString();
    }

    @Test
    public void firstStartShowsPolicyThenLaterStartsAskForNotifications() {
        // ShowPolicy 0 with notifications denied makes the policy dialog show first. Accepting it
        // stores 1 and asks for the permission.
        prefs.putInt("ShowPolicy", 0);
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = start();
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(policy.isShowing());
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(1, prefs.getInt("ShowPolicy", 0));
        assertNotNull(shadowOf(activity).getLastRequestedPermission());

        // A later start, with the permission still denied, asks again and fills the carousel with
        // 9 categories.
        MainActivity later = start();
        assertNotNull(shadowOf(later).getLastRequestedPermission());
        assertEquals(9, ((Carousel) later.findViewById(R.id.carousel)).getChildCount());
    }

    @Test
    public void namesShowInPersianOrCapitalisedEnglish() {
        Carousel carousel = start().findViewById(R.id.carousel);
        assertEquals("ماشین", title(carousel, 0));
        set("MainLang", "2");
        set("CapitalizeEnglish", "2");
        carousel = start().findViewById(R.id.carousel);
        assertEquals("HOME APPLIANCES", title(carousel, 4));
    }

    @Test
    public void carouselPlaysNameTurnsAndOpensSlides() {
        MainActivity activity = start();
        Carousel carousel = activity.findViewById(R.id.carousel);
        // The first click on a category selects it and plays its name, fa3 for position 2, without
        // opening anything.
        carousel.getChildAt(2).performClick();
        assertEquals(2, carousel.getSelectedItemPosition());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(raw(R.raw.fa3), lastPlayed());
        assertTrue(activity.mediaPlayer.isPlaying());
        // A click on the category already selected opens the slides with cat_id 2 and does not
        // play the name a second time.
        carousel.getChildAt(2).performClick();
        assertEquals(1, Collections.frequency(played, raw(R.raw.fa3)));
        Intent slides = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlideFragmentActivity.class.getName(), slides.getComponent().getClassName());
        assertEquals(2, slides.getIntExtra("cat_id", -1));
    }

    @Test
    public void themeButtonCyclesBackgroundsAndIsKept() {
        MainActivity activity = start();
        // Each click moves ThemeMode on by one through five values, so the clicks give 2, 3, 4 and
        // 5, and then 1 again.
        for (int theme = 2; theme <= 6; theme++) {
            activity.findViewById(R.id.btn_menu_theme).performClick();
            idle(1000);
            assertEquals(String.valueOf(theme == 6 ? 1 : theme), get("ThemeMode"));
        }
        set("ThemeMode", "3");
        activity = start();
        // ThemeMode 3, read at start, puts main_background3 on MainBox.
        assertEquals(R.drawable.main_background3, shadowOf(activity.findViewById(R.id.MainBox).getBackground()).getCreatedFromResId());
    }

    @Test
    public void sortButtonTogglesAndTellsTheFreeVersion() {
        MainActivity activity = start();
        // SortMode flips between 2 and 1, and choosing 2 also shows a toast.
        activity.findViewById(R.id.btn_menu_sort).performClick();
        assertEquals("2", get("SortMode"));
        assertEquals("چینش تصادفی فقط در نسخه طلایی!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_menu_sort).performClick();
        assertEquals("1", get("SortMode"));
    }

    Dialog openLock(MainActivity activity) {
        // The three-line menu button opens the lock, and the idle lets it open before the latest
        // dialog is taken.
        activity.findViewById(R.id.btn_menu_3line).performClick();
        idle(1000);
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog lock, String digits) {
        // keys maps each digit to its key view, so digits may hold only 0 to 9.
        int[] keys = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};
        for (char digit : digits.toCharArray())
            lock.findViewById(keys[digit - '0']).performClick();
    }

    @Test
    public void parentLockOpensSettingsForTheRightNumberOnly() {
        MainActivity activity = start();
        Dialog lock = openLock(activity);
        assertTrue(lock.isShowing());
        // randomNumber is the answer the lock expects. Typing it opens SettingActivity and closes
        // the lock.
        type(lock, String.valueOf(activity.randomNumber));
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(lock.isShowing());

        lock = openLock(activity);
        // Builds a digit from 1 to 9 out of randomNumber and types it three times. For
        // randomNumber 472, 472 / 10 % 9 + 1 is 47 % 9 + 1 = 3, so 333 is typed, and the lock then
        // closes with nothing started.
        String wrong = String.valueOf(activity.randomNumber / 10 % 9 + 1);
        type(lock, wrong + wrong + wrong);
        assertFalse(lock.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The menu key opens the same lock, and finishing its count-down timer closes it.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        shadowOf(activity.countDownTimer).invokeFinish();
        assertFalse(lock.isShowing());
    }

    String deviceCode(MainActivity activity) {
        Dialog lock = openLock(activity);
        // Typing 000 turns the lock into code entry, and the tv_answer button then shows the
        // device code.
        type(lock, "000");
        return ((Button) lock.findViewById(R.id.tv_answer)).getText().toString();
    }

    @Test
    public void upgradeCodeEntryShowsDeviceCodeAndStaysLockedOnAWrongCode() {
        MainActivity activity = start();
        String code = deviceCode(activity);
        // The code is a label followed by five digits that begin with 4, and the lock's count-down
        // timer has not been started.
        assertTrue(code.matches("کد شناسایی: 4\\d{4}"));
        assertFalse(shadowOf(activity.countDownTimer).hasStarted());
        Dialog lock = ShadowDialog.getLatestDialog();
        // A single wrong digit leaves the dialog open and BuyApp unset.
        type(lock, "1");
        assertTrue(lock.isShowing());
        assertNull(get("BuyApp"));

        // The code stays the same across starts and changes after the WiseKid preferences are
        // cleared, so it is kept there.
        assertEquals(code, deviceCode(start()));
        app.getSharedPreferences("WiseKid", 0).edit().clear().commit();
        // Put back after the clear so that the policy dialog stays closed on the next start.
        prefs.putInt("ShowPolicy", 1);
        assertNotEquals(code, deviceCode(start()));
    }

    b_2 backTwice(MainActivity activity) {
        activity.onBackPressed();
        activity.onBackPressed();
        // The comment request dialog has the type b_2, and the cast fails if some other dialog is
        // the latest.
        return (b_2) ShadowDialog.getLatestDialog();
    }

    @Test
    public void commentInTheMarketUnlocksCarsWhenTheUserComesBackLater() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = loaded(controller.get());
        activity.onBackPressed();
        // The first back press only shows the press-again toast.
        assertEquals("برای خروج دوباره کلید بازگشت را بزنید", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ثبت نظر");
        // The comment button opens the app's market page. Coming back at once sets ShowSendComment
        // to 0 and unlocks nothing.
        assertEquals("market://details?id=com.bririlix.wisekid", shadowOf(activity).getNextStartedActivity().getDataString());
        controller.pause().resume();
        assertEquals("0", get("ShowSendComment"));
        assertNull(get("CommentInMarket"));

        clickText(backTwice(activity).getWindow().getDecorView(), "ثبت نظر");
        // Moves the click time back 3000 ms so that the return counts as later. The resume then
        // stores CommentInMarket 1 and shows the unlock toast.
        activity.lastCommentClickTime -= 3000;
        controller.pause().resume();
        assertEquals("1", get("CommentInMarket"));
        assertEquals("چند صدای دیگه هم براتون باز شد", ShadowToast.getTextOfLatestToast());

        // Clears the earlier dialogs, so the null check below sees only new ones. With
        // CommentInMarket 1, back twice finishes at once without any dialog.
        ShadowDialog.reset();
        backTwice(activity);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingFromTheCommentDialogExits() {
        MainActivity activity = start();
        // The exit button in the comment dialog finishes the app once the looper has run.
        clickText(backTwice(activity).getWindow().getDecorView(), "خروج");
        idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buttonsPlayEffectsAndLostFocusStopsTheSounds() {
        MainActivity activity = start();
        SoundPool effects = effects(activity);
        // Sort plays effect4 and the lock button plays effect1.
        activity.findViewById(R.id.btn_menu_sort).performClick();
        assertTrue(shadowOf(effects).wasResourcePlayed(R.raw.effect4));
        activity.findViewById(R.id.btn_menu_3line).performClick();
        assertTrue(shadowOf(effects).wasResourcePlayed(R.raw.effect1));
        ((Carousel) activity.findViewById(R.id.carousel)).scrollToChild(1);
        assertTrue(activity.mediaPlayer.isPlaying());
        activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(activity.mediaPlayer.isPlaying());
    }
}
