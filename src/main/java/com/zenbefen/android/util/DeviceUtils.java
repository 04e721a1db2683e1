/*
 * Both getters go through java.net.NetworkInterface and turn any exception into "", so callers
 * need no try.
 */
package com.zenbefen.android.util;

import android.content.Context;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Reads the device's network addresses; each getter gives "" where the device has none.
 */
public class DeviceUtils {

    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two lowercase hex digits, joined by colons, with a negative
                // byte read as unsigned (-1 gives "ff"); six bytes give 17 characters.
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first IPv4 address of an interface that is up and not the loopback.
     */
    public static String getPhoneIP(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Skips interfaces that are down, and the loopback, which would only give the
                // device's own local address.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Four raw bytes means IPv4; IPv6 addresses have 16 and are passed over.
                    if (address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
