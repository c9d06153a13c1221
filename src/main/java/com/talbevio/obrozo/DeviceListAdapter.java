/*
 * Backs the device dialog's list with an insertion-ordered list of Bluetooth devices; addDevice is
 * the only way in, and a row's position is both its index in that list and its item id.
 */
package com.talbevio.obrozo;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the Bluetooth device dialog: each device once, with its name and address.
 */
public class DeviceListAdapter extends BaseAdapter {
    private final Context context;
    private final List<BluetoothDevice> devices = new ArrayList<>();

    public DeviceListAdapter(Context context) {
        this.context = context;
    }

    public void addDevice(BluetoothDevice device) {
        // BluetoothDevice equality compares addresses, so a device reported again by a scan is not
        // added twice; the list view shows new rows once notifyDataSetChanged is called.
        if (!devices.contains(device)) {
            devices.add(device);
        }
    }

    public BluetoothDevice getDevice(int position) {
        return devices.get(position);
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
        // A recycled row is reused instead of inflated, and both texts are set every time so it
        // never keeps another device's name or address.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        BluetoothDevice device = devices.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(device.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(device.getAddress());
        return view;
    }
}
