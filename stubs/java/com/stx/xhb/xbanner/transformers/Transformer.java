// Stand-in for XBanner's com.stx.xhb.xbanner.transformers.Transformer (page-turn effects; the plain slide only).
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
