/*
 * Serves suggestions whose count and items come from mlistData, which setData replaces, instead of
 * from ArrayAdapter's own item storage.
 */
package com.valdalor.adapter

import android.content.Context
import android.widget.ArrayAdapter

class MultiAutoSuggestAdapter(context: Context, resource: Int) : ArrayAdapter<String>(context, resource) {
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
