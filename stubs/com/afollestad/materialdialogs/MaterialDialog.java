// Stand-in for material-dialogs' com.afollestad.materialdialogs.MaterialDialog (and its Builder and
// callbacks), with the members the app calls, as a working dialog over android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class MaterialDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private final Builder builder;
    private final AlertDialog dialog;
    private EditText input;
    private RadioGroup choices;

    private MaterialDialog(Builder b) {
        builder = b;
        Context ctx = b.context;
        AlertDialog.Builder ab = new AlertDialog.Builder(ctx).setTitle(b.title).setIcon(b.icon);
        CharSequence positive = b.positiveText;
        if (positive == null && b.inputCallback != null) positive = ctx.getText(android.R.string.ok);
        if (positive != null) ab.setPositiveButton(positive, null);
        if (b.negativeText != null) ab.setNegativeButton(b.negativeText, null);
        if (b.inputCallback == null && b.items == null) {
            ab.setMessage(b.content);
        } else {
            // The content text, the text entry and the choice list, one under another.
            LinearLayout box = new LinearLayout(ctx);
            box.setOrientation(LinearLayout.VERTICAL);
            if (b.content != null) {
                TextView text = new TextView(ctx);
                text.setText(b.content);
                box.addView(text);
            }
            if (b.inputCallback != null) {
                input = new EditText(ctx);
                input.setId(android.R.id.edit);
                if (b.inputType != -1) input.setInputType(b.inputType);
                input.setHint(b.inputHint);
                input.setText(b.inputPrefill);
                box.addView(input);
            }
            if (b.items != null) {
                choices = new RadioGroup(ctx);
                for (int i = 0; i < b.items.length; i++) {
                    RadioButton rb = new RadioButton(ctx);
                    rb.setId(i + 1);
                    rb.setText(b.items[i]);
                    choices.addView(rb);
                }
                if (b.selectedIndex >= 0 && b.selectedIndex < b.items.length) choices.check(b.selectedIndex + 1);
                box.addView(choices);
            }
            ab.setView(box);
        }
        dialog = ab.create();
    }

    private void show() {
        dialog.show();
        // Only two buttons are built here; the library also offers neutralText and
        // DialogAction.NEUTRAL.
        bind(AlertDialog.BUTTON_POSITIVE, DialogAction.POSITIVE);
        bind(AlertDialog.BUTTON_NEGATIVE, DialogAction.NEGATIVE);
    }

    private void bind(int button, DialogAction action) {
        Button b = dialog.getButton(button);
        if (b != null) b.setOnClickListener(v -> onButton(action));
    }

    // Positive hands over the text entry and the chosen item; a choice callback returning false
    // keeps the dialog open. Every button then reaches onAny.
    private void onButton(DialogAction which) {
        boolean close = true;
        if (which == DialogAction.POSITIVE) {
            if (builder.inputCallback != null) builder.inputCallback.onInput(this, input.getText());
            if (builder.choiceCallback != null && choices != null) {
                int id = choices.getCheckedRadioButtonId();
                int index = id > 0 ? id - 1 : -1;
                close = builder.choiceCallback.onSelection(this, index >= 0 ? choices.findViewById(id) : null,
                        index, index >= 0 ? builder.items[index] : null);
            }
        }
        if (builder.anyCallback != null) builder.anyCallback.onClick(this, which);
        if (close) dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, content, positiveText, negativeText, inputHint, inputPrefill;
        private CharSequence[] items;
        private Drawable icon;
        private int inputType = -1;
        private int selectedIndex = -1;
        private SingleButtonCallback anyCallback;
        private InputCallback inputCallback;
        private ListCallbackSingleChoice choiceCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) { return title(context.getText(titleRes)); }

        public Builder title(CharSequence title) { this.title = title; return this; }

        public Builder content(int contentRes, Object... formatArgs) {
            content = formatArgs.length == 0 ? context.getText(contentRes) : context.getString(contentRes, formatArgs);
            return this;
        }

        public Builder icon(Drawable icon) { this.icon = icon; return this; }

        public Builder positiveText(int textRes) { return positiveText(context.getText(textRes)); }

        public Builder positiveText(CharSequence text) { positiveText = text; return this; }

        public Builder negativeText(int textRes) { return negativeText(context.getText(textRes)); }

        public Builder negativeText(CharSequence text) { negativeText = text; return this; }

        public Builder onAny(SingleButtonCallback callback) { anyCallback = callback; return this; }

        public Builder inputType(int type) { inputType = type; return this; }

        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputCallback = callback;
            return this;
        }

        public Builder items(int itemsRes) {
            items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            choiceCallback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog d = new MaterialDialog(this);
            d.show();
            return d;
        }
    }
}
