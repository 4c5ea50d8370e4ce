/* Stand-in for the WeChat SDK's request to show a message (com.tencent.mm.sdk.modelmsg.
 * ShowMessageFromWX), of type 4. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class ShowMessageFromWX {
    public static final int TYPE = 4;

    /**
     * The SDK's Req also carries the message.
     */
    public static class Req extends BaseReq {
        @Override
        public int getType() {
            return TYPE;
        }
    }
}
