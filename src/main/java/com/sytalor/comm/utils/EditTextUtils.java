/*
 * Input-field helpers: switch password masking, move the caret to the end, and report whether two
 * fields both hold text. bindNonEmptyCheck turns each field's edits into an RxJava stream with
 * observeText and combines the two streams, so its callback fires on every edit once both fields
 * have changed at least once.
 */
package com.sytalor.comm.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.sytalor.comm.base.ToggleCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class EditTextUtils {

    /**
     * 设置密码是否可见
     * @param field 要设置的控件
     * @param isVisible true可见
     */
    public static void setPasswordVisible(EditText field, boolean isVisible) {
        // A null field is ignored; HideReturnsTransformationMethod shows the characters,
        // PasswordTransformationMethod masks them.
        if( field != null ) {
            if(isVisible) {
                field.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            else {
                field.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }


    /**
     * 绑定2个字段，内容变化时回调两个字段是否均不为空；
     * 字段为空时直接回调false
     * @param field1 第一个输入框
     * @param field2 第二个输入框
     * @param callback 结果回调
     */
    public static void bindNonEmptyCheck(final EditText field1, final EditText field2, final ToggleCallback callback) {
        if( field1 != null && field2 != null && callback != null) {
            final io.reactivex.functions.BiFunction<String, String, Boolean> function = new io.reactivex.functions.BiFunction<String, String, Boolean>() {
                @Override
                public Boolean apply(@NonNull String text1, @NonNull String text2) throws Exception {
                    // The emitted strings are ignored; each field's current text is read and
                    // trimmed, so whitespace alone counts as empty.
                    return (!TextUtils.isEmpty(field1.getText().toString().trim()) &&
                            !TextUtils.isEmpty(field2.getText().toString().trim()));
                }
            };

            Observable<String> firstTextObservable = observeText(field1);
            Observable<String> secondTextObservable = observeText(field2);

            // combineLatest emits nothing until both fields have emitted once, so no callback
            // happens before each field has been edited.
            Observable.combineLatest(firstTextObservable, secondTextObservable, function).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull Boolean value) {
                    // Called for each combined change, including repeats of the same value.
                    callback.onToggle(value);
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
        else if( callback != null ) {
            // With either field missing there is nothing to watch, so the callback gets false
            // once.
            callback.onToggle(false);
        }
    }

    /**
     * Each subscription adds a new TextWatcher to the field and emits the full text after every
     * change; the stream never completes.
     */
    private static Observable<String> observeText(final EditText field) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {

                field.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        emitter.onNext(s.toString());
                    }
                });
            }
        });
    }

    public static void moveCursorToEnd(EditText field) {
        if (field != null) {
            // Requests a redraw, then puts the caret at text.length(), the position after the last
            // character.
            field.postInvalidate();
            Editable text = field.getText();
            if (text != null) {
                //noinspection ConstantConditions
                Selection.setSelection(text, text.length());
            }
        }
    }
}
