/*
 * rememberLastIds records the highest id in each spec table before a test, and removeAddedRows
 * afterwards deletes every row above that id. Cleanup therefore relies on new rows getting larger
 * ids. COALESCE turns an empty table into 0, so all rows are removed afterwards.
 */
package com.ai.bss.characteristic.spec;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs on the MariaDB test database and removes every row that a test adds.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class DatabaseTestBase {

    /**
     * Table and id-column pairs. They are pasted into SQL text, so only these constants belong
     * here.
     */
    private static final String[][] TABLES = {
            {"rb_cha_spec", "cha_spec_id"}, {"rb_cha_spec_val", "cha_spec_val_id"}, {"rb_cha_spec_rel", "cha_spec_rel_id"}};

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    /**
     * Filled in rememberLastIds and read in removeAddedRows. JUnit makes a new instance per test
     * by default, so values never carry over.
     */
    private final Map<String, Long> lastIds = new HashMap<>();

    @BeforeEach
    void rememberLastIds() {
        for (String[] table : TABLES) {
            lastIds.put(table[0], jdbcTemplate.queryForObject("SELECT COALESCE(MAX(" + table[1] + "), 0) FROM " + table[0], Long.class));
        }
    }

    @AfterEach
    void removeAddedRows() {
        for (String[] table : TABLES) {
            jdbcTemplate.update("DELETE FROM " + table[0] + " WHERE " + table[1] + " > ?", lastIds.get(table[0]));
        }
    }

    /**
     * The query must return exactly one row, or queryForObject throws.
     */
    protected int count(String sql, Object... args) {
        return jdbcTemplate.queryForObject(sql, Integer.class, args);
    }
}
