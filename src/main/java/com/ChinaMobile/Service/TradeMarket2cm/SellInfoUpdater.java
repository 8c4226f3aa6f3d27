/*
 * Runnable that copies the sell activity's sale limit and both remarks into their text views, then
 * rebuilds the volume choices from that limit.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

class SellInfoUpdater implements Runnable {
    final TradeDataSellActivity activity;

    SellInfoUpdater(TradeDataSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String text = this.activity.forSaleValue + " " + this.activity.forSaleUnit;
        this.activity.tierLimitText.setText(text);
        this.activity.remark1Text.setText(this.activity.handlingFeeRemark);
        try {
            // The limit string is floored, so 5.8 allows up to 5. A value that is not numeric is
            // logged and leaves the volume choices as they were, while remark2 is still set.
            int max = (int) Math.floor(Double.parseDouble(this.activity.forSaleValue));
            this.activity.updateVolumeSelection(max);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.remark2Text.setText(this.activity.sellingRemark);
    }
}
