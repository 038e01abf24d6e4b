/*
 * Arrays.asList makes a fixed-size list, so entries cannot be added or removed.
 */
package com.norlatro.layout.constant;

import java.util.Arrays;
import java.util.List;

public class ChannelConstants {
    //角色上报限频的深度渠道
    public static final List<String> ROLE_SUBMIT_LIMIT_DEEP_CHANNELS = Arrays.asList("ks", "jl");
}
