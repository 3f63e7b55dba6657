// Replacement for AutoFillEditText (a library that can't be had here): an EditText that, as text
// is typed, fills in the first suggestion that begins with it and selects the part it added.
package com.tuyenmonkey;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class AutoFillEditText extends EditText {
    private final List<String> suggestions = new ArrayList<>();
    private boolean typed;
    private boolean filling;

    public AutoFillEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                typed = count > 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (filling || !typed) {
                    return;
                }
                for (String suggestion : suggestions) {
                    if (suggestion.length() > text.length() && suggestion.startsWith(text)) {
                        filling = true;
                        s.append(suggestion.substring(text.length()));
                        filling = false;
                        setSelection(text.length(), suggestion.length());
                        return;
                    }
                }
            }
        });
    }

    public void addSuggestions(List<String> suggestions) {
        this.suggestions.addAll(suggestions);
    }
}
