// Stand-in for the maker's com.ai.bss.infrastructure.util.CheckSqlInjection (not served by any registry):
// refuses an object whose String fields hold SQL injection text.
package com.ai.bss.infrastructure.util;

import com.ai.abc.exception.BaseException;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

public class CheckSqlInjection {

    private static final Pattern INJECTION = Pattern.compile(
            "'|;|--|/\\*|\\b(select|insert|update|delete|drop|union|exec|truncate|alter)\\b", Pattern.CASE_INSENSITIVE);

    public static void checkObject(Object object) {
        for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() != String.class) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(object);
                    if (value != null && INJECTION.matcher((String) value).find()) {
                        throw new BaseException("参数" + field.getName() + "含有非法字符");
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
