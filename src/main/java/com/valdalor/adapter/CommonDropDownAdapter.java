/*
 * Shows a list of plain strings in a dropdown, one per row, in the txtspinner TextView of the
 * supplied layout. getView inflates a row only when none is recycled, caches its TextView in a
 * ViewHolder kept as the view's tag, and reuses both later.
 */
package com.valdalor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valdalor.R;

import java.util.ArrayList;

public class CommonDropDownAdapter extends ArrayAdapter<String> {
    private final Context context;
    private ArrayList<String> model;
    private int layoutResourceId;

    public static class ViewHolder {
        TextView text;
    }

    public CommonDropDownAdapter(Context context, int layoutResourceId, ArrayList<String> model) {
        super(context, layoutResourceId, model);

        this.context = context;
        this.model = model;
        this.layoutResourceId = layoutResourceId;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CommonDropDownAdapter.ViewHolder holder;

        // The context must be an Activity, and this cast sits outside the try block, so any other
        // Context type makes getView throw.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        if (view == null) {
            view = inflater.inflate(layoutResourceId, null, false);

            holder = new CommonDropDownAdapter.ViewHolder();
            holder.text = view.findViewById(R.id.txtspinner);

            view.setTag(holder);
        } else {
            holder = (CommonDropDownAdapter.ViewHolder) view.getTag();
        }

        // A binding error, such as a position past the list end, is printed and the row is
        // returned with whatever text it already had.
        try {
            holder.text.setText(model.get(position));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
