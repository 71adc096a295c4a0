/*
 * Shows CompanyResponse items in dropdown rows with the company name and an employee count taken
 * from the size of its userIds list. getView inflates the row layout only for new views, keeps its
 * TextViews in a ViewHolder tag for reuse, and fills name and count inside a try block that prints
 * any error. getAdapterList hands back the backing list.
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

public class CompanyDropDownAdapter extends ArrayAdapter<CompanyResponse> {
    private final Context context;
    private ArrayList<CompanyResponse> model;
    private int layoutResourceId;

    /**
     * Holds the TextViews found in a row so a recycled view skips the findViewById lookups.
     */
    public static class ViewHolder {
        TextView company_response_name;
        TextView employees_count;
        TextView default_companyview;
    }

    public CompanyDropDownAdapter(Context context, int layoutResourceId, ArrayList<CompanyResponse> model) {
        super(context, layoutResourceId, model);

        this.context = context;
        this.model = model;
        this.layoutResourceId = layoutResourceId;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CompanyDropDownAdapter.ViewHolder holder;

        // The cast needs an Activity context; it runs outside the try block, so a wrong context
        // type propagates out of getView.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        if (view == null) {
            view = inflater.inflate(layoutResourceId, null, false);

            holder = new CompanyDropDownAdapter.ViewHolder();
            holder.company_response_name = view.findViewById(R.id.company_response_name);
            holder.employees_count = view.findViewById(R.id.employees_count);
            holder.default_companyview = view.findViewById(R.id.default_companyview);

            view.setTag(holder);
        } else {
            holder = (CompanyDropDownAdapter.ViewHolder) view.getTag();
        }

        try {
            holder.company_response_name.setText(model.get(position).getName());

            // A null or empty userIds list clears employees_count. The label is
            // pluralised: 1 id gives "1 employee", 3 ids give "3 employees".
            if (model.get(position).getUserIds() != null && model.get(position).getUserIds().size() > 0) {
                if (model.get(position).getUserIds().size() > 1) {
                    holder.employees_count.setText(model.get(position).getUserIds().size() + " employees");
                } else {
                    holder.employees_count.setText(model.get(position).getUserIds().size() + " employee");
                }
            } else {
                // Clearing the text matters for recycled rows, which would otherwise keep the
                // count of the company shown there before.
                holder.employees_count.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Returns the same list object the adapter was built with, so callers share its items rather
     * than a copy.
     */
    public ArrayList<CompanyResponse> getAdapterList() {
        return model;
    }
}
