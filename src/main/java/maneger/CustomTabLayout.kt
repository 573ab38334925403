package maneger

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/** The main screen's tab bar, as the layout declares it. */
class CustomTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr)
