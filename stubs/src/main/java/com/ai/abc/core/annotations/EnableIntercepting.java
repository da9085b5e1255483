// Stand-in for the maker's com.ai.abc.core.annotations.EnableIntercepting (its interception library is not served by any registry): a marker only.
package com.ai.abc.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EnableIntercepting {
}
