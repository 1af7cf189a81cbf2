/*
 * Runs after each edit of the field and trims its text back to maxLength, moving the cursor to the
 * end and showing a toast that states the limit.
 */
package com.mt.tools;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.mt.mtgif.R;

/**
 * Keeps a field to at most the given count of characters, cutting off what goes past it with a
 * message.
 */
public class TextLimitWatcher implements TextWatcher {
    private final int maxLength;
    private final EditText editText;
    private final Context context;

    public TextLimitWatcher(int maxLength, EditText editText, Context context) {
        this.maxLength = maxLength;
        this.editText = editText;
        this.context = context;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        if (s.length() <= maxLength) return;
        // Deleting inside afterTextChanged calls this watcher again, but the text now fits, so the
        // early return stops it.
        s.delete(maxLength, s.length());
        editText.setSelection(maxLength);
        Toast.makeText(context, context.getString(R.string.text_limit, maxLength), Toast.LENGTH_SHORT).show();
    }
}
