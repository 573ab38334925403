package model

/** One section of the "left_menus" node: its title and its menu items. */
class MenuSection {
    var key: String? = null
    var title: String? = null
    var values: ArrayList<MenuItem> = ArrayList()
}
