/*
 * Tests SlideFragmentActivity, the slide screen for one category, under Robolectric. The tests
 * cover free and full item counts, the buy slide and its number lock, word language and colour,
 * automatic and button playback, replay after a pause or focus loss, the arrows, closing, and
 * tap-to-hide. Settings are written with set before open, and a test that changes them midway
 * opens a fresh activity to see the effect. open and next idle or step 1000 ms of frames so page
 * animations and posted sounds finish before assertions read the current page, the word or the
 * played list.
 */
package com.bririlix.wisekid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

public class SlideFragmentActivityTest extends AppTestBase {

    /**
     * Builds the activity for the cat_id category and idles 1000 ms so the first page's word and
     * sound have been played and shown.
     */
    SlideFragmentActivity open(int category) {
        SlideFragmentActivity activity = Robolectric.buildActivity(SlideFragmentActivity.class,
                new Intent(app, SlideFragmentActivity.class).putExtra("cat_id", category)).setup().get();
        idle(1000);
        return activity;
    }

    /**
     * animal_name is a TextSwitcher, so the shown word lives in its current child view, not in the
     * switcher itself.
     */
    static TextView word(SlideFragmentActivity activity) {
        return (TextView) activity.<android.widget.TextSwitcher>findViewById(R.id.animal_name).getCurrentView();
    }

    /**
     * Clicks the next arrow, then steps 1000 ms of frames so the page scroll settles and
     * getCurrentItem reports the new page.
     */
    static void next(SlideFragmentActivity activity) {
        activity.findViewById(R.id.btn_next).performClick();
        frames(activity, 1000);
    }

    @Test
    public void freeCategoryShowsItsFirstItemsThenABuySlideThatGoesThroughTheLock() {
        SlideFragmentActivity activity = open(0);
        assertEquals(800, activity.pagerAdapter.getCount());
        assertEquals("ماشین", word(activity).getText().toString());
        assertEquals(View.GONE, activity.buyButton.getVisibility());
        for (int page = 1; page <= 7; page++)
            next(activity);
        assertEquals(7, activity.viewPager.getCurrentItem());
        assertEquals("خرید نسخه کامل", word(activity).getText().toString());
        assertEquals(View.VISIBLE, activity.buyButton.getVisibility());

        activity.buyButton.performClick();
        idle(1000);
        Dialog lock = ShadowDialog.getLatestDialog();
        // The buy button opens a number lock that is passed by typing activity.targetNumber one
        // digit at a time through MainActivityTest.type.
        for (char digit : String.valueOf(activity.targetNumber).toCharArray())
            MainActivityTest.type(lock, String.valueOf(digit));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // A passed lock opens SettingActivity with OpenBuyPopup "1", which SettingActivityTest
        // shows opens the buy popup at once.
        assertEquals("1", settings.getStringExtra("OpenBuyPopup"));

        // Leaving the buy slide hides the buy button again.
        next(activity);
        assertEquals(View.GONE, activity.buyButton.getVisibility());
    }

    @Test
    public void commentExtraAndBonusSettingsAddFreeItems() {
        set("CommentInMarket", "1");
        // With CommentInMarket on, category 0 has 12 free items and category 1 has 4.
        assertEquals(12, open(0).itemCount);
        assertEquals(4, open(1).itemCount);
        set("ExtraItemCount", "2");
        set("BonusEnabled", "1");
        set("BonusItemCount", "3");
        // With ExtraItemCount 2 and BonusItemCount 3 added, category 1 goes from 4 to 9, which is
        // 4 + 2 + 3.
        assertEquals(9, open(1).itemCount);
        set("ExtraItemCount", "50");
        // An ExtraItemCount of 50 is far past the category's size, so the count stops at every
        // item of category 1 plus one.
        assertEquals(AppConfig.pageResources[1].length + 1, open(1).itemCount);
    }

    @Test
    public void fullVersionShowsEveryItemShuffledOnlyWhenSortIsRandom() {
        set("SortMode", "2");
        SlideFragmentActivity free = open(0);
        // Even with SortMode "2", the free version keeps its first seven words in their stored
        // order.
        assertArrayEquals(Arrays.copyOf(AppConfig.localizedWords[0], 7), Arrays.copyOf(free.words, 7));
        set("BuyApp", "Purchase done");
        SlideFragmentActivity full = open(0);
        assertEquals(22, full.itemCount);
        assertEquals(View.GONE, full.buyButton.getVisibility());
        // Each test compares the same set of words but expects a different order, so the full list
        // is a reordering of localizedWords[0].
        assertEquals(new HashSet<>(Arrays.asList(AppConfig.localizedWords[0])), new HashSet<>(Arrays.asList(full.words)));
        assertFalse(Arrays.equals(AppConfig.localizedWords[0], full.words));
    }

