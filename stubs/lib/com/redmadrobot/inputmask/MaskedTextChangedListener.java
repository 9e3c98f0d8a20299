// Stand-in for redmadrobot input-mask's MaskedTextChangedListener (library not served here): a
// TextWatcher that rewrites the EditText's text to the mask as the user types. In the format,
// "[...]" holds the value's characters ('0' a required digit, '9' an optional digit, 'A' a
// required letter, 'a' an optional letter); characters outside brackets are put in as typed
// literals once a value character follows them, e.g. "([000]) [000]-[0000]" makes "5551234"
// "(555) 123-4".
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaskedTextChangedListener implements TextWatcher {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue);
    }

    private final String format;
    private final EditText field;
    private final ValueListener valueListener;
    private boolean editing;

    public MaskedTextChangedListener(String format, EditText field, ValueListener valueListener) {
        this.format = format;
        this.field = field;
        this.valueListener = valueListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) {
            return;
        }
        String input = s.toString();
        StringBuilder out = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        StringBuilder literals = new StringBuilder();
        int in = 0;
        boolean inBrackets = false;
        boolean filled = true;
        for (int i = 0; i < format.length(); i++) {
            char m = format.charAt(i);
            if (m == '[') { inBrackets = true; continue; }
            if (m == ']') { inBrackets = false; continue; }
            if (!inBrackets) { literals.append(m); continue; }
            boolean digit = m == '0' || m == '9';
            boolean optional = m == '9' || m == 'a';
            while (in < input.length() && !(digit ? Character.isDigit(input.charAt(in)) : Character.isLetter(input.charAt(in)))) {
                in++;
            }
            if (in >= input.length()) {
                if (!optional) { filled = false; }
                if (!optional) { break; } else { continue; }
            }
            out.append(literals);
            literals.setLength(0);
            char c = input.charAt(in++);
            out.append(c);
            extracted.append(c);
        }
        if (filled) {
            out.append(literals);
        }
        String text = out.toString();
        if (!text.equals(input)) {
            editing = true;
            s.replace(0, s.length(), text);
            editing = false;
            field.setSelection(s.length());
        }
        if (valueListener != null) {
            valueListener.onTextChanged(filled, extracted.toString());
        }
    }
}
