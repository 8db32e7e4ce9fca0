/*
 * Holds an error code and a message, and decodes messages that start with "EV" through
 * ErrorMessageDecoder when they are read.
 */
package com.lorvorio.hbo.bean.response;

import android.text.TextUtils;

import com.lorvorio.hbo.error.ErrorMessageDecoder;

public class ErrorResponseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        if (TextUtils.isEmpty(msg) || !msg.startsWith("EV")) {
            return msg;
        }
        // If decoding yields null or empty text, the undecoded message is returned instead.
        CharSequence decode = ErrorMessageDecoder.decode(msg);
        return !TextUtils.isEmpty(decode) ? decode.toString() : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
