// Stand-in for the maker's com.ai.bss.infrastructure.constant.ExceptionMsgConsts (not served by any registry).
package com.ai.bss.infrastructure.constant;

public class ExceptionMsgConsts {

    public static String paramNotNull(String name) {
        return name + "不能为空";
    }
}
