/*
 * Fills a dropdown with CompanyResponse items, showing only each company's name in the txtspinner
 * TextView of the supplied layout. getView inflates a row when none is recycled, caches the
 * TextView in a ViewHolder set as the view's tag, and on reuse reads it back from that tag.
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
import com.valdalor.apimodels.responsemodel.CompanyResponse;

import java.util.ArrayList;

public class DropDownAdapter extends ArrayAdapter<CompanyResponse> {
    private final Context context;
    private ArrayList<CompanyResponse> model;
    private int layoutResourceId;

    public static class ViewHolder {
        TextView text;
    }

    public DropDownAdapter(Context context, int layoutResourceId, ArrayList<CompanyResponse> model) {
        super(context, layoutResourceId, model);

        this.context = context;
        this.model = model;
        this.layoutResourceId = layoutResourceId;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DropDownAdapter.ViewHolder holder;

        // This cast needs an Activity as the context and sits outside the try, so another Context
        // type throws from getView.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        if (view == null) {
            view = inflater.inflate(layoutResourceId, null, false);

            holder = new DropDownAdapter.ViewHolder();
            holder.text = view.findViewById(R.id.txtspinner);

            view.setTag(holder);
        } else {
            holder = (DropDownAdapter.ViewHolder) view.getTag();
        }

        try {
            // A failure here, for example a null item, is printed and the row keeps its previous
            // text.
            holder.text.setText(model.get(position).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
