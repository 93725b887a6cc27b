/*
 * Copies each public field marked with RequestParam into the request's parameters through
 * putParams. Each key is typeName or, when typeName is left at its default, the field name.
 */
package com.rentatro.chongdichuxing.driver.utils.net.request.base;

import java.lang.reflect.Field;

public class RequestAnnotationUtil {

    public static void IRequestToParmes(IRequestEntity iRequest) {
        // getFields returns only public fields, inherited ones included, so a non-public annotated
        // field is never sent.
        Field[] fields = iRequest.getClass().getFields();

        //遍历所有字段
        for (Field field : fields) {
            String annotatName = "_null";
            //是否有注解
            if (field.isAnnotationPresent(RequestParam.class)) {
                try {

                    Object value = field.get(iRequest);
                    // Null fields are skipped, but primitive fields box to non-null values and are
                    // always sent.
                    if (field.get(iRequest) != null) {
                        RequestParam requestParam = field.getAnnotation(RequestParam.class);
                        annotatName = requestParam.typeName();
                        if ("_null".equals(annotatName)) {
                            annotatName = field.getName();
                        }
                        iRequest.putParams(annotatName, value);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
