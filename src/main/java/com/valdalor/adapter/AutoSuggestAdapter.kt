/*
 * Serves suggestions from mlistData rather than the ArrayAdapter's own item store: getCount and
 * getItem read whatever list setData last stored, and setData itself issues no change
 * notification.
 */
package com.valdalor.adapter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filterable

import java.util.ArrayList

class AutoSuggestAdapter(context: Context, resource: Int) :
    ArrayAdapter<String>(context, resource),
    Filterable {
    var mlistData: List<String> = ArrayList()
    fun setData(list: List<String>) {
        mlistData = ArrayList()
        mlistData = list
    }

    override fun getCount(): Int {
        return mlistData.size
    }

    override fun getItem(position: Int): String? {
        return mlistData[position]
    }
}
