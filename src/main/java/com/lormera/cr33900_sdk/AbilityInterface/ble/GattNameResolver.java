/*
 * Turns GATT integer fields into readable text for logs: a service type becomes PRIMARY, SECONDARY
 * or UNKNOWN(n), and a property or permission bitmask becomes the names of its set bits joined by
 * "|". Every mask goes through one shared helper that walks a flag table and a name table side by
 * side. Characteristic properties use one pair of tables, while characteristic and descriptor
 * permissions share the other pair. The class holds only constant tables and static methods, and
 * its constructor is private.
 */
package com.lormera.cr33900_sdk.AbilityInterface.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

/**
 * Names of GATT service types, characteristic properties and permission flags, for the service
 * log written during discovery.
 */
final class GattNameResolver {
    /**
     * Paired with PROPERTY_NAMES by index, so an entry added to one array needs an entry at the
     * same index in the other; a shorter names array makes flagNames throw once it reaches the
     * missing index.
     */
    private static final int[] PROPERTY_FLAGS = {
            BluetoothGattCharacteristic.PROPERTY_BROADCAST, BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PROPERTY_INDICATE,
            BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE, BluetoothGattCharacteristic.PROPERTY_EXTENDED_PROPS};
    private static final String[] PROPERTY_NAMES = {
            "BROADCAST", "READ", "WRITE_NO_RESPONSE", "WRITE", "NOTIFY", "INDICATE", "SIGNED_WRITE", "EXTENDED_PROPS"};

    /**
     * Paired with PERMISSION_NAMES by index, under the same rule as the property tables.
     */
    private static final int[] PERMISSION_FLAGS = {
            BluetoothGattCharacteristic.PERMISSION_READ, BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED,
            BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED_MITM, BluetoothGattCharacteristic.PERMISSION_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED, BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED_MITM,
            BluetoothGattCharacteristic.PERMISSION_WRITE_SIGNED, BluetoothGattCharacteristic.PERMISSION_WRITE_SIGNED_MITM};
    private static final String[] PERMISSION_NAMES = {
            "READ", "READ_ENCRYPTED", "READ_ENCRYPTED_MITM", "WRITE",
            "WRITE_ENCRYPTED", "WRITE_ENCRYPTED_MITM", "WRITE_SIGNED", "WRITE_SIGNED_MITM"};

    private GattNameResolver() {
    }

    static String serviceTypeName(int type) {
        if (type == BluetoothGattService.SERVICE_TYPE_PRIMARY) {
            return "PRIMARY";
        }
        if (type == BluetoothGattService.SERVICE_TYPE_SECONDARY) {
            return "SECONDARY";
        }
        // Any other value keeps its number, so 5 gives UNKNOWN(5).
        return "UNKNOWN(" + type + ")";
    }

    static String characteristicPropertyName(int properties) {
        return flagNames(properties, PROPERTY_FLAGS, PROPERTY_NAMES);
    }

    static String characteristicPermissionName(int permissions) {
        return flagNames(permissions, PERMISSION_FLAGS, PERMISSION_NAMES);
    }

    /** Descriptor permissions use the same bits as characteristic permissions. */
    static String descriptorPermissionName(int permissions) {
        return flagNames(permissions, PERMISSION_FLAGS, PERMISSION_NAMES);
    }

    /**
     * Checks bits in table order, so READ (0x02) with NOTIFY (0x10) gives READ|NOTIFY. Set bits
     * with no table entry are left out, and a mask with none of the listed bits, 0 included, gives
     * NONE.
     */
    private static String flagNames(int value, int[] flags, String[] names) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < flags.length; i++) {
            if ((value & flags[i]) != 0) {
                // The separator is written only when a name is already there, so the result never
                // starts with "|".
                sb.append(sb.length() == 0 ? "" : "|").append(names[i]);
            }
        }
        return sb.length() == 0 ? "NONE" : sb.toString();
    }
}
