/*
 * Gathers the fields of a skill entry for the userSkill/add path, and every field is a
 * @RequestParam string. The class has only the default constructor, so all fields start null. The
 * caller assigns the ones it needs directly.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

public class Request_addUserSkill extends IRequestEntity {

        @Override
        public String getRequestUrl() {
                return INetUtil.getRequestUrl("userSkill/add");
        }

        /**
         * This class never gives id a value of its own. It goes out only if the caller sets it.
         */
        @RequestParam
        public String id;
        @RequestParam
        public String industryLeafId;//二级分类id
        @RequestParam
        public String levelDesc;
        @RequestParam
        public String positionDesc;
        @RequestParam
        public String labelDesc;
        @RequestParam
        public String timeDesc;
        /**
         * price is kept as a String, so its number format and unit (set separately in unit) are up
         * to the caller.
         */
        @RequestParam
        public String price;
        @RequestParam
        public String unit;
        @RequestParam
        public String introductionDesc;
        @RequestParam
        public String locationDesc;
        @RequestParam
        public String voiceDesc;
        @RequestParam
        public String imgUrl;
        @RequestParam
        public String areaName;
}
