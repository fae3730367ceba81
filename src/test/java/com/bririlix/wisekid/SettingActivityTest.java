/*
 * Tests SettingActivity under Robolectric, checking that each control writes its setting at once
 * and that SlideFragmentActivity and MainActivity then read it. The buy popup can be opened by the
 * OpenBuyPopup extra or by the setting_buy button, and BuyApp is recorded only when PaymentService
 * answers paid. PaymentService posts its answer to the main looper after purchase returns, so each
 * test idles after pressing the popup's positive button before it checks the toast or the stored
 * value.
 */
package com.bririlix.wisekid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import billing.PaymentService;
import fr.rolandl.carousel.Carousel;

public class SettingActivityTest extends AppTestBase {

    /**
     * Runs SettingActivity through setup with the given OpenBuyPopup extra. A null extra means no
     * popup, as the first test asserts. The activity then idles 100 ms so work it posted has run
     * before any assertion.
     */
    SettingActivity open(String openBuyPopup) {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class).putExtra("OpenBuyPopup", openBuyPopup)).setup().get();
        idle(100);
        return activity;
    }

    @Test
    public void eachControlIsStoredAtOnceAndUsedByTheOtherScreens() {
        SettingActivity settings = open(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        settings.findViewById(R.id.lang_en).performClick();
        settings.findViewById(R.id.capitalize_lower).performClick();
        settings.findViewById(R.id.color_green).performClick();
        ((CheckBox) settings.findViewById(R.id.setting_auto_word)).setChecked(false);
        ((CheckBox) settings.findViewById(R.id.setting_auto_sound)).setChecked(false);
        ((CheckBox) settings.findViewById(R.id.setting_repeat)).setChecked(true);
        // The values are read back while the activity is still open, which shows each click or
        // check stores its value straight away rather than on leaving the screen.
        assertEquals("2", get("MainLang"));
        assertEquals("3", get("CapitalizeEnglish"));
        assertEquals("1", get("RepeatSound"));

        // Category 4, with the English, lower-case and green settings, must show "phone" in the
        // green name colour. Both auto-play boxes were unchecked, so nothing may be played.
        SlideFragmentActivity slides = Robolectric.buildActivity(SlideFragmentActivity.class,
                new Intent(app, SlideFragmentActivity.class).putExtra("cat_id", 4)).setup().get();
        idle(1000);
        TextView word = (TextView) slides.<android.widget.TextSwitcher>findViewById(R.id.animal_name).getCurrentView();
        assertEquals("phone", word.getText().toString());
        assertEquals(app.getResources().getColor(R.color.name_green), word.getCurrentTextColor());
        assertTrue(played.isEmpty());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Carousel carousel = main.findViewById(R.id.carousel);
        // The carousel's fifth child (index 4) shows the English category title, so MainActivity
        // also follows MainLang.
        assertEquals("home appliances", ((TextView) carousel.getChildAt(4).findViewById(R.id.category_title)).getText().toString());
        // A new SettingActivity restores the repeat box from the stored value.
        assertTrue(open(null).<CheckBox>findViewById(R.id.setting_repeat).isChecked());
    }

    @Test
    public void theBuyPopupLeavesTheFreeVersionWhenThePaymentIsNotMade() {
        // The "1" extra opens the popup on start. Here PaymentService answers unpaid, because
        // setPaid(true) was not called in this test.
        open("1");
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The payment answer is posted, not given inside purchase, so the toast and BuyApp change
        // only once this idle runs it.
        idle(100);
        assertEquals(app.getString(R.string.buy_failed), ShadowToast.getTextOfLatestToast());
        assertNull(get("BuyApp"));
    }

    @Test
    public void aPaidPurchaseUnlocksTheFullVersion() {
        // This must come before the purchase, because purchase reads the flag when it is called,
        // not when the answer runs.
        PaymentService.setPaid(true);
        SettingActivity settings = open(null);
        settings.findViewById(R.id.setting_buy).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("Purchase done", get("BuyApp"));
        assertEquals(View.GONE, settings.findViewById(R.id.setting_buy).getVisibility());
        SlideFragmentActivity slides = Robolectric.buildActivity(SlideFragmentActivity.class).setup().get();
        // With no cat_id extra, the slide count equals every entry of pageResources[0], so the
        // full version lifts the free limit.
        assertEquals(AppConfig.pageResources[0].length, slides.itemCount);
    }
}
