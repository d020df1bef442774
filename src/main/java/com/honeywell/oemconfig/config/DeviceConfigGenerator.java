/*
 * Builds an XML configuration document from a Bundle of managed restrictions, writing one Key
 * element for each known setting that the Bundle actually carries. toXmlString creates an Android
 * XmlSerializer over an in-memory stream and hands it to writeDocument, which emits a fixed tree
 * of nested Section elements and calls addMappedKey or addMappedKeyWithFlags for each setting
 * name. Those helpers translate the setting name through ConfigKeyMaps.settingKeyMap and ask
 * isKeyAvailable, which flattens the Bundle's leaf keys once into collectedKeys and answers from
 * that cache afterwards. A few settings skip the Bundle check and are written with literal text
 * chosen from BaseConfigHandler.sharedValues, the Android SDK level or a system property. Every
 * opening tag written through addStartTagWithAttribute must be closed by a matching endTag in the
 * right order, or the nesting of everything that follows shifts.
 */
package com.honeywell.oemconfig.config;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Xml;

import com.honeywell.oemconfig.settings.BaseConfigHandler;

import timber.log.Timber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

/**
 * One instance serves one restrictions Bundle. The key cache it builds on the first lookup is kept
 * for the life of the object, so a second toXmlString call reuses it without reading the Bundle
 * again.
 */
public class DeviceConfigGenerator {

	/**
	 * Flattened leaf keys of the restrictions Bundle, filled lazily by isKeyAvailable. Because it
	 * is a list, a key that appears in several nested Bundles is stored more than once, which does
	 * not change the result of the contains check.
	 */
	private ArrayList<String> collectedKeys;
	/**
	 * Source Bundle from the constructor. It may be null; in that case isKeyAvailable reports
	 * every key as missing, and only the unconditional literal keys reach the output.
	 */
	private final Bundle restrictions;

	/**
	 * Stores the Bundle reference as given without reading it. Key collection waits until the
	 * first isKeyAvailable call made during writeDocument.
	 */
	public DeviceConfigGenerator(Bundle paramsValues) {
		this.collectedKeys = new ArrayList<String>();
		this.restrictions = paramsValues;
	}

	/**
	 * Walks the Bundle depth first and records only leaf keys: a key whose value is itself a
	 * Bundle or a Parcelable array contributes its children, not its own name. For example, a
	 * Bundle holding "a" -> "x" and "b" -> Bundle{"c" -> 1} adds "a" and "c" but not "b".
	 */
	private void collectKeys(Bundle restrictions)
	{
		for(String key : restrictions.keySet()) {
			Object value = restrictions.get(key);
			// Nested Bundles are descended recursively with no depth limit, so the recursion depth
			// equals the nesting depth of the restrictions.
			if(value instanceof Bundle) {
				collectKeys((Bundle) value);
			} else if(value instanceof Parcelable[]) {
				// Only the first element is read, and it is cast to Bundle, so every Parcelable
				// array reaching this point must hold Bundles. Keys that appear only in later
				// elements are never collected, and an empty array adds nothing.
				Parcelable[] items = (Parcelable[]) value;
				/* Bundle arrays are described by their first entry */
				if (items.length > 0) {
					collectKeys((Bundle) items[0]);
				}
			} else {
				// Every other value counts as a leaf, including null, because instanceof is false
				// for null. A key present with a null value is therefore still reported as
				// available.
				this.collectedKeys.add(key);
			}
		}
	}

