/*
 * Lists project users in a dropdown with name, email, profile picture and a tick that toggles each
 * user's selected flag. getView inflates or recycles a row through a tagged ViewHolder, binds the
 * item at position, and hides the tick when showCheck is false. Tapping the tick flips the flag on
 * the model item and redraws, and getUserList returns the same list, so a caller can read which
 * users were ticked.
 */
package com.valdalor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdalor.R;
import com.valdalor.api.EndPoints;
import com.valdalor.apimodels.responsemodel.ProjectUsersItem;
import com.valdalor.util.GlideApp;

import java.util.ArrayList;

public class UserDropDownAdapter extends ArrayAdapter<ProjectUsersItem> {
    private final Context context;
    private ArrayList<ProjectUsersItem> model;
    private int layoutResourceId;
    /**
     * Applied to every row: true shows the tick ImageView, false removes it from the layout with
     * GONE.
     */
    private Boolean showCheck;

    public static class ViewHolder {
        TextView user_name;
        TextView user_email;
        ImageView member_image;
        ImageView row_check;
    }

    public UserDropDownAdapter(Context context, int layoutResourceId, ArrayList<ProjectUsersItem> model, Boolean showCheck) {
        super(context, layoutResourceId, model);

        this.context = context;
        this.model = model;
        this.showCheck = showCheck;
        this.layoutResourceId = layoutResourceId;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        UserDropDownAdapter.ViewHolder holder;

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        if (view == null) {
            view = inflater.inflate(layoutResourceId, null, false);

            holder = new UserDropDownAdapter.ViewHolder();
            holder.user_name = view.findViewById(R.id.userName);
            holder.user_email = view.findViewById(R.id.user_email);
            holder.member_image = view.findViewById(R.id.member_image);
            holder.row_check = view.findViewById(R.id.row_check);
            view.setTag(holder);
        } else {
            holder = (UserDropDownAdapter.ViewHolder) view.getTag();
        }

        try {
            holder.user_name.setText(model.get(position).getName());
            holder.user_email.setText(model.get(position).getEmail());

            if (showCheck) {
                holder.row_check.setVisibility(View.VISIBLE);
            } else {
                holder.row_check.setVisibility(View.GONE);
            }

            // The tick background follows the item's selected flag, ic_tick when set and ic_untick
            // otherwise, so a recycled row never keeps the previous user's state.
            if (model.get(position).isSelelected()) {
                holder.row_check.setBackgroundResource(0);
                holder.row_check.setBackgroundResource(R.drawable.ic_tick);
            } else {
                holder.row_check.setBackgroundResource(0);
                holder.row_check.setBackgroundResource(R.drawable.ic_untick);
            }


            // Each bind replaces the recycled row's listener with one that captures this position,
            // flips that item's flag and calls notifyDataSetChanged so getView redraws the tick.
            holder.row_check.setOnClickListener(v -> {
                if (model.get(position).isSelelected()) {
                    model.get(position).setSelelected(false);
                } else {
                    model.get(position).setSelelected(true);
                }
                notifyDataSetChanged();
            });

            // The URL is the base URL plus "uploads/" plus the file name, so a profile_image of
            // a.png loads baseUrl + "uploads/a.png"; ic_user shows until the image arrives.
            GlideApp.with(context).load(EndPoints.INSTANCE.getBaseUrl() + "uploads/" + model.get(position).getProfile_image())
                    .centerCrop().placeholder(R.drawable.ic_user).into(holder.member_image);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    public ArrayList<ProjectUsersItem> getUserList() {
        return model;
    }
}
