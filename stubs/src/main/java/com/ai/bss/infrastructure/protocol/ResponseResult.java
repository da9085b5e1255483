// Stand-in for the maker's com.ai.bss.infrastructure.protocol.ResponseResult (not served by any registry): the JSON answer of the REST handlers.
package com.ai.bss.infrastructure.protocol;

import lombok.Getter;

@Getter
public class ResponseResult {

    private final boolean success;

    private final String message;

    private final Object data;

    private final Long total;

    private ResponseResult(boolean success, String message, Long total, Object data) {
        this.success = success;
        this.message = message;
        this.total = total;
        this.data = data;
    }

    public static ResponseResult sucess() {
        return sucess(null, null);
    }

    public static ResponseResult sucess(Object data) {
        return sucess(null, data);
    }

    public static ResponseResult sucess(Long total, Object data) {
        return new ResponseResult(true, "success", total, data);
    }

    public static ResponseResult error(String message) {
        return new ResponseResult(false, message, null, null);
    }
}
