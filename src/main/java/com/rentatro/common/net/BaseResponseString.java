package com.rentatro.common.net;

/**
 * <pre>
 *
 *
 *     desc   : 服务器返回的数据信息
 *
 * </pre>
 */

public class BaseResponseString extends BaseResponseT<String> {

}
