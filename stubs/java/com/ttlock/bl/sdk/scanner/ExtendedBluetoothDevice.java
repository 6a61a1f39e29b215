// Stand-in for the TTLock BLE SDK (not served): a lock seen by the scan (here the one simulated
// lock of TTLockAPI), Parcelable so the app can put it into Intents.
package com.ttlock.bl.sdk.scanner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the TTLock SDK's class, which wraps the scanned BluetoothDevice with its signal strength
 * and scan record, this stub holds only an address, a name and a battery level.
 */
public class ExtendedBluetoothDevice implements Parcelable {

    private String address;
    private String name;
    private int batteryCapacity;

    public ExtendedBluetoothDevice(String address, String name, int batteryCapacity) {
        this.address = address;
        this.name = name;
        this.batteryCapacity = batteryCapacity;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    @Override
    public String toString() {
        return "ExtendedBluetoothDevice{" + name + ", " + address + ", battery=" + batteryCapacity + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(name);
        dest.writeInt(batteryCapacity);
    }

    public static final Creator<ExtendedBluetoothDevice> CREATOR = new Creator<ExtendedBluetoothDevice>() {
        @Override
        public ExtendedBluetoothDevice createFromParcel(Parcel in) {
            return new ExtendedBluetoothDevice(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public ExtendedBluetoothDevice[] newArray(int size) {
            return new ExtendedBluetoothDevice[size];
        }
    };
}