	/**
	 * Emits the whole document in a fixed order. The output varies only through which mapped keys
	 * are available, the SDK checks and the few sharedValues and system-property branches.
	 * Exceptions thrown by serializer calls made directly in this method stop writing at that
	 * point and are only logged, so the caller receives whatever was already written. Exceptions
	 * inside the helper methods are caught there, and writing continues with the next element.
	 */
	private void writeDocument(XmlSerializer writer) {
		try	{
			// Declares UTF-8 encoding and standalone in the XML declaration. This must be the
			// first write on the serializer.
			writer.startDocument("utf-8", true);
			// Turns on the xmlpull indent-output feature so that nested Sections come out on
			// separate, indented lines. It changes only whitespace, not structure.
			writer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);

			// Root element. Its flags, name and version attributes are literal and do not depend
			// on the Bundle, and it is closed only at the very end, after the last top-level
			// section.
			writer.startTag("", "ConfigDoc");
			writer.attribute("", "flags", "256");
			writer.attribute("", "name", "DeviceConfig");
			writer.attribute("", "version", "2");
			// Reserved block written on every run. Its keys use addKeyWithAttribute with literal
			// text instead of the restriction lookup, so they appear even when the Bundle is null
			// or empty.
			addStartTagWithAttribute(writer, "HHPReserved", "name", "HHPReserved");
			{
				addStartTagWithAttribute(writer, "Section", "name", "EZConfigBC");
				{
					// RemotePath gets empty text and so produces an empty Key element. The keys
					// after it carry their literal values as element text.
					addKeyWithAttribute(writer, "RemotePath", "flags", "16", "");
					addKeyWithAttribute(writer, "Simplify", "flags", "16", "1");
					addKeyWithAttribute(writer, "MaxBarcodeSize", "flags", "16", "1500");
					addKeyWithAttribute(writer, "ForcedNumBC", "flags", "16", "0");
					addKeyWithAttribute(writer, "Flags", "flags", "16", "0");
					addKeyWithAttribute(writer, "DataFlags", "flags", "16", "0");
				}
				writer.endTag("", "Section");
				// EXMVersion sits directly under HHPReserved, after the EZConfigBC section has
				// been closed.
				addKeyWithAttribute(writer, "EXMVersion", "flags", "16", "1.0.1");
			}
			writer.endTag("", "HHPReserved");

			// Top-level section whose tag stays open across the WiFi, Bluetooth, Mobile Network,
			// Ethernet, More and VPN Profile subsections. It is closed only after the VPN profile.
			addStartTagWithAttribute(writer, "Section", "name", "Wireless and networks");
			{
				/* Add WiFi Section */
				addStartTagWithAttribute(writer, "Section", "name", "WiFi");

				// The WiFi section opened just above stays open across WiFi Settings, Wifi
				// Proprietary Settings, Supplicant and Delete Profiles By SSID.
				addStartTagWithAttribute(writer, "Section", "name", "WiFi Settings");
				{
					/* WifiEnable Key */
					if (BaseConfigHandler.sharedValues.containsKey("WifiEnable") &&
							BaseConfigHandler.sharedValues.get("WifiEnable").equals("1")) {
						// WifiEnable takes the normal mapped path only when sharedValues holds the
						// string "1" for it. In every other case, including when the key is
						// absent, a literal Key with text "3" is written without checking the
						// Bundle. With "1" stored but no matching restriction in the Bundle, no
						// WifiEnable key is written at all.
						addMappedKey(writer, "WifiEnable");
					} else {
						/* WifiEnable */
						addFileKeyWithAttributeText(writer, "WifiEnable", "3" , "desc", "", "flags", "16");
					}

					// Each addMappedKey call writes a Key only when the name has an entry in
					// ConfigKeyMaps.settingKeyMap and the mapped restriction key was found in the
					// Bundle. Otherwise it writes nothing, so a section can end up with no keys.
					addMappedKey(writer, "wifi_networks_available_notification_on");

					addMappedKey(writer, "wifi_sleep_policy");

					addMappedKey(writer, "Turn on Wi-Fi automatically");

					addMappedKey(writer, "wifi_white_list");

					addMappedKey(writer, "enable_mac_randomization_support");
				}
				writer.endTag("", "Section");

				addStartTagWithAttribute(writer, "Section", "name", "Wifi Proprietary Settings");
				{
					// Some names come from WifiKeys constants instead of literals. They go through
					// the same map lookup, so a constant whose value has no map entry is skipped
					// without notice.
					addMappedKey(writer, WifiKeys.bandKey);

					addMappedKey(writer, WifiKeys.ccxKey);

					addMappedKey(writer, "DataStallRecovery");

					addMappedKey(writer, WifiKeys.roamScanPeriodKey);

					addMappedKey(writer, WifiKeys.ftKey);

					addMappedKey(writer, WifiKeys.dot11ModeKey);

					addMappedKey(writer, WifiKeys.powerSaveKey);

					addMappedKey(writer, "WMM Configuration");

					addMappedKey(writer, "Beacon Loss");

					addMappedKey(writer, WifiKeys.wifiPreferKey);

					addMappedKey(writer, WifiKeys.enable11kKey);

					addMappedKey(writer, "enable_ip_reachability");

					addMappedKey(writer, "enable_hon_networkstack");

					/* Added channel list */
					addStartTagWithAttribute(writer, "Section", "name", "Operating Channels Settings");
					{
						addMappedKey(writer, "gOperatingChannelListEnabled");

						addMappedKey(writer, WifiKeys.operatingChannelsKey);
					}
					writer.endTag("", "Section");

					addStartTagWithAttribute(writer, "Section", "name", "Roaming Parameters Settings");
					{
						addMappedKey(writer, WifiKeys.roamRssiThresholdKey);

						addMappedKey(writer, WifiKeys.roamRssiDiffKey);

						// The three beacon-miss keys are offered only on SDK levels above Q, that
						// is R and later.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
							addMappedKey(writer, "beacon_timeout");
							addMappedKey(writer, "bmiss_first_count");
							addMappedKey(writer, "bmiss_final_count");
						}

						addMappedKey(writer, "gRoamScanOffloadEnabled");

						addMappedKey(writer, "gRoamIntraBand");

						addMappedKey(writer, "gNeighborScanChannelList");

						addMappedKey(writer, "ResetRoamingParameters");
					}
					writer.endTag("", "Section");

					addStartTagWithAttribute(writer, "Section", "name", "EAP Timer Parameters");
					{
						addMappedKey(writer, "eap_timeout");

						addMappedKey(writer, "eap_auth_timeout");

						addMappedKey(writer, "eap_held_timeout");

						addMappedKey(writer, "eap_start_timeout");

						addMappedKey(writer, "eap_max_retry");
					}
					writer.endTag("", "Section");

					addStartTagWithAttribute(writer, "Section", "name", "5GHz Band Prefer");
					{
						addMappedKey(writer, WifiKeys.band5gPreferKey);

						addMappedKey(writer, "5g_rssi_boost_threshold");

						addMappedKey(writer, "5g_rssi_boost_factor");

						addMappedKey(writer, "5g_max_rssi_boost");

						addMappedKey(writer, "5g_rssi_penalize_threshold");
					}
					writer.endTag("", "Section");

					addStartTagWithAttribute(writer, "Section", "name", "High RSSI Parameters");
					{
						addMappedKey(writer, WifiKeys.roamScanHiRssiDeltaKey);

						addMappedKey(writer, WifiKeys.roamScanHiRssiDelayKey);

						addMappedKey(writer, WifiKeys.roamScanHiRssiMaxCountKey);
					}
					writer.endTag("", "Section"); // High RSSI Parameters

				}
				// Closes Wifi Proprietary Settings; each of its six nested subsections was opened
				// and closed inside it.
				writer.endTag("", "Section");

				addStartTagWithAttribute(writer, "Section", "name", "Supplicant");
				{
					// The profile section has no brace block of its own. The first of the two
					// endTag calls after the MAC randomization key closes it, and the second
					// closes Supplicant.
					addStartTagWithAttribute(writer, "Section", "name", "WiFiProfile1");
					addMappedKey(writer, "SSID");
					addMappedKey(writer, "BSSID");
					addMappedKey(writer, "Assoc Mode");
					// Credential keys use addMappedKeyWithFlags, so their flags attribute carries
					// "1040" instead of the "16" that every plain mapped key gets. The text is
					// still the "$" reference, not the value stored in the Bundle.
					addMappedKeyWithFlags(writer, "PSK", "1040");
					addMappedKey(writer, "Encryption");
					addMappedKey(writer, "EAP Method");
					addMappedKey(writer, "Phase 2 authentication");
					addMappedKey(writer, "Identity");
					addMappedKeyWithFlags(writer, "Password", "1040");
					addMappedKey(writer, "anonymous_identity");
					addMappedKey(writer, "Tunnel PAC");
					addMappedKey(writer, "Machine PAC");
					addMappedKey(writer, "Provisioning");
					addMappedKey(writer, "CA Certificate");
					addMappedKey(writer, "Client Certificate");
					addMappedKey(writer, "Private Key");
					addMappedKey(writer, "Private Key Password");
					addMappedKey(writer, "WEP Key Mode");
					addMappedKey(writer, "WEP Key0");
					addMappedKey(writer, "WEP Key1");
					addMappedKey(writer, "WEP Key2");
					addMappedKey(writer, "WEP Key3");
					addMappedKey(writer, "Active Key");
					addMappedKey(writer, "AP Proxy type");
					addMappedKey(writer, "AP Proxy hostname");
					addMappedKey(writer, "AP Proxy port");
					addMappedKey(writer, "AP Proxy bypass list");
					addMappedKey(writer, "AP Proxy PAC URL");
					addMappedKey(writer, "IP type");
					addMappedKey(writer, "IP address");
					addMappedKey(writer, "Gateway");
					addMappedKey(writer, "Prefix Length");
					addMappedKey(writer, "DNS 1");
					addMappedKey(writer, "DNS 2");
					addMappedKey(writer, "MAC Randomization ON or OFF");

					writer.endTag("", "Section");
				}
				writer.endTag("", "Section");

				addStartTagWithAttribute(writer, "Section", "name", "Delete Profiles By SSID");
				{
					addMappedKey(writer, "Delete Wi-Fi AP");
				}
				writer.endTag("", "Section");
				// Closes WiFi. The Bluetooth, Mobile Network, Ethernet, More and VPN Profile
				// sections that follow are siblings of WiFi inside Wireless and networks.
				writer.endTag("", "Section"); /* WiFi */

				/* Add bluetooth section */
				addStartTagWithAttribute(writer, "Section", "name", "Bluetooth");

				// These keys belong to the Bluetooth section opened just above. Like the other
				// sections without braces, its extent is set only by the endTag after these keys.
				addMappedKey(writer, "enableBluetoothSilentPairing");

				addMappedKey(writer, "BluetoothDeviceName");

				addMappedKey(writer, "BluetoothEnable");

				addMappedKey(writer, "Bluetooth_Device_SPR");

				writer.endTag("", "Section"); /* Bluetooth */

				addStartTagWithAttribute(writer, "Section", "name", "Mobile Network");
				{
					addMappedKey(writer, "set_data_warning");

					addMappedKey(writer, "set_data_limit");

					addMappedKey(writer, "set_data_limit_value");
				}
				writer.endTag("", "Section"); /* Mobile Network */

				addStartTagWithAttribute(writer, "Section", "name", "Ethernet");
				{
					addMappedKey(writer, "EthernetEnable");

					addMappedKey(writer, "EthernetStatic");

					addMappedKey(writer, "EthernetStaticIP");

					addMappedKey(writer, "NetworkPrefixLength");

					addMappedKey(writer, "EthernetStaticGateway");

					addMappedKey(writer, "EthernetStaticDns1");

					addMappedKey(writer, "EthernetStaticDns2");
					addMappedKey(writer, "AuthSetting");
					addMappedKey(writer, "CA certificate");
					addMappedKey(writer, "User certificate");
					addMappedKey(writer, "identity");
					addMappedKey(writer, "Anonymous identity");
					addMappedKeyWithFlags(writer, "password", "1040");
					// Proxy is nested inside Ethernet and closed before it, so Ethernet itself is
					// closed by the separate endTag after the brace.
					addStartTagWithAttribute(writer, "Section", "name", "Proxy");
					addMappedKey(writer, "Proxy type");
					addMappedKey(writer, "Proxy hostname");
					addMappedKey(writer, "Proxy port");
					addMappedKey(writer, "Bypass Proxy for");
					addMappedKey(writer, "Proxy url");
					writer.endTag("", "Section");

				}
				writer.endTag("", "Section"); /* Ethernet */

				/* Add MORE section */
				addStartTagWithAttribute(writer, "Section", "name", "More");
				{
					addMappedKey(writer, "captive_portal_https_url");
					addMappedKey(writer, "captive_portal_http_url");
					addMappedKey(writer, "captive_portal_use_https");
					addMappedKey(writer, "captive_portal_fallback_url");
					addMappedKey(writer, "captive_portal_other_fallback_urls");
					addMappedKey(writer, "captive_portal_mode");
					/* Airplane mode */
					addMappedKey(writer, "airplane_mode_on");
					addMappedKey(writer, "private DNS");
					addMappedKey(writer, "private DNS provider hostname");

					addMappedKey(writer, "BeamEnable");

					addMappedKey(writer, "NfcEnable");

					addMappedKey(writer, "mobile_data");

					addMappedKey(writer, "Set Preferred Network Type");
				}
				writer.endTag("", "Section"); /* MORE */


				/* Add VPN Profile section */
				addStartTagWithAttribute(writer, "Section", "name", "VPN Profile");
				{
					addMappedKey(writer, "VPNProfileName");

					addMappedKey(writer, "VPNType");

					addMappedKey(writer, "VPNMppe");

					addMappedKey(writer, "L2TPSecret");

					addMappedKey(writer, "IPSecIdentifier");

					addMappedKey(writer, "IPSecPresharedKey");

					addMappedKey(writer, "IPSecUserCertificate");

					addMappedKey(writer, "IPSecCACertificate");

					addMappedKey(writer, "IPSecServerCertificate");

					addMappedKey(writer, "VPNServerAddress");

					addMappedKey(writer, "VPNUserName");

					addMappedKeyWithFlags(writer, "VPNPassword", "1040");

					addMappedKey(writer, "SaveLogin");

					addMappedKey(writer, "DNSSearchDomains");

					addMappedKey(writer, "DNSServers");

					addMappedKey(writer, "ForwardingRoutes");

				}
				writer.endTag("", "Section"); /* VPN profile*/


				// Closes Wireless and networks. The end tags up to this point must balance every
				// start tag written since that section was opened.
				writer.endTag("", "Section"); /* Wireless and networks */

			}

