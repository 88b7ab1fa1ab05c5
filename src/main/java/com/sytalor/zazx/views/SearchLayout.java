/*
 * Search bar with a back icon, an edit field, a clear button and a search button. afterTextChanged
 * enables search and shows the clear button only while the trimmed text is non-empty. The search
 * button and the keyboard's search action both go through performSearch, which passes the trimmed
 * text to the listener; the back icon is reported separately. Views are found in onFinishInflate,
 * so the setters need inflation to have finished.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.utils.KeyboardUtils;
import com.sytalor.comm.views.RoundDeleteView;
import com.sytalor.zazx.R;

public class SearchLayout extends LinearLayout implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener {

    private TextView searchButton;
    private EditText searchEdit;
    private RoundDeleteView deleteButton;
    private ImageView backIcon;

    private SearchListener listener;

    public SearchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_search, this);
    }

    @Override
    protected void onFinishInflate() {
        searchEdit = findViewById(R.id.edit_search);
        searchButton = findViewById(R.id.tv_search);
        backIcon = findViewById(R.id.iv_back);
        deleteButton = findViewById(R.id.iv_delete);


        searchButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(this);

        deleteButton.setOnClickListener(this);
        // Stays hidden until afterTextChanged sees non-blank text; text set from code also
        // triggers that watcher.
        deleteButton.setVisibility(GONE);

        // The keyboard is requested 200 ms after inflation through this view's message queue, not
        // during onFinishInflate itself.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(searchEdit);
            }
        }, 200);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so whitespace-only input such as two spaces counts as empty.
        String text = s.toString().trim();
        if (text.length() > 0) {
            searchButton.setEnabled(true);
            deleteButton.setVisibility(VISIBLE);
        } else {
            searchButton.setEnabled(false);
            deleteButton.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            if (listener != null) {
                listener.onSearchBack(v);
            }
        } else if (searchButton == v) {
            performSearch();
        } else if (deleteButton == v) {
            // Clearing runs afterTextChanged, which disables search and hides this button again.
            searchEdit.setText("");
        }
    }

    /**
     * Null or empty text is ignored, so this cannot clear the field; the cursor is moved to the
     * end of the new text.
     */
    public void setSearchText(String searchText) {
        if (!TextUtils.isEmpty(searchText)) {
            this.searchEdit.setText(searchText);
            Editable editable = this.searchEdit.getText();
            Selection.setSelection(editable, editable.length());
        }
    }

    public void setSearchHintText(String searchText) {
        if (!TextUtils.isEmpty(searchText)) {
            this.searchEdit.setHint(searchText);
        }
    }

    /**
     * The keyboard action is not gated on blank text, so the listener may receive an empty string.
     */
    private void performSearch() {
        if (listener != null) {
            String content = searchEdit.getText().toString().trim();
            listener.onSearchClick(content);
        }
    }

    public void setOnSearchClickListener(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(searchEdit);
            performSearch();
        }
        return false;
    }

    public interface SearchListener {
        void onSearchBack(View v);
        void onSearchClick(String content);
    }
}
