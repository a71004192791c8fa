package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's image object.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public byte[] imageData;
}
