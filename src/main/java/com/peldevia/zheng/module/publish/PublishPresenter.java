package com.peldevia.zheng.module.publish;

import com.peldevia.zheng.base.BasePresenter;

/**
 * The publish page's presenter; the upload itself is made by PublishFragment2.
 */
public class PublishPresenter extends BasePresenter<IPublishView> {

    public PublishPresenter(IPublishView baseView) {
        super(baseView);
    }
}
