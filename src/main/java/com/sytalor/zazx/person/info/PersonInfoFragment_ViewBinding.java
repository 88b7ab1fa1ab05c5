/*
 * Connects PersonInfoFragment's six annotated view fields to the inflated layout. It routes taps
 * on five clickable views to the fragment's single onClick, which switches on the view id. The
 * clickable views are held in their own fields only so unbind can remove their listeners. unbind
 * then nulls the fragment's fields and the target, and it throws if called a second time.
 */
package com.sytalor.zazx.person.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonInfoFragment_ViewBinding<T extends PersonInfoFragment> implements Unbinder {
  protected T target;

  private View viewMyAddress;

  private View viewNickname;

  private View viewHeader;

  private View viewGender;

  private View viewGrade;

  @UiThread
  public PersonInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message. iv_header must be a CircleImageView.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    // tv_my_address is bound both as a field and as a click target from a single lookup.
    view = Utils.findRequiredView(source, R.id.tv_my_address, "field 'tv_my_address' and method 'onClick'");
    target.tv_my_address = Utils.castView(view, R.id.tv_my_address, "field 'tv_my_address'", TextView.class);
    viewMyAddress = view;
    // The debounced listener ignores a tap that follows another bound tap too closely, so rapid
    // repeats do not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    // The four ll_ rows have no fields. Their views are kept only so their listeners can be
    // removed.
    view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_header, "method 'onClick'");
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gender, "method 'onClick'");
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_grade, "method 'onClick'");
    viewGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_header = null;
    target.tv_nickname = null;
    target.tv_gender = null;
    target.tv_grade = null;
    target.tv_my_address = null;
    target.tv_mobile = null;

    // Removing the anonymous listeners stops the views from keeping a reference to the fragment.
    viewMyAddress.setOnClickListener(null);
    viewMyAddress = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewGrade.setOnClickListener(null);
    viewGrade = null;

    this.target = null;
  }
}
