/*
 * Contract pairing a layout id getter with a view initialisation method.
 */
package com.rentatro.common.base;

public interface IViewInterface {

    int getLayoutId();

    void initView();

}
