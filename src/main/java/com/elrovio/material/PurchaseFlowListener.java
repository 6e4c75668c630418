package com.elrovio.material;

import com.elrovio.utils.ToastUtil;

//购买服务初始化完成后的回调，成功时启动购买流程
class PurchaseFlowListener implements com.renvozo.android.trivialdrivesample.util.IabHelper.OnIabSetupFinishedListener {

    final MaterialDownloadActivity activity;

    PurchaseFlowListener(MaterialDownloadActivity activity) {
        this.activity = activity;
    }

    /**
     * If result.isSuccess() is true, this passes the material's SKU, 272 and purchaseListener to
     * mPaymentHelper.launchPurchaseFlow. Otherwise it only shows the purchase-failed toast.
     */
    @Override
    public void onIabSetupFinished(com.renvozo.android.trivialdrivesample.util.IabResult result) {
        if (result.isSuccess()) {
            activity.mPaymentHelper.launchPurchaseFlow(activity, activity.material.getSku(), 272, activity.purchaseListener);
        } else {
            ToastUtil.show(activity, R.string.fail_purchase);
        }
    }
}
