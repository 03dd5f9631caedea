/*
 * Shows a subscription comparison table and tracks the user's chosen tier and billing period. On
 * construction the view inflates its layout and fills the feature cells. It groups those cells
 * into one column per tier, then builds the list of monthly and yearly radio cells, checks a
 * default one and writes a price into each. Clicking a radio unchecks the others, derives a
 * product key from the radio clicked, highlights that tier's column and posts a
 * SelectionChangedEvent; listeners then read getSelectedProduct or getSelectedPrice. Clicking a
 * feature header opens an explanatory dialog, and feature flags decide which rows, tier headers
 * and columns are visible.
 */
package com.elrolix.billing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrolix.main.view.ChangeIconView;

import java.util.ArrayList;
import java.util.Locale;

import text.StringChecks;

import net.homesafe.R;

import analytics.Analytics;

import app.call.FeatureFlags;
import app.call.RemoteConfig;
import app.call.ResourceUtils;

import q9.ProductSkus;

import app.billing.RecurlyManager;

import dialogs.AlertDialogBuilder;

import app.navigation.DialogFactory;
import app.navigation.ViewUtils;

import events.EventBus;

public class SubscriptionTableView extends LinearLayout
{
    /**
     * Empty marker event posted after the user picks a different radio. It carries no data, so
     * subscribers read the new choice through getSelectedProduct or getSelectedPrice.
     */
    public static class SelectionChangedEvent {
    }

    /**
     * Feature columns indexed the way planClass returns them: silver 0, gold 1, titanium 2,
     * platinum 3. setupCells fills it once, and setSelectedPlan indexes it, so calling
     * setSelectedPlan before all four lists are added would throw an index error.
     */
    ArrayList<ArrayList<CellContainer>> planGroups = new ArrayList<>();
    /**
     * Selectable radio cells in monthly-then-yearly order, with the silver pair added only when
     * the silver flag is on. It stays null until setupRadios runs, and uncheckAllRadios,
     * updatePrices and selectDefaultPlan all iterate or search it.
     */
    ArrayList<CellContainer> radioCells;

    @BindView(R.id.app_lock_row)
    LinearLayout _appLockRow;

    /**
     * Feature-table cells; the last character of each name is the column setupCells puts it in: 2
     * silver, 3 gold, 4 titanium, 5 platinum. The E row has no silver cell, so the silver column
     * holds nine cells and the others ten.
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
    @BindView(R.id.cellE3)
    CellContainer _cellE3;
    @BindView(R.id.cellE4)
    CellContainer _cellE4;
    @BindView(R.id.cellE5)
    CellContainer _cellE5;
    @BindView(R.id.change_icon_row)
    LinearLayout _changeIconRow;

    @BindView(R.id.freeTrialDayTv)
    TextView _freeTrialDayTv;
    @BindView(R.id.geofence_row)
    LinearLayout _geofenceRow;
    @BindView(R.id.hd_video_row)
    LinearLayout _hdVideoRow;
    @BindView(R.id.header_ads)
    TextView _headerAds;
    @BindView(R.id.header_gold)
    View _headerGold;
    @BindView(R.id.header_max_devices)
    TextView _headerMaxDevices;
    @BindView(R.id.header_platinum)
    TextView _headerPlatinum;
    @BindView(R.id.header_screen_off)
    TextView _headerScreenOff;
    @BindView(R.id.header_silver)
    View _headerSilver;
    @BindView(R.id.header_titanium)
    TextView _headerTitanium;
    @BindView(R.id.location_row)
    LinearLayout _locationRow;

    @BindView(R.id.no_ads_row)
    LinearLayout _noAdsRow;

    @BindView(R.id.platinum_promo)
    View _platinumPromo;

    @BindView(R.id.power_saving_row)
    LinearLayout _powerSavingRow;

    @BindView(R.id.private_mode_row)
    LinearLayout _privateModeRow;

    /**
     * Radio cells bound to the monthly and yearly ids of each tier; getProductKey, getPlanCell and
     * selectDefaultPlan tell them apart by object reference, not by id.
     */
    @BindView(R.id.radio_monthly_gold)
    CellContainer _radioMG;
    @BindView(R.id.radio_monthly_platinum)
    CellContainer _radioMP;
    @BindView(R.id.radio_monthly_silver)
    CellContainer _radioMS;
    @BindView(R.id.radio_monthly_titanium)
    CellContainer _radioMT;
    @BindView(R.id.radio_yearly_gold)
    CellContainer _radioYG;
    @BindView(R.id.radio_yearly_platinum)
    CellContainer _radioYP;
    @BindView(R.id.radio_yearly_silver)
    CellContainer _radioYS;
    @BindView(R.id.radio_yearly_titanium)
    CellContainer _radioYT;

