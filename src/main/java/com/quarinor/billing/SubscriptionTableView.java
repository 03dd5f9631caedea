/*
 * Builds a subscription comparison table with feature rows of cells for four tiers (silver, gold,
 * titanium, platinum), plus monthly and yearly price cells that act as radio buttons. Construction
 * inflates the layout, binds the views, fills the feature cells, builds one column list per tier
 * in planGroups, picks the selected radio cell and writes a price into each one. A radio click
 * unchecks the others, derives a product id from the clicked cell, highlights the matching tier
 * column through setSelectedPlan and posts PlanChangedEvent. Callers read the choice through
 * getSelectedProduct and getSelectedPrice. Clicking a row header opens an information dialog.
 */
package com.quarinor.billing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinor.main.view.ChangeIconView;

import i9.AppState;
import i9.AppUtils;
import i9.RemoteSettings;

import j9.SkuSuffix;

import java.util.ArrayList;
import java.util.Locale;

import k9.DefaultPrices;

import ka.DialogBuilder;

import lc.TextHelper;

import h9.Analytics;

import na.DialogFactory;
import na.Logger;
import na.ViewUtils;

import net.homesafe.R;

import p9.EventDispatcher;

public class SubscriptionTableView extends LinearLayout {

    /**
     * Price cells for each period and tier. productIdFor and cellForPlan tell them apart by object
     * identity, so each must be a distinct bound view.
     */
    @BindView(R.id.radio_yearly_gold)
    CellContainer _radioYG;
    @BindView(R.id.radio_yearly_platinum)
    CellContainer _radioYP;
    @BindView(R.id.radio_yearly_silver)
    CellContainer _radioYS;
    /**
     * Feature cells are named by row and then column: the digit or letter is the row, and the last
     * character, 2 to 5, is the silver, gold, titanium or platinum column, as the groupings in
     * populateCells show.
     */
    @BindView(R.id.cell22)
    CellContainer _cell22;
    @BindView(R.id.cell23)
    CellContainer _cell23;
    @BindView(R.id.cell24)
    CellContainer _cell24;
    @BindView(R.id.cell25)
    CellContainer _cell25;

    @BindView(R.id.cell32)
    CellContainer _cell32;
    @BindView(R.id.cell33)
    CellContainer _cell33;
    @BindView(R.id.cell34)
    CellContainer _cell34;
    @BindView(R.id.cell35)
    CellContainer _cell35;

    @BindView(R.id.cell42)
    CellContainer _cell42;
    @BindView(R.id.cell43)
    CellContainer _cell43;
    @BindView(R.id.cell44)
    CellContainer _cell44;
    @BindView(R.id.cell45)
    CellContainer _cell45;

    @BindView(R.id.cell82)
    CellContainer _cell82;
    @BindView(R.id.cell83)
    CellContainer _cell83;
    @BindView(R.id.cell84)
    CellContainer _cell84;
    @BindView(R.id.cell85)
    CellContainer _cell85;
    @BindView(R.id.cell92)
    CellContainer _cell92;
    @BindView(R.id.cell93)
    CellContainer _cell93;
    @BindView(R.id.cell94)
    CellContainer _cell94;
    @BindView(R.id.cell95)
    CellContainer _cell95;

    @BindView(R.id.cellA2)
    CellContainer _cellA2;
    @BindView(R.id.cellA3)
    CellContainer _cellA3;
    @BindView(R.id.cellA4)
    CellContainer _cellA4;
    @BindView(R.id.cellA5)
    CellContainer _cellA5;

    @BindView(R.id.cellB2)
    CellContainer _cellB2;
    @BindView(R.id.cellB3)
    CellContainer _cellB3;
    @BindView(R.id.cellB4)
    CellContainer _cellB4;
    @BindView(R.id.cellB5)
    CellContainer _cellB5;

