/*
 * Binds the provisioning screen's view fields to widgets in its layout and later clears them. A
 * constructor looks up each widget by resource id under a root view, casts it to the field's type,
 * and writes it straight into the activity's fields, so those fields cannot be private. unbind
 * reverses this by setting every field to null. One binder is made per activity after its layout
 * is in place, and unbind is called once when the views are no longer needed.
 */
package com.zaltetia.lengku.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltetia.lengku.R;

public class EspBleProvisionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means the bindings are already cleared.
   */
  private EspBleProvisionActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set, or
   * the required lookups below throw.
   */
  public EspBleProvisionActivity_ViewBinding(EspBleProvisionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a widget of an incompatible type, throws an
   * exception whose message includes the quoted field text. Renaming an id in the layout means
   * changing it here too.
   */
  public EspBleProvisionActivity_ViewBinding(EspBleProvisionActivity target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // These two mode switches are bound as TextView, not Button, so their fields must be declared
    // as TextView or a supertype.
    target.btnBleMode = Utils.findRequiredViewAsType(source, R.id.btn_ble_mode, "field 'btnBleMode'", TextView.class);
    target.btnSmartMode = Utils.findRequiredViewAsType(source, R.id.btn_smart_mode, "field 'btnSmartMode'", TextView.class);
    target.layoutBleProvision = Utils.findRequiredViewAsType(source, R.id.layout_ble_provision, "field 'layoutBleProvision'", LinearLayout.class);
    target.layoutBleDeviceStep = Utils.findRequiredViewAsType(source, R.id.layout_ble_device_step, "field 'layoutBleDeviceStep'", LinearLayout.class);
    target.layoutBleWifiStep = Utils.findRequiredViewAsType(source, R.id.layout_ble_wifi_step, "field 'layoutBleWifiStep'", LinearLayout.class);
    target.layoutSmartProvision = Utils.findRequiredViewAsType(source, R.id.layout_smart_provision, "field 'layoutSmartProvision'", LinearLayout.class);
    target.btnScanDevices = Utils.findRequiredViewAsType(source, R.id.btn_scan_devices, "field 'btnScanDevices'", Button.class);
    target.lvDevices = Utils.findRequiredViewAsType(source, R.id.lv_devices, "field 'lvDevices'", ListView.class);
    target.layoutDeviceLoading = Utils.findRequiredViewAsType(source, R.id.layout_device_loading, "field 'layoutDeviceLoading'", LinearLayout.class);
    target.btnScanWifi = Utils.findRequiredViewAsType(source, R.id.btn_scan_wifi, "field 'btnScanWifi'", Button.class);
    target.lvWifi = Utils.findRequiredViewAsType(source, R.id.lv_wifi, "field 'lvWifi'", ListView.class);
    target.layoutWifiLoading = Utils.findRequiredViewAsType(source, R.id.layout_wifi_loading, "field 'layoutWifiLoading'", LinearLayout.class);
    target.etWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'etWifiSsid'", EditText.class);
    target.etWifiPassword = Utils.findRequiredViewAsType(source, R.id.et_wifi_password, "field 'etWifiPassword'", EditText.class);
    target.btnProvision = Utils.findRequiredViewAsType(source, R.id.btn_provision, "field 'btnProvision'", Button.class);
    target.btnFillCurrentWifi = Utils.findRequiredViewAsType(source, R.id.btn_fill_current_wifi, "field 'btnFillCurrentWifi'", Button.class);
    target.etSmartSsid = Utils.findRequiredViewAsType(source, R.id.et_smart_ssid, "field 'etSmartSsid'", EditText.class);
    target.etSmartBssid = Utils.findRequiredViewAsType(source, R.id.et_smart_bssid, "field 'etSmartBssid'", EditText.class);
    target.etSmartPassword = Utils.findRequiredViewAsType(source, R.id.et_smart_password, "field 'etSmartPassword'", EditText.class);
    target.etSmartDeviceCount = Utils.findRequiredViewAsType(source, R.id.et_smart_device_count, "field 'etSmartDeviceCount'", EditText.class);
    target.btnSmartConfig = Utils.findRequiredViewAsType(source, R.id.btn_smart_config, "field 'btnSmartConfig'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so this.target can be cleared before the fields are
    // nulled through the local.
    EspBleProvisionActivity target = this.target;
    // A second unbind call throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any code in the activity that reads these fields gets null, so view access
    // must stop before unbind.
    target.tvStatus = null;
    target.btnBleMode = null;
    target.btnSmartMode = null;
    target.layoutBleProvision = null;
    target.layoutBleDeviceStep = null;
    target.layoutBleWifiStep = null;
    target.layoutSmartProvision = null;
    target.btnScanDevices = null;
    target.lvDevices = null;
    target.layoutDeviceLoading = null;
    target.btnScanWifi = null;
    target.lvWifi = null;
    target.layoutWifiLoading = null;
    target.etWifiSsid = null;
    target.etWifiPassword = null;
    target.btnProvision = null;
    target.btnFillCurrentWifi = null;
    target.etSmartSsid = null;
    target.etSmartBssid = null;
    target.etSmartPassword = null;
    target.etSmartDeviceCount = null;
    target.btnSmartConfig = null;
  }
}
