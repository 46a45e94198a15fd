/*
 * Callbacks for a publish request's result text or error message.
 */
package com.peldevia.zheng.module.publish;

import com.peldevia.zheng.base.BaseView;

public interface IPublishView extends BaseView {

    void showSuccess(String result);

    void showError(String errorMsg);
}
