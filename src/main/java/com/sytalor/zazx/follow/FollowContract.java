/*
 * Declares both sides of the follow-list screen: View2 is what the presenter calls back with
 * results, and Presenter is what the view calls to load pages or unfollow. Both list callbacks
 * come in a refresh form and a load-more form, and FollowPresenter picks between them by whether
 * the requested page was 1.
 */
package com.sytalor.zazx.follow;

import com.sytalor.comm.beans.Follow;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;
import com.sytalor.comm.networks.ResultList;

/**
 * <p>功能描述： 我的关注</p>
 */

public class FollowContract {
    interface View2 extends MvpView<Presenter> {
        /**
         * 关注列表刷新成功
         * @param data 关注列表
         */
        void onMyFollowListRefreshSuccess(ResultList<Follow> data);

        /**
         * 关注列表刷新失败
         * @param code 失败状态码
         * @param message 失败信息
         */
        void onMyFollowListRefreshError(int code, String message);

        /**
         * 关注列表加载更多成功
         * @param data 关注列表
         */
        void onMyFollowListLoadMoreSuccess(ResultList<Follow> data);

        /**
         * 关注列表加载更多失败
         * @param code 失败状态码
         * @param message 失败信息
         */
        void onMyFollowListLoadMoreError(int code, String message);

        /**
         * 取消关注成功
         * @param position 被取消关注项在列表中的位置
         */
        void onUnFollowSuccess(int position);

        /**
         * 取消关注失败
         * @param code 失败状态码
         * @param message 失败信息
         */
        void onUnFollowError(int code, String message);
    }

    interface Presenter extends Validatable{
        /**
         * 加载关注列表
         * @param tabTypeId tab的类型 商品/商家
         * @param page 请求关注的第几页
         * @param pageSize 关注内每页的数量
         */
        void loadFollowList(int tabTypeId, int page, int pageSize);

        /**
         * The request itself does not use position; it is returned unchanged to onUnFollowSuccess
         * so the view knows which row to drop.
         */
        void unFollow(int tabTypeId, String targetId, int position);
    }
}
