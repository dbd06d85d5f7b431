package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 50;
    public static final String VERSION_NAME = "5.0";
    public static final String CONTENT_PROVIDER_AUTHORITY = "com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickermaker.WhatsAppBasedCode.stickercontentprovider";
    public static final String CONTENT_PROVIDER_AUTHORITY2 = "com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickercontentprovider";
    public static final String CONTENT_PROVIDER_AUTHORITY3 = "com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.emojimaker.stickermaker.WhatsAppBasedCode.stickercontentprovider";
}
