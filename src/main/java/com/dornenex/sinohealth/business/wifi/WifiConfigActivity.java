/*
 * Reads a Wi-Fi name and password from two fields. A tap on the send view builds a scale client
 * limited to the Wi-Fi configuration feature and configures Wi-Fi on the scale at WifiHintHelper's
 * address. The outcome goes to a new WifiAdaptingController: on success it runs the scale info
 * query with the returned SN and session, and on failure it goes to the failed path. Both carry
 * the trimmed SSID.
 */
package com.dornenex.sinohealth.business.wifi;

import android.widget.EditText;

import com.dornenex.sinohealth.R;
import com.dornenex.sinohealth.base.BaseActivity;
import com.peng.ppscale.business.ble.BleOptions;

import unnamed.BleScaleClient;
import unnamed.DeviceSession;
import unnamed.WifiAdaptingController;
import unnamed.WifiHintHelper;

/**
 * Wi-Fi configuration: sends the network name and password to the scale at the address that the
 * opening screen left in WifiHintHelper, then registers the SN that the scale answers.
 */
public class WifiConfigActivity extends BaseActivity {

    public EditText etSsid;
    public EditText etPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_config;
    }

    @Override
    public void initView() {
        etSsid = findViewById(R.id.et_wifi_ssid);
        etPassword = findViewById(R.id.et_wifi_password);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        findViewById(R.id.tv_wifi_config_send).setOnClickListener(v -> configWifi());
    }

    private void configWifi() {
        // The SSID is trimmed, but the password is sent exactly as typed, spaces included.
        final String ssid = etSsid.getText().toString().trim();
        BleScaleClient.BleScaleClientBuilder builder = new BleScaleClient.BleScaleClientBuilder(this);
        builder.setBleOptions(new BleOptions.Builder().setFeaturesFlag(BleOptions.ScaleFeatures.FEATURES_CONFIG_WIFI).build());
        builder.build().configWifi(WifiHintHelper.getAddress(), ssid, etPassword.getText().toString(), new BleScaleClient.WifiConfigListener() {
            @Override
            public void onConfigured(String sn, DeviceSession scale) {
                // Both outcomes pass true and the trimmed SSID; only success has an SN and session
                // to hand over, and failure passes null instead.
                new WifiAdaptingController(WifiConfigActivity.this).queryWifiScaleInfo(sn, true, scale, ssid);
            }

            @Override
            public void onFailed() {
                new WifiAdaptingController(WifiConfigActivity.this).jumpToFailed(true, null, ssid);
            }
        });
    }
}