    @Test
    public void wordShowsInTheChosenLanguageAndColour() {
        set("MainLang", "2");
        set("CapitalizeEnglish", "2");
        set("NameColor", "" + 0xff1e5bd6);
        TextView word = word(open(0));
        assertEquals("CAR", word.getText().toString());
        assertEquals(0xff1e5bd6, word.getCurrentTextColor());
    }

    @Test
    public void pageChangesPlayTheWordThenTheSoundAsTheSettingsSay() {
        SlideFragmentActivity activity = open(0);
        // The word (fa201) is played and the item's sound (sound101) comes last. The next page
        // uses fa202 then sound102.
        assertTrue(played.contains(raw(R.raw.fa201)));
        assertEquals(raw(R.raw.sound101), lastPlayed());
        next(activity);
        assertTrue(played.contains(raw(R.raw.fa202)));
        assertEquals(raw(R.raw.sound102), lastPlayed());

        set("AutoWordPlay", "0");
        set("AutoSoundPlay", "0");
        // played is cleared before opening, so the empty list proves that neither the first page
        // nor the turned page played anything.
        played.clear();
        next(open(0));
        assertTrue(played.isEmpty());
    }

    @Test
    public void soundButtonsPlayTheItemsSoundsAndHideWhereThereIsNone() {
        set("AutoWordPlay", "0");
        set("AutoSoundPlay", "0");
        SlideFragmentActivity activity = open(0);
        // The English button plays en201 and also switches the shown word from the default Persian
        // to "Car".
        activity.playEnButton.performClick();
        assertEquals(raw(R.raw.en201), lastPlayed());
        assertEquals("Car", word(activity).getText().toString());
        activity.playVoiceButton.performClick();
        assertEquals(raw(R.raw.sound101), lastPlayed());
        activity.playFaButton.performClick();
        assertEquals(raw(R.raw.fa201), lastPlayed());
        // A category 1 item has no item sound, so its voice box is hidden.
        assertEquals(View.GONE, open(1).playVoiceBox.getVisibility());
    }

    @Test
    public void aSoundStoppedByAPauseOrALossOfFocusPlaysAgain() {
        set("AutoWordPlay", "0");
        set("AutoSoundPlay", "0");
        ActivityController<SlideFragmentActivity> controller = Robolectric.buildActivity(SlideFragmentActivity.class,
                new Intent(app, SlideFragmentActivity.class).putExtra("cat_id", 0)).setup();
        SlideFragmentActivity activity = controller.get();
        activity.playEnButton.performClick();
        // A pause then resume must not leave the player stuck: the same button must still play
        // afterwards.
        controller.pause().resume();
        // Cleared so that only the playback after the resume is checked.
        played.clear();
        activity.playEnButton.performClick();
        assertEquals(raw(R.raw.en201), lastPlayed());
        // The focus listener is called directly with a permanent loss, as the system would call
        // it.
        activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        played.clear();
        activity.playEnButton.performClick();
        assertEquals(raw(R.raw.en201), lastPlayed());
    }

    @Test
    public void arrowsMoveOnePageAndCloseOrBackFinish() {
        SlideFragmentActivity activity = open(2);
        // On page 0 there is no previous page, so the back arrow is hidden until a page is turned.
        assertEquals(View.GONE, activity.prevButton.getVisibility());
        next(activity);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.prevButton.getVisibility());
        activity.prevButton.performClick();
        frames(activity, 1000);
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, activity.prevButton.getVisibility());
        activity.findViewById(R.id.btn_close).performClick();
        idle(1000);
        assertTrue(activity.isFinishing());
        SlideFragmentActivity other = open(2);
        // The back key finishes the activity just as the close button does.
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aTapHidesAndShowsTheControls() {
        SlideFragmentActivity activity = open(0);
        // Each tap toggles the control box, hiding it first and showing it again on the second
        // tap.
        tap(activity.viewPager);
        assertEquals(View.GONE, activity.sliderControlBox.getVisibility());
        tap(activity.viewPager);
        assertEquals(View.VISIBLE, activity.sliderControlBox.getVisibility());
    }

    /**
     * Sends a down and an up at the same point 50 ms apart, so the pager sees no drag distance and
     * does not turn the page. The 1000 ms idle lets any posted show or hide run.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        idle(1000);
    }
}