			/* Add Devices Section */
			addStartTagWithAttribute(writer, "Section", "name", "Device");
			{

				/* Add the device section */
				addStartTagWithAttribute(writer, "Section", "name", "Display");
				{
					// Display sits inside Device, which was opened just above and stays open
					// through Battery, Users and Sound and Notification.
					addMappedKey(writer, "screen_brightness_mode");

					addMappedKey(writer, "screen_brightness");

					addMappedKey(writer, "disable_lcd_dimming");

					addMappedKey(writer, "Disable Android Launcher");

					addMappedKey(writer, "screen_off_timeout");

					addMappedKey(writer, "unattended_mode");

					addMappedKey(writer, "accelerometer_rotation");

					addMappedKey(writer, "full_accelerometer_rotation");

					// Offered on P and later only.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

						addMappedKey(writer, "show_rotation_suggestions");
					}

					addMappedKey(writer, "user_rotation");

					addMappedKey(writer, "Density_Smallest_Width");

					addMappedKey(writer, "Font_Size");

					addMappedKey(writer, "wifi_display_on");

					addMappedKey(writer, "Wallpaper");

					addMappedKey(writer, "clear_wallpaper");

					addMappedKey(writer, "hide_system_ui_navigation_button");

					addMappedKey(writer, "Enable_Android_Splitscreen");

					addMappedKey(writer, "Enable_Clipboard");

					addMappedKey(writer, "Enable_Clipboard_Share");

					addMappedKey(writer, "Enable Home Longpress");

					addMappedKey(writer, "Hide VoLTE icon and notification");

					addMappedKey(writer, "screen_dim_timeout");

					addMappedKey(writer, "OnCharge_Screen_Off_Timeout");

					addMappedKey(writer, "Lock Screen Accordance Left");

					addMappedKey(writer, "Lock Screen Accordance Right");

					addMappedKey(writer, "Lock Screen Accordance Size");

					/* Dreams & Screen Saver */
					addStartTagWithAttribute(writer, "Section", "name", "Daydream");
					{
						addMappedKey(writer, "screensaver_enabled");

						addMappedKey(writer, "screensaver_components");
					}
					writer.endTag("", "Section"); /* Dream */

				}
				writer.endTag("", "Section"); /* DISPLAY */

				/* Add the battery section */
				addStartTagWithAttribute(writer, "Section", "name", "Battery");
				{
					addMappedKey(writer, "battery_lowerlimit");

					addMappedKey(writer, "battery_upperlimit");

					// ups30bay is listed only on three exact SDK levels: O, O_MR1 and R. Other
					// levels, including P, Q and anything after R, skip it even when the Bundle
					// has the restriction.
					if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O ||
						Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 ||
						Build.VERSION.SDK_INT == Build.VERSION_CODES.R)
					{
						addMappedKey(writer, "ups30bay");
					}

