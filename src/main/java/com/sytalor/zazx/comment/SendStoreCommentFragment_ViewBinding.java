/*
 * Binds SendStoreCommentFragment's star view and text field from the inflated layout, and routes
 * clicks on the submit button to its OnClick. unbind undoes the binding and releases every
 * reference the binding holds.
 */
package com.sytalor.zazx.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;
import com.sytalor.zazx.views.StarsView;

public class SendStoreCommentFragment_ViewBinding<T extends SendStoreCommentFragment> implements Unbinder {
  protected T target;

  private View tvCommentView;

  @UiThread
  public SendStoreCommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or has another type, and the message
    // names the field.
    target.ll_stars = Utils.findRequiredViewAsType(source, R.id.ll_stars, "field 'll_stars'", StarsView.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    tvCommentView = Utils.findRequiredView(source, R.id.tv_comment, "method 'OnClick'");
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // double tap does not submit twice.
    tvCommentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_stars = null;
    target.edit_content = null;

    // The listener is removed so that the view no longer holds the fragment after unbinding.
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;

    this.target = null;
  }
}
