/* Stand-in for the Snowfish channel SDK's init callback (com.snowfish.cn.ganga.helper.
 * SFOnlineInitListener). */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineInitListener {
    void onResponse(String helpertype, String reason);
}
