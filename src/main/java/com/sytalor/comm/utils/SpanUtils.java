/*
 * Finds each non-overlapping occurrence of every keyword with indexesOf and lays spans over those
 * ranges: a colour, a colour plus a size in dp, or a clickable KeywordSpan that paints its own
 * colour and underline. The first two rework the view's current text. The clickable variants take
 * fresh text and go through showClickable, which installs the link movement method that clicks
 * need in order to arrive. Listeners are reached only from inside those spans.
 */
package com.sytalor.comm.utils;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Colours, sizes or makes clickable every occurrence of the given keywords in a TextView's text.
 */
public class SpanUtils {

    /**
     * 给当前文本中的关键字设置颜色
     */
    public static void setColorKeywords(TextView textView, int color, String... keywords) {
        // Wrapping the current text keeps the spans it already carries, so repeated calls add to
        // earlier styling.
        SpannableString spannable = new SpannableString(textView.getText());
        for (String keyword : keywords) {
            for (int start : indexesOf(spannable.toString(), keyword)) {
                // Each span is half-open: a keyword "ab" found at 3 covers indexes 3 and 4, with
                // end 5. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the
                // colour.
                spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }

    /**
     * 给当前文本中的关键字设置颜色和字号
     *
     * @param size 字号，单位dp
     */
    public static void setSizedColorKeywords(TextView textView, int color, int size, String... keywords) {
        SpannableString spannable = new SpannableString(textView.getText());
        for (String keyword : keywords) {
            for (int start : indexesOf(spannable.toString(), keyword)) {
                int end = start + keyword.length();
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The true flag reads size as dp, so the size scales with screen density; both
                // spans share the same range.
                spannable.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }

    /**
     * Shows text in the view; each keyword in it is coloured and clickable, and a click on any of
     * them reaches the listener.
     */
    public static void setClickableKeywords(TextView textView, String text, final int color, final boolean underline,
                                            final SpanClickListener listener, String... keywords) {
        SpannableString spannable = new SpannableString(text);
        for (String keyword : keywords) {
            // Indexes are searched in the text argument, which is the same string the spannable
            // wraps, so the ranges line up.
            for (int start : indexesOf(text, keyword)) {
                // The anonymous subclass captures listener; with a null listener the keyword is
                // still drawn styled, but clicks do nothing.
                spannable.setSpan(new KeywordSpan(color, underline) {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (listener != null) {
                            listener.onSpanClick(widget);
                        }
                    }
                }, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        showClickable(textView, spannable);
    }

    /**
     * Like setClickableKeywords, but the listener is told which keyword was clicked.
     */
    public static void setWordClickableKeywords(TextView textView, String text, final int color, final boolean underline,
                                                final WordClickListener listener, String... keywords) {
        SpannableString spannable = new SpannableString(text);
        for (final String keyword : keywords) {
            for (int start : indexesOf(text, keyword)) {
                spannable.setSpan(new KeywordSpan(color, underline) {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (listener != null) {
                            // keyword is captured per loop pass, so each span reports the exact
                            // keyword it was built for.
                            listener.onWordClick(widget, keyword);
                        }
                    }
                }, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        showClickable(textView, spannable);
    }

    private static void showClickable(TextView textView, SpannableString spannable) {
        textView.setText(spannable);
        // Clicks on spans only arrive through a link movement method; no highlight is drawn on press.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Start index of every occurrence of keyword in text; an empty or null keyword has none.
     */
    private static List<Integer> indexesOf(String text, String keyword) {
        List<Integer> indexes = new ArrayList<>();
        // Without this check, an empty keyword would be found at index 0, and the loop would never
        // advance past it.
        if (keyword == null || keyword.isEmpty()) {
            return indexes;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            indexes.add(start);
            // The search resumes after the end of the last match, so matches never overlap: "aa"
            // in "aaaa" gives 0 and 2, not 0, 1 and 2.
            start = text.indexOf(keyword, start + keyword.length());
        }
        return indexes;
    }

    private abstract static class KeywordSpan extends ClickableSpan {
        private final int color;
        private final boolean underline;

        KeywordSpan(int color, boolean underline) {
            this.color = color;
            this.underline = underline;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Replaces the paint's default link colour and underline each time the span is drawn.
            ds.setColor(color);
            ds.setUnderlineText(underline);
        }
    }

    public interface SpanClickListener {
        void onSpanClick(View view);
    }

    public interface WordClickListener {
        void onWordClick(View view, String word);
    }
}
