/*
 * Groups the view, callback and data types for a fund-information screen. A presenter fills one
 * FundInfo from two separate responses and reports it through Callback2.onFundInfoLoaded, or
 * reports failure through onError. View2 declares the matching display states (content, empty,
 * error) plus showFundInfo. FundInfo is a mutable holder that keeps amounts as strings, exactly as
 * received, alongside two Double ratios and a FundStatus enum. Each FundInfo accessor first checks
 * the static $ledeIncementalChange hook; when the hook reports a patch for that method id, the
 * call goes through accessDispatch and the field is not touched.
 */
package com.netease.evvilix.mine.partnerfundinfo.contract;

import com.sydator.common.LedeIncementalChange;

public interface PartnerFundInfoContract {

    /**
     * View side of the contract; the (int, String) parameters of showError match
     * Callback2.onError, so an error code and description can be passed straight through.
     */
    interface View2 {
        void showFundInfo(FundInfo fundInfo);

        void showEmpty();

        void showContent();

        void showError(int code, String message);
    }

    /**
     * Declares no methods of its own; its only member is the Callback2 listener type that a
     * presenter notifies.
     */
    interface Presenter2 {

        /**
         * onFundInfoLoaded carries the merged holder once every part of a load has arrived, and
         * onError carries the server code and description of a failed request. With the presenter
         * in this document, each failed request raises its own onError, so a single load can
         * produce two.
         */
        interface Callback2 {
            void onFundInfoLoaded(FundInfo fundInfo);

            void onError(int code, String message);
        }
    }

