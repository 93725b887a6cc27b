/*
 * Marks a request field to send. Runtime retention lets reflection see it, and the "_null" default
 * means the field name is used.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequestParam {
    /**
     * 配置要请求的名字默认就是字段名字，如果需要则可以自行定义
     */
    String typeName() default "_null";
}
