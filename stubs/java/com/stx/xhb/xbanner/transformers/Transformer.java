// Stand-in for XBanner's page transformers (XBanner is not served by any registry): only Default, the plain slide.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    /**
     * Only Default here; XBanner's own enum has more transformers.
     */
    Default
}
