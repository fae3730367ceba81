/*
 * Stand-in for the colour dialog library's prompt dialog (cn.refactor.lib.colordialog), which is
 * not served here: an icon, a title, a message and a positive and a negative button, each with
 * its callback, and a callback when the dialog is dismissed.
 */
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b_2 extends Dialog {
    /** the positive button's callback */
    public interface e_2 {
        void a(b_2 dialog);
    }

    /** the negative button's callback */
    public interface f {
        void a(b_2 dialog);
    }

    /** called once the dialog is dismissed */
    public interface d_2 {
        void onDismiss();
    }

    private final ImageView icon;
    private final TextView title;
    private final TextView message;
    private final Button positive;
    private final Button negative;

    public b_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(32, 32, 32, 32);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        message = new TextView(context);
        message.setTextColor(Color.DKGRAY);
        LinearLayout buttons = new LinearLayout(context);
        positive = new Button(context);
        negative = new Button(context);
        buttons.addView(positive);
        buttons.addView(negative);
        box.addView(icon);
        box.addView(title);
        box.addView(message);
        box.addView(buttons);
        setContentView(box);
    }

    /** the dialog's animation; this stand-in shows it without one */
    public b_2 x(int type) {
        return this;
    }

    /** whether back and a touch outside close it */
    public b_2 s(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public b_2 F(String text) {
        title.setText(text);
        return this;
    }

    public b_2 w(String text) {
        message.setText(text);
        return this;
    }

    public b_2 z(int resId) {
        icon.setImageResource(resId);
        return this;
    }

    /** the dialog's colour type; this stand-in keeps one look */
    public b_2 v(int type) {
        return this;
    }

    public b_2 B(String text, boolean shown, final e_2 listener) {
        positive.setText(text);
        positive.setVisibility(shown ? View.VISIBLE : View.GONE);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(b_2.this);
            }
        });
        return this;
    }

    public b_2 D(String text, final f listener) {
        negative.setText(text);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(b_2.this);
            }
        });
        return this;
    }

    public b_2 y(final d_2 listener) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
        return this;
    }
}
