package model

/** A tab of the redeem list: the kind of reward and its reward images. */
class VirtualRedeem {
    var kind: String? = null
    var images: ArrayList<Redeem>? = null
}
