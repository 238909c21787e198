/*
 * Shows the scales saved in the local database, lets the user unbind one or open WiFi setup for
 * it, and starts the flow for adding a device. Each onResume reloads deviceInfoList from
 * NationalEnergyDbManager and hands it to the adapter; item clicks then look up rows in that same
 * list by position, so the list and the rows on screen have to stay in step. Unbinding deletes the
 * local records, asks the server to delete the device when logged in, prunes cached main-screen
 * items and posts an EventBus string. Adding a device first checks location services, then uses
 * runMode to choose between device-type selection and the Bluetooth binding screen.
 */
package com.dornenex.sinohealth.ui.activity;

import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.application.MyApplication;
import com.dornenex.sinohealth.base.BaseActivity;
import com.dornenex.sinohealth.business.wifi.WifiConfigActivity;
import com.dornenex.sinohealth.entity.ComMsgCode;
import com.dornenex.sinohealth.entity.DeviceInfo;
import com.dornenex.sinohealth.entity.MainInterfaceItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.ApiClient;
import unnamed.ActivityNavigator;
import unnamed.ApiResult;
import unnamed.BleScaleClient;
import unnamed.DialogHelper;
import unnamed.LocationUtils;
import unnamed.Logger;
import unnamed.NationalEnergyDbManager;
import unnamed.NetCallback;
import unnamed.ResourceProvider;
import unnamed.ScaleDataHelper;
import unnamed.ScaleTypeChecker;
import unnamed.ToastUtils;
import unnamed.WifiHintHelper;

