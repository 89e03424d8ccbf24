/*
 * Lists six downsampling strategies; the constants carry no fields or behavior.
 */
package app.image.options;

public enum DownsampleStrategy {
    NONE,

    NONE_SAFE,

    IN_SAMPLE_POWER_OF_2,

    IN_SAMPLE_INT,

    EXACTLY,

    EXACTLY_STRETCHED,
}
