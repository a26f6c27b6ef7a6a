/*
 * Callback a search list row uses to report the string that was tapped.
 */
package com.application.bmc.cclpharma.mrbestmanagers.Utils;

public interface OnSearchDealListener {

    void onSeachCityClickListener(String value);
}