public class BindingDeviceActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_share)
    public ImageView ivTitleShare;
    @BindView(R.id.layout_title)
    public RelativeLayout layoutTitle;
    @BindView(R.id.tv_add_device)
    public TextView tvAddDevice;
    @BindView(R.id.rcv_binding)
    public RecyclerView rcvBinding;
    @BindView(R.id.srl_binding)
    public SmartRefreshLayout srlBinding;
    /**
     * Last list read by loadDevices; row positions from item clicks index into it. It stays null
     * until the first onResume.
     */
    public List<DeviceInfo> deviceInfoList;
    public MyDevicesAdapter adapter;
    /**
     * When true, the toast after a successful server delete is suppressed.
     */
    public boolean flagDeleteRepeat = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_device;
    }

    @Override
    public void initData() {
        // The adapter starts with no rows; onResume fills it.
        adapter = new MyDevicesAdapter();
        rcvBinding.setAdapter(adapter);

    }

    @Override
    public void initEvent() {
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initView() {

        tvTitle.setText(R.string.binging_device);
        ivTitleShare.setVisibility(View.GONE);
        iv_Left.setVisibility(View.VISIBLE);
        ResourceProvider.getInstance(context).applyThemeColor(tvAddDevice);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_ENABLE_BT_RET is the request code of the Bluetooth-enable request sent from the add-device click.
        // Any result other than cancel replays that click, so binding continues without a second
        // tap.
        if (requestCode == MainActivity.REQUEST_ENABLE_BT_RET) {
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            tvAddDevice.performClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {

        if (adapter == null) {
            return;
        }
        // Ignores a position outside the loaded list, for example when the list is still null or
        // shorter than the adapter's rows.
        if (deviceInfoList == null || position >= deviceInfoList.size()) {
            return;
        }

        final DeviceInfo deviceInfo = deviceInfoList.get(position);

        switch (view.getId()) {
            case R.id.bind_device_id_unbind:

                // The dialog names the scale by its address, except that in runMode 1 a scale of
                // type "wifi" is named by its serial number.
                String content = getString(R.string.unbind_current_scale) + "(" + deviceInfoList.get(position).getAddress() + ")";
                if (MyApplication.runMode == 1 && "wifi".equals(deviceInfo.getScaleType())) {
                    content = getString(R.string.unbind_current_scale) + "(" + deviceInfoList.get(position).getSn() + ")";
                }

                showDialog(content, new DialogHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Read before anything is removed, so that comparing it with the check
                            // after deletion shows whether this unbind took away the last scale
                            // with a special name.
                            boolean hadSpecialScale = ScaleDataHelper.hasSpecialScaleName();
                            DeviceInfo unboundDevice = deviceInfoList.get(position);
                            adapter.remove(position);

                            // With a serial number, every local record with that sn is deleted, so
                            // several entries for one scale go together; without one, only this
                            // record is deleted. Either way the server delete is asked for once.
                            if (!TextUtils.isEmpty(unboundDevice.getSn())) {
                                List<DeviceInfo> deviceInfos = NationalEnergyDbManager.loadDeviceInfosBySn(unboundDevice.getSn());

                                NationalEnergyDbManager.deleteDeviceInfos(deviceInfos);
                                deleteServiceDevice(unboundDevice);

                            } else {
                                NationalEnergyDbManager.deleteDeviceInfo(unboundDevice);
                                deleteServiceDevice(unboundDevice);
                            }

                            // The cached list is dropped only on a change from true to false, that
                            // is, when this unbind removed the last special-name scale.
                            if (!ScaleDataHelper.hasSpecialScaleName()) {
                                if (hadSpecialScale) {
                                    // "obj_" + main user id holds the cached main-screen item list; storing
                                    // null drops it.
                                    settingManager.saveList("obj_" + settingManager.getMainUserId(), null);
                                }
                            }
                            // With no listed-name scale left, the heart item is removed from the
                            // cached main-screen list.
                            if (!ScaleDataHelper.hasListedScaleName()) {
                                removeCacheMainEditItem(R.string.heart_name);
                            }

                            // The baby-hold item is removed when allWifiScales(true) holds or an
                            // electronic scale remains.
                            if (ScaleDataHelper.allWifiScales(true) || ScaleDataHelper.hasElectronicScale()) {
                                removeCacheMainEditItem(R.string.baby_hold_title);
                            }
                            EventBus.getDefault().post("EVENT_STRING_GET_DEVICES_SUCCESS");
                        }

                        // Runs for both confirm and cancel, so the dialog always closes.
                        dialog.dismiss();
                    }
                });
                break;

            case R.id.bind_device_id_config_wifi:
                // Address and mode 2 are stored in WifiHintHelper's static state before
                // WifiConfigActivity is opened.
                WifiHintHelper.setAddress(deviceInfo.getAddress());
                WifiHintHelper.setMode(2);
                ActivityNavigator.start(BindingDeviceActivity.this, WifiConfigActivity.class, false);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        srlBinding.setVisibility(View.VISIBLE);
        // Reloads from the database on every resume, so records added or removed while another
        // screen was in front show up here.
        showDevices(loadDevices());
    }

    private void showDevices(List<DeviceInfo> deviceInfos) {
        // A null load leaves the adapter showing its previous rows; an empty one empties it.
        if (deviceInfos == null) {
            return;
        }
        adapter.setNewData(deviceInfos);
    }

    private void deleteServiceDevice(DeviceInfo deviceInfo) {

        // When logged out, the unbind is local only and no server request is sent.
        if (!settingManager.isLoginStatus()) {
            return;
        }
        Logger.debug("scaleType = " + deviceInfo.getScaleType());
        ApiClient.getInstance().deleteDevice(settingManager.getUid(), deviceInfo.getAddress(), deviceInfo.getSn(), deviceInfo.getScaleType(), this, new NetCallback() {
            @Override
            public void onSuccess(ApiResult<String> result) {
                // The response body is parsed as ComMsgCode, and only code 200 counts as success.
                // Failures are left to the base callback.
                ComMsgCode msgCode = MyApplication.getGson().fromJson(result.body().toString(), ComMsgCode.class);
                if (msgCode != null && msgCode.getCode() == 200) {
                    if (!flagDeleteRepeat)
                        ToastUtils.show(BindingDeviceActivity.this, R.string.uBindSuccess);
                }
            }

            @Override
            public void onFailure(ApiResult<String> result) {
                super.onFailure(result);
            }

        });
    }

    private List<DeviceInfo> loadDevices() {
        // Also stored in the field, so that item clicks index the same list the adapter was given.
        deviceInfoList = NationalEnergyDbManager.loadAllDeviceInfos();
        return deviceInfoList;
    }

    @OnClick({R.id.iv_Left, R.id.tv_add_device})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_Left:
                ActivityNavigator.back(BindingDeviceActivity.this);
                break;
            case R.id.tv_add_device:


                // With location services off on API 19 and above, a dialog offers the settings
                // screen and the add flow stops; below API 19 the check has no effect.
                if (!LocationUtils.isLocationEnabled(this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        showDialog(getString(R.string.turnOnLocationServices), getString(R.string.manuallyTurnOnLocationServices),
                                getString(R.string.setting), new DialogHelper.OnDialogClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            LocationUtils.openLocationSettings(BindingDeviceActivity.this);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                        return;
                    }
                }

                Intent intent;
                // In runMode 1, device-type selection opens and this screen stays. The offline
                // binding flag records whether the user is logged out.
                if (MyApplication.runMode == 1) {
                    intent = new Intent(this, SelDeviceTypeActivity.class);
                    intent.putExtra("FLAG_BIND_NEW_DEVICE", true);
                    // the offline-mode binding flag is only set when not logged in
                    if (settingManager.isLoginStatus()) {
                        MainActivity.flagOfflineModeBindNewDevice = false;
                    } else {
                        MainActivity.flagOfflineModeBindNewDevice = true;
                    }
                    startActivity(intent);
                } else {
                    // On the Bluetooth path, an enabled adapter opens BindNewDeviceActivity with
                    // BIND_SCALE and finishes this screen. Otherwise, enabling Bluetooth is
                    // requested and the add flow continues from onActivityResult.
                    if (BleScaleClient.isBluetoothEnabled()) {
                        intent = new Intent(this, BindNewDeviceActivity.class);
                        intent.putExtra("BIND_SCALE", true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out_al);
                        finish();
                    } else {
                        Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // The answer arrives in onActivityResult under REQUEST_ENABLE_BT_RET.
                        startActivityForResult(enable, MainActivity.REQUEST_ENABLE_BT_RET);
                    }
                }

                // Reported for every add click that got past the location check, including the one
                // that only asked for Bluetooth.
                clickEventCallBack("ST40");
                break;
        }
    }


    /**
     * A row shows the SSID line and the WiFi-config button only for names that ScaleTypeChecker.isSupportedType accepts.
     */
    public class MyDevicesAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

        public MyDevicesAdapter() {
            super(R.layout.item_binding_device);
        }

        @Override
        public void convert(BaseViewHolder helper, DeviceInfo item) {
            // Registering both buttons sends their taps to onItemChildClick along with the row
            // position.
            helper.addOnClickListener(R.id.bind_device_id_config_wifi);
            helper.addOnClickListener(R.id.bind_device_id_unbind);
            if (ScaleTypeChecker.isSupportedType(item.getName())) {
                helper.getView(R.id.tv_device_ssid).setVisibility(View.VISIBLE);
                helper.getView(R.id.bind_device_id_config_wifi).setVisibility(View.VISIBLE);
                // Shows "WiFi：" followed by the saved SSID, or the no-network string when there is
                // no SSID.
                helper.setText(R.id.tv_device_ssid, !TextUtils.isEmpty(item.getSsid()) ? "WiFi：" + item.getSsid() : BindingDeviceActivity.this.getString(R.string.no_distribution_network));
            } else {
                helper.getView(R.id.bind_device_id_config_wifi).setVisibility(View.GONE);
                helper.getView(R.id.tv_device_ssid).setVisibility(View.GONE);
            }
            String typeCode = item.getScaleType();
            // getScaleType must not return null here, because a switch on a null String throws
            // NullPointerException. Both WiFi scale types show the fixed label "blewifiScale";
            // every other type shows the stored name.
            switch (typeCode) {
                case "CF":
                case "CE":
                    helper.setText(R.id.tv_ble_deviceName, item.getName());
                    break;
                case "HFWifi Scale":
                    helper.setText(R.id.tv_ble_deviceName, "blewifiScale");
                    break;
                case "XHWifi Scale":
                    helper.setText(R.id.tv_ble_deviceName, "blewifiScale");
                    break;
                default:
                    helper.setText(R.id.tv_ble_deviceName, item.getName());
                    break;
            }

        }
    }

    /**
     * Loads the cached main-screen items for the main user, removes each one whose name matches
     * the given string resource, and saves the list after each removal. A null or empty cache
     * returns without saving anything.
     */
    private void removeCacheMainEditItem(int itemNameResId) {
        List<MainInterfaceItem> cacheItemList = settingManager.loadList("obj_" + settingManager.getMainUserId(), MainInterfaceItem[].class);
        if (cacheItemList == null || cacheItemList.isEmpty() || cacheItemList.size() <= 0) {
            return;
        }
        for (int i = 0; i < cacheItemList.size(); i++) {
            if (cacheItemList.get(i).getName().equals(getString(itemNameResId))) {
                cacheItemList.remove(i);
                settingManager.saveList("obj_" + settingManager.getMainUserId(), cacheItemList);
            }
        }
    }
}
