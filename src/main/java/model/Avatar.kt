package model

/** A tab of the avatar picker: the kind of avatar and the image URLs to choose from. */
class Avatar {
    var kind: String? = null
    var images: ArrayList<String>? = null
}
