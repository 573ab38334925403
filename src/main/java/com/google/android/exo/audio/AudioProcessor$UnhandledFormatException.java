package com.google.android.exo.audio;

import util.Strings;

/**
 * Thrown when a {@link AudioProcessor} is unable to configure itself for the given input format.
 */
public final class AudioProcessor$UnhandledFormatException extends Exception {
    /**
     * The encoding is appended last, after whatever joinParts builds from the rate, channel count
     * and three labels.
     */
    public AudioProcessor$UnhandledFormatException(int sampleRateHz, int channelCount, int encoding) {
        super(
                Strings.joinParts(
                        sampleRateHz,
                        channelCount,
                        "Unhandled format: ",
                        " Hz, ",
                        " channels in encoding ")
                        .append(encoding)
                        .toString());
    }
}
