// Stand-in for the push SDK's set-tag result (com.igexin.sdk, not served), action 10009.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private final String sn;
    private final int code;

    public SetTagCmdMessage(String sn, int code) {
        super(10009);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public int getCode() {
        return code;
    }
}
