/*
 * Lists the phone's contacts with a floating section letter and a letter side index, and returns
 * the tapped contact to the calling activity. Once READ_CONTACTS is granted, the presenter created
 * in onCreate loads a MobileContacts result. Its letter list is indexed by row position, one
 * letter per row. onScroll uses that list to label the floating letter tv_letter and push it up,
 * and touching the side index jumps the list to the first row of a letter.
 */
package com.sytalor.zazx.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.sytalor.comm.beans.Mobile;
import com.sytalor.comm.beans.MobileContacts;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.permission.PermissionCallback;
import com.sytalor.comm.permission.PermissionNames;
import com.sytalor.comm.permission.PermissionRequest;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.views.LetterListView;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.MobileContactsAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class MobileContactsFragment extends LanLoadBaseFragment implements
        AbsListView.OnScrollListener, LetterListView.TouchingLetterListener,
		MobileContactsAdapter.OnMobileContactsClickListener,
		MobileContactsContract.MobileContactsView {

	@BindView(R.id.lv_mobile)
	ListView lv_mobile;
	@BindView(R.id.tv_letter)
	TextView tv_letter;
	@BindView(R.id.tv_letter_show)
	TextView tv_letter_show;
	@BindView(R.id.letter_view)
	LetterListView letter_view;
	@BindView(R.id.tv_not_data)
	TextView tv_not_data;

	private MobileContactsAdapter adapter;

	private List<Character> mLetterShowList;

	/**
	 * Top row seen on the previous onScroll; starting at -1 makes the first call always set the
	 * floating letter text.
	 */
	private int lastFirstVisibleItem = -1;

	/**
	 * Assigned by MobileContactsPresenterImpl's constructor through setPresenter, not in this
	 * class.
	 */
	private MobileContactsContract.MobileContactsPresenter presenter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter registers itself through setPresenter, so the new instance is reachable
		// only through the presenter field.
		new MobileContactsPresenterImpl(this);
	}

	@Override
	protected int getLayoutId() {
		setUserVisibleHint(true);
		return R.layout.fragment_select_mobile;
	}

	@Override
	protected void initViewFinish(View view) {

	}

	@Override
	protected void setListener() {
		letter_view.setOnTouchingLetterChangedListener(this);
		lv_mobile.setOnScrollListener(this);
		lv_mobile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	@Override
	protected void initData() {
		// Contacts load only after READ_CONTACTS is granted; on denial the empty-state text shows
		// a permission message instead.
		PermissionRequest.of(this).permissions(PermissionNames.READ_CONTACTS).callback(new PermissionCallback() {
			@Override
			public void onGranted() {
				getLocalMobileList();
			}

			@Override
			public void onDenied() {
				setNotDataViewShow(ResourceUtils.getString(R.string.tip_read_contacts));
			}
		}).request();
	}

	private void getLocalMobileList(){
		showLoadingDialog("正在加载");
		if(presenter != null){
			presenter.loadMobileContacts();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mLetterShowList == null) {
			return;
		}
		try {
            // With isSection true this returns the first row whose letter sorts after the top
            // row's letter, which is the start of the next section; for letters A,A,B,B,B and top
            // row 0 it gives 2.
            int nextSectionPosition = getPositionForSection(mLetterShowList.get(firstVisibleItem), true);

            // Text and offset are reset only when the top row changes; while the same row stays on
            // top, the push logic below owns the offset.
            if (firstVisibleItem != lastFirstVisibleItem) {
                tv_letter.setTranslationY(0);
                tv_letter.setText(String.valueOf(mLetterShowList.get(firstVisibleItem)));
            }
            // The next section header is about to reach the top: push the floating letter up
            if (nextSectionPosition == firstVisibleItem + 1) {
				View childView = view.getChildAt(0);
				if (childView != null) {
					int mHeaderViewHeight = tv_letter.getHeight();
					int bottom = childView.getBottom();
					// Example: with tv_letter 40px high and the top row's bottom at 25px,
					// translationY becomes -15, so the letter slides up as the next header
					// arrives.
					if (bottom < mHeaderViewHeight) {
						float pushedDistance = bottom - mHeaderViewHeight;
						tv_letter.setTranslationY(pushedDistance);
					} else {
						if (tv_letter.getTranslationY() != 0) {
							tv_letter.setTranslationY(0);
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		lastFirstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onTouchingLetterChanged(String s, boolean touching) {
		if (touching) {
			String str = s;
            tv_letter_show.setText(str);
            tv_letter_show.setVisibility(View.VISIBLE);
            // Exact match on the touched letter; a letter with no rows gives -1.
            int position = getPositionForSection(str.charAt(0), false);
            lv_mobile.setSelection(position);
        } else {
            tv_letter_show.setVisibility(View.GONE);
        }
	}

	@Override
	public void setPresenter(MobileContactsContract.MobileContactsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public boolean isActive() {
		return isAdded();
	}

	@Override
	public CompositeDisposable getCompositeDisposable() {
		return mCompositeDisposable;
	}

	@Override
	public void onGetMobileContactsListSuccess(MobileContacts mobileContacts) {
		hideLoadingDialog();
		// The letter list is stored even when there are no rows. tv_letter and the side index
		// become visible only for a non-empty result; anything else shows the no-data text.
		if(mobileContacts != null){
			List<Mobile> dataList = mobileContacts.getMobileList();
			mLetterShowList = mobileContacts.getLetterList();
			if(dataList != null && dataList.size() > 0){
				tv_letter.setVisibility(View.VISIBLE);
				letter_view.setVisibility(View.VISIBLE);
				// Row taps reach onMobileContactsClick through the adapter listener set below.
				adapter = new MobileContactsAdapter(mActivity, dataList);
				lv_mobile.setAdapter(adapter);
				adapter.setOnMobileContactsClickListener(this);
				return;
			}
		}
		setNotDataViewShow(ResourceUtils.getString(R.string.tip_mobile_contacts_not_data));
	}

	@Override
	public void onGetMobileContactsListError(String message) {
		hideLoadingDialog();
		setNotDataViewShow(ResourceUtils.getString(R.string.tip_mobile_contacts_not_data));
	}

	private void setNotDataViewShow(String message){
		tv_not_data.setVisibility(View.VISIBLE);
		tv_not_data.setText(message);
	}

	/**
	 * Scans mLetterShowList from the top and returns the first matching index, or -1 if none
	 * matches; c is a character code, and it is compared with the remapped letter only in section
	 * mode.
	 */
	public int getPositionForSection(int c, boolean isSection) {
		for (int i = 0, count = mLetterShowList.size(); i < count; i++) {
			char l = mLetterShowList.get(i);
			if (isSection) {
				// '#' is treated as '[' so that it sorts after 'Z'
				if(l == '#'){
					l ='[';
				}
				if (l > c){
					return i;
				}
			} else {
				if (l == c){
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public void onMobileContactsClick(Mobile mobile) {
		Intent intent = new Intent();
		intent.putExtra("mobile", mobile);
		mActivity.setResult(Activity.RESULT_OK, intent);
		mActivity.finish();
	}
}
