/*
 * Fetches the follow list and sends unfollow requests through UserApi, routing each result back to
 * the view. Subscriptions are tied to the view's CompositeDisposable, and list results are
 * delivered only while isValid holds, so a detached fragment receives none. The page number picks
 * the callback pair: page 1 goes to the refresh methods, and any other page goes to the load-more
 * methods.
 */
package com.sytalor.zazx.follow;

import com.sytalor.comm.beans.Follow;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.UserApi;

/**
 * <p>功能描述：我的关注 </p>
 */

public class FollowPresenter implements FollowContract.Presenter {

    private FollowContract.View2 view;

    public FollowPresenter(FollowContract.View2 view) {
        this.view = view;
        // Registers itself with the view, so creating the presenter is enough to connect the two.
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // False once the view is no longer added, which keeps late results from reaching its
        // widgets.
        return null != view && view.isActive();
    }

    @Override
    public void loadFollowList(final int tabTypeId, final int page, final int pageSize) {
        new UserApi()
                .getFollows(tabTypeId, page, pageSize)
                .subscribe(new ResultObserver<ResultList<Follow>>(view.getCompositeDisposable()) {
                    @Override
                    protected void onSuccess(ResultList<Follow> data) {
                        if (isValid()) {
                            // For example, page 1 replaces the shown list and page 2 appends to
                            // it.
                            if (page == 1) {
                                view.onMyFollowListRefreshSuccess(data);
                            } else {
                                view.onMyFollowListLoadMoreSuccess(data);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(int status, String errorMsg) {
                        if (isValid()) {
                            if (page == 1) {
                                view.onMyFollowListRefreshError(status, errorMsg);
                            } else {
                                view.onMyFollowListLoadMoreError(status, errorMsg);
                            }
                        }
                    }
                });
    }

    @Override
    public void unFollow(final int tabTypeId, String targetId, final int position) {
        new UserApi()
                .unfollow(tabTypeId, targetId)
                .subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
                    @Override
                    protected void onSuccess(Object data) {
                        // These callbacks check only that view is non-null, not isActive as the
                        // list callbacks do.
                        if (view != null) {
                            view.onUnFollowSuccess(position);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        if (view != null) {
                            view.onUnFollowError(code, message);
                        }
                    }
                });
    }
}
