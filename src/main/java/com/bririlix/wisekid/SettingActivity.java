/*
 * A settings screen in which each radio group and check box is bound to one encoded preference key
 * and writes it on every change. The screen also offers the full-version purchase. A successful
 * payment stores the same "Purchase done" value that AdManager.isAdFree() reads, so ads stop at
 * once. The buy button is hidden when that value is already stored, and the intent extra
 * OpenBuyPopup set to "1" opens the purchase dialog on arrival.
 */
package com.bririlix.wisekid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bririlix.wisekid.common.StringCodec;
import com.bririlix.wisekid.util.PrefStore;

import billing.PaymentService;

/**
 * the parent's settings, each stored as soon as it changes, and the purchase of the full version
 */
public class SettingActivity extends Activity {
    private PrefStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        prefs = PrefStore.getInstance(getApplicationContext());

        bindChoice(R.id.setting_lang, "MainLang", "1");
        bindChoice(R.id.setting_capitalize, "CapitalizeEnglish", "1");
        // The default color is the color int written as a decimal string, so a radio button's tag
        // must hold the same text to be checked.
        bindChoice(R.id.setting_color, "NameColor", "" + getResources().getColor(R.color.name_red));
        bindCheck(R.id.setting_auto_word, "AutoWordPlay", "1");
        bindCheck(R.id.setting_auto_sound, "AutoSoundPlay", "1");
        bindCheck(R.id.setting_repeat, "RepeatSound", "0");

        View buyButton = findViewById(R.id.setting_buy);
        if (isPurchased()) {
            buyButton.setVisibility(View.GONE);
        } else {
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBuyPopup();
                }
            });
            // This runs only while the app is not bought, so the popup never opens after a
            // purchase.
            if ("1".equals(getIntent().getStringExtra("OpenBuyPopup")))
                showBuyPopup();
        }
    }

    private String setting(String key, String defValue) {
        return StringCodec.decode(prefs.getString(StringCodec.encode(key), StringCodec.encode(defValue)));
    }

    boolean isPurchased() {
        // This is the same test as AdManager.isAdFree().
        return setting("BuyApp", "0").equals("Purchase done");
    }

    /** a group of radio buttons whose tags are the values stored under the key */
    void bindChoice(int groupId, final String key, String defValue) {
        RadioGroup group = findViewById(groupId);
        String value = setting(key, defValue);
        for (int i = 0; i < group.getChildCount(); i++) {
            // Tags are compared by equals, so they must be Strings equal to the stored text. When
            // nothing matches, no button is checked.
            if (value.equals(group.getChildAt(i).getTag()))
                group.check(group.getChildAt(i).getId());
        }
        // The listener is added after the initial check, so showing the stored value does not
        // write it back.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The stored value is the checked button's tag, not its id.
                prefs.putString(StringCodec.encode(key), StringCodec.encode((String) group.findViewById(checkedId).getTag()));
            }
        });
    }

    /** a check box stored as "1" or "0" */
    void bindCheck(int id, final String key, String defValue) {
        CheckBox box = findViewById(id);
        // Only "1" checks the box.
        box.setChecked(setting(key, defValue).equals("1"));
        // As with the radio groups, the listener comes after setChecked, so the first display
        // writes nothing.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                prefs.putString(StringCodec.encode(key), StringCodec.encode(checked ? "1" : "0"));
            }
        });
    }

    void showBuyPopup() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.buy_title)
                .setMessage(R.string.buy_text)
                .setPositiveButton(R.string.buy_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PaymentService.purchase(SettingActivity.this, AppConfig.remoteKeys[0], new PaymentService.PurchaseListener() {
                            @Override
                            public void onResult(String productId, boolean paid) {
                                if (paid) {
                                    // Once this is stored, isPurchased() and AdManager.isAdFree()
                                    // both return true from their next read.
                                    prefs.putString(StringCodec.encode("BuyApp"), StringCodec.encode("Purchase done"));
                                    findViewById(R.id.setting_buy).setVisibility(View.GONE);
                                    Toast.makeText(getApplicationContext(), R.string.buy_done, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), R.string.buy_failed, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.close, null)
                .show();
    }
}
