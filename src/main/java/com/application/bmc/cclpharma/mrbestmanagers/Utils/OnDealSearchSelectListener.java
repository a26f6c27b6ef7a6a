/*
 * Callback that receives the string the user picks in a search dialog.
 */
package com.application.bmc.cclpharma.mrbestmanagers.Utils;

public interface OnDealSearchSelectListener {
    public void onCityItemSetName(String cityName);
}
