/*
 * Loads a goods detail and its comments, and sends add-to-cart and collect requests through
 * MallApi, handing each outcome to the contract view only while isValid reports that view as
 * active. The detail takes two stages: the network result goes through prepareDetail on the io
 * scheduler, which drops unselected specifications, marks the default SKUs through selectSku and
 * builds a price map, and the prepared object is then delivered on the Android main thread.
 * Constructing the presenter registers it with its view, and every subscription is given the
 * view's CompositeDisposable.
 */
package com.sytalor.zazx.goods.detail;

import android.support.v4.util.ArrayMap;

import com.sytalor.comm.beans.Comment;
import com.sytalor.comm.beans.GoodsDetail;
import com.sytalor.comm.beans.GoodsSku;
import com.sytalor.comm.beans.GoodsSkuDefault;
import com.sytalor.comm.beans.GoodsSpecification;
import com.sytalor.comm.networks.PictureHelper;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.MallApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public class GoodsDetailPresenter implements GoodsDetailContract.Presenter {

    /**
     * The only reference to the view; every view callback below is guarded by isValid first.
     */
    private GoodsDetailContract.View view;

    /**
     * Passing itself to setPresenter links both directions, so the view needs no further call
     * before using the presenter.
     */
    public GoodsDetailPresenter(GoodsDetailContract.View contractView) {
        view = contractView;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        return view != null && view.isActive();
    }

    @Override
    public void loadGoodsDetail(int id) {
        new MallApi().getGoodsDetailById(id).subscribe(new ResultObserver<GoodsDetail>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(final GoodsDetail detail) {
                if (isValid()) {
                    // The second-stage disposable is added to the view's CompositeDisposable, so
                    // disposing that container also stops the preparation and its delivery.
                    view.getCompositeDisposable().add(Observable.create(new ObservableOnSubscribe<GoodsDetail>() {
                        @Override
                        public void subscribe(ObservableEmitter<GoodsDetail> emitter) throws Exception {
                            // prepareDetail runs on the io scheduler set below, and its result is
                            // observed on the Android main thread.
                            emitter.onNext(prepareDetail(detail));
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            showDetail((GoodsDetail) o);
                        }

                        public void showDetail(GoodsDetail detail) throws Exception {
                            // Checked again on the main thread, since the view may have gone
                            // inactive while the detail was being prepared.
                            if (isValid()) {
                                view.onGoodsDetailSuccess(detail);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A null detail or a failure in prepareDetail is shown as an error.
                            if (isValid()) {
                                view.onGoodsDetailError(PictureHelper.UNKNOWN_ERROR.getCode(), PictureHelper.UNKNOWN_ERROR.getMsg());
                            }
                        }
                    }));

                }
            }

            @Override
            protected void onFailure(int errorCode, String msg) {
                if (isValid()) {
                    // Network failures pass the server's code and message through unchanged,
                    // whereas preparation failures use the UNKNOWN_ERROR code and message.
                    view.onGoodsDetailError(errorCode, msg);
                }
            }
        });
    }

    /**
     * 预先处理数据，把选中的sku都弄出来
     */
    private GoodsDetail prepareDetail(GoodsDetail detail) {
        // Works on the detail in place and returns the same object.
        if (detail != null) {
            GoodsSkuDefault defaultGoodsSku = detail.getDefaultGoodsSku();
            if (defaultGoodsSku != null && defaultGoodsSku.getSpecificationValueIds() != null) {
                int[] ids = defaultGoodsSku.getSpecificationValueIds();
                List<GoodsSpecification> specifications = detail.getSpecificationItems();
                // 清除没有选中的属性，只保留选中的属性
                if (specifications != null) {
                    // Walks backwards so that removing index i does not shift entries not yet
                    // visited.
                    for (int i = specifications.size() - 1; i >= 0; i-- ) {
                        if (!specifications.get(i).isSelected()) {
                            specifications.remove(i);
                        }
                    }
                }
                // 默认选中SKU属性
                if (ids != null && ids.length > 0 && specifications != null && specifications.size() > 0) {
                    // Id i is matched inside specification i, for the first two ids only. Example:
                    // ids {12, 30} with remaining specifications [A, B] sets the top default to
                    // A's SKU 12 and the bottom default to B's SKU 30; a third id is dropped by
                    // the break, and with only [A] left the bottom default stays unset.
                    int length = ids.length;
                    for (int i = 0; i < length; i++) {
                        if (i == 0) {
                            // Index 0 exists because the check above requires a non-empty list.
                            detail.setGoodsSkuTopDef(selectSku(ids[i], specifications.get(i)));
                        } else if (i == 1) {
                            if (specifications.size() > 1) {
                                detail.setGoodsSkuBottomDef(selectSku(ids[i], specifications.get(i)));
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            List<GoodsSkuDefault> productList = detail.getProductList();
            if (productList != null) {
                ArrayMap<String, GoodsSkuDefault> defaultArrayMap = new ArrayMap<String, GoodsSkuDefault>();
                for (GoodsSkuDefault gsd : productList) {
                    // Keys are each product's specification-id string; two products with the same
                    // key keep only the later one, because put replaces the value.
                    defaultArrayMap.put(gsd.getSpecificationValueIdsStr(), gsd);
                }
                detail.setSkuPriceMap(defaultArrayMap);
            }
        }
        return detail;
    }

    /**
     * Removes deleted SKUs from the specification's own list and returns the non-deleted SKU whose
     * id equals skuId, marked selected, or null if none matches. Scanning backwards keeps removals
     * from skipping entries; if several match, each is marked selected and the one nearest the
     * front is returned.
     */
    private GoodsSku selectSku(int skuId, GoodsSpecification specification) {
        GoodsSku goodsSkuDef = null;
        List<GoodsSku> goodsSkuList = specification.getGoodsSkuList();
        if (specification != null && goodsSkuList != null) {
            for (int i = goodsSkuList.size() - 1; i >= 0; i--) {
                GoodsSku goodsSku = goodsSkuList.get(i);
                if (goodsSku.isDelete()) {
                    goodsSkuList.remove(i);
                } else {
                    if (skuId == goodsSku.getId()) {
                        goodsSkuDef = goodsSku;
                        goodsSkuDef.setSelected(true);
                    }
                }
            }
        }
        return goodsSkuDef;
    }

    @Override
    public void loadGoodsComments(int goodsId) {
        new MallApi().getGoodsComments(goodsId, 1, 2).subscribe(new ResultObserver<ResultList<Comment>>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(ResultList<Comment> objBase) {
                // A null response reaches the view as a null list.
                List<Comment> comments = null;
                if (objBase != null) {
                    comments = objBase.getList();
                }
                if (isValid()) {
                    view.onGoodsCommentListSuccess(comments);
                }
            }

            @Override
            protected void onFailure(int errorCode, String msg) {
                if (isValid()) {
                    // A failure is reported through the success callback with null, so the view
                    // handles it like an absent list and never receives the error code or message.
                    view.onGoodsCommentListSuccess(null);
                }
            }
        });
    }

    @Override
    public void addGoodsToCar(int productId, int number) {
        new MallApi().addToCart(productId, number).subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(Object objBase) {
                if (isValid()) {
                    // The raw response object is handed to the view unchanged.
                    view.onAddGoodsToCarSuccess(objBase);
                }
            }

            @Override
            protected void onFailure(int errorCode, String msg) {
                if (isValid()) {
                    view.onAddGoodsToCarError(errorCode, msg);
                }
            }
        });
    }

    @Override
    public void collectGoods(int id) {
        // Calls collectGoods with the "attentGoods" action, and the result goes to the collect
        // callbacks.
        new MallApi().collectGoods("attentGoods", id).subscribe(new ResultObserver<Object>(view.getCompositeDisposable()) {
            @Override
            protected void onSuccess(Object objBase) {
                if (isValid()) {
                    view.onCollectOrUnCollectGoodsSuccess(objBase);
                }
            }

            @Override
            protected void onFailure(int errorCode, String msg) {
                if (isValid()) {
                    view.onCollectOrUnCollectGoodsError(errorCode, msg);
                }
            }
        });
    }
}
