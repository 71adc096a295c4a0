package com.valdalor.customviews

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.valdalor.R
import uk.co.chrisjenx.calligraphy.CalligraphyUtils

class FontAwareTabLayout (context: Context, attrs: AttributeSet) : TabLayout (context, attrs) {
    private val fontPath: String?

    init {
        // Only the first entry of the array is looked up, and its name is used as the XML
        // attribute key.
        fontPath = pullFontPathFromView(context, attrs, intArrayOf(R.attr.fontPath))
    }

    /**
     * Tab views are built by super.addTab, so the font can only be applied after it returns.
     */
    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        // TabLayout's first child holds one view per tab, so tab.position indexes into it.
        val mainView = getChildAt(0) as ViewGroup
        val tabView = mainView.getChildAt(tab.position) as ViewGroup
        val tabViewChildCount = tabView.childCount
        for (i in 0 until tabViewChildCount) {
            val tabViewChild = tabView.getChildAt(i)
            if (tabViewChild is TextView) {
                CalligraphyUtils.applyFontToTextView(context, tabViewChild, fontPath)
            }
        }
    }

    companion object {
        /**
         * Attempt to pull font path from view attributes. The value of the input metadata key can either be a
         * resource ID (string) or the font path itself
         *
         * @param context     Context
         * @param attrs       set of attributes
         * @param attributeId attribute resource key
         * @return font path if value exists, null otherwise
         */
        internal fun pullFontPathFromView(context: Context, attrs: AttributeSet?, attributeId: IntArray?): String? {
            if (attributeId != null && attrs != null) {
                val key: String
                // If the attribute id has no resource name, there is no key to read and no font
                // path results.
                key = try {
                    context.resources.getResourceEntryName(attributeId[0])
                } catch (nfe: Resources.NotFoundException) {
                    return null
                }
                // A positive id means the attribute references a string resource. Otherwise the
                // literal attribute text is taken as the path.
                val resourceId = attrs.getAttributeResourceValue(null, key, -1)
                if (resourceId > 0) {
                    return context.getString(resourceId)
                } else {
                    val attributeValue = attrs.getAttributeValue(null, key)
                    if (attributeValue != null) {
                        return attributeValue
                    }
                }
            }
            return null
        }
    }
}
