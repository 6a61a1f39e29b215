/*
 * Lists nearby locks found by a Bluetooth scan, one row per MAC address, with the name above the
 * address. The adapter keeps the caller's list object, so updateDevice changes that same list and
 * then refreshes the view.
 */
package com.dalmenix.ihomebank.ttKey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import java.util.List;

/**
 * 扫描到的附近的锁: 名称和mac
 */
public class FoundDeviceAdapter extends BaseAdapter {

    private Context context;
    private List<ExtendedBluetoothDevice> devices;

    public FoundDeviceAdapter(Context context, List<ExtendedBluetoothDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * 同一mac的设备只列一次, 再扫到时更新
     */
    public void updateDevice(ExtendedBluetoothDevice device) {
        for (int i = 0; i < devices.size(); i++) {
            // A match keeps the device in its current row, so a rescan updates the row without
            // moving it. For example, scanning the same MAC twice leaves getCount at 1.
            if (devices.get(i).getAddress().equals(device.getAddress())) {
                devices.set(i, device);
                notifyDataSetChanged();
                return;
            }
        }
        devices.add(device);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows reuse the recycled view. The platform two-line layout supplies text1 for the name
        // and text2 for the address.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ExtendedBluetoothDevice device = devices.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(device.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getAddress());
        return convertView;
    }
}