    @BindView(R.id.cellC2)
    CellContainer _cellC2;
    @BindView(R.id.cellC3)
    CellContainer _cellC3;
    @BindView(R.id.cellC4)
    CellContainer _cellC4;
    @BindView(R.id.cellC5)
    CellContainer _cellC5;

    @BindView(R.id.cellD2)
    CellContainer _cellD2;
    @BindView(R.id.cellD3)
    CellContainer _cellD3;
    @BindView(R.id.cellD4)
    CellContainer _cellD4;
    @BindView(R.id.cellD5)
    CellContainer _cellD5;

    @BindView(R.id.radio_monthly_gold)
    CellContainer _radioMG;
    @BindView(R.id.radio_monthly_titanium)
    CellContainer _radioMT;
    @BindView(R.id.radio_monthly_silver)
    CellContainer _radioMS;
    @BindView(R.id.radio_monthly_platinum)
    CellContainer _radioMP;

    @BindView(R.id.radio_yearly_titanium)
    CellContainer _radioYT;

    @BindView(R.id.header_gold)
    View _headerGold;

    @BindView(R.id.header_silver)
    View _headerSilver;

    /**
     * Holds only the radio cells whose period row and tier are shown, and is filled by
     * initPeriods. It is null until then, so uncheckAll, updatePrices and selectDefaultPlan must
     * not run earlier.
     */
    ArrayList<CellContainer> radioButtons;

    @BindView(R.id.freeTrialDayTv)
    TextView _freeTrialDayTv;

    @BindView(R.id.yearly_row)
    LinearLayout _yearlyRow;
    @BindView(R.id.monthly_row)
    LinearLayout _monthlyRow;

    @BindView(R.id.header_titanium)
    TextView _headerTitanium;
    @BindView(R.id.header_platinum)
    TextView _headerPlatinum;

    @BindView(R.id.header_ads)
    TextView _headerAds;
    @BindView(R.id.header_screen_off)
    TextView _headerScreenOff;
    @BindView(R.id.header_change_icon)
    TextView _headerChangeIcon;
    @BindView(R.id.header_max_devices)
    TextView _headerMaxDevices;

    @BindView(R.id.no_ads_row)
    LinearLayout _noAdsRow;
    @BindView(R.id.private_mode_row)
    LinearLayout _privateModeRow;
    /**
     * These flags are static, so every instance shares them. showYearly must be set before a view
     * is constructed to change which period rows that view shows and which cell a period of 0
     * resolves to.
     */
    private static boolean showYearly = true;
    private static boolean showMonthly = true;

    public static boolean getShowYearly() {
        return SubscriptionTableView.showYearly;
    }

    public static void setShowYearly(boolean v) {
        SubscriptionTableView.showYearly = v;
    }

    @BindView(R.id.app_lock_row)
    LinearLayout _appLockRow;
    @BindView(R.id.power_saving_row)
    LinearLayout _powerSavingRow;
    @BindView(R.id.location_row)
    LinearLayout _locationRow;
    @BindView(R.id.geofence_row)
    LinearLayout _geofenceRow;
    @BindView(R.id.hd_video_row)
    LinearLayout _hdVideoRow;
    @BindView(R.id.table_remote_settings)
    View _tableRemoteSettings;
    @BindView(R.id.change_icon_row)
    LinearLayout _changeIconRow;

    /**
     * One list per tier column, in the order silver, gold, titanium, platinum, so that indexes 0
     * to 3 line up with the values planGroupIndex returns.
     */
    ArrayList<ArrayList<CellContainer>> planGroups = new ArrayList<>();
    /**
     * Tier code as used by cellForPlan and setSelectedPlan. 0 means nothing is selected yet, which
     * lets the first setSelectedPlan skip unchecking an old column.
     */
    private int selectedPlan = 0;
    private BillingManager billing;
    private CellContainer selectedCell = null;
    private String selectedProduct = "";

