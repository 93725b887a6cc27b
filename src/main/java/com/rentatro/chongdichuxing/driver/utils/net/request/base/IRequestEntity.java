/*
 * Holds one request's parameters, filled by putParams directly or, through
 * initRequestparamAnnotation, from a subclass's annotated public fields. That call must come
 * before getParams, or the fields are not in the map. Subclasses give the endpoint, and the
 * request type defaults to POST. A non-empty stored userId adds the UserInstance token.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.base;

import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;
import com.rentatro.chongdichuxing.driver.utils.UserInstance;
import com.rentatro.chongdichuxing.driver.utils.gson.GsonUtil;
import com.rentatro.common.util.SPUtils;

import java.io.File;

public abstract class IRequestEntity {
    //请求参数
    HttpParams params = new HttpParams();

    //添加请求参数
    public void putParams(String key, Object obj) {
        // Restores a map if setParams stored null.
        if (this.params == null) {
            this.params = new HttpParams();
        }
        //token
        if (!TextUtils.isEmpty(SPUtils.getString("userId", ""))) {
            this.params.put("token", UserInstance.getInstance().getToken());
        }

        if (obj != null) {
            // Matches on the exact class, so a reflected int arrives boxed and takes the Integer
            // branch, while unlisted types go out as Gson JSON.
            Class clzz = obj.getClass();
            if (clzz == String.class) {//String
                this.params.put(key, (String) obj);
            } else if (clzz == Boolean.class) {//Boolean
                this.params.put(key, (boolean) obj);
            } else if (clzz == Integer.class) {//Int
                this.params.put(key, (int) obj);
            } else if (clzz == File.class) {//File
                this.params.put(key, (File) obj);
            } else if (clzz == Float.class) {//Float
                this.params.put(key, (float) obj);
            } else if (clzz == Double.class) {//Double
                this.params.put(key, (double) obj);
            } else if (clzz == Long.class) {//Long
                this.params.put(key, (long) obj);
            } else if (clzz == Byte.class) {//Byte
                this.params.put(key, (byte) obj);
            } else {//Json数据
                this.params.put(key, GsonUtil.getInstance().objToJson(obj, clzz));
            }

        }
    }

    public void initRequestparamAnnotation() {
        RequestAnnotationUtil.IRequestToParmes(this);//注解

        // Puts the token again, which covers subclasses with no non-null annotated fields.
        if (!TextUtils.isEmpty(SPUtils.getString("userId", ""))) {
            this.params.put("token", UserInstance.getInstance().getToken());
        }
    }

    public HttpParams getParams() {
        return params;
    }

    public void setParams(HttpParams params) {
        this.params = params;
    }

    public abstract String getRequestUrl();//请求地址


    public int getRequestType() {//请求格式
        return INetUtil.RequestType_Post;
    }
}