					// Fast charge is listed on P and later.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						addMappedKey(writer, "Enable Fast Charge");
					}

					addMappedKey(writer, "Show battery percentage");

					addMappedKey(writer, "High temperature warning threshold");

					addMappedKey(writer, "Enable Battery Logs");


					// Battery saver is a subsection of Battery and is closed before the Battery
					// endTag.
					addStartTagWithAttribute(writer, "Section", "name", "Battery saver");

					addMappedKey(writer, "BatterySaverEnable");

					addMappedKey(writer, "low_power_trigger_level");

					addMappedKey(writer, "disable_notify_battery_saver");

					writer.endTag("", "Section"); /* BATTERY SAVER */

				}
				writer.endTag("", "Section"); /* BATTERY */

				addStartTagWithAttribute(writer, "Section", "name", "Users");

				addMappedKey(writer, "add_users_when_locked");

				writer.endTag("", "Section"); /* Users */


				addStartTagWithAttribute(writer, "Section", "name", "Sound and Notification");
				{
					addMappedKey(writer, "haptic_feedback_enabled");

					addMappedKey(writer, "VolumeAlarm");

					addMappedKey(writer, "VolumeMusic");

					addMappedKey(writer, "VolumeRing");

					// Below O the two older sound keys are used. From O on, six by-name and by-URI
					// keys replace them, so the same Bundle produces different Key sets on
					// different SDK levels.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
						addMappedKey(writer, "notification_sound");
						addMappedKey(writer, "ringtone");
					} else {
						addMappedKey(writer, "Notification Sound Setting");
						addMappedKey(writer, "Ringtone Sound Setting");
						addMappedKey(writer, "Notification Sound By Name");
						addMappedKey(writer, "Notification Sound By URI");
						addMappedKey(writer, "Ringtone Sound By Name");
						addMappedKey(writer, "Ringtone Sound By URI");
					}

					addMappedKey(writer, "Disable Notifications For Packages");

					addMappedKey(writer, "Enable Notifications For Packages");

					addMappedKey(writer, "Global Freeze Notification");

					addMappedKey(writer, "Freeze Notification");

					addMappedKey(writer, "Clear Freeze Notification List");

					addMappedKey(writer, "Clear Disable Notifications List");

					addMappedKey(writer, "Clear Enable Notifications List");

					addMappedKey(writer, "Allow Notification Dots");

					addMappedKey(writer, "Enable Led Light on ScreenOn");

					addMappedKey(writer, "Disable Physical Keyboard Notification");


					addMappedKey(writer, "Shortcut to prevent ringing");

					addMappedKey(writer, "vibrate_when_ringing");

					addMappedKey(writer, "dtmf_tone");

					addMappedKey(writer, "sound_effects_enabled");

					addMappedKey(writer, "lockscreen_sounds_enabled");

					addMappedKey(writer, "charging_sounds_enabled");

					addMappedKey(writer, "Alarm Sound Setting");

					addMappedKey(writer, "Alarm Sound By URI");

					addMappedKey(writer, "Alarm Sound By Name");

					addMappedKey(writer, "VolumeVoiceCall");

					addMappedKey(writer, "notification_sound_over_bt_headset_when_voip_active");

					addMappedKey(writer, "enable_sync_for_all_volumes");

					addMappedKey(writer, "volume_sync_min");

					addMappedKey(writer, "volume_sync_max");

					addMappedKey(writer, "sync_volume_level");

					addMappedKey(writer, "allow_notification_access");

				}
				writer.endTag("", "Section"); /* SOUND_N_NOTIFICATION */

			}
			// Closes Device.
			writer.endTag("", "Section"); /* DEVICE */

			/* OTHER SETTING SECTOIN */
			addStartTagWithAttribute(writer, "Section", "name", "Other settings");
			{
				// The keys at the head of Other settings sit directly in that section, before its
				// nested subsections.
				addMappedKey(writer, "DozeModeEnable");

				addMappedKey(writer, "DisableAndroidShareOption");

				addMappedKey(writer, "BackgroundDataSetting");

				addMappedKey(writer, "Default Sim for sending SMS");

				addMappedKey(writer, "Default Sim for making Calls");

				addMappedKey(writer, "Default Sim for Data or Internet usage");
				addMappedKey(writer, "Enable NFC Tag detection on device lock");

				addStartTagWithAttribute(writer, "Section", "name", "HLPH Password Settings");
				{
					addMappedKey(writer, "HLPH Password");

					addMappedKey(writer, "Clear HLPH Password");
				}
				writer.endTag("", "Section"); /* HLPH Password Settings*/
				/* MDM Settings */

				addStartTagWithAttribute(writer, "Section", "name", "MDM Settings");
				{
					// MDM Settings holds direct keys followed by five nested sections:
					// Restrictions, Quick Settings, Bluetooth White List, Wlan Country Code
					// Settings and USB Settings. All five are closed before the MDM endTag.
					addMappedKey(writer, "hon_net_hostname");

					addMappedKey(writer, "AppWhiteBlackList");

					addMappedKey(writer, "Restrict Factory Reset in Boot Menu");

					addMappedKey(writer, "BT FTP Profile");

					addMappedKey(writer, "onoff_cellularData");

					addMappedKey(writer, "onoff_roamingData");

					addMappedKey(writer, "App Install Whitelist");

					addMappedKey(writer, "App Install Blacklist");

					addMappedKey(writer, "App Install WhiteBlacklist Mode");

					addMappedKey(writer, "Restrict Gms Apps");

					addMappedKey(writer, "Clear App Install WhiteBlacklist");

					addMappedKey(writer, "Show Notification On LockScreen");

					addMappedKey(writer, "Battery Optimizations Modes Whitelist");

					addMappedKey(writer, "block_install_pkgs");

					addMappedKey(writer, "Disable Certificate By Name");

					addMappedKey(writer, "Package Install Unknown Apps Permission");


					addMappedKey(writer, "disable_factory_data_reset_policy");

					/* Restrictions, Quick Settings, Bluetooth White List, Wlan and USB are nested in MDM Settings */

					addStartTagWithAttribute(writer, "Section", "name", "Restrictions");
					{

						addMappedKey(writer, "restrict_roamingData");

						addMappedKey(writer, "restrict_netWorkLocationProvider");

						addMappedKey(writer, "restrict_cacert_notification");

						addMappedKey(writer, "restrict_notification_led");

						addMappedKey(writer, "restrict_system_notifications");

						addMappedKey(writer, "restrict_sdCardAccess");

						addMappedKey(writer, "restrict_clipboard");

						addMappedKey(writer, "restrict_guest_user");

						addMappedKey(writer, "restrict_admin_app");

						addMappedKey(writer, "restrict_log");

						addMappedKey(writer, "restrict_via_share");

						addMappedKey(writer, "restrict_datetime");

						addMappedKey(writer, "restrict_autofill");

						addMappedKey(writer, "restrict_bluetooth");

						addMappedKey(writer, "restrict_googleBackup");

						addMappedKey(writer, "restrict_gpsLocationProvider");

						addMappedKey(writer, "restrict_installationfromUnknownSources");

						addMappedKey(writer, "restrict_nfc");

						addMappedKey(writer, "restrict_screencapture");

						addMappedKey(writer, "restrict_WiFi");

						addMappedKey(writer, "restrict_OS_upgrade");

						addMappedKey(writer, "restrict_GMS");

						addMappedKey(writer, "Google Account FRP");
					}
					writer.endTag("", "Section"); /* Restrictions */


					addStartTagWithAttribute(writer, "Section", "name", "Quick Settings");
					{

						addMappedKey(writer, "remove_quick_settings_policy");

						addMappedKey(writer, "restrict_quick_settings_wifi");

						addMappedKey(writer, "restrict_quick_settings_bt");

						addMappedKey(writer, "restrict_quick_settings_airplane_mode");
						addMappedKey(writer, "restrict_quick_settings_battery");

						addMappedKey(writer, "restrict_quick_settings_cast");

						addMappedKey(writer, "restrict_quick_settings_cell");

						addMappedKey(writer, "restrict_quick_settings_flash_light");

						addMappedKey(writer, "restrict_quick_settings_multiuser");

						addMappedKey(writer, "restrict_quick_settings_rotation");

						addMappedKey(writer, "restrict_quick_settings_settings");

						addMappedKey(writer, "restrict_quick_settings_do_not_disturb");

						addMappedKey(writer, "restrict_quick_settings_location");

						addMappedKey(writer, "restrict_hotspot");

						addMappedKey(writer, "restrict_android_beam");

						addMappedKey(writer, "restrict_bluetooth_profile");

						addMappedKey(writer, "restrict_quick_settings_location");
					}
					writer.endTag("", "Section"); /* Quick Settings */
					/* Dynamic Bluetooth Whitelisting */

					addStartTagWithAttribute(writer, "Section", "name", "Bluetooth White List");
					{
						addMappedKey(writer, "EnableBluetoothWhiteList");

						addMappedKey(writer, "AddBluetoothWhiteList");

						addMappedKey(writer, "ClearBluetoothWhiteList");
					}
					writer.endTag("", "Section"); /* Bluetooth White List */

					/* Wlan Country Code Settings */
					addStartTagWithAttribute(writer, "Section", "name", "Wlan Country Code Settings");
					{
						addMappedKey(writer, "WlanCountryCode");

						addMappedKey(writer, "ClearWlanCountryCode");

						addMappedKey(writer, "Enable Wifi Background Scan");
					}
					writer.endTag("", "Section"); /* Wlan Country Code Settings */
					// USB Settings
					addStartTagWithAttribute(writer, "Section", "name", "USB Settings");
					{
						addMappedKey(writer, "Lock USB Mode");

						// The USB pop-up key is offered only from P on.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
							addMappedKey(writer, "Disable USB Pop Up");
						}
					}
					writer.endTag("", "Section"); /* USB Settings */

				}
				writer.endTag("", "Section"); /* MDM settings */

				addStartTagWithAttribute(writer, "Section", "name", "Emergency Settings");
				{

					addMappedKey(writer, "EnableEmergencyAlerts");

					addMappedKey(writer, "EnableAmberAlerts");

					addMappedKey(writer, "EnableExtremeAlerts");

					addMappedKey(writer, "EnableSevereAlerts");
				}
				writer.endTag("", "Section");
				/* Screen Lock Settings */

				addStartTagWithAttribute(writer, "Section", "name", "Screen Lock Settings");

				// "None" is just another setting name looked up in the map.
				addMappedKey(writer, "None");

				// The checks are nested. Below O neither key is considered. On O only the Secure
				// Start-up key is considered. On P and later the saved password key is written
				// first, with the 1040 flags.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						addMappedKeyWithFlags(writer, "SavedScreenLockPassword", "1040");
					}

					addMappedKey(writer, "Secure Start-up enabled");
				}

				addMappedKey(writer, "Change Screen Lock Type");

				addMappedKey(writer, "PasswordQuality");

				// ScreenLock is written with the 1040 flags as well.
				addMappedKeyWithFlags(writer, "ScreenLock", "1040");

				addMappedKey(writer, "ClearScreenLock");


				writer.endTag("", "Section"); /* Screen Lock Settings */

				// WWAN APNs Settings and its APNProfile1 child have no braces. The two endTag
				// calls after MVNO Match data close the profile first and then the outer section.
				addStartTagWithAttribute(writer, "Section", "name", "WWAN APNs Settings");

				addMappedKey(writer, "Delete All Apns");

				addMappedKey(writer, "ResetToDefault");

				addMappedKey(writer, "Preferred APN");

				addStartTagWithAttribute(writer, "Section", "name", "APNProfile1");

				addMappedKey(writer, "NAME");

				addMappedKey(writer, "APN");

				addMappedKey(writer, "Proxy");

				addMappedKey(writer, "Port");

				addMappedKey(writer, "Username");

				addMappedKey(writer, "APN Password");

				addMappedKey(writer, "Server");

				addMappedKey(writer, "MMSC");

				addMappedKey(writer, "MMS Proxy");

				addMappedKey(writer, "MMS Port");

				addMappedKey(writer, "MCC");

				addMappedKey(writer, "MNC");

				addMappedKey(writer, "Authentication Type");

				addMappedKey(writer, "Type");

				addMappedKey(writer, "Protocol");

				addMappedKey(writer, "Roaming Protocol");


				addMappedKey(writer, "Bearer");

				addMappedKey(writer, "MVNO_Type");

				addMappedKey(writer, "MVNO Match data");

				writer.endTag("", "Section"); //APNProfile1

				writer.endTag("", "Section"); // WWAN APNs Settings

				/* HUpgrader section  */
				addStartTagWithAttribute(writer, "Section", "name", "HUpgrader Settings");
				{
					addMappedKey(writer, "hupgrader_custom_enable");
					addMappedKey(writer, "hupgrader_server_url");
					addMappedKey(writer, "hupgrader_time_sharing");
					addMappedKey(writer, "hupgrader_check_on_intent");
					addMappedKey(writer, "hupgrader_check_on_bootup");
					addMappedKey(writer, "hupgrader_battery_threshold");
					addMappedKey(writer, "hupgrader_del_after_upgrade");
					addMappedKey(writer, "hupgrader_alarm");
					addMappedKey(writer, "hupgrader_reboot_after_update");
					addMappedKey(writer, "hupgrader_upgrade_major");
					addMappedKey(writer, "hupgrader_check_on_interval");
					addMappedKey(writer, "hupgrader_check_interval_unit");
					addMappedKey(writer, "hupgrader_check_interval_in_hours");
					addMappedKey(writer, "hupgrader_check_interval_in_days");
					addMappedKey(writer, "hupgrader_defer_reboot");
					addMappedKey(writer, "hupgrader_defer_reboot_maxnum");
					addMappedKey(writer, "hupgrader_defer_reboot_unit");
					addMappedKey(writer, "hupgrader_defer_reboot_in_minutes");
					addMappedKey(writer, "hupgrader_defer_reboot_in_hours");
					addMappedKey(writer, "hupgrader_server_downgrade_url");
					// The downgrade password uses the 1040 flags; the other HUpgrader keys use 16.
					addMappedKeyWithFlags(writer, "hupgrader_downgrade_password", "1040");
				}
				writer.endTag("", "Section"); /* HUpgrader */
			}
			// Closes Other settings, which was opened before DozeModeEnable.
			writer.endTag("", "Section"); /* Other settings */

			addStartTagWithAttribute(writer, "Section", "name", "System");
			{

				addMappedKey(writer, "enable_downgrade_with_enterprise_reset");

				addMappedKey(writer, "Grant Run Time Permissions");
				addMappedKey(writer, "Disable Revoke App Permission if app is not used");

				addMappedKey(writer, "Allow to ignore CarMode");

				addMappedKey(writer, "Key Record Current Time");

				addMappedKey(writer, "Disable application state");


				addMappedKey(writer, "Disable Scan Trigger Keyguard Locked");
				addMappedKey(writer, "Scan Key Wakeup Behavior");

				addMappedKey(writer, "Default browser app");

				addMappedKey(writer, "HideProvisionerTasksUI");

				addMappedKey(writer, "SafeModeEnable");

				addMappedKey(writer, "Assist voice input");

				addMappedKey(writer, "Scan Handle Setting");

				addMappedKey(writer, "enhance_keyboard_enter_option");

				addMappedKey(writer, "Enable scan camera");

				addStartTagWithAttribute(writer, "Section", "name", "Disable Settings App Components");
				{
					addMappedKey(writer, "Enable Network and Internet");

					addMappedKey(writer, "Enable Connected Devices");

					addMappedKey(writer, "Enable Apps and Notifications");

					addMappedKey(writer, "Enable Apps");

					addMappedKey(writer, "Enable Notifications");

					addMappedKey(writer, "Enable Battery");

					addMappedKey(writer, "Enable Display");

					addMappedKey(writer, "Enable Sound");

					addMappedKey(writer, "Enable Storage");

					addMappedKey(writer, "Enable Privacy");

					addMappedKey(writer, "Enable Location");

					addMappedKey(writer, "Enable Security");

					addMappedKey(writer, "Enable Accounts");

					addMappedKey(writer, "Enable Passwords and Accounts");

					addMappedKey(writer, "Enable Accessibility");

					addMappedKey(writer, "Enable HoneywellSettings");

					addMappedKey(writer, "Enable Digital Wellbeing and parental controls");

					addMappedKey(writer, "Enable Google");

					addMappedKey(writer, "Enable System");

					addMappedKey(writer, "Enable About phone");
				}
				writer.endTag("", "Section"); /* Disable Settings App Components */

				addStartTagWithAttribute(writer, "Section", "name", "Date and time");
				{
					addMappedKey(writer, "auto_time");

					addMappedKey(writer, "time_12_24");
					/* Add the Date and Time Key */

					addMappedKey(writer, "SetDateTime");

					addMappedKey(writer, "SelectTimeZone");

					addMappedKey(writer, "Update time at once");

					// Type of NTP Server is considered only when sharedValues has it. On SDK
					// levels above Q with a stored value other than "0", a literal is written: "3"
					// becomes text "1", "2" stays "2", and any other value writes nothing. On Q or
					// lower, or with "0", the mapped path applies. Example: on R with "3" stored,
					// the output is a Key named Type of NTP Server with desc "", flags "16" and
					// text 1.
					if (BaseConfigHandler.sharedValues.containsKey("Type of NTP Server")) {
						if((Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) && !BaseConfigHandler.sharedValues.get("Type of NTP Server").equals("0")) {
							if(BaseConfigHandler.sharedValues.get("Type of NTP Server").equals("3")){
								addFileKeyWithAttributeText(writer, "Type of NTP Server", "1", "desc", "", "flags", "16");
							} else if(BaseConfigHandler.sharedValues.get("Type of NTP Server").equals("2")) {
								addFileKeyWithAttributeText(writer, "Type of NTP Server", "2", "desc", "", "flags", "16");
							}
						} else {
							// This mapped path still requires the restriction in the Bundle; the
							// literal branches above do not.
							addMappedKey(writer, "Type of NTP Server");
						}
					}

					addMappedKey(writer, "ntp_server");

					/* ADD SHOW NTP SERVER */
					addMappedKey(writer, "Show NTP server option");

					addMappedKey(writer, "ignore_time_sync_with_mobile_network");

					addMappedKey(writer, "auto_time_zone");

					addMappedKey(writer, "auto_time_zone_wlan");

				}
				writer.endTag("", "Section");

				addMappedKey(writer, "sticky_options");

				addMappedKey(writer, "hideEmergencyButton");

				addMappedKey(writer, "suppress_ScanHandleToast");

				// Key Repeat Disable is offered on O and later.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					addMappedKey(writer, "Key Repeat Disable");
				}

				addStartTagWithAttribute(writer, "Section", "name", "Accessibility");
				{
					addMappedKey(writer, "accessibility_display_magnification_enabled");

					addMappedKey(writer, "high_text_contrast_enabled");

					addMappedKey(writer, "incall_power_button_behavior");

					addMappedKey(writer, "long_press_timeout");

					addMappedKey(writer, "accessibility_display_inversion_enabled");

					addMappedKey(writer, "SelectTimeZone");

					addMappedKey(writer, "accessibility_display_remove_animations");

					addMappedKey(writer, "accessibility_enabled");

					addMappedKey(writer, "accessibility_shortcut_enabled");

					addMappedKey(writer, "accessibility_shortcut_target_service");

					addMappedKey(writer, "accessibility_shortcut_dialog_shown");

					addMappedKey(writer, "accessibility_shortcut_on_lock_screen");

					addMappedKey(writer, "enabled_accessibility_services");

					addMappedKey(writer, "tts_default_synth");

					// Captions and the colour correction section are nested inside Accessibility
					// and closed before it.
					addStartTagWithAttribute(writer, "Section", "name", "Captions");
					{
						addMappedKey(writer, "accessibility_captioning_enabled");
						addMappedKey(writer, "accessibility_captioning_locale");
						addMappedKey(writer, "accessibility_captioning_font_scale");
					}
					writer.endTag("", "Section");/* Captions */

					addStartTagWithAttribute(writer, "Section", "name", "Coler Correction");
					{
						addMappedKey(writer, "accessibility_display_daltonizer_enabled");

					}
					writer.endTag("", "Section");/*Coler Correction */

				}
				writer.endTag("", "Section");/*Accessibility */

				addStartTagWithAttribute(writer, "Section", "name", "Printing");
				{
					addMappedKey(writer, "enabled_print_services");
				}
				writer.endTag("", "Section"); /* Printing */

				addStartTagWithAttribute(writer, "Section", "name", "Developer options");
				{
					// bluetooth_hci_log is considered only when sharedValues has it. Below Q with
					// a stored value other than "0", the values "1" to "4" all collapse to literal
					// text "1", and any other value writes nothing. At Q or later, or with "0",
					// the mapped path is used. For example, a stored "3" on P yields text 1.
					if (BaseConfigHandler.sharedValues.containsKey("bluetooth_hci_log")) {
						if((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) && !BaseConfigHandler.sharedValues.get("bluetooth_hci_log").equals("0")) {
							if(BaseConfigHandler.sharedValues.get("bluetooth_hci_log").equals("1") ||
									BaseConfigHandler.sharedValues.get("bluetooth_hci_log").equals("2") ||
									BaseConfigHandler.sharedValues.get("bluetooth_hci_log").equals("3") ||
									BaseConfigHandler.sharedValues.get("bluetooth_hci_log").equals("4")) {
								addFileKeyWithAttributeText(writer, "bluetooth_hci_log", "1", "desc", "", "flags", "16");
							}
						} else {
							addMappedKey(writer, "bluetooth_hci_log");
						}
					}

					addMappedKey(writer, "debug_view_attributes");

					addMappedKey(writer, "show_touches");

					addMappedKey(writer, "pointer_location");

					addMappedKey(writer, "usb_audio_automatic_routing_disabled");

					addMappedKey(writer, "anr_show_background");

		            // The handover key is offered below P only.
		            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
					{
		            	addMappedKey(writer, "aggressive_wifi_to_mobile_handover");
		            }

					addMappedKey(writer, "mobile_data_always_active");

					addMappedKey(writer, "boot_from_charger_mode");

					addMappedKey(writer, "adb_enabled");

				}
				writer.endTag("", "Section"); /* Developer options */
			}
			writer.endTag("", "Section"); /* System */

			// Honeywell Settings stays open well past the brace block that follows. Everything
			// down to the HXLogger section is nested inside it, and it is closed by the last of
			// the two endTag calls after the Logfilter plugin.
			addStartTagWithAttribute(writer, "Section", "name", "Honeywell Settings");
			{

				addStartTagWithAttribute(writer, "Section", "name", "Sensor");
				{

					addMappedKey(writer, "keep_awake_on_motion_enabled_setting");

					addMappedKey(writer, "wake_up_on_motion_enabled_setting");

					addMappedKey(writer, "face_down_suspend_enabled_setting");

					addMappedKey(writer, "screen_off_in_pocket_enabled_setting");

				}
				writer.endTag("", "Section");/*Sensor End*/
				// EnforceOSFipsMode sits directly in Honeywell Settings, after the Sensor
				// subsection.
				addMappedKey(writer, "EnforceOSFipsMode");
				// Reads a platform property through AppUtils, passing "Standard" as the fallback.
				// Only an exact, case-sensitive "CS" enables the Heater section.
				String productName = AppUtils.getSystemProperty("ro.hon.plat.deploy", "Standard");
				if (productName.equals("CS"))
				{
					addStartTagWithAttribute(writer, "Section", "name", "Heater");
					{
						addMappedKey(writer, "Enable");
						addMappedKey(writer, "DeltaT");
						addMappedKey(writer, "EnableT");
						addMappedKey(writer, "DisableT");
						addMappedKey(writer, "DurationHeater");
						addMappedKey(writer, "SampleTimes");
						addMappedKey(writer, "SlowInterval");
						addMappedKey(writer, "FastInterval");
						addMappedKey(writer, "ChillTime");
						addMappedKey(writer, "DurationLcd");
						addMappedKey(writer, "DurationScan");
						addMappedKey(writer, "LowBatteryPercent");
						addMappedKey(writer, "PoweronTime");
						addMappedKey(writer, "Preemptive");
						addMappedKey(writer, "PreemptiveDelay");
						addMappedKey(writer, "PreemptiveDuty");
						addMappedKey(writer, "DriverMode");
						addMappedKey(writer, "Blanking");
					}
					writer.endTag("", "Section"); /* Heater */
				}
				else
				{
					// For any other value the Heater section is left out entirely, and only a
					// debug line is logged.
					Timber.tag("DeviceConfigGenerator").d("Device does not have heater module.");
				}

				addStartTagWithAttribute(writer, "Section", "name", "KeyRemap");
				{
					addMappedKey(writer, "KeyRemap");

					addMappedKey(writer, "ClearAllKeyRemap");

					addMappedKey(writer, "ignore keyRemap to PTT");
				}
				writer.endTag("", "Section"); /* KeyRemap */
				addMappedKey(writer, "KeyWakeUp");


				addStartTagWithAttribute(writer, "Section", "name", "Touch panel");
				{
					addMappedKey(writer, "touch_panel_mode");
				}
				writer.endTag("", "Section"); /* Touch panel */


				addStartTagWithAttribute(writer, "Section", "name", "Battery LED");
				{
					addMappedKey(writer, "battery_led_setting");
				}
				writer.endTag("", "Section"); /* Battery LED */

				addStartTagWithAttribute(writer, "Section", "name", "LED settings");
				{
					addMappedKey(writer, "Power LED");
					addMappedKey(writer, "Wifi LED");
					addMappedKey(writer, "Link LED");
				}
				writer.endTag("", "Section"); /* LED settings */
			}
			//HXLogger Settings support
			addMappedKey(writer, "HXLogger");
			//Disable Bluetooth
			addMappedKey(writer, "DisallowBluetooth");
			//Disable NetworkBridging
			addMappedKey(writer, "DisallowNetworkBridging");
			//Disable Capture
			addMappedKey(writer, "DisallowImageCapture");
			// The four keys just above and the sections that follow are children of Honeywell
			// Settings, because its tag is still open even though the brace block has ended.
			addStartTagWithAttribute(writer, "Section", "name", "OS SDK");
			{
				addMappedKey(writer, "Authorized applications");
			}
			writer.endTag("", "Section"); /*OS SDK*/
			//Add Provision Whitelist settings
			addStartTagWithAttribute(writer, "Section", "name", "Provisioning Mode");
			{
				addMappedKey(writer, "Provision mode");
				addMappedKeyWithFlags(writer, "Provision password", "1040");
				addMappedKey(writer, "Provision whitelist");
			}
			writer.endTag("", "Section"); /* Provisioning Mode */

			addStartTagWithAttribute(writer, "Section", "name", "Defroster Settings");
			{
				addMappedKey(writer, "Enable defroster");
				addMappedKey(writer, "Defroster trip point");
				addMappedKey(writer, "Defroster operation mode");
				addMappedKey(writer, "Defroster state");
			}
			writer.endTag("", "Section"); /* Defroster */

			addStartTagWithAttribute(writer, "Section", "name", "VDock Config Settings");
			{
				addMappedKey(writer, "vdock_mode");

			}
			writer.endTag("", "Section"); /* VDOCK MODE */

			addStartTagWithAttribute(writer, "Section", "name", "Display Dock Settings");
			{
				addMappedKey(writer, "display_dock_orientation_portrait");
				addMappedKey(writer, "display_dock_mode_primary");
				addMappedKey(writer, "display_dock_mode_hdmiaudio");
				addMappedKey(writer, "display_dock_resolution");
				addMappedKey(writer, "display_dock_resolution_width");
				addMappedKey(writer, "display_dock_resolution_height");
				addMappedKey(writer, "display_dock_density");
				addMappedKey(writer, "display_dock_mouse_right_back");
			}
			writer.endTag("", "Section"); /*DISPLAY DOCK SECTION*/
			//Add Power Mode Settings
			addStartTagWithAttribute(writer, "Section", "name", "Power Mode Settings");
			{
				// Power Mode Settings holds three direct keys followed by five policy subsections.
				// None of them has braces, and each is closed right after its two keys.
				addMappedKey(writer, "Power Mode");
				addMappedKey(writer, "Switch State to Sleep");
				addMappedKey(writer, "Switch State to Shutdown");
				//Power policy for AUTO
				addStartTagWithAttribute(writer, "Section", "name", "PowerPolicyAuto");

				addMappedKey(writer, "Switch State to Sleep(Auto)");
				addMappedKey(writer, "Switch State to Shutdown(Auto)");

				writer.endTag("", "Section");/* Power policy mode Auto */

				//Power policy for mdoe ACDC
				addStartTagWithAttribute(writer, "Section", "name", "PowerPolicyACDC");

				addMappedKey(writer, "Switch State to Sleep(ACDC)");
				addMappedKey(writer, "Switch State to Shutdown(ACDC)");

				writer.endTag("", "Section");/* Power Policy mode ACDC */

				//Power policy for mode Ignition
				addStartTagWithAttribute(writer, "Section", "name", "PowerPolicyIgnition");

				addMappedKey(writer, "Switch State to Sleep(Ignition)");
				addMappedKey(writer, "Switch State to Shutdown(Ignition)");

				writer.endTag("", "Section");/* Power Policy Ignition Mode  */

			    /*Power policy for mode UPS*/

				addStartTagWithAttribute(writer, "Section", "name", "PowerPolicyUPS");

				addMappedKey(writer, "Switch State to Sleep(UPS)");
				addMappedKey(writer, "Switch State to Shutdown(UPS)");

				writer.endTag("", "Section");/* Power Policy UPS Mode */

				/*Power policy for mode Ignition lost*/

				addStartTagWithAttribute(writer, "Section", "name", "PowerPolicyIgnitionLost");

				addMappedKey(writer, "Switch State to Sleep(IgnitionLost)");
				addMappedKey(writer, "Switch State to Shutdown(IgnitionLost)");

				writer.endTag("", "Section");/* Power Policy Ignition Lost */


			}
			writer.endTag("", "Section"); /* powermode*/
			//Power Mode settings

			addStartTagWithAttribute(writer, "Section", "name", "Honeywell Power Setting");
			{
				addMappedKey(writer, "Power Mode Disable");

				addStartTagWithAttribute(writer, "Section", "name", "Ignition ON");
				addMappedKey(writer, "Switch Vehicle State to Sleep On");
				writer.endTag("", "Section");/*Ignition on*/

				addStartTagWithAttribute(writer, "Section", "name", "Ignition OFF");
				addMappedKey(writer, "Switch Vehicle State to Sleep Off");
				addMappedKey(writer, "Switch Vehicle State to Shutdown");
				writer.endTag("", "Section"); /* Ignition off */

			}
			// Closes Honeywell Power Setting, not the outer Honeywell Settings section.
			writer.endTag("", "Section"); /*powermode*/
			// Bug reporter is a sibling section with a single key, still under Honeywell Settings.
			addStartTagWithAttribute(writer, "Section", "name", "Bug reporter");

			addMappedKey(writer,"reporting_enabled");

			writer.endTag("", "Section");/*BugReporter End */

			/*HXlogger Settings support Start*/
			addStartTagWithAttribute(writer, "Section", "name", "HXLogger");

			// The HXLogger section holds three direct keys and then seven plugin subsections, each
			// closed right after its keys. The section itself is closed by the first of the two
			// endTag calls after Logfilter plugin.
			addMappedKey(writer,"HXLogger");
			addMappedKey(writer,"Logger path");
			addMappedKey(writer,"Max Logger Size");

			addStartTagWithAttribute(writer, "Section", "name", "ANR Plugin");
			addMappedKey(writer,"Enable ANR plugin");
			writer.endTag("", "Section");/*ANR plugin End */

			addStartTagWithAttribute(writer, "Section", "name", "Tombstone Plugin");
			addMappedKey(writer,"Enable Tombstone plugin");
			writer.endTag("", "Section");/*Tombstone Plugin End */

			addStartTagWithAttribute(writer, "Section", "name", "TCPDump Plugin");
			addMappedKey(writer,"Enable TCPDump plugin");
			addMappedKey(writer,"TCPDump interface value");
			writer.endTag("", "Section");/*TCPDump Plugin End */

			addStartTagWithAttribute(writer, "Section", "name", "SnapShot Plugin");
			addMappedKey(writer,"Enable Snapshot plugin");
			addMappedKey(writer,"Snapshot log interval");
			addMappedKey(writer,"Snapshot log keepTime");
			addMappedKey(writer,"Enable Snapshot topCmd");
			addMappedKey(writer,"Enable Snapshot CPUInfo");
			addMappedKey(writer,"Enable Snapshot memInfo");
			addMappedKey(writer,"Enable Snapshot diskInfo");
			addMappedKey(writer,"Enable Snapshot processInfo");
			writer.endTag("", "Section"); /*SnapShot Plugin End */

			addStartTagWithAttribute(writer, "Section", "name", "Dumpsys Plugin");
			addMappedKey(writer,"Enable Dumpsys plugin");
			addMappedKey(writer,"Dumpsys log interval");
			addMappedKey(writer,"Dumpsys log keepTime");
			addMappedKey(writer,"Enable Dumpsys audioInfo");
			addMappedKey(writer,"Enable Dumpsys batteryInfo");
			// The choice of Dumpsys key depends on the SDK: memInfo below P, NFC from P on. Either
			// name is then looked up through the map as usual.
			addMappedKey(writer, Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? "Enable Dumpsys memInfo" : "Enable Dumpsys NFC");
			addMappedKey(writer,"Enable Dumpsys locationInfo");
			addMappedKey(writer,"Enable Dumpsys wifiInfo");
			addMappedKey(writer,"Enable Dumpsys wifiScannerInfo");
			addMappedKey(writer,"Enable Dumpsys powerInfo");
			writer.endTag("", "Section"); /*DumpSys Plugin End */

			addStartTagWithAttribute(writer, "Section", "name", "DiagMdLog Plugin");
			addMappedKey(writer,"Enable DiagMdLog plugin");
			writer.endTag("", "Section");/*DiagMdLog Plugin End */

			addStartTagWithAttribute(writer, "Section", "name", "Camera Plugin");
			addMappedKey(writer,"Enable Camera plugin");
			writer.endTag("", "Section");/*Camera Plugin End */

			addStartTagWithAttribute(writer, "Section", "name", "Logfilter plugin");
			addMappedKey(writer,"Enable Logfilter plugin");
			writer.endTag("", "Section");/*Logfilter plugin End */
			/*HXlogger Settings support Ends*/

			writer.endTag("", "Section"); /* HXLogger */
			// Closes Honeywell Settings. The next start tags open top-level sections directly
			// under ConfigDoc again.
			writer.endTag("", "Section"); /* Honeywell Settings */

			// Personal and Language and input are opened back to back. Language and input closes
			// before Account, and Personal closes after Security.
			addStartTagWithAttribute(writer, "Section", "name", "Personal");
			addStartTagWithAttribute(writer, "Section", "name", "Language and input");
			{
				addMappedKey(writer, "LocaleContry");

				addMappedKey(writer, "LocaleLanguage");

				addMappedKey(writer, "default_input_method");

				addMappedKey(writer, "show_ime_with_hard_keyboard");

				addMappedKey(writer, "Enable_keyboard_suggestion");

				addMappedKey(writer, "enablePublixSetting_HonKeyboard");

				addMappedKey(writer, "enabled_input_methods");

				addMappedKey(writer, "Toggle Virtual Keyboard");

				addMappedKey(writer, "autofill_service");

				// The emoji key is offered on O and later only.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

					addMappedKey(writer, "enable_google_keyboard_emoji");
				}


				addMappedKey(writer, "enableKeypressSound_PhysicalKeyboard");

				addMappedKey(writer, "vibrate_on_key_press");

				addMappedKey(writer, "pointer_speed");

				/*
				 * Added Spellchecker key.
				 * Launguage and input
				 */

				addMappedKey(writer, "spell_checker_enabled");

				addMappedKey(writer, "selected_spell_checker");

				addStartTagWithAttribute(writer, "Section", "name", "Text-to-speech output");
				{
					addMappedKey(writer, "tts_default_rate");
				}
				writer.endTag("", "Section");/* TextToSpeech */

			}
			writer.endTag("", "Section"); /* Language and input */

			addStartTagWithAttribute(writer, "Section", "name", "Account");
			{
				addMappedKey(writer, "AutoSyncData");
			}
			writer.endTag("", "Section");/* Account */

			addStartTagWithAttribute(writer, "Section", "name", "Location");
			{
				addMappedKey(writer, "location_mode");

				addMappedKey(writer, "wifi_scan_always_enabled");

				addMappedKey(writer, "ble_scan_always_enabled");
			}
			writer.endTag("", "Section");/* Location */

			addStartTagWithAttribute(writer, "Section", "name", "Security");
			{
				addMappedKey(writer, "Automatically lock");
				addMappedKey(writer, "Power button instantly locks");

				addMappedKey(writer, "silently_activate_device_admin");
				addMappedKey(writer, "show_password");
			}
			writer.endTag("", "Section");/*Security*/

			// Closes Personal.
			writer.endTag("", "Section"); /* Personal */

			/* Adding Autoinstall Settings */
			addStartTagWithAttribute(writer, "Section", "name", "AutoInstall Settings");
			{
				addMappedKey(writer, "AutoinstallEnable");

				addMappedKey(writer, "AutoinstallNotificationEnable");
			}
			writer.endTag("", "Section");  /*Auto install*/

			/*End config*/
			writer.endTag("", "ConfigDoc");

			// Ending the document finishes serializer output. Any start tag still open at this
			// point would also be closed here, so a mismatch higher up would still give
			// well-formed XML but with keys nested under the wrong sections.
			writer.endDocument();
			// Pushes buffered bytes into the ByteArrayOutputStream, so that toByteArray in
			// toXmlString sees the complete document.
			writer.flush();
		}catch (IllegalArgumentException iArgE) {
			// These three catches cover the serializer calls made directly in this method. A
			// failure skips everything after the failing call, including endDocument and flush,
			// and leaves truncated output.
			Timber.tag("DeviceConfigGenerator").e("Exception in writeFile %s", iArgE.getMessage());
		}catch (IllegalStateException iStateE) {
			Timber.tag("DeviceConfigGenerator").e("Exception in writeFile %s", iStateE.getMessage());
		}catch (IOException iOE) {
			Timber.tag("DeviceConfigGenerator").e("Exception in writeFile %s", iOE.getMessage());
		}

	}

	/* Writes the key with a "$"-prefixed reference to its restriction, if that restriction is present */
	private void addMappedKey(XmlSerializer writer, String fileKey) {
		// Translates the document's setting name into the restriction key. A name with no entry
		// yields null and is skipped without looking in the Bundle.
		String key = ConfigKeyMaps.settingKeyMap.get(fileKey);
		if (key != null && isKeyAvailable(key)) {
			// Example: if the map sends "SSID" to r and r is a leaf key of the Bundle, the output
			// is a Key named SSID with desc "", flags "16" and text $r. The value stored under r
			// is never read here.
			addFileKeyWithAttributeText(writer, fileKey, "$" + key, "desc", "", "flags", "16");
		}
	}

	/**
	 * Opens an element, sets one attribute and leaves the element open. The caller must pair every
	 * call with writer.endTag on the same tag name, and the order of those end tags defines the
	 * nesting.
	 */
	private void addStartTagWithAttribute(XmlSerializer writer,
			String startTagName, String attributeName, String attributeValue) {
		try{
			writer.startTag("", startTagName);
			writer.attribute("", attributeName, attributeValue);

		} catch (IllegalArgumentException iArgE) {
			// If startTag succeeded before the failure, the element stays open, possibly without
			// its name attribute, and the caller's later endTag still closes it.
			Timber.tag("DeviceConfigGenerator").e("Exception in addFileStartTagWithAttribute %s", iArgE.getMessage());
		} catch (IllegalStateException iStateE) {
			Timber.tag("DeviceConfigGenerator").e("Exception in addFileStartTagWithAttribute %s", iStateE.getMessage());
		} catch (IOException iOE) {
			Timber.tag("DeviceConfigGenerator").e("Exception in addFileStartTagWithAttribute %s", iOE.getMessage());
		}
	}

	/**
	 * Writes one complete, closed Key element with a literal text body; it is used only for the
	 * reserved block. The text argument is passed to the serializer as given.
	 */
	private void addKeyWithAttribute(XmlSerializer writer, String attributeText,
			String attributeName1, String attributeValue1, String attributeText2) {
		try{
			writer.startTag("", "Key");
			writer.attribute("", "name", attributeText);
			writer.attribute("", attributeName1, attributeValue1);
			writer.text(attributeText2);
			writer.endTag("", "Key");
		} catch (IllegalArgumentException iArgE) {
			Timber.tag("DeviceConfigGenerator").e("Exception in addKeyWithAttribute %s", iArgE.getMessage());
		} catch (IllegalStateException iStateE) {
			Timber.tag("DeviceConfigGenerator").e("Exception in addKeyWithAttribute %s", iStateE.getMessage());
		} catch (IOException iOE) {
			Timber.tag("DeviceConfigGenerator").e("Exception in addKeyWithAttribute %s", iOE.getMessage());
		}
	}

	/**
	 * Writes one closed Key element: value1 becomes the name attribute, value3=value4 and
	 * value5=value6 become two more attributes in that order, and value2 is the text. All mapped
	 * keys and the literal WifiEnable, NTP and HCI keys go through here.
	 */
	private void addFileKeyWithAttributeText(XmlSerializer writer, String value1,
			String value2, String value3, String value4, String value5, String value6) {
		try{
			writer.startTag("", "Key");
			writer.attribute("", "name", value1);
			writer.attribute("", value3, value4);
			writer.attribute("", value5, value6);
			// A null value2 is replaced with an empty string, which gives an empty element body.
			writer.text(value2 != null ? value2 : "");
			writer.endTag("", "Key");
		} catch (IllegalArgumentException iArgE) {
			// A failure is logged and swallowed, so writeDocument goes on with the next key. If
			// the failure came after startTag, the endTag here was not reached.
			Timber.tag("DeviceConfigGenerator").e("Exception in addFileKeyWithAttributeText %s", iArgE.getMessage());
		} catch (IllegalStateException iStateE) {
			Timber.tag("DeviceConfigGenerator").e("Exception in addFileKeyWithAttributeText %s", iStateE.getMessage());
		} catch (IOException iOE) {
			Timber.tag("DeviceConfigGenerator").e("Exception in addFileKeyWithAttributeText %s", iOE.getMessage());
		}
	}

	/**
	 * Answers whether a restriction key occurs anywhere in the Bundle as a leaf key.
	 */
	private boolean isKeyAvailable(String key)
	{
		// Without a Bundle every mapped key is skipped, so only the unconditional literal keys end
		// up in the document.
		if (restrictions == null)
		{
			Timber.tag("DeviceConfigGenerator").d("isKeyAvailableInBundle s: skipped, no restrictions loaded");

			return false;
		}

		// The first query triggers collection. Because an empty list is the trigger, a Bundle with
		// no leaf keys is walked again on every call and finds nothing each time.
		if (this.collectedKeys.isEmpty()) {

			collectKeys(restrictions);
		}
		// A linear contains check over the list, so each lookup costs time in proportion to the
		// number of collected keys.
		return collectedKeys.contains(key);
	}

	/**
	 * Serializes the document into a String. Errors while creating or configuring the serializer
	 * are logged and yield an empty string. Serializer errors during writing are handled inside
	 * writeDocument and yield partial XML instead.
	 */
	public String toXmlString()
	{

		try
		{
			// Buffers the document in memory; nothing is written to the file system.
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// Each call gets a fresh serializer, so no writer state survives between calls, while
			// collectedKeys does.
			XmlSerializer writer = Xml.newSerializer();
			// This output encoding must match the utf-8 that writeDocument declares in
			// startDocument.
			writer.setOutput(os, "UTF-8");
			// Unchecked exceptions other than IllegalArgumentException and IllegalStateException
			// pass through writeDocument and reach the catch below, which returns an empty string.
			// One example is a ClassCastException from collectKeys on an array of non-Bundles.
			writeDocument(writer);
			os.flush();

			// Decodes with the platform default charset, which is UTF-8 on Android and so matches
			// the encoding set above.
			return new String(os.toByteArray());
		}
		catch (Exception e)
		{
			Timber.tag("DeviceConfigGenerator").e("Exception in writeDeviceConfigureToString %s", e.getMessage());
		}

		// Reached only after the catch; the empty string tells callers that no document was
		// produced.
		return "";
	}

	/**
	 * Works like addMappedKey, except that the flags attribute takes the caller's value; every
	 * call in this class passes "1040". Unlike the other helpers it is package-private.
	 */
	void addMappedKeyWithFlags(XmlSerializer writer, String fileKey, String flags) {
		String key = ConfigKeyMaps.settingKeyMap.get(fileKey);
		if (key != null && isKeyAvailable(key))
			addFileKeyWithAttributeText(writer, fileKey, "$" + key, "desc", "", "flags", flags);
	}

}
