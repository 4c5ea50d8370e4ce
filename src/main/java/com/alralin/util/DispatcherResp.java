/*
 * Wraps a BaseResp under the JSON key base_resp.
 */
package com.alralin.util;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DispatcherResp {
    @JsonProperty("base_resp")
    public BaseResp baseResp;
}
