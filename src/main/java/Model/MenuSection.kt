package model

/** One section of the "left_menus" node: its title and its menu items. */
class MenuSection {
    var title: String? = null
    var values: ArrayList<MenuItem>? = null
}
