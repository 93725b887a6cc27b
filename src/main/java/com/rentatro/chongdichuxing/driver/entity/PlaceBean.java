/*
 * Carries a list of ServiceLabel entries and a list of TransferType entries as one serializable
 * value with plain accessors.
 */
package com.rentatro.chongdichuxing.driver.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PlaceBean implements Serializable {

    private ArrayList<ServiceLabel> serlabels;
    private ArrayList<TransferType> transportways;

    /**
     * Returns the stored ArrayList itself, so a caller's edits change this bean.
     */
    public ArrayList<ServiceLabel> getSerlabels() {
        return serlabels;
    }

    public void setSerlabels(ArrayList<ServiceLabel> serlabels) {
        this.serlabels = serlabels;
    }

    public ArrayList<TransferType> getTransportways() {
        return transportways;
    }

    public void setTransportways(ArrayList<TransferType> transportways) {
        this.transportways = transportways;
    }
}
