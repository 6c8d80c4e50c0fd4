/*
 * Gson mapping of a server reply: a head object with status, code, message, server, time and
 * version fields, and a data payload kept as an unparsed string.
 */
package com.miui.home.launcher.net;

import com.google.gson.annotations.SerializedName;

public class CommonResponseBean {
    @SerializedName("data")
    public String data;

    @SerializedName("head")
    public Header header;

    public static class Header {
        @SerializedName("status")
        public int status;
        @SerializedName("code")
        public int resultCode;
        @SerializedName("msg")
        public String message;
        @SerializedName("server")
        public String serverName;
        @SerializedName("time")
        public long time;
        @SerializedName("version")
        public String apiVersion;
    }
}
