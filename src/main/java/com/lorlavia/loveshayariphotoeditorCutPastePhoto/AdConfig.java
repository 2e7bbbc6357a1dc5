package com.lorlavia.loveshayariphotoeditorCutPastePhoto;

public class AdConfig
{
    /** The banner's ad unit: the ad service's published test banner unit. */
    public static final String bannerUnitId = "ca-app-pub-3940256099942544/6300978111";
}
