/*
 * Sealed window classification; its one variant holds classified height and width.
 */
package Screen

sealed interface WhatIsThisScreenClassifier{


    data class FullyOpened(val height:WhatIsThisDimension,val width:WhatIsThisDimension):WhatIsThisScreenClassifier

}
