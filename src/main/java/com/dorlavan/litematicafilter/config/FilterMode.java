package com.dorlavan.litematicafilter.config;

public enum FilterMode {
    WHITELIST,
    BLACKLIST;

    /**
     * The following mode, wrapping round after the last one.
     */
    public FilterMode next() {
        FilterMode[] modes = values();
        return modes[(ordinal() + 1) % modes.length];
    }
}
