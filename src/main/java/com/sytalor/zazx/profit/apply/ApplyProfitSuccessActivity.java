/*
 * Hosts ApplyProfitSuccessFragment under a titled screen and passes on the intent's detailId extra
 * as a fragment argument, using -1 when the extra is absent.
 */
package com.sytalor.zazx.profit.apply;

import android.os.Bundle;

import com.sytalor.comm.mvps.CommonActivity;

public class ApplyProfitSuccessActivity extends CommonActivity {

  @Override
  protected void initViews() {
    super.initViews();
    setTitleText("申请补贴");
    Bundle bundle = new Bundle();
    bundle.putInt("detailId",getIntent().getIntExtra("detailId",-1));
    loadFragment(ApplyProfitSuccessFragment.class,bundle);
  }
}
