/*
 * Stands in for the class Glide's annotation processor writes for an app's Glide module (the
 * build runs no annotation processor). Glide 4.8.0 looks this class up by name when it starts and
 * builds every request manager through its factory, so Glide.with(..) hands out ImageRequests,
 * the type ImageApp.with casts to.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.sytalor.comm.utils.image.ImageRequests;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    public GeneratedAppGlideModuleImpl() {
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                                        Context context) {
                return new ImageRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
