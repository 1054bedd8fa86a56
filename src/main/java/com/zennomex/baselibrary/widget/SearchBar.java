/*
 * Inflates the field and the cancel button into this row and wires their listeners to a single
 * Callback. Text goes out only through the TextWatcher, so typing, setSearchText and the cancel
 * button's clearing all reach onSearch the same way. Focus gain and clicks share one handler that
 * shows the cancel button, and cancel undoes that.
 */
package com.zennomex.baselibrary.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennomex.baselibrary.R;

/**
 * Search field with a cancel button. Every change of the text is reported through
 * Callback.onSearch, so the list filters while typing; a tap on the field reports onClick and
 * shows the cancel button, which clears the text, closes the keyboard and reports onCancel.
 */
public class SearchBar extends LinearLayout {

    public interface Callback {
        void onSearch(String query);

        void onCancel();

        void onClick();
    }

    private final EditText edtSearch;
    private final TextView tvCancel;
    private Callback callback;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.base_widget_search_bar, this, true);
        edtSearch = findViewById(R.id.base_widget_edt_search);
        tvCancel = findViewById(R.id.base_widget_tv_search_cancel);

        // Fires on every edit, including ones made in code, so an empty query reaches onSearch
        // when the field is cleared.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) {
                    callback.onSearch(s.toString());
                }
            }
        });
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The search key only closes the keyboard, since the query was already reported while
            // typing. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard();
                return true;
            }
            return false;
        });
        edtSearch.setOnClickListener(v -> onFieldTapped());
        // On Android, a tap on an unfocused field gives it focus without a click. So the first tap
        // arrives here and later taps arrive through the click listener. Focus gained any other
        // way also reports onClick.
        edtSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                onFieldTapped();
            }
        });
        tvCancel.setOnClickListener(v -> {
            // Clearing comes first, so the callback gets onSearch with an empty string before
            // onCancel. The focus listener ignores the focus loss that follows.
            edtSearch.setText("");
            edtSearch.clearFocus();
            tvCancel.setVisibility(GONE);
            hideKeyboard();
            if (callback != null) {
                callback.onCancel();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Sets the field's text; like typing, this reports onSearch.
     */
    public void setSearchText(String text) {
        edtSearch.setText(text);
        // Puts the cursor after the new text; for example, "abc" leaves it at position 3.
        edtSearch.setSelection(edtSearch.getText().length());
    }

    private void onFieldTapped() {
        tvCancel.setVisibility(VISIBLE);
        if (callback != null) {
            callback.onClick();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The field's window token identifies the window whose keyboard is closed. If no
            // manager is returned, nothing happens.
            imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        }
    }
}