    /**
     * Performs no validation: setters accept null or any string, and getters return whatever was
     * stored. Amounts and counts remain strings, so any formatting or arithmetic is left to the
     * code that reads the holder.
     */
    class FundInfo {
        /**
         * Static, so it is shared by every FundInfo instance; while it is null, every accessor
         * just reads or writes its field.
         */
        static LedeIncementalChange $ledeIncementalChange;
        public String getAssetNetValue() {
            // On a patched call the getter returns whatever accessDispatch yields for id
            // 1923435147, cast to String, instead of the field.
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1923435147, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, 1923435147);
            }
            return assetNetValue;
        }

        public void setAssetNetValue(String assetNetValue) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 379840691, new Object[]{assetNetValue})) {
                // On a patched call only accessDispatch runs, receiving the new value as its
                // argument, and the field keeps its old value.
                $ledeIncementalChange.accessDispatch(this, 379840691, assetNetValue);
                return;
            }
            this.assetNetValue = assetNetValue;
        }

        /**
         * Filled from QueryFundInfoModel by the presenter's applyFundInfo, together with asset net
         * and return values, bail, enable money, today profit and both financing fees.
         */
        public String getMaintenanceMargin() {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -718729746, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, -718729746);
            }
            return maintenanceMargin;
        }

        public void setMaintenanceMargin(String maintenanceMargin) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -847792208, new Object[]{maintenanceMargin})) {
                $ledeIncementalChange.accessDispatch(this, -847792208, maintenanceMargin);
                return;
            }
            this.maintenanceMargin = maintenanceMargin;
        }

        public String getAssetReturnValue() {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1506899758, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, -1506899758);
            }
            return assetReturnValue;
        }

        public void setAssetReturnValue(String assetReturnValue) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1541742564, new Object[]{assetReturnValue})) {
                $ledeIncementalChange.accessDispatch(this, 1541742564, assetReturnValue);
                return;
            }
            this.assetReturnValue = assetReturnValue;
        }

        public String getBailMoney() {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1477845617, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, 1477845617);
            }
            return bailMoney;
        }

        public void setBailMoney(String bailMoney) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 753657741, new Object[]{bailMoney})) {
                $ledeIncementalChange.accessDispatch(this, 753657741, bailMoney);
                return;
            }
            this.bailMoney = bailMoney;
        }

        public String getEnableMoney() {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 918541714, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, 918541714);
            }
            return enableMoney;
        }

        public void setEnableMoney(String enableMoney) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1192096884, new Object[]{enableMoney})) {
                $ledeIncementalChange.accessDispatch(this, -1192096884, enableMoney);
                return;
            }
            this.enableMoney = enableMoney;
        }

        /**
         * Returned exactly as the server sent it; no sign or number format is applied here.
         */
        public String getTodayProfit() {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1833974102, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, -1833974102);
            }
            return todayProfit;
        }

        public void setTodayProfit(String todayProfit) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -620741260, new Object[]{todayProfit})) {
                $ledeIncementalChange.accessDispatch(this, -620741260, todayProfit);
                return;
            }
            this.todayProfit = todayProfit;
        }

        /**
         * Held as a String, so parse it before comparing numerically: string order puts "10"
         * before "9".
         */
        public String getDealCount() {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1154889676, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, 1154889676);
            }
            return dealCount;
        }

        public void setDealCount(String dealCount) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -668041838, new Object[]{dealCount})) {
                $ledeIncementalChange.accessDispatch(this, -668041838, dealCount);
                return;
            }
            this.dealCount = dealCount;
        }

        /**
         * Filled from the today-deal response together with dealCount, dealFee and
         * overdueFindFund, not from the fund-info response.
         */
        public String getDealTotalValue() {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 769146698, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, 769146698);
            }
            return dealTotalValue;
        }

        public void setDealTotalValue(String dealTotalValue) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1644442772, new Object[]{dealTotalValue})) {
                $ledeIncementalChange.accessDispatch(this, -1644442772, dealTotalValue);
                return;
            }
            this.dealTotalValue = dealTotalValue;
        }

        /**
         * May return null. On the patched path the dispatched object is cast to Double, so the
         * dispatcher must return a Double or null, otherwise a ClassCastException is thrown here.
         */
        public Double getMarginRatio() {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1196439553, new Object[0])) {
                return (Double) $ledeIncementalChange.accessDispatch(this, -1196439553);
            }
            return marginRatio;
        }

        /**
         * A primitive double argument is autoboxed; null is stored as given.
         */
        public void setMarginRatio(Double marginRatio) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 918814935, new Object[]{marginRatio})) {
                $ledeIncementalChange.accessDispatch(this, 918814935, marginRatio);
                return;
            }
            this.marginRatio = marginRatio;
        }

        /**
         * Same nullable Double rule as getMarginRatio; unboxing a null result into a double throws
         * NullPointerException.
         */
        public Double getRiskRatio() {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1909555299, new Object[0])) {
                return (Double) $ledeIncementalChange.accessDispatch(this, 1909555299);
            }
            return riskRatio;
        }

        public void setRiskRatio(Double riskRatio) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -832844301, new Object[]{riskRatio})) {
                $ledeIncementalChange.accessDispatch(this, -832844301, riskRatio);
                return;
            }
            this.riskRatio = riskRatio;
        }

        /**
         * Comes with today's deals, whereas finanFee and finanGoodsFee come with the fund-info
         * response.
         */
        public String getDealFee() {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1782756917, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, 1782756917);
            }
            return dealFee;
        }

        public void setDealFee(String dealFee) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -451438263, new Object[]{dealFee})) {
                $ledeIncementalChange.accessDispatch(this, -451438263, dealFee);
                return;
            }
            this.dealFee = dealFee;
        }

        /**
         * The name is used as declared; the value is copied from
         * QueryTodayDealModel.getOverdueFindFund by applyTodayDeal.
         */
        public String getOverdueFindFund() {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -2089180847, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, -2089180847);
            }
            return overdueFindFund;
        }

        public void setOverdueFindFund(String overdueFindFund) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1511891539, new Object[]{overdueFindFund})) {
                $ledeIncementalChange.accessDispatch(this, -1511891539, overdueFindFund);
                return;
            }
            this.overdueFindFund = overdueFindFund;
        }

        /**
         * Set from the fund-info response by applyFundInfo.
         */
        public String getFinanFee() {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -2079450859, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, -2079450859);
            }
            return finanFee;
        }

        public void setFinanFee(String finanFee) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -2003672063, new Object[]{finanFee})) {
                $ledeIncementalChange.accessDispatch(this, -2003672063, finanFee);
                return;
            }
            this.finanFee = finanFee;
        }

        public String getFinanGoodsFee() {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 999244807, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, 999244807);
            }
            return finanGoodsFee;
        }

        public void setFinanGoodsFee(String finanGoodsFee) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1794711223, new Object[]{finanGoodsFee})) {
                $ledeIncementalChange.accessDispatch(this, 1794711223, finanGoodsFee);
                return;
            }
            this.finanGoodsFee = finanGoodsFee;
        }

        /**
         * On the patched path the result is cast to FundStatus, so the dispatcher must return a
         * FundStatus or null.
         */
        public FundStatus getStatus() {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 108904441, new Object[0])) {
                return (FundStatus) $ledeIncementalChange.accessDispatch(this, 108904441);
            }
            return status;
        }

        /**
         * Null is accepted and stored, which leaves getStatus returning null.
         */
        public void setStatus(FundStatus status) {
            if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -2101306409, new Object[]{status})) {
                $ledeIncementalChange.accessDispatch(this, -2101306409, status);
                return;
            }
            this.status = status;
        }

        /**
         * assetNetValue through todayProfit, plus finanFee and finanGoodsFee, are written together
         * by applyFundInfo.
         */
        private String assetNetValue;
        private String maintenanceMargin;
        private String assetReturnValue;
        private String bailMoney;
        private String enableMoney;
        private String todayProfit;
        /**
         * dealCount, dealTotalValue, dealFee and overdueFindFund are written together by
         * applyTodayDeal.
         */
        private String dealCount;
        private String dealTotalValue;
        /**
         * Boxed Doubles start as null; auto-unboxing one before it is set throws
         * NullPointerException.
         */
        private Double marginRatio;
        private Double riskRatio;
        private String dealFee;
        private String overdueFindFund;
        private String finanFee;
        private String finanGoodsFee;
        /**
         * Null until setStatus is called; a switch on a null enum value throws
         * NullPointerException.
         */
        private FundStatus status;

        /**
         * Per the comments on the other three constants, the status classifies whether available
         * funds and margin are zero, which leaves NORMAL for the case where neither is zero.
         */
        public enum FundStatus {
            BOTHZERO,//基金可用为0、保证金为0
            MARGINZERO,//基金可用不为0、保证金为0
            ENABLEZERO,//基金可用为0、保证金不为0
            NORMAL
        }
    }
}
