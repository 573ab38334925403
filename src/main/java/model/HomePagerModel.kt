package model

/** A home banner from Firebase: its image, title, button text and the screen the button opens. */
class HomePagerModel {
    var title: String? = null
    var image: String? = null
    var button: String? = null
    var screen: String? = null
}
