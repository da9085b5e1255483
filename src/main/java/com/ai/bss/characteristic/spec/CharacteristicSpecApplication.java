/*
 * Starts the Spring Boot application with caching switched on, so cache annotations on scanned
 * beans take effect.
 */
package com.ai.bss.characteristic.spec;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

@SpringBootApplication
@EnableCaching
public class CharacteristicSpecApplication {

    public static void main(String[] args) {
        SpringApplication.run(CharacteristicSpecApplication.class, args);
    }
}
