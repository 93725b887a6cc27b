/*
 * Empty marker interface; ObjectGsonAdapter deserializes values declared with this type.
 */
package com.rentatro.chongdichuxing.driver.utils.gson;

public interface GsonObject {
}