    public SubscriptionTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.billing = BillingManager.getInstance();
        initView();

    }



    private void initView() {
        setOrientation(VERTICAL);
        // Passing true attaches the inflated children directly to this vertical layout.
        // ButterKnife.bind needs those children to exist, so it must come after inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.view_sub_table, this, true);
        ButterKnife.bind(this);

        // populateCells must run before initPeriods, because it builds planGroups and sets
        // selectedPlan, which selectDefaultPlan then reads. initPeriods must run before
        // updatePrices, which iterates radioButtons.
        populateCells();
        updatePromo();

        initPeriods();
        updatePrices();

        // Feature rows for optional features follow AppState flags, and the rest are forced
        // visible. The silver and platinum headers are hidden together with their columns.
        ViewUtils.setVisible(_tableRemoteSettings, AppState.isRemoteSettingsEnabled());
        ViewUtils.setVisible(_noAdsRow, AppState.isNoAdsEnabled());
        ViewUtils.setVisible(_privateModeRow, true);
        ViewUtils.setVisible(_appLockRow, true);
        ViewUtils.setVisible(_powerSavingRow, true);
        ViewUtils.setVisible(_locationRow, AppState.isLocationEnabled());
        ViewUtils.setVisible(_geofenceRow, AppState.isGeofenceEnabled());
        ViewUtils.setVisible(_hdVideoRow, true);
        ViewUtils.setVisible(_changeIconRow, AppState.isChangeIconEnabled());

        ViewUtils.setVisible(_headerSilver, AppState.isSilverEnabled());
        ViewUtils.setVisible(_headerPlatinum, AppState.isPlatinumEnabled());
    }

    void uncheckAll() {
        for(CellContainer cell : radioButtons) {
            cell.setChecked(false);
        }
    }

    /**
     * Builds the id as tier prefix, then period, then suffix, and any cell other than silver, gold
     * or titanium falls through to platinum. For example, _radioMG gives "gold_", monthly is true,
     * the suffix is fetched for ("gold_", true), and the result is "gold_monthly" followed by that
     * suffix.
     */
    public String productIdFor(CellContainer v){
        boolean monthly = false;

        String id = "platinum_";

        if(v == _radioMS || v == _radioYS) {
            id = "silver_";
        }else if (v == _radioMG || v == _radioYG) {
            id = "gold_";
        }else if (v == _radioMT || v == _radioYT) {
            id = "titanium_";
        }

        if(v == _radioMS || v == _radioMG || v == _radioMT || v == _radioMP)
            monthly = true;

        // the suffix is looked up by the tier prefix alone
        String suffix = SkuSuffix.forProduct(id, monthly);

        if(monthly) {
            id = id + "monthly";
        } else{
            id = id + "yearly";
        }

        id = id + suffix;

        return id;
    }

    // plan 1 = silver, 2 = gold, 5 = titanium, anything else = platinum;
    // period 0 = default period, 1 = monthly, otherwise yearly
    CellContainer cellForPlan(int plan, int period) {
        // Worked case: populateCells passes 3 when platinum is the default, and with period 0 and
        // showYearly true this reaches the default branch and returns _radioYP.
        switch (plan) {
            case 1:
                if(period == 0) {
                    return getShowYearly() ? _radioYS : _radioMS;
                }else if(period == 1){
                    return _radioMS;
                }else {
                    return _radioYS;
                }
            case 2:
                if(period == 0) {
                    return getShowYearly() ? _radioYG : _radioMG;
                }else if(period == 1){
                    return _radioMG;
                }else {
                    return _radioYG;
                }
            case 5:
                if(period == 0) {
                    return getShowYearly() ? _radioYT : _radioMT;
                }else if(period == 1){
                    return _radioMT;
                }else {
                    return _radioYT;
                }
            default:
                if(period == 0) {
                    return getShowYearly() ? _radioYP : _radioMP;
                }else if(period == 1){
                    return _radioMP;
                }else {
                    return _radioYP;
                }
        }
    }

    /**
     * Cells show a checkmark, a number or nothing. Row 3 holds the device limits from
     * BillingManager, and the other rows use checkmarks or blanks.
     */
    void populateCells() {
        _cell22.showCheckmark();
        _cell23.showCheckmark();
        _cell24.showCheckmark();
        _cell25.showCheckmark();

        _cell32.setText(Integer.toString(BillingManager.maxDevicesSilver));
        _cell33.setText(Integer.toString(BillingManager.maxDevicesGold));
        _cell34.setText(Integer.toString(BillingManager.maxDevicesTitanium));
        _cell35.setText(Integer.toString(BillingManager.maxDevicesPlatinum));

        _cell42.hideText();
        _cell43.hideText();
        _cell44.showCheckmark();
        _cell45.showCheckmark();

        _cell82.hideText();
        _cell83.showCheckmark();
        _cell84.showCheckmark();
        _cell85.showCheckmark();

        _cell92.hideText();
        _cell93.showCheckmark();
        _cell94.showCheckmark();
        _cell95.showCheckmark();

        _cellA2.hideText();
        _cellA3.hideText();
        _cellA4.showCheckmark();
        _cellA5.showCheckmark();

        _cellB2.hideText();
        _cellB3.hideText();
        _cellB4.showCheckmark();
        _cellB5.showCheckmark();

        _cellC2.hideText();
        _cellC3.hideText();
        _cellC4.showCheckmark();
        _cellC5.showCheckmark();

        _cellD2.hideText();
        _cellD3.hideText();
        _cellD4.hideText();
        _cellD5.showCheckmark();

// Silver
        {
            ArrayList<CellContainer> rows = new ArrayList<>();
            rows.add(_cell22);
            rows.add(_cell32);
            rows.add(_cell42);
            rows.add(_cell82);
            rows.add(_cell92);
            rows.add(_cellA2);
            rows.add(_cellB2);
            rows.add(_cellC2);
            rows.add(_cellD2);

            planGroups.add(rows);
            // setRowsVisible is called here only for the silver and platinum columns, so the gold
            // and titanium columns keep their layout visibility.
            setRowsVisible(rows, AppState.isSilverEnabled());
        }

// Gold
        {
            ArrayList<CellContainer> rows = new ArrayList<>();
            rows.add(_cell23);
            rows.add(_cell33);
            rows.add(_cell43);
            rows.add(_cell83);
            rows.add(_cell93);
            rows.add(_cellA3);
            rows.add(_cellB3);
            rows.add(_cellC3);
            rows.add(_cellD3);

            planGroups.add(rows);
        }

// Titanium
        {
            ArrayList<CellContainer> rows = new ArrayList<>();
            rows.add(_cell24);
            rows.add(_cell34);
            rows.add(_cell44);
            rows.add(_cell84);
            rows.add(_cell94);
            rows.add(_cellA4);
            rows.add(_cellB4);
            rows.add(_cellC4);
            rows.add(_cellD4);

            planGroups.add(rows);
        }

// Platinum
        {
            ArrayList<CellContainer> rows = new ArrayList<>();
            rows.add(_cell25);
            rows.add(_cell35);
            rows.add(_cell45);
            rows.add(_cell85);
            rows.add(_cell95);
            rows.add(_cellA5);
            rows.add(_cellB5);
            rows.add(_cellC5);
            rows.add(_cellD5);

            planGroups.add(rows);
            setRowsVisible(rows, AppState.isPlatinumEnabled());
        }

        // 3 is not a case in cellForPlan or planGroupIndex, but both send it to their platinum
        // default; 5 is titanium. Because selectedPlan is still 0, no earlier column is unchecked.
        setSelectedPlan(AppState.isPlatinumDefault() ? 3 : 5);
    }

    void initPeriods() {
        Logger.debug("initPeriods showYearly: %b", showYearly);
        radioButtons = new ArrayList<>(6);
        // Monthly cells are added before yearly ones. Silver cells are added only when silver is
        // enabled, matching the hidden silver column, so a hidden cell is never priced or
        // unchecked through this list.
        if(showMonthly) {
            if(AppState.isSilverEnabled()) {
                radioButtons.add(_radioMS);
            }

            radioButtons.add(_radioMG);
            radioButtons.add(_radioMT);
            radioButtons.add(_radioMP);
        }

        if(showYearly) {
            if(AppState.isSilverEnabled()) {
                radioButtons.add(_radioYS);
            }

            radioButtons.add(_radioYG);
            radioButtons.add(_radioYT);
            radioButtons.add(_radioYP);
        }

        ViewUtils.setVisible(_yearlyRow, showYearly);
        ViewUtils.setVisible(_monthlyRow, showMonthly);

        // Turns on the overlay for checked cells in both rows, so the selected price stands out
        // from the column highlight that setSelectedPlan applies.
        for (CellContainer cell : radioButtons) {
            cell.setShowOverlayWhenChecked(true);
        }
        selectDefaultPlan();
    }

    /**
     * Returns the billing price for the selected product, not the DefaultPrices fallback that
     * updatePrices may show, so it can differ from the cell's text.
     */
    public String getSelectedPrice() {
        return billing.getPrice(selectedProduct);
    }

    public String getSelectedProduct() {
        return selectedProduct;
    }

    void setRowsVisible(ArrayList<CellContainer> rows, boolean visible) {
        for(CellContainer row : rows) {
            ViewUtils.setVisible(row, visible);
        }
    }

    void updatePrices() {
        for (CellContainer cell : radioButtons) {
            String productId = productIdFor(cell);
            String price = billing.getPrice(productId);
            // An empty price or the literal "$0.0" counts as missing. The event records the device
            // locale, and the cell shows the DefaultPrices value for the same product id instead.
            if(TextHelper.isEmpty(price) || price.equals("$0.0")) {
                Analytics.logEvent("ERR_PRICE_ZERO", Locale.getDefault().toString());
                price = DefaultPrices.getInstance().getPrice(productId);
            }
            cell.setText(price);
        }
    }


    @OnClick({R.id.header_ads, R.id.header_max_devices, R.id.header_location, R.id.header_geofence,
            R.id.header_private_mode, R.id.header_screen_off,
        R.id.header_hd_video,
            R.id.header_access_control})
    void onRowHeaderClicked(View v) {
        // title stays 0 for an id the switch does not list, and then no dialog opens. A case sets
        // either a detail resource id or a ready-made content string, and detail takes priority in
        // the check below.
        int title = 0;
        int detail = 0;
        String content = null;
        switch (v.getId()) {
            case R.id.header_ads:
                title = R.string.feature_no_ads;
                detail = R.string.no_ads_detail;
                break;
            case R.id.header_max_devices:
                title = R.string.supported_devices;
                // The two strings are joined with one space into a single message.
                content = getResources().getString(R.string.supported_devices_detail) + " " +
                        getResources().getString(R.string.supported_devices_detail_extra);
                break;
            case R.id.header_geofence:
                title = R.string.place_alert;
                content = AppUtils.getFormattedString(R.string.geo_fencing_des, AppUtils.getString(R.string.your_devices));
                break;
            case R.id.header_hd_video:
                title = R.string.hd_video;
                detail = R.string.hd_video_text;
                break;
            case R.id.header_location:
                title = R.string.location_history_title;
                detail = R.string.location_history_subtitle;
                break;
            case R.id.header_private_mode:
                title = R.string.private_mode;
                detail = R.string.private_mode_text;
                break;
            case R.id.header_screen_off:
                title = R.string.screen_off_mode;
                detail = R.string.screen_off_mode_local;
                break;
            case R.id.header_access_control:
                title = R.string.access_control;
                detail = R.string.access_control_sub;
                break;
        }

        if (title != 0) {
            if (detail != 0) {
                showHeaderDetail(title, detail);
            } else {
                showDialog(title, content);
            }
        }
    }

    void showHeaderDetail(int titleResId, int detailResId) {
        showDialog(titleResId, getResources().getString(detailResId));
    }

    void showDialog(int titleResId, String message) {
        DialogBuilder dialog = DialogFactory.create(getContext());

        dialog.setTitle(titleResId);
        dialog.setMessage(message);
        dialog.setPositiveButton(R.string.ok, null);
        dialog.show();
    }

    /**
     * Example: with selectedPlan 5 and a billing default period of 1, this gives _radioMT. If
     * showMonthly is false, that cell is not in radioButtons, so the fallback picks _radioYT, or
     * _radioYP when platinum is the default.
     */
    void selectDefaultPlan() {
        int period = billing.getDefaultPeriod();
        selectedCell = cellForPlan(selectedPlan, period);
        if(!radioButtons.contains(selectedCell)) {
            selectedCell = AppState.isPlatinumDefault() ? _radioYP : _radioYT;
        }

        selectedCell.setChecked(true);
        selectedProduct = productIdFor(selectedCell);
    }

    @OnClick({R.id.radio_yearly_silver, R.id.radio_yearly_gold, R.id.radio_yearly_titanium, R.id.radio_yearly_platinum,
            R.id.radio_monthly_silver, R.id.radio_monthly_gold, R.id.radio_monthly_titanium, R.id.radio_monthly_platinum})
    void onRadioButtonClicked(CellContainer v) {
        // Clicking the cell that is already checked changes nothing and posts no event.
        if(v.isChecked()) return;

        uncheckAll();
        v.setChecked(true);
        selectedProduct = productIdFor(v);
        // The tier code is derived back from the product id, which keeps the highlighted column in
        // step with the chosen product.
        setSelectedPlan(BillingManager.getPlanForProduct(selectedProduct));

        // The event carries no data, so listeners read the new choice through getSelectedProduct
        // or getSelectedPrice.
        EventDispatcher.post(new PlanChangedEvent());
    }

    @OnClick(R.id.header_change_icon)
    void onChangeIconHeaderClicked() {
        Context context = getContext();
        DialogBuilder dialog = DialogFactory.create(context);
        dialog.setContentView(new ChangeIconView(context), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setTitle(R.string.changeIconDetail);
        dialog.setPositiveButton(R.string.ok, null);
        dialog.show();
    }

    public void updatePromo() {
        boolean promo = billing.isTrialPromoActive();
        ViewUtils.setVisible(_platinumPromo, promo);
        if(promo) {
            // The remote setting is read as a long and cast to int for the formatted free-trial
            // text, which is set only while the promo is visible.
            int days = (int) RemoteSettings.getInstance().getLong("freeTrialDays");
            _freeTrialDayTv.setText(AppUtils.getFormattedString(R.string.free_trial_days,
                    days));
        }
    }

    /**
     * Declared after its use in updatePromo, but bound along with every other field by
     * ButterKnife.bind, which initView calls before updatePromo.
     */
    @BindView(R.id.platinum_promo)
    View _platinumPromo;

    public void setSelectedPlan(int plan) {
        // Repeating the current plan returns early. Otherwise the new column is checked before the
        // old one is unchecked, and the old one is skipped while selectedPlan is still 0.
        if(selectedPlan == plan) return;

        for(CellContainer c : planGroups.get(planGroupIndex(plan))) {
            c.setChecked(true);
        }

        if(selectedPlan > 0) {
            for(CellContainer c : planGroups.get(planGroupIndex(selectedPlan))) {
                c.setChecked(false);
            }
        }
        selectedPlan = plan;
    }

    // maps a plan to its column in planGroups: gold 1, titanium 2, everything else platinum 3
    private int planGroupIndex(int plan) {
        // Example: plan 2 gives index 1 and the gold column, plan 5 gives index 2 and titanium,
        // and plan 3 falls to index 3, the platinum column.
        switch (plan) {
            case 2:
                return 1;

            case 5:
                return 2;

            default:
                return 3;
        }
    }

    /**
     * Posted through EventDispatcher after each radio change, as a marker with no fields.
     */
    public static class PlanChangedEvent {

    }
}
