/*
 * Reads ad unit identifiers from string resources once, when the class is first loaded; code in
 * this package prepends adPrefix to the interstitial, banner and app-open values to form full unit
 * ids.
 */
package com.elrolix.ads;

import net.homesafe.R;

import app.call.ResourceUtils;

public class AdUnitIds {

    public static final String nativeLargeId = ResourceUtils.getString(R.string.native_large_id);

    public static final String interId = ResourceUtils.getString(R.string.inter_id);
    public static final String interId2 = ResourceUtils.getString(R.string.inter_id2);

    public static final String openId = ResourceUtils.getString(R.string.open_id);

    public static final String bannerId = ResourceUtils.getString(R.string.banner_id);

    public static final String adPrefix = ResourceUtils.getString(R.string.ads_id_prefix);
}
