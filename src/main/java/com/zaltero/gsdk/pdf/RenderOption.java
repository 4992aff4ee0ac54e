package com.zaltero.gsdk.pdf;

/**
 * RenderOption, the option object passed with an options mask to
 * {@link RenderContext#setOption(int, RenderOption)}.
 */
public class RenderOption {
    /**
     * Construct a RenderOption with default values.
     */
    public RenderOption() {
    }
}
