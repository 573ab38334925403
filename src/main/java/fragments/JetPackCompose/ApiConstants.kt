package fragments.JetPackCompose

// Remote addresses used by the Compose screens
object ApiConstants {
    // The spinner's remote Lottie file is not known: LottieAnimation shows a progress indicator
    // until a composition loads.
    const val LOTTIE_SPINNER = ""
}