    @BindView(R.id.sender_row)
    LinearLayout _senderRow;

    @BindView(R.id.table_remote_settings)
    View _tableRemoteSettings;

    /**
     * Plan id whose column is highlighted; 0 means none yet, which tells setSelectedPlan there is
     * no previous column to uncheck.
     */
    private int selectedPlan = 0;
    private CellContainer selectedCell = null;
    /**
     * Product key of the checked radio; it stays empty until selectDefaultPlan runs during
     * construction.
     */
    private String selectedProduct = "";

    private BillingManager billingManager = BillingManager.getInstance();

    public SubscriptionTableView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();

    }

    /**
     * The steps run in a required order. Binding comes before any cell access, setupCells fills
     * planGroups and sets selectedPlan before setupRadios reads it, and setupRadios builds
     * radioCells before updatePrices iterates it.
     */
    private void initViews() {

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_sub_table, this,true);
        ButterKnife.bind(this);

        setupCells();
        updateFreeTrial();
        setupRadios();
        updatePrices();

        // Rows and tier headers shown or hidden by feature flags; rows passed true are always
        // visible.
        ViewUtils.setVisible(_tableRemoteSettings, FeatureFlags.isRemoteSettingsEnabled());
        ViewUtils.setVisible(_noAdsRow, FeatureFlags.isNoAdsEnabled());
        ViewUtils.setVisible(_privateModeRow, true);
        ViewUtils.setVisible(_appLockRow, true);
        ViewUtils.setVisible(_powerSavingRow, true);
        ViewUtils.setVisible(_locationRow, FeatureFlags.isLocationHistoryEnabled());
        ViewUtils.setVisible(_geofenceRow, FeatureFlags.isGeofenceEnabled());
        ViewUtils.setVisible(_hdVideoRow, true);
        ViewUtils.setVisible(_changeIconRow, FeatureFlags.isChangeIconEnabled());
        ViewUtils.setVisible(_senderRow, FeatureFlags.isSenderEnabled());

        ViewUtils.setVisible(_headerSilver, FeatureFlags.isSilverEnabled());
        ViewUtils.setVisible(_headerPlatinum, FeatureFlags.isPlatinumEnabled());
    }

    /**
     * Unchecks only the radios held in radioCells, so the silver radios are not touched when the
     * silver flag is off.
     */
    void uncheckAllRadios()
    {
        for ( CellContainer radio : radioCells)
            radio.setChecked(false);
    }

    /**
     * Builds a product key by comparing the radio against each bound radio. Example: _radioMG sets
     * keyId to "gold_", passes the monthly test and returns "gold_monthly" plus the suffix
     * ProductSkus gives for ("gold_", true). _radioYT returns "titanium_yearly" plus the suffix
     * for ("titanium_", false). A cell that matches no radio falls through to the platinum yearly
     * key.
     */
    public String getProductKey(CellContainer radio)
    {
        String keyId = "platinum_";

        if (radio == _radioMS || radio == _radioYS) {
            keyId = "silver_";
        } else if (radio == _radioMG || radio == _radioYG) {
            keyId = "gold_";
        } else if (radio == _radioMT || radio == _radioYT) {
            keyId = "titanium_";
        }


        if (radio == _radioMS || radio == _radioMG || radio == _radioMT || radio == _radioMP) {
            return keyId + "monthly" + ProductSkus.getSuffix(keyId, true);
        }

        return keyId + "yearly" + ProductSkus.getSuffix(keyId, false);
    }

    /**
     * Maps a plan id and a period to its radio. Plan 1 is silver, 2 gold, 5 titanium and any other
     * id platinum; period 1 gives the monthly radio, while 0 or any other value gives the yearly
     * one. Example: (5, 1) returns _radioMT, and (4, 7) returns _radioYP.
     */
    CellContainer getPlanCell(int planId, int period) {
        if (planId == 1) {
            if (period == 0) {
                return _radioYS;
            } else if (period == 1) {
                return _radioMS;
            } else {
                return _radioYS;
            }
        } else if (planId == 2) {
            if (period == 0) {
                return _radioYG;
            } else if (period == 1) {
                return _radioMG;
            } else {
                return _radioYG;
            }
        } else if (planId == 5) {
            if (period == 0) {
                return _radioYT;
            } else if (period == 1) {
                return _radioMT;
            } else {
                return _radioYT;
            }
        } else {
            if (period == 0) {
                return _radioYP;
            } else if (period == 1) {
                return _radioMP;
            } else {
                return _radioYP;
            }
        }
    }

    /**
     * Fills the comparison cells with checkmarks, device counts from BillingManager or blank text.
     * It groups them into planGroups in silver, gold, titanium, platinum order, then highlights
     * the default column.
     */
    void setupCells()
    {
        _cell22.showCheck();
        _cell23.showCheck();
        _cell24.showCheck();
        _cell25.showCheck();
        // The max-devices row shows each tier's limit as a number instead of a checkmark.
        _cell32.setText(Integer.toString(BillingManager.silverMaxDevices));
        _cell33.setText(Integer.toString(BillingManager.goldMaxDevices));
        _cell34.setText(Integer.toString(BillingManager.titaniumMaxDevices));
        _cell35.setText(Integer.toString(BillingManager.platinumMaxDevices));
        _cell42.hideText();
        _cell43.hideText();
        _cell44.showCheck();
        _cell45.showCheck();
        _cell82.hideText();
        _cell83.showCheck();
        _cell84.showCheck();
        _cell85.showCheck();
        _cell92.hideText();
        _cell93.showCheck();
        _cell94.showCheck();
        _cell95.showCheck();
        _cellA2.hideText();
        _cellA3.hideText();
        _cellA4.showCheck();
        _cellA5.showCheck();
        _cellB2.hideText();
        _cellB3.hideText();
        _cellB4.showCheck();
        _cellB5.showCheck();
        _cellC2.hideText();
        _cellC3.hideText();
        _cellC4.showCheck();
        _cellC5.showCheck();
        _cellD2.hideText();
        _cellD3.hideText();
        _cellD4.hideText();
        _cellD5.showCheck();
        _cellE3.hideText();
        _cellE4.hideText();
        _cellE5.showCheck();

        ArrayList<CellContainer> silverCells = new ArrayList<>();
        silverCells.add(_cell22);
        silverCells.add(_cell32);
        silverCells.add(_cell42);
        silverCells.add(_cell82);
        silverCells.add(_cell92);
        silverCells.add(_cellA2);
        silverCells.add(_cellB2);
        silverCells.add(_cellC2);
        silverCells.add(_cellD2);
        planGroups.add(silverCells);

        // Only the silver and platinum columns are toggled by flags; the gold and titanium columns
        // are left visible.
        setCellsVisible(silverCells, FeatureFlags.isSilverEnabled());

        // goldCells
        ArrayList<CellContainer> goldCells = new ArrayList<>();
        goldCells.add(_cell23);
        goldCells.add(_cell33);
        goldCells.add(_cell43);
        goldCells.add(_cell83);
        goldCells.add(_cell93);
        goldCells.add(_cellA3);
        goldCells.add(_cellB3);
        goldCells.add(_cellC3);
        goldCells.add(_cellD3);
        goldCells.add(_cellE3);

        planGroups.add(goldCells);

        // titaniumCells
        ArrayList<CellContainer> titaniumCells = new ArrayList<>();
        titaniumCells.add(_cell24);
        titaniumCells.add(_cell34);
        titaniumCells.add(_cell44);
        titaniumCells.add(_cell84);
        titaniumCells.add(_cell94);
        titaniumCells.add(_cellA4);
        titaniumCells.add(_cellB4);
        titaniumCells.add(_cellC4);
        titaniumCells.add(_cellD4);
        titaniumCells.add(_cellE4);
        planGroups.add(titaniumCells);

        // platinumCells
        ArrayList<CellContainer> platinumCells = new ArrayList<>();
        platinumCells.add(_cell25);
        platinumCells.add(_cell35);
        platinumCells.add(_cell45);
        platinumCells.add(_cell85);
        platinumCells.add(_cell95);
        platinumCells.add(_cellA5);
        platinumCells.add(_cellB5);
        platinumCells.add(_cellC5);
        platinumCells.add(_cellD5);
        platinumCells.add(_cellE5);
        planGroups.add(platinumCells);

        setCellsVisible(platinumCells, FeatureFlags.isPlatinumEnabled());

        // Plan id 3 falls into planClass's default branch and so highlights platinum, while 5
        // highlights titanium. Because selectedPlan is still 0 here, setSelectedPlan only checks
        // the new column and unchecks nothing.
        int defaultPlan = FeatureFlags.prefersPlatinum() ? 3 : 5;// platinum or titanium
        setSelectedPlan(defaultPlan);
    }

    /**
     * Builds radioCells, turns on the checked overlay for each radio, then checks the default
     * radio. It must run after setupCells, since selectDefaultPlan reads the selectedPlan that
     * setupCells set.
     */
    void setupRadios()
    {
        radioCells = new ArrayList<>(6);

        if(FeatureFlags.isSilverEnabled())
            radioCells.add(_radioMS);
        radioCells.add(_radioMG);
        radioCells.add(_radioMT);
        radioCells.add(_radioMP);

        if(FeatureFlags.isSilverEnabled())
            radioCells.add(_radioYS);
        radioCells.add(_radioYG);
        radioCells.add(_radioYT);
        radioCells.add(_radioYP);

        for ( CellContainer radio : radioCells)
            radio.setShowOverlayWhenChecked(true);

        selectDefaultPlan();
    }

    /**
     * Returns the price BillingManager reports for the current product key; it does not apply the
     * Recurly fallback that updatePrices uses.
     */
    public String getSelectedPrice()
    {
        return billingManager.getPrice(selectedProduct);
    }

    public String getSelectedProduct()
    {
        return selectedProduct;
    }

    void setCellsVisible(ArrayList<CellContainer> cells, boolean visible ) {
        for (CellContainer cell : cells) {
            ViewUtils.setVisible(cell, visible);
        }
    }

    /**
     * Writes a price into each radio cell. When BillingManager returns an empty price or the
     * literal "$0.0", the event is logged to analytics with the device locale, and the Recurly
     * price text for the same key is shown instead.
     */
    public void updatePrices()
    {
        for (CellContainer cell: radioCells) {

            String key = getProductKey(cell) ;
            String cost = billingManager.getPrice(key);
            if (StringChecks.isEmpty(cost) || cost.equals("$0.0") )
            {
                Analytics.logEvent( "ERR_PRICE_ZERO", Locale.getDefault().toString());
                cost = RecurlyManager.getInstance().getPriceText(key);
            }
            cell.setText(cost);
        }
    }

    /**
     * Resolves the message resource to text, then shows the same single-button dialog as
     * showDialog.
     */
    void showMessageRes(int title, int message)
    {
        String messageText = getResources().getString(message);
        showDialog(title, messageText);
    }

    /**
     * The title is a string resource id, the message is plain text, and the OK button gets no
     * listener.
     */
    void showDialog(int title, String message)
    {
        AlertDialogBuilder builder = DialogFactory.create(getContext() );

        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     * Checks the radio for selectedPlan in the period BillingManager holds and records its product
     * key. If that radio is not in radioCells, for example a silver radio with silver disabled, it
     * falls back to the yearly platinum or yearly titanium radio under the same preference flag
     * that setupCells uses.
     */
    void selectDefaultPlan()
    {
        selectedCell = getPlanCell(selectedPlan, billingManager.getSelectedPeriod());

        if (!radioCells.contains(selectedCell)) {
            selectedCell = FeatureFlags.prefersPlatinum() ? _radioYP : _radioYT; // yearly platinum, yearly titanium otherwise
        }
        selectedCell.setChecked(true);
        selectedProduct = getProductKey(selectedCell);
    }

    /**
     * Shows the free-trial promo only when BillingManager reports a trial available. Only in that
     * case does it read the trial length from remote config and format it into the label.
     */
    public void updateFreeTrial()
    {
        boolean showFreeTrialPromo = billingManager.isTrialAvailable();


        ViewUtils.setVisible(_platinumPromo, showFreeTrialPromo);

        if (showFreeTrialPromo) {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // The remote config value is a long, narrowed to int for formatting.
            int freeTrialDays = (int) remoteConfig.getNumber("freeTrialDays");
            _freeTrialDayTv.setText(ResourceUtils.format(R.string.free_trial_days, freeTrialDays));
        }
    }

    /**
     * header click
     */

    @OnClick(R.id.header_change_icon)
    void onChangeIconHeaderClicked() {
        // Handled apart from onRowHeaderClicked because this dialog's body is a view rather than a
        // text message.
        Context context = getContext();
        AlertDialogBuilder builder = DialogFactory.create(context);
        // The dialog hosts a ChangeIconView as its custom view.
        builder.setView(new ChangeIconView(context));
        builder.setTitle(R.string.changeIconDetail);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    /**
     *
     * radio button click
     *
     */
    @OnClick({R.id.radio_monthly_silver, R.id.radio_monthly_gold ,R.id.radio_monthly_titanium, R.id.radio_monthly_platinum,
            R.id.radio_yearly_silver ,R.id.radio_yearly_gold, R.id.radio_yearly_titanium, R.id.radio_yearly_platinum})
    void onRadioButtonClicked(CellContainer radio) {
        // A click on the radio that is already checked returns early, so nothing changes and no
        // duplicate SelectionChangedEvent is posted.
        if (radio.isChecked())
            return;

        // Unchecking every radio before checking the clicked one leaves exactly one radio in
        // radioCells checked.
        uncheckAllRadios();

        radio.setChecked(true);
        // selectedProduct is updated before the plan change and the event, so subscribers calling
        // getSelectedProduct see the new key.
        selectedProduct = getProductKey(radio);

        // The plan id comes back from BillingManager.getPlanId on the new key and moves the column
        // highlight to that tier.
        setSelectedPlan(BillingManager.getPlanId( selectedProduct));

        EventBus.post(new SelectionChangedEvent());
    }


    /**
     *
     * row click
     */
    @OnClick({R.id.header_ads, R.id.header_max_devices, R.id.header_private_mode,
            R.id.header_screen_off, R.id.header_access_control, R.id.header_location, R.id.header_geofence, R.id.header_hd_video,
            R.id.header_access_sender})
    void onRowHeaderClicked(View view) {
        int title = 0;
        int contentRes = 0 ;
        String content = null;

        // Each case sets a title and either a string resource id or composed text. The max-devices
        // case joins two strings with a space, and the geofence and sender cases fill a format
        // string with another resource.
        switch (view.getId()) {
            case R.id.header_max_devices :
                title = R.string.supported_devices;
                content = getResources().getString(R.string.supported_devices_detail) + " " + getResources().getString(R.string.supported_devices_detail_extra);
                break;

            case R.id.header_ads :
                title = R.string.feature_no_ads;
                contentRes = R.string.no_ads_detail;
                break;

            case R.id.header_location :
                title = R.string.location_history_title;
                contentRes = R.string.location_history_subtitle;
                break;

            case R.id.header_private_mode :
                title = R.string.private_mode;
                contentRes = R.string.private_mode_text;
                break;

            case R.id.header_screen_off :
                title = R.string.screen_off_mode;
                contentRes = R.string.screen_off_mode_local;
                break;

            case R.id.header_geofence :
                title = R.string.place_alert;
                content = ResourceUtils.format(R.string.geo_fencing_des, ResourceUtils.getString(R.string.your_devices));
                break;

            case R.id.header_access_sender:
                title = R.string.sender_title;
                content = ResourceUtils.format(R.string.sender_content, ResourceUtils.getString(R.string.homesafe_download));
                break;

            case R.id.header_access_control:
                title = R.string.access_control;
                contentRes = R.string.access_control_sub;
                break;

            case R.id.header_hd_video:
                title = R.string.hd_video;
                contentRes = R.string.hd_video_text;
                break;
        }

        // A header with no case in the switch keeps title at 0, so no dialog opens. A string
        // resource id in contentRes wins over the composed text in content.
        if (title != 0) {
            if (contentRes != 0)
                showMessageRes(title, contentRes);
            else
                showDialog(title, content);
        }
    }


    /**
     * Highlights the column for planId and unchecks the previous one, returning at once on a
     * repeated id. The new column is checked before the old one is unchecked, and when
     * selectedPlan is 0 there is no old column. Example: going from 5 to 2 checks planGroups[1]
     * (gold), unchecks planGroups[2] (titanium), then stores 2.
     */
    public void setSelectedPlan(int planId) {
        if (selectedPlan == planId) {
            return;
        }

        int classId = planClass(planId);

        for (CellContainer cell: planGroups.get(classId)) {
            cell.setChecked(true);
        }

        if (selectedPlan > 0) {
            classId = planClass(selectedPlan);
            for (CellContainer cell: planGroups.get(classId)) {
                cell.setChecked(false);
            }
        }


        selectedPlan = planId;
    }

    /**
     * Maps a plan id to an index into planGroups, which is filled as silver 0, gold 1, titanium 2,
     * platinum 3. Id 1 gives silver, id 2 gold, id 5 titanium, and every other id gives platinum.
     */
    private int planClass(int planId) {
        switch (planId) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 5:
                return 2;
            default:
                return 3;
        }
    }

}
