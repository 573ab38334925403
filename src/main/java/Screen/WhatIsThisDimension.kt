package Screen

import androidx.compose.ui.unit.Dp

//Encapsulate a dimension of the device and its size class as one unit
data class WhatIsThisDimension(val dp: Dp, val sizeClass:WhatIsThisWindowSizeClass)
