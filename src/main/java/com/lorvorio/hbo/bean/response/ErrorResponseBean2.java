/*
 * Holds an error code and message in the same way, with the same "EV" decoding on read. Here the
 * text is kept in a field named message, while its accessors are named getMsg and setMsg.
 */
package com.lorvorio.hbo.bean.response;

import android.text.TextUtils;

import com.lorvorio.hbo.error.ErrorMessageDecoder;

public class ErrorResponseBean2 {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        if (TextUtils.isEmpty(message) || !this.message.startsWith("EV")) {
            return message;
        }
        CharSequence decode = ErrorMessageDecoder.decode(message);
        return !TextUtils.isEmpty(decode) ? decode.toString() : message;
    }

    public void setMsg(String message) {
        this.message = message;
    }
}
