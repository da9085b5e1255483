/*
 * JPA entity for one row of rb_cha_spec. Its page, size and characteristicSpecValues fields are
 * transient, so JPA never reads or writes them, but they still travel in request and response
 * JSON. toJSONString serialises the whole object with a new plain Jackson ObjectMapper, so those
 * transient fields are included too.
 */
package com.ai.bss.characteristic.spec.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "rb_cha_spec")
public class CharacteristicSpec {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "cha_spec_id")
    private Long charSpecId;

    @Column(name = "cha_spec_catalog_id")
    private Long charSpecCatalogId;

    private String tableName;

    @Column(name = "code")
    private String charSpecCode;

    @Column(name = "cha_spec_name")
    private String charSpecName;

    @Column(name = "cha_spec_type")
    private String charSpecType;

    private String operationMode;

    private String unit;

    private String unitName;

    private String valueType;

    private String dataStatus;

    /**
     * Paging inputs for list queries. Page 1 and size 10 apply when a request omits them, and the
     * REST tests expect page numbers to start at 1.
     */
    @Transient
    private Integer page = 1;

    @Transient
    private Integer size = 10;

    @Transient
    private List<CharacteristicSpecValue> characteristicSpecValues;

    public String toJSONString() {
        try {
            return new ObjectMapper().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            // Wraps the checked Jackson exception, so callers need not declare or catch it.
            throw new IllegalStateException(e);
        }
    }
}
