/*
 * Checks DialogNotifyActivity, which builds a dialog from a push payload passed in the jsonPayload
 * extra. payload nests the dialog's keys inside string-encoded JSON, and open starts the activity
 * with it. Tests cover the texts and colours shown, the second theme and the button switches,
 * closing on a payload that cannot be used, and the button's path through MyHandleIntent. That
 * path leads either to a view intent for the address or to an install intent through the file
 * provider for a downloaded file.
 */
package com.bririlix.wisekid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririlix.wisekid.common.DialogNotifyActivity;
import com.bririlix.wisekid.common.MyHandleIntent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class DialogNotifyActivityTest extends AppTestBase {

    /** a push payload as the push service delivers it: custom.a.a, each level a JSON string */
    static String payload(String url, String... config) throws Exception {
        JSONObject dialog = new JSONObject();
        // config holds key, value pairs, so its length must be even.
        for (int i = 0; i < config.length; i += 2)
            dialog.put(config[i], config[i + 1]);
        // u sits beside a in the custom object and holds the address that the button opens.
        JSONObject custom = new JSONObject().put("u", url).put("a", new JSONObject().put("a", dialog.toString()).toString());
        return new JSONObject().put("custom", custom.toString()).toString();
    }

    static DialogNotifyActivity open(String jsonPayload) {
        return Robolectric.buildActivity(DialogNotifyActivity.class,
                new Intent().putExtra("jsonPayload", jsonPayload)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thePayloadsTextsAndColoursShow() throws Exception {
        DialogNotifyActivity dialog = open(payload("https://example.org", "dialogTitle", "Title", "myTitle", "Heading",
                "myAlert", "Message", "dialogClickBtn", "Open", "dialogThemeColorTitle", "0000ff", "dialogThemeColorBtn", "00ff00"));
        assertEquals("Title", text(dialog, R.id.title1));
        assertEquals("Heading", text(dialog, R.id.title2));
        assertEquals("Message", text(dialog, R.id.text));
        assertEquals("Open", text(dialog, R.id.go));
        // Colours given as six hex digits come back opaque: 0000ff is read as 0xff0000ff.
        assertEquals(0xff0000ff, ((GradientDrawable) dialog.findViewById(R.id.title_box).getBackground()).getColor().getDefaultColor());
        // The button background is a state list, and getCurrent gives the drawable for the
        // present, unpressed state.
        assertEquals(0xff00ff00, ((GradientDrawable) dialog.findViewById(R.id.go).getBackground().getCurrent()).getColor().getDefaultColor());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close).getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, dialog.findViewById(R.id.inside_box).getLayoutParams().width);
        // Without dialogBackBtn 1, back is ignored and the dialog stays open.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());

        // a button colour with its own alpha keeps it, and its pressed state takes alpha DD
        StateListDrawable button = (StateListDrawable) open(payload("", "dialogClickBtn", "Open", "dialogThemeColorBtn", "8000ff00")).findViewById(R.id.go).getBackground();
        // With eight hex digits the given alpha, 80, is kept, and the pressed state replaces it
        // with DD, giving 0xdd00ff00.
        assertEquals(0x8000ff00, ((GradientDrawable) button.getCurrent()).getColor().getDefaultColor());
        button.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(0xdd00ff00, ((GradientDrawable) button.getCurrent()).getColor().getDefaultColor());
    }

    @Test
    public void theSecondThemeAndTheButtonSwitches() throws Exception {
        // Theme 2 stretches the inside box to full width. dialogExitBtn 0 hides the close button
        // and dialogBackBtn 1 lets back close the dialog. No dialogClickBtn is given, and the
        // button box is gone.
        DialogNotifyActivity dialog = open(payload("", "dialogTheme", "2", "myAlert", "Message", "dialogExitBtn", "0", "dialogBackBtn", "1"));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.findViewById(R.id.inside_box).getLayoutParams().width);
        assertEquals(View.GONE, dialog.findViewById(R.id.go_box).getVisibility());
        // The close button is INVISIBLE, not GONE, so it still takes its space in the layout.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.close).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aPayloadWithoutADialogOrBrokenClosesAtOnce() throws Exception {
        // A custom object that holds no dialog, and text that is not JSON at all, both end the
        // activity during setup.
        assertTrue(open(new JSONObject().put("custom", "{}").toString()).isFinishing());
        assertTrue(open("{broken").isFinishing());
    }

    /**
     * Clicks the button, which finishes the dialog and starts MyHandleIntent. Robolectric only
     * records the started service, so it is run here by hand, and the activity it starts is
     * returned.
     */
    Intent press(DialogNotifyActivity dialog) {
        dialog.findViewById(R.id.go).performClick();
        Intent service = shadowOf(dialog).getNextStartedService();
        assertEquals(MyHandleIntent.class.getName(), service.getComponent().getClassName());
        assertTrue(dialog.isFinishing());
        MyHandleIntent handler = Robolectric.buildService(MyHandleIntent.class, service).create().startCommand(0, 1).get();
        return shadowOf(handler).getNextStartedActivity();
    }

    @Test
    public void theButtonOpensTheAddressOrInstallsTheFile() throws Exception {
        Intent opened = press(open(payload("https://example.org/page", "dialogClickBtn", "Open")));
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/page", opened.getDataString());

        // The file lies in the app's external files directory, which the file provider must cover
        // for the content URI to resolve.
        File apk = new File(app.getExternalFilesDir(null), "update.apk");
        Files.write(apk.toPath(), "apk".getBytes());
        DialogNotifyActivity install = Robolectric.buildActivity(DialogNotifyActivity.class, new Intent()
                .putExtra("jsonPayload", payload("https://example.org/page", "dialogClickBtn", "Install"))
                .putExtra("dialogInstall", true).putExtra("installUrlFile", apk.getPath())).setup().get();
        opened = press(install);
        // Installing goes through a content URI with read permission granted, never through the
        // file path.
        assertEquals("content", opened.getData().getScheme());
        assertEquals("com.bririlix.wisekid.fileprovider", opened.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", opened.getType());
        assertTrue((opened.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the provider checks that it reports the file's own name and size.
        try (Cursor file = app.getContentResolver().query(opened.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("update.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
