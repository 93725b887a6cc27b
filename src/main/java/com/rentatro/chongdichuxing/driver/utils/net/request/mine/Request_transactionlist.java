/*
 * Queries the userCenter/pageBalanceLog/ path with an id fixed at construction and three optional
 * filters. Each filter is a public field with a matching getter and setter, so both routes read
 * and write the same value.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_transactionlist extends IRequestEntity {

        @Override
        public String getRequestUrl() {
                return INetUtil.getRequestUrl("userCenter/pageBalanceLog/");
        }

        @RequestParam
        public String id;

        @RequestParam
        public String expenditureType;
        /**
         * payType is an int, so it is 0 rather than null when never set.
         */
        @RequestParam
        public int payType;
        @RequestParam
        public String moneyType;

        /**
         * Only id is set here. expenditureType and moneyType stay null until a setter or a direct
         * assignment fills them.
         */
        public Request_transactionlist(String id) {
                this.id = id;
        }

        public String getExpenditureType() {
                return expenditureType;
        }

        public void setExpenditureType(String expenditureType) {
                this.expenditureType = expenditureType;
        }

        public int getPayType() {
                return payType;
        }

        public void setPayType(int payType) {
                this.payType = payType;
        }

        public String getMoneyType() {
                return moneyType;
        }

        public void setMoneyType(String moneyType) {
                this.moneyType = moneyType;
        }
}
