package com.rentatro.chongdichuxing.driver.utils.net.request.mine;

import com.rentatro.chongdichuxing.driver.utils.net.request.base.INetUtil;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.IRequestEntity;
import com.rentatro.chongdichuxing.driver.utils.net.request.base.RequestParam;

/**
 * No constructor is declared, and every field starts null. The field notes mark each one as not
 * required (必填: N). Fields documented as number (sex) or array (imageAuthentication) are still
 * declared String. The caller must pass them already turned into text, as the type note asks.
 */
public class Request_editUserInfo extends IRequestEntity {

        /**
         * - 类型: string
         说明: 传值请转成字符串
         必填: N
         */
        @RequestParam
        public String type;


        /**
         * This field has no note, unlike videoAuthentication below. It is a plain string like the
         * rest.
         */
        @RequestParam
        public String voiceAuthentication;

        /**
         * 说明: 视频认证 上传返回url
         * 必填: N
         */
        @RequestParam
        public String videoAuthentication;

        /**
         * - 类型: string
         说明: 用户昵称
         必填: N
         */
        @RequestParam
        public String nickName;

        /**
         * - 类型: string
         说明: 头像 上传返回的url
         必填: N
         */
        @RequestParam
        public String headPortrait;

        /**
         * - 类型: number
         说明: 用户性别 0女 1男
         必填: N
         */
        @RequestParam
        public String sex;

        /**
         * - 类型: string
         说明: 年龄
         必填: N
         */
        @RequestParam
        public String age;

        /**
         * - 类型: string
         说明: 星座
         必填: N
         */
        @RequestParam
        public String constellation;

        /**
         * - 类型: string
         说明: 个性签名
         必填: N
         */
        @RequestParam
        public String personalSignature;

        /**
         * - 类型: string
         说明: 职业
         必填: N
         */
        @RequestParam
        public String profession;

        /**
         * - 类型: string
         说明: 学校
         必填: N
         */
        @RequestParam
        public String school;

        /**
         * - 类型: string
         说明: 兴趣爱好
         必填: N
         */
        @RequestParam
        public String hobby;

        /**
         * - 类型: string
         说明: 个人简介
         必填: N
         */
        @RequestParam
        public String introduction;

        /**
         * - 类型: array
         必填: N
         说明: 形象认证 上传返回的url 多张**/
        @RequestParam
        public String imageAuthentication;

        /**
         * - areaName
         - 类型: string
         必填: N
         */
        @RequestParam
        public String areaName;

        @Override
        public String getRequestUrl() {
                return INetUtil.getRequestUrl("userCenter/editUserInfo");
        }
}
