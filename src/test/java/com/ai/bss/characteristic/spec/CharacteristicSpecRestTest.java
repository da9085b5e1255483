/*
 * Drives the spec and value REST endpoints through MockMvc against the real database, checking
 * both the JSON answers and the rows left in the tables. createSpec returns the generated id read
 * from the answer, and later steps use it to attach values or to query by id. Request bodies are
 * built by string concatenation, so codes and names handed to the helpers must not contain quotes
 * or backslashes. The base class deletes each test's new rows afterwards, so rows from one test
 * never reach the next test's counts.
 */
package com.ai.bss.characteristic.spec;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.lessThanOrEqualTo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

class CharacteristicSpecRestTest extends DatabaseTestBase {

    @Autowired
    private MockMvc mockMvc;

    /**
     * Sets the JSON content type and returns the unchecked result, so each caller adds its own
     * expectations.
     */
    private ResultActions postJson(String url, String json) throws Exception {
        return mockMvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * Creates a spec in catalog 50 and returns charSpecId from the answer. The body is decoded as
     * UTF-8 explicitly so the non-ASCII names survive. The id is read as a Number because JsonPath
     * yields Integer or Long depending on its size.
     */
    private long createSpec(String code, String name) throws Exception {
        String body = postJson("/characteristicSpec/create",
                "{\"charSpecCatalogId\":50,\"charSpecCode\":\"" + code + "\",\"charSpecName\":\"" + name + "\"}")
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return ((Number) JsonPath.read(body, "$.charSpecId")).longValue();
    }

    /**
     * Saves one value whose code is the value prefixed with C, failing the test unless the answer
     * reports success. The sequence decides the order in which the spec's values are returned
     * later.
     */
    private void saveValue(long specId, String value, String displayValue, int sequence) throws Exception {
        postJson("/characteristicSpecValue/saveSpecValue", "{\"chaSpecId\":" + specId + ",\"code\":\"C" + value + "\",\"value\":\"" + value
                + "\",\"displayValue\":\"" + displayValue + "\",\"sequence\":" + sequence + "}")
                .andExpect(jsonPath("$.success").value(true));
    }

    /**
     * Creates specs through four routes: the create endpoint, the test endpoint with a JSON body,
     * a form parameter carrying the JSON, and the JSON as a path variable. The first three answer
     * with the saved spec; the path route answers only the text Success.
     */
    @Test
    void createsSpecInEachForm() throws Exception {
        long id = createSpec("UT_GENDER", "性别");
        // The name is compared in SQL as well, which shows the non-ASCII text was stored intact.
        assertEquals(1, count("SELECT COUNT(*) FROM rb_cha_spec WHERE cha_spec_id = ? AND cha_spec_name = '性别'", id));

        postJson("/characteristicSpec/test/", "{\"charSpecCatalogId\":50,\"charSpecCode\":\"UT_TEST\"}")
                .andExpect(jsonPath("$.charSpecId").isNumber()).andExpect(jsonPath("$.charSpecCode").value("UT_TEST"));
        mockMvc.perform(post("/characteristicSpec/").param("characteristicSpecJSON", "{\"charSpecCatalogId\":50,\"charSpecCode\":\"UT_PARAM\"}"))
                .andExpect(jsonPath("$.charSpecId").isNumber()).andExpect(jsonPath("$.charSpecCode").value("UT_PARAM"));
        mockMvc.perform(post("/characteristicSpec/{json}", "{\"charSpecCatalogId\":50,\"charSpecCode\":\"UT_PATH\"}"))
                .andExpect(content().string("Success"));
        // Three rows, one for each route after create, show that the path route saves too, even
        // though it returns only text.
        assertEquals(3, count("SELECT COUNT(*) FROM rb_cha_spec WHERE code IN ('UT_TEST', 'UT_PARAM', 'UT_PATH')"));
    }

    /**
     * Values are saved with sequences 2 then 1. The expected order 2, 1 proves the read sorts by
     * sequence, not by insertion or by value.
     */
    @Test
    void readsSpecWithValuesInSequence() throws Exception {
        long id = createSpec("UT_GENDER", "性别");
        saveValue(id, "1", "男", 2);
        saveValue(id, "2", "女", 1);
        mockMvc.perform(get("/characteristicSpec/{id}", id))
                .andExpect(jsonPath("$.charSpecName").value("性别"))
                .andExpect(jsonPath("$.characteristicSpecValues[*].value", contains("2", "1")));
    }

    /**
     * The update sends the existing id with a new code and name, and the SQL check finds that same
     * row holding both new values.
     */
    @Test
    void updatesSpec() throws Exception {
        long id = createSpec("UT_GENDER", "性别");
        postJson("/characteristicSpec/update", "{\"charSpecId\":" + id + ",\"charSpecCatalogId\":50,\"charSpecCode\":\"UT_SEX\",\"charSpecName\":\"性别2\"}")
                .andExpect(jsonPath("$.success").value(true));
        assertEquals(1, count("SELECT COUNT(*) FROM rb_cha_spec WHERE cha_spec_id = ? AND code = 'UT_SEX' AND cha_spec_name = '性别2'", id));
    }

    @Test
    void deletesSpec() throws Exception {
        long id = createSpec("UT_GENDER", "性别");
        // The delete endpoint takes the bare id as the whole body, not a JSON object.
        postJson("/characteristicSpec/delete", String.valueOf(id)).andExpect(jsonPath("$.success").value(true));
        assertEquals(0, count("SELECT COUNT(*) FROM rb_cha_spec WHERE cha_spec_id = ?", id));
    }

    /**
     * Three specs share a name prefix. Page 2 of size 1 must hold only the second spec, with a
     * total of 3. This means the name filter matches part of a name, pages count from 1, and rows
     * come in creation order.
     */
    @Test
    void listsSpecsByPageInCreationOrder() throws Exception {
        createSpec("UT_A", "单测列表甲");
        long second = createSpec("UT_B", "单测列表乙");
        createSpec("UT_C", "单测列表丙");
        postJson("/characteristicSpec/list", "{\"charSpecName\":\"单测列表\",\"page\":2,\"size\":1}")
                .andExpect(jsonPath("$.total").value(3))
                .andExpect(jsonPath("$.data[*].charSpecId", contains((int) second)));
        // An empty filter still succeeds and returns at most 10 rows, which is the default size.
        postJson("/characteristicSpec/list", "{}")
                .andExpect(jsonPath("$.success").value(true))
                .andExpect(jsonPath("$.data.length()", lessThanOrEqualTo(10)));
    }

    /**
     * Same sequences as above, but read through the value endpoint by spec id, so display values
     * come back in sequence order.
     */
    @Test
    void findsValuesOfSpecInSequence() throws Exception {
        long id = createSpec("UT_GENDER", "性别");
        saveValue(id, "1", "男", 2);
        saveValue(id, "2", "女", 1);
        mockMvc.perform(get("/characteristicSpecValue/findSpecValueByCharSpecId").param("charSpecId", String.valueOf(id)))
                .andExpect(jsonPath("$.data[*].displayValue", contains("女", "男")));
    }

    @Test
    void searchesValuesByPage() throws Exception {
        long id = createSpec("UT_LEVEL", "等级");
        saveValue(id, "1", "一级会员", 1);
        saveValue(id, "2", "二级会员", 2);
        saveValue(id, "3", "普通客户", 3);
        // Two of the three display values contain the search text. Total is therefore 2, while
        // page 1 of size 1 holds one row: total counts every match, not just the page.
        postJson("/characteristicSpecValue/findSpecValue", "{\"chaSpecId\":" + id + ",\"displayValue\":\"会员\",\"page\":1,\"size\":1}")
                .andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.data.length()").value(1));
        // Filtering on value 3 alone returns only the third entry.
        postJson("/characteristicSpecValue/findSpecValue", "{\"chaSpecId\":" + id + ",\"value\":\"3\"}")
                .andExpect(jsonPath("$.data[*].displayValue", contains("普通客户")));
    }

    @Test
    void savesAndUpdatesValue() throws Exception {
        long id = createSpec("UT_GENDER", "性别");
        saveValue(id, "1", "男", 1);
        // The id is read from the table because saveValue checks only the success flag.
        long valueId = jdbcTemplate.queryForObject("SELECT cha_spec_val_id FROM rb_cha_spec_val WHERE cha_spec_id = ?", Long.class, id);
        // Posting with an existing charSpecValueId updates that row. Afterwards one row has the
        // new display value and the spec still has a single value.
        postJson("/characteristicSpecValue/saveSpecValue", "{\"charSpecValueId\":" + valueId + ",\"chaSpecId\":" + id
                + ",\"value\":\"1\",\"displayValue\":\"男性\",\"sequence\":1}")
                .andExpect(jsonPath("$.success").value(true));
        assertEquals(1, count("SELECT COUNT(*) FROM rb_cha_spec_val WHERE cha_spec_id = ? AND display_value = '男性'", id));
        assertEquals(1, count("SELECT COUNT(*) FROM rb_cha_spec_val WHERE cha_spec_id = ?", id));
    }

    @Test
    void deletesValue() throws Exception {
        long id = createSpec("UT_GENDER", "性别");
        saveValue(id, "1", "男", 1);
        long valueId = jdbcTemplate.queryForObject("SELECT cha_spec_val_id FROM rb_cha_spec_val WHERE cha_spec_id = ?", Long.class, id);
        // Values are deleted by a GET carrying the id in the path.
        mockMvc.perform(get("/characteristicSpecValue/deleteSpecValue/{id}", valueId)).andExpect(jsonPath("$.success").value(true));
        assertEquals(0, count("SELECT COUNT(*) FROM rb_cha_spec_val WHERE cha_spec_id = ?", id));
    }

    /**
     * Each bad request expects a message or a status, not an exception reaching the test. The
     * final count shows that no failing call left a spec behind.
     */
    @Test
    void answersErrors() throws Exception {
        // An update without charSpecId gets the update failure message.
        postJson("/characteristicSpec/update", "{\"charSpecCode\":\"UT_NO_ID\"}")
                .andExpect(jsonPath("$.message").value("更新字典表失败"));
        // A name holding a quote and an or-clause makes the list answer its query failure message
        // instead of rows.
        postJson("/characteristicSpec/list", "{\"charSpecName\":\"x' or '1'='1\"}")
                .andExpect(jsonPath("$.message").value("查询字典表失败"));
        // Without the charSpecId parameter, the answer is the message saying that id must not be
        // empty.
        mockMvc.perform(get("/characteristicSpecValue/findSpecValueByCharSpecId"))
                .andExpect(jsonPath("$.message").value("属性值ID不能为空"));
        // A value search without chaSpecId answers the value query error message.
        postJson("/characteristicSpecValue/findSpecValue", "{\"displayValue\":\"男\"}")
                .andExpect(jsonPath("$.message").value("查询字典值错误"));
        // Text that is not JSON, whether in the form parameter or in the path, gives status 400.
        mockMvc.perform(post("/characteristicSpec/").param("characteristicSpecJSON", "not json")).andExpect(status().isBadRequest());
        mockMvc.perform(post("/characteristicSpec/{json}", "{charSpecCode:UT_BAD")).andExpect(status().isBadRequest());
        // A 73-character code makes both the test and create endpoints answer 500.
        String tooLong = "{\"charSpecCode\":\"UT_" + "X".repeat(70) + "\"}";
        postJson("/characteristicSpec/test/", tooLong).andExpect(status().isInternalServerError());
        postJson("/characteristicSpec/create", tooLong).andExpect(status().isInternalServerError());
        // Rows from earlier tests are already gone, so 0 means none of the failing calls saved a
        // spec.
        assertEquals(0, count("SELECT COUNT(*) FROM rb_cha_spec WHERE code LIKE 'UT%'"));
    }
}
